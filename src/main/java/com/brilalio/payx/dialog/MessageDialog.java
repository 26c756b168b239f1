// A message dialog with a confirm and an optional cancel button that report to a MessageDialogAction.
package com.brilalio.payx.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * The texts live in fragment arguments, so they are restored when the fragment is recreated.
 * action is a plain field, so after recreation it is null until set again.
 */
public class MessageDialog extends DialogFragment {
    private MessageDialogAction action;

    public interface MessageDialogAction {
        void confirmOnClick();

        void cancelOnClick();
    }

    /**
     * Used when the framework recreates the fragment. Built directly, it sets no arguments, and
     * onCreateDialog would then read from a null Bundle.
     */
    public MessageDialog() {
    }

    public MessageDialog(String title, String message, String third, String confirm, String cancel, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("title", title);
        // third goes on its own line only when it is non-empty: "A" with "B" gives "A\nB", while
        // "A" with "" gives "A".
        args.putString("message", TextUtils.isEmpty(third) ? message : message + "\n" + third);
        args.putString("confirm", confirm);
        args.putString("cancel", cancel);
        setArguments(args);
        // With false, neither back nor an outside tap dismisses the dialog, so only its buttons
        // close it.
        setCancelable(cancelable);
    }

    public void setMessageDialogAction(MessageDialogAction action) {
        this.action = action;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action != null) action.confirmOnClick();
                    }
                });
        // A null cancel text gives a one-button dialog, but an empty string still adds a cancel
        // button with an empty label.
        String cancel = args.getString("cancel");
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (action != null) action.cancelOnClick();
                }
            });
        }
        return builder.create();
    }
}
