package com.jalvonex.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Formats a bank-account number while it is typed or set: digits only, at most 19, in groups of
 * four separated by single spaces ("6222 0212 3456 7890"). Deleting a space also deletes the
 * digit before it, so the cursor does not get stuck behind a space that comes back.
 */
public class BankCardTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 19;

    private final EditText editText;
    private boolean formatting;
    /** Position of a lone space the user just deleted, or -1. */
    private int deletedSpaceAt = -1;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        // Digits and the spaces this watcher inserts; the keyboard shows digits.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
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
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length() && digits.length() < MAX_DIGITS; i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
        int position = digitsBeforeCursor == 0 ? 0 : digitsBeforeCursor + (digitsBeforeCursor - 1) / 4;
        editText.setSelection(Math.min(position, s.length()));
        formatting = false;
    }
}
