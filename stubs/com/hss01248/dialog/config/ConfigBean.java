package com.hss01248.dialog.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hss01248.dialog.ActivityStackManager;
import com.hss01248.dialog.adapter.SuperLvHolder;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

/**
 * Stand-in for DialogUtil's ConfigBean: what StyledDialog built, set up in chained calls, and
 * show(), which builds an android.app.Dialog with views made in code and shows it. The dialog
 * lives on the activity of the custom holder's view, else on ActivityStackManager's top activity.
 * An alert's first button calls onFirst and its second onSecond, then closes the dialog unless
 * setDismissAfterResultCallback(false); a row of an item dialog calls onItemClick and its bottom
 * button onBottomBtnClick, each then closing it. Cancelling calls onCancle, and every close
 * onDismiss.
 */
public class ConfigBean {

    public static final int TYPE_IOS_ALERT = 1;
    public static final int TYPE_CUSTOM = 2;
    public static final int TYPE_CUSTOM_IOS = 3;
    public static final int TYPE_BOTTOM_ITEM = 4;

    private static final int DEFAULT_BTN_COLOR = 0xFF007AFF;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    /**
     * Where the window sits on the screen, a Gravity value.
     */
    public int gravity = Gravity.CENTER;

    /** Set by StyledDialog. */
    public final int type;
    public CharSequence title;
    public CharSequence msg;
    public SuperLvHolder customHolder;
    public List<? extends CharSequence> items;
    public CharSequence bottomTxt;
    public MyDialogListener listener;
    public MyItemDialogListener itemListener;

    private float maxHeightPercent;
    private float forceWidthPercent;
    private boolean cancelable = true;
    private boolean outsideTouchable = true;
    private boolean hasShadow = true;
    private int msgSize = 14;
    private int btnSize = 17;
    private int lvItemSize = 16;
    private CharSequence[] btnTexts = {"确定", "取消"};
    private final int[] btnColors = new int[3];
    private int backgroundRes;
    private boolean dismissAfterResultCallback = true;

    public ConfigBean(int type) {
        this.type = type;
    }

    public ConfigBean setBottomSheetDialogMaxHeightPercent(float percent) {
        this.maxHeightPercent = percent;
        return this;
    }

    public ConfigBean setForceWidthPercent(float percent) {
        this.forceWidthPercent = percent;
        return this;
    }

    public ConfigBean setCancelable(boolean cancelable, boolean outsideTouchable) {
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * Whether the dialog's panels cast a shadow.
     */
    public ConfigBean setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        return this;
    }

    /** Message text size in sp. */
    public ConfigBean setMsgSize(int size) {
        this.msgSize = size;
        return this;
    }

    /** Button text size in sp. */
    public ConfigBean setBtnSize(int size) {
        this.btnSize = size;
        return this;
    }

    /** Row text size of an item dialog in sp. */
    public ConfigBean setLvItemSize(int size) {
        this.lvItemSize = size;
        return this;
    }

    /**
     * The buttons of an alert, one per text, first to last.
     */
    public ConfigBean setBtnText(CharSequence... texts) {
        this.btnTexts = texts;
        return this;
    }

    /**
     * Colour resources of the first, second and third button; 0 keeps the default blue.
     */
    public ConfigBean setBtnColor(int btn1Color, int btn2Color, int btn3Color) {
        btnColors[0] = btn1Color;
        btnColors[1] = btn2Color;
        btnColors[2] = btn3Color;
        return this;
    }

    /**
     * Drawable resource behind the dialog's content, in place of the white rounded panel.
     */
    public ConfigBean setBackground(int drawableRes) {
        this.backgroundRes = drawableRes;
        return this;
    }

    public ConfigBean setDismissAfterResultCallback(boolean dismiss) {
        this.dismissAfterResultCallback = dismiss;
        return this;
    }

