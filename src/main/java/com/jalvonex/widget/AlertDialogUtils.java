package com.jalvonex.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvonex.utils.SizeUtils;

/**
 * Shows the app's notice and confirm dialogs and its loading dialog, and hands each one back shown.
 * A button click runs the callback first and dismisses the dialog after it, so a dismiss listener
 * that the caller sets on the returned dialog sees what positive() or negative() did.
 */
public class AlertDialogUtils {

    private static final String TEXT_CANCEL = "取消";
    private static final String TEXT_CONFIRM = "确定";

    private AlertDialogUtils() {
    }

    /**
     * Two buttons, "确定" and "取消", with a title.
     */
    public static Dialog commomAlert(Context context, String title, String msg, AlertDialogCallback callback) {
        return commomAlert(context, title, msg, TEXT_CONFIRM, TEXT_CANCEL, callback);
    }

    /**
     * Two buttons with the given texts. The positive button runs positive() and the negative one
     * negative(). Closing by back or outside touch runs neither.
     */
    public static Dialog commomAlert(Context context, String title, String msg, String positiveText,
                                     String negativeText, AlertDialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .create();
        return show(dialog, callback, true);
    }

    /**
     * Two buttons, "确定" and "取消", without a title.
     */
    public static Dialog commomAlertNOTitle(Context context, String msg, AlertDialogCallback callback) {
        return commomAlert(context, null, msg, callback);
    }

    /**
     * One "确定" button without a title. The button runs positive(); closing the dialog in any
     * other way runs negative().
     */
    public static Dialog commomAlertNoTitleWithSingleBtn(Context context, String msg, AlertDialogCallback callback) {
        Dialog dialog = singleBtnTip(context, null, msg, TEXT_CONFIRM, callback);
        dialog.setOnCancelListener(d -> callback.negative());
        return dialog;
    }

    /**
     * A notice with one button, which runs positive(). It can be closed by back or outside touch.
     */
    public static Dialog singleBtnTip(Context context, String title, String msg, String btnText,
                                      AlertDialogCallback callback) {
        return singleBtnTip(context, title, msg, btnText, true, callback);
    }

    /**
     * A notice with one button, which runs positive(). When cancelable is false only the button
     * closes it.
     */
    public static Dialog singleBtnTip(Context context, String title, String msg, String btnText,
                                      boolean cancelable, AlertDialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnText, null)
                .create();
        return show(dialog, callback, cancelable);
    }

    /**
     * A spinner with msg beside it. The listener runs on every dismiss, also on dismiss() called
     * by the code.
     */
    public static Dialog showLoading(Context context, String msg, boolean cancelable,
                                     DialogInterface.OnDismissListener listener) {
        int padding = SizeUtils.dp2px(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(SizeUtils.dp2px(36), SizeUtils.dp2px(36)));

        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        layout.addView(textView, textParams);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the dialog and then replaces the button handlers, so that a click calls the callback
     * and only then dismisses.
     */
    private static Dialog show(AlertDialog dialog, AlertDialogCallback callback, boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            callback.positive();
            dialog.dismiss();
        });
        // A one-button dialog keeps its negative button hidden, so this handler is never reached
        // there.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            callback.negative();
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * The answer of a dialog: positive() for the confirm button, negative() for the cancel one.
     */
    public interface AlertDialogCallback {
        void positive();

        void negative();
    }
}
