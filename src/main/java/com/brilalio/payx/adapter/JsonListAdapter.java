/*
 * Holds a JsonArray and wraps each element in a fresh JsonUtils for the subclass's bind. getView
 * reuses a recycled row when one is given, so bind must set every view it touches on each call.
 * setItems swaps the whole array and refreshes the list.
 */
package com.brilalio.payx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilalio.payx.net.model.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** A list adapter over a server's JsonArray of objects: each row inflated from a layout and filled by bind. */
public abstract class JsonListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    /**
     * Starts empty, so getCount is 0 until setItems is called.
     */
    private JsonArray items = new JsonArray();

    public JsonListAdapter(Context context, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public void setItems(JsonArray items) {
        // null is replaced by an empty array, so the list shows no rows instead of failing in
        // getCount.
        this.items = items == null ? new JsonArray() : items;
        notifyDataSetChanged();
    }

    public JsonUtils item(int position) {
        // Every element must be a JSON object, or this cast throws ClassCastException.
        return new JsonUtils((JsonObject) items.get(position));
    }

    protected abstract void bind(JsonUtils item, View row);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay attached to an item across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = inflater.inflate(layoutId, parent, false);
        bind(item(position), convertView);
        return convertView;
    }
}
