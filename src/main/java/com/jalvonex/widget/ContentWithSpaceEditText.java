package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number input that groups the digits 3-4-4 with a space between the groups while the user
 * types and when the text is set, e.g. "123 4567 8901" (13 characters for 11 digits). Anything
 * but digits is dropped, input stops at 11 digits, and the cursor stays after the same digit.
 * Deleting a space deletes the digit before it. Callers read the number with the spaces removed.
 */
public class ContentWithSpaceEditText extends AppCompatEditText {

    private static final int MAX_DIGITS = 11;

    /** True while the watcher writes the formatted text back, so that it skips its own change. */
    private boolean formatting;
    /** Index of a space that the current edit deletes alone, or -1. */
    private int deletedSpaceIndex = -1;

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
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                deletedSpaceIndex = -1;
                if (!formatting && count == 1 && after == 0 && s.charAt(start) == ' ') {
                    deletedSpaceIndex = start;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                int cursor = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
                if (deletedSpaceIndex > 0 && deletedSpaceIndex <= text.length()) {
                    // The space went alone; take the digit before it as well.
                    text = text.substring(0, deletedSpaceIndex - 1) + text.substring(deletedSpaceIndex);
                    cursor = deletedSpaceIndex - 1;
                }
                deletedSpaceIndex = -1;

                int digitsBeforeCursor = countDigits(text, Math.min(cursor, text.length()));
                String formatted = format(text);
                if (formatted.equals(s.toString())) {
                    return;
                }
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
                setSelection(positionAfterDigits(formatted, digitsBeforeCursor));
            }
        });
    }

    /**
     * The digits of text, at most 11, grouped 3-4-4 with a space before each group that has a
     * digit.
     */
    private static String format(String text) {
        StringBuilder builder = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < text.length() && digits < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            if (digits == 3 || digits == 7) {
                builder.append(' ');
            }
            builder.append(c);
            digits++;
        }
        return builder.toString();
    }

    private static int countDigits(String text, int end) {
        int digits = 0;
        for (int i = 0; i < end; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits++;
            }
        }
        return digits;
    }

    /**
     * The index just after the given number of digits in formatted text.
     */
    private static int positionAfterDigits(String formatted, int digits) {
        if (digits <= 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            char c = formatted.charAt(i);
            if (c >= '0' && c <= '9') {
                seen++;
                if (seen == digits) {
                    return i + 1;
                }
            }
        }
        return formatted.length();
    }
}
