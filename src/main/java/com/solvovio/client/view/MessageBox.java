/*
 * Static helpers that build and show AlertDialogs for a message, an embedded view, or a
 * confirm-and-cancel choice. They fill in a dismissing listener and a default title when callers
 * pass null.
 */
package com.solvovio.client.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class MessageBox {

    private static final String TAG = "[MessageBox]";
    /**
     * Label shared by the single-button dialogs; it is static and not final, so a change affects
     * every later dialog.
     */
    static String positive = "确定";
    /**
     * Written only by the default listeners of the four-argument showMessage, and kept across
     * calls.
     */
    private static boolean result;

    /**
     * A null listener still closes the dialog when the button is tapped.
     */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setNeutralButton(MessageBox.positive, null).create().show();
    }

    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNeutralButton(MessageBox.positive, null).create().show();
    }

    public static void showMessage(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(MessageBox.positive, listener).create().show();
    }

    /**
     * Returns the shown dialog so the caller can dismiss or update it.
     */
    public static AlertDialog showMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {

        if (listener == null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        // A null title is replaced by a default title.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle((title == null) ? "提示" : title)
                .setMessage(message)
                .setNeutralButton(MessageBox.positive, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * tv is the label of the neutral button; the cancel button only dismisses.
     */
    public static AlertDialog showViewDialog(Context context,String tv, String title, View view, DialogInterface.OnClickListener listener) {

        if (listener == null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle((title == null) ? "提示" : title)
                .setView(view)
                .setNeutralButton(tv, listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Null listeners are replaced by ones that dismiss and record true for OK and false for
     * cancel.
     */
    public static boolean showMessage(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        if (okListener == null) {
            okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    result = true;
                }
            };
        }
        if (cancelListener == null) {
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    result = false;
                }
            };
        }
        // A failure while building or showing the dialog is logged, and the method still returns.
        try {
            new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setMessage(message).setPositiveButton("确定", okListener).setNegativeButton("取消", cancelListener).create().show();
        } catch (Exception e) {
            Log.e(TAG, "弹出带确定和取消按钮的信息确认框时异常：", e);
        }

        // show does not wait for a tap, so this returns the value left by an earlier tap on a
        // default button, or false before any tap.
        return result;
    }


}
