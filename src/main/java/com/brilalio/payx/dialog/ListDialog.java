// Base of the travel list dialogs: a titled list of texts; a tap calls onPick and closes the dialog.
package com.brilalio.payx.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDialog extends DialogFragment {
    private final List<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    protected abstract String title();

    protected abstract void onPick(int position);

    /** Fills the list; server-backed dialogs start their request here. */
    protected abstract void load();

    /** The preselected position, or -1 for a plain list. */
    protected int checkedItem() {
        return -1;
    }

    protected void setItems(List<String> texts) {
        items.clear();
        items.addAll(texts);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int checked = checkedItem();
        adapter = new ArrayAdapter<>(getActivity(), checked < 0 ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_single_choice, items);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPick(which);
                dialog.dismiss();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title());
        if (checked < 0) builder.setAdapter(adapter, listener);
        else builder.setSingleChoiceItems(adapter, checked, listener);
        load();
        return builder.create();
    }
}
