package com.jalvonex.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Formats a number while it is typed or set: digits 0-9 only, up to a maximum count, with a single
 * space before each group. bind() sets it up for a bank-account number: at most 19 digits in
 * groups of four ("6222 0212 3456 7890"); ContentWithSpaceEditText uses it for phone numbers.
 * Deleting a space also deletes the digit before it, so the cursor does not get stuck behind a
 * space that comes back. The cursor stays after the same digit.
 */
public class BankCardTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxDigits;
    /** Digit counts at which a space goes before the next digit, in ascending order. */
    private final int[] spaceAfter;
    private boolean formatting;
    /** Position of a lone space the user just deleted, or -1. */
    private int deletedSpaceAt = -1;

    /**
     * @param spaceAfter the digit counts after which a space follows, e.g. 3 and 7 for 3-4-4
     */
    public BankCardTextWatcher(EditText editText, int maxDigits, int... spaceAfter) {
        this.editText = editText;
        this.maxDigits = maxDigits;
        this.spaceAfter = spaceAfter;
    }

    public static void bind(EditText editText) {
        // Digits and the spaces this watcher inserts; the keyboard shows digits.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new BankCardTextWatcher(editText, 19, 4, 8, 12, 16));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deletedSpaceAt = (!formatting && count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        formatting = true;
        if (deletedSpaceAt > 0 && deletedSpaceAt <= s.length()) {
            s.delete(deletedSpaceAt - 1, deletedSpaceAt);
            deletedSpaceAt = -1;
        }
        int cursor = editText.getSelectionEnd();
        if (cursor < 0 || cursor > s.length()) {
            cursor = s.length();
        }
        StringBuilder formatted = new StringBuilder();
        int digits = 0;
        int group = 0;
        // Just after the last digit before the cursor, or 0.
        int position = 0;
        for (int i = 0; i < s.length() && digits < maxDigits; i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            if (group < spaceAfter.length && digits == spaceAfter[group]) {
                formatted.append(' ');
                group++;
            }
            formatted.append(c);
            digits++;
            if (i < cursor) {
                position = formatted.length();
            }
        }
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
            editText.setSelection(position);
        }
        formatting = false;
    }
}
