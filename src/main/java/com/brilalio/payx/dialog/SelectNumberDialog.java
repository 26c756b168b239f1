// List dialog of the numbers 1..max (seats, tickets, days); withUnit shows them as "N人".
package com.brilalio.payx.dialog;

import java.util.ArrayList;
import java.util.List;

public class SelectNumberDialog extends ListDialog {
    /**
     * The no-argument constructor leaves max at 0, which gives an empty list.
     */
    private int max;
    private boolean withUnit;
    private OnNunberSelectedListener listener;

    public interface OnNunberSelectedListener {
        void onNunberSelected(int num);
    }

    public SelectNumberDialog() {
    }

    public SelectNumberDialog(int max, boolean withUnit) {
        this.max = max;
        this.withUnit = withUnit;
    }

    public void setOnNunberSelectedListener(OnNunberSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String title() {
        return "请选择数量";
    }

    @Override
    protected void load() {
        List<String> texts = new ArrayList<>();
        // With max 3 and withUnit the rows are "1人", "2人", "3人"; without it they are "1", "2",
        // "3".
        for (int i = 1; i <= max; i++) texts.add(withUnit ? i + "人" : String.valueOf(i));
        setItems(texts);
    }

    @Override
    protected void onPick(int position) {
        // Positions start at 0 while the numbers start at 1, so the third row reports 3.
        if (listener != null) listener.onNunberSelected(position + 1);
    }
}
