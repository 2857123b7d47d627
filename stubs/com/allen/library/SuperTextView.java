package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Stand-in for the SuperTextView library: one row with a left icon, a left text, a right text, a
 * right icon and, when asked for, a switch at the end. It reads these attributes of its layout
 * tag by name, in the app's namespace (the app declares them as plain attrs): sLeftTextString and
 * sRightTextString (string) and sRightViewType (string; "switchBtn" adds the switch). An icon
 * shows once its ImageView is asked for; icons are at most 40 dp.
 */
public class SuperTextView extends LinearLayout {

    private final ImageView leftIconIV;
    private final TextView leftTextView;
    private final TextView rightTextView;
    private final ImageView rightIconIV;
    private Switch switchView;

    private OnSwitchCheckedChangeListener switchCheckedChangeListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(48));
        }
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        leftIconIV = newIcon(context);
        LayoutParams leftIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftIconParams.rightMargin = dp(10);
        addView(leftIconIV, leftIconParams);

        leftTextView = new TextView(context);
        leftTextView.setTextColor(0xFF333333);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setSingleLine(true);
        leftTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(leftTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightTextView = new TextView(context);
        rightTextView.setTextColor(0xFF999999);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightTextView.setSingleLine(true);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextParams.leftMargin = dp(10);
        addView(rightTextView, rightTextParams);

        rightIconIV = newIcon(context);
        LayoutParams rightIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIconParams.leftMargin = dp(10);
        addView(rightIconIV, rightIconParams);

        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private ImageView newIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setAdjustViewBounds(true);
        icon.setMaxWidth(dp(40));
        icon.setMaxHeight(dp(40));
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setVisibility(GONE);
        return icon;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int attrId = attrs.getAttributeNameResource(i);
            if (name == null || attrId == 0) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
            try {
                switch (name) {
                    case "sLeftTextString":
                        leftTextView.setText(a.getText(0));
                        break;
                    case "sRightTextString":
                        rightTextView.setText(a.getText(0));
                        break;
                    case "sRightViewType":
                        if ("switchBtn".equals(String.valueOf(a.getString(0)))) {
                            addSwitch(context);
                        }
                        break;
                    // Any other attribute is ignored in this stub, whereas the library styles the
                    // row from its many other s-prefixed attributes, such as icon resources and
                    // text colours and sizes.
                    default:
                        break;
                }
            } finally {
                a.recycle();
            }
        }
    }

    private void addSwitch(Context context) {
        if (switchView != null) {
            return;
        }
        switchView = new Switch(context);
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switchCheckedChangeListener != null) {
                switchCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(10);
        addView(switchView, params);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public SuperTextView setLeftString(CharSequence string) {
        leftTextView.setText(string);
        return this;
    }

    public SuperTextView setRightString(CharSequence string) {
        rightTextView.setText(string);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * The left icon's ImageView, shown from now on so that an image loaded into it appears.
     */
    public ImageView getLeftIconIV() {
        leftIconIV.setVisibility(VISIBLE);
        return leftIconIV;
    }

    /**
     * The right icon's ImageView, shown from now on so that an image loaded into it appears.
     */
    public ImageView getRightIconIV() {
        rightIconIV.setVisibility(VISIBLE);
        return rightIconIV;
    }

    /**
     * Whether the switch is on; false when the row has no switch.
     */
    public boolean getSwitchIsChecked() {
        return switchView != null && switchView.isChecked();
    }

    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        this.switchCheckedChangeListener = listener;
        return this;
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
