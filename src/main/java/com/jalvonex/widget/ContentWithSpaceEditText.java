package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

import com.jalvonex.utils.BankCardTextWatcher;

/**
 * Phone number input that groups the digits 3-4-4 with a space between the groups while the user
 * types and when the text is set, e.g. "123 4567 8901" (13 characters for 11 digits). Anything
 * but digits is dropped, input stops at 11 digits, and the cursor stays after the same digit.
 * Deleting a space deletes the digit before it. Callers read the number with the spaces removed.
 */
public class ContentWithSpaceEditText extends AppCompatEditText {

    public ContentWithSpaceEditText(Context context) {
        super(context);
        init();
    }

    public ContentWithSpaceEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentWithSpaceEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new BankCardTextWatcher(this, 11, 3, 7));
    }
}
