// Small working replacement of xldutils' dialog helper: a shown two-button notice dialog.
package com.xilada.xldutils.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    public static AlertDialog createNoticeDialog(Context context, String title, String message, boolean cancelable,
                                                 String positive, String negative,
                                                 DialogInterface.OnClickListener positiveListener,
                                                 DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener).create();
        dialog.show();
        return dialog;
    }
}
