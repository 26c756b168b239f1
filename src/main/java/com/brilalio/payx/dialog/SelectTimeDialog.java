// List dialog of the shifts between two carpool points, from the server.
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
import java.util.Locale;

/**
 * Asks the server for the shifts between two point ids when the dialog is created. The row texts
 * and the stored array come from one response in the same order, so onPick maps a row back to its
 * shift's data.
 */
public class SelectTimeDialog extends ListDialog {
    /**
     * Both stay 0 with the no-argument constructor.
     */
    private int startPointId, endPointId;
    private JsonArray shifts = new JsonArray();
    private OnTimeSelectLisenner listener;

    public interface OnTimeSelectLisenner {
        void OnTimeSelect(String time, int shiftId, int type, double price);
    }

    public SelectTimeDialog() {
    }

    /**
     * The context argument is not stored.
     */
    public SelectTimeDialog(Context context, int startPointId, int endPointId) {
        this.startPointId = startPointId;
        this.endPointId = endPointId;
    }

    public void setTimeSelectLisenner(OnTimeSelectLisenner listener) {
        this.listener = listener;
    }

    @Override
    protected String title() {
        return "请选择出发时间";
    }

    @Override
    protected void load() {
        // The host activity must be a BaseActivity for the subscriber's cast.
        HttpManager.getShifts(startPointId, endPointId)
                .subscribe(new ResultDataSubscriber<JsonArray>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(String msg, JsonArray data) {
                        shifts = data;
                        List<String> texts = new ArrayList<>();
                        for (JsonElement e : data) {
                            JsonObject s = e.getAsJsonObject();
                            texts.add(String.format(Locale.CHINA, "%s　￥%.2f", s.get("time").getAsString(), s.get("price").getAsDouble()));
                        }
                        setItems(texts);
                    }
                });
    }

    @Override
    protected void onPick(int position) {
        // Every shift object needs the keys time, shiftId, type and price, or the get calls fail.
        JsonObject s = shifts.get(position).getAsJsonObject();
        if (listener != null) listener.OnTimeSelect(s.get("time").getAsString(), s.get("shiftId").getAsInt(),
                s.get("type").getAsInt(), s.get("price").getAsDouble());
    }
}
