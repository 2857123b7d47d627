package com.hss01248.dialog.interfaces;

/**
 * Stand-in for DialogUtil's MyItemDialogListener: a tapped row of an item dialog, with its text
 * and index, and the bottom button.
 */
public abstract class MyItemDialogListener {

    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
