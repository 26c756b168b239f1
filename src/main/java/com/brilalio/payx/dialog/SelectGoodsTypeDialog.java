// List dialog of the goods types (string-array goods_type).
package com.brilalio.payx.dialog;

import com.brilalio.payx.R;

import java.util.Arrays;

public class SelectGoodsTypeDialog extends ListDialog {
    /**
     * Filled in load, which runs during onCreateDialog, so it is set before any tap can reach
     * onPick.
     */
    private String[] types;
    private OnSelectTypeListener listener;

    public interface OnSelectTypeListener {
        void onSelectType(String type);
    }

    public SelectGoodsTypeDialog() {
    }

    public void setOnSelectTypeListener(OnSelectTypeListener listener) {
        this.listener = listener;
    }

    @Override
    protected String title() {
        return "货物类型";
    }

    @Override
    protected void load() {
        types = getResources().getStringArray(R.array.goods_type);
        setItems(Arrays.asList(types));
    }

    @Override
    protected void onPick(int position) {
        // Reports the picked entry's text rather than its index.
        if (listener != null) listener.onSelectType(types[position]);
    }
}
