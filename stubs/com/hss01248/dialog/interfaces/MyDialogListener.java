package com.hss01248.dialog.interfaces;

/**
 * Stand-in for DialogUtil's MyDialogListener: onFirst and onSecond are the dialog's first and
 * second buttons; onCancle runs when the dialog is cancelled (back key or a touch outside) and
 * onDismiss whenever it closes.
 */
public abstract class MyDialogListener {

    public abstract void onFirst();

    public abstract void onSecond();

    public void onCancle() {
    }

    public void onDismiss() {
    }
}
