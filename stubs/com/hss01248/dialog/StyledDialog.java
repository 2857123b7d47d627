package com.hss01248.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.hss01248.dialog.adapter.SuperLvHolder;
import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

/**
 * Stand-in for DialogUtil's StyledDialog: each build method returns a ConfigBean that is set up
 * in chained calls and shown with show(). init(application) starts the ActivityStackManager,
 * whose top activity hosts the dialogs that have no view of their own.
 */
public class StyledDialog {

    private StyledDialog() {
    }

    public static void init(Context context) {
        ActivityStackManager.getInstance().register((Application) context.getApplicationContext());
    }

    /**
     * An alert with a title, a message and buttons (setBtnText; 确定 and 取消 unless set).
     */
    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_IOS_ALERT);
        bean.title = title;
        bean.msg = msg;
        bean.listener = listener;
        return bean;
    }

    /**
     * The holder's view alone.
     */
    public static ConfigBean buildCustom(SuperLvHolder holder) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_CUSTOM);
        bean.customHolder = holder;
        return bean;
    }

    /**
     * The holder's view above a row of buttons, as in the alert.
     */
    public static ConfigBean buildCustomInIos(SuperLvHolder holder, MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_CUSTOM_IOS);
        bean.customHolder = holder;
        bean.listener = listener;
        return bean;
    }

    /**
     * A list of rows at the bottom of the screen with a separate bottom button below it.
     */
    public static ConfigBean buildBottomItemDialog(List<? extends CharSequence> datas, CharSequence bottomTxt, MyItemDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_BOTTOM_ITEM);
        bean.items = datas;
        bean.bottomTxt = bottomTxt;
        bean.itemListener = listener;
        bean.gravity = Gravity.BOTTOM;
        return bean;
    }

    /**
     * Dismisses each given dialog that is showing; nulls are skipped.
     */
    public static void dismiss(DialogInterface... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (DialogInterface dialog : dialogs) {
            if (dialog instanceof Dialog) {
                if (((Dialog) dialog).isShowing()) {
                    dialog.dismiss();
                }
            } else if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