    public Dialog show() {
        Activity activity = hostActivity();
        if (activity == null) {
            throw new IllegalStateException("StyledDialog has no live activity: call StyledDialog.init(application) in Application.onCreate");
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View content;
        if (type == TYPE_BOTTOM_ITEM) {
            content = buildItemContent(activity, dialog);
        } else {
            content = buildAlertContent(activity, dialog);
        }

        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        FrameLayout frame = new FrameLayout(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (maxHeightPercent > 0) {
                    int max = (int) (metrics.heightPixels * maxHeightPercent);
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? max : Math.min(size, max);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(frame);

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && outsideTouchable);
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancle();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            float widthPercent = forceWidthPercent;
            if (widthPercent <= 0) {
                widthPercent = type == TYPE_CUSTOM ? 0 : (type == TYPE_BOTTOM_ITEM ? 0.95f : 0.8f);
            }
            lp.width = widthPercent > 0 ? (int) (metrics.widthPixels * widthPercent) : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }

    private Activity hostActivity() {
        if (customHolder != null && customHolder.getRootView() != null) {
            Context context = customHolder.getRootView().getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return ActivityStackManager.getInstance().getTopActivity();
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * A vertical panel on the setBackground drawable, else on a white rounded one (or on none
     * for a custom view, which brings its own).
     */
    private View panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        if (backgroundRes != 0) {
            panel.setBackgroundResource(backgroundRes);
        } else if (type != TYPE_CUSTOM) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(context, 12));
            panel.setBackground(background);
        }
        if (hasShadow) {
            panel.setElevation(dp(context, 8));
        }
        return panel;
    }

    private static View line(Context context, boolean vertical) {
        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        line.setLayoutParams(vertical
                ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private int buttonColor(Context context, int index) {
        int res = index < btnColors.length ? btnColors[index] : 0;
        return res != 0 ? ContextCompat.getColor(context, res) : DEFAULT_BTN_COLOR;
    }

    private View buildAlertContent(Context context, Dialog dialog) {
        LinearLayout panel = (LinearLayout) panel(context);
        if (type == TYPE_CUSTOM) {
            addHolderView(panel);
            return panel;
        }
        int padding = dp(context, 16);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, dp(context, 20), padding, 0);
            panel.addView(titleView);
        }
        if (msg != null && msg.length() > 0) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(0xFF333333);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgSize);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(padding, padding, padding, dp(context, 20));
            panel.addView(msgView);
        }
        if (type == TYPE_CUSTOM_IOS) {
            addHolderView(panel);
        }
        if (btnTexts != null && btnTexts.length > 0) {
            panel.addView(line(context, false));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < btnTexts.length; i++) {
                if (i > 0) {
                    buttons.addView(line(context, true));
                }
                final int index = i;
                TextView button = new TextView(context);
                button.setText(btnTexts[i]);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnSize);
                button.setTextColor(buttonColor(context, i));
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(v -> {
                    if (listener != null) {
                        if (index == 0) {
                            listener.onFirst();
                        } else if (index == 1) {
                            listener.onSecond();
                        }
                    }
                    if (dismissAfterResultCallback) {
                        dialog.dismiss();
                    }
                });
                buttons.addView(button, new LinearLayout.LayoutParams(0, dp(context, 45), 1));
            }
            panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return panel;
    }

    private void addHolderView(LinearLayout panel) {
        if (customHolder == null || customHolder.getRootView() == null) {
            return;
        }
        View view = customHolder.getRootView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        panel.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View buildItemContent(Context context, Dialog dialog) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int gap = dp(context, 8);
        root.setPadding(0, 0, 0, gap);

        LinearLayout rows = (LinearLayout) panel(context);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    rows.addView(line(context, false));
                }
                final int position = i;
                final CharSequence text = items.get(i);
                TextView row = new TextView(context);
                row.setText(text);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, lvItemSize);
                row.setTextColor(DEFAULT_BTN_COLOR);
                row.setGravity(Gravity.CENTER);
                row.setOnClickListener(v -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(text, position);
                    }
                    dialog.dismiss();
                });
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
            }
        }
        root.addView(rows, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (bottomTxt != null && bottomTxt.length() > 0) {
            LinearLayout bottom = (LinearLayout) panel(context);
            TextView button = new TextView(context);
            button.setText(bottomTxt);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnSize);
            button.setTextColor(buttonColor(context, 0));
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onBottomBtnClick();
                }
                dialog.dismiss();
            });
            bottom.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = gap;
            root.addView(bottom, params);
        }
        return root;
    }
}
