package com.jalvonex.utils;

import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.jalvonex.R;

/**
 * Input filters for EditTexts and keyword highlighting for lists. The filters are added to the
 * ones the view already has, so a maxLength from the layout stays.
 */
public class WidgetUtils {

    private WidgetUtils() {
    }

    /** Rejects spaces. */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, new RemoveCharsFilter(" "));
    }

    /** Rejects spaces and line breaks. */
    public static void setEditTextInputSpaceorNewLine(EditText editText) {
        addFilter(editText, new RemoveCharsFilter(" \n\r"));
    }

    /** Rejects line breaks. */
    public static void setEditTextInhibitInputEnter(EditText editText) {
        addFilter(editText, new RemoveCharsFilter("\n\r"));
    }

    /**
     * The text with every occurrence of keyword in the accent colour; the text itself when it is
     * empty or the keyword does not occur.
     */
    public static CharSequence signKeyWord(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || !text.contains(keyword)) {
            return text;
        }
        int color = ContextCompat.getColor(Utils.getApp(), R.color.colorAccent);
        SpannableString spannable = new SpannableString(text);
        int index = text.indexOf(keyword);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyword, index + keyword.length());
        }
        return spannable;
    }

    /** Puts the filter first, so that a maxLength counts the text without the dropped characters. */
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        filters[0] = filter;
        System.arraycopy(old, 0, filters, 1, old.length);
        editText.setFilters(filters);
    }

    /**
     * Drops the given characters from whatever is typed or pasted.
     */
    private static class RemoveCharsFilter implements InputFilter {

        private final String chars;

        RemoveCharsFilter(String chars) {
            this.chars = chars;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (chars.indexOf(c) >= 0) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        }
    }
}
