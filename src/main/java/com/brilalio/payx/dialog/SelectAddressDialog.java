// List dialog of the carpool start points, or of the end points reachable from a start, from the server.
package com.brilalio.payx.dialog;

import android.content.Context;

import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressDialog extends ListDialog {
    /**
     * null selects start-point mode; a non-null start asks for the end points reachable from it
     * and switches the title.
     */
    private String start;
    /**
     * Kept next to the shown names so that a picked position maps back to its id. It stays empty
     * until a response arrives.
     */
    private JsonArray points = new JsonArray();
    private OnSelectAddressListener listener;

    public interface OnSelectAddressListener {
        void onSelectAddress(String address, int pointId);
    }

    public SelectAddressDialog() {
    }

    /**
     * The context argument is not stored; this behaves like the no-argument constructor.
     */
    public SelectAddressDialog(Context context) {
    }

    public SelectAddressDialog(Context context, String start) {
        this.start = start;
    }

    public void setOnSelectAddressListener(OnSelectAddressListener listener) {
        this.listener = listener;
    }

    @Override
    protected String title() {
        return start == null ? "请选择起点" : "请选择终点";
    }

    /**
     * Starts the request when the dialog is created, and rows appear only when the response calls
     * setItems. The host activity must be a BaseActivity for the subscriber's cast.
     */
    @Override
    protected void load() {
        (start == null ? HttpManager.getStartPoints() : HttpManager.getEndPoints(start))
                .subscribe(new ResultDataSubscriber<JsonArray>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(String msg, JsonArray data) {
                        // points and the names list come from the same array in the same order, so
                        // a row position indexes points correctly.
                        points = data;
                        List<String> names = new ArrayList<>();
                        // Every element must be an object with a string "name".
                        for (JsonElement e : data) names.add(e.getAsJsonObject().get("name").getAsString());
                        setItems(names);
                    }
                });
    }

    @Override
    protected void onPick(int position) {
        // Reads name and id from the stored object at the picked position, so each element also
        // needs an integer "id".
        JsonObject point = points.get(position).getAsJsonObject();
        if (listener != null) listener.onSelectAddress(point.get("name").getAsString(), point.get("id").getAsInt());
    }
}
