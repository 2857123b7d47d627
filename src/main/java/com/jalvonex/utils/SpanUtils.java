package com.jalvonex.utils;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

/**
 * Builds styled text piece by piece: each append starts a new piece, and the setters style the
 * piece appended last, e.g.
 * {@code new SpanUtils().append("￥").setFontSize(14, true).append("12.00").setFontSize(18, true).create()}.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private CharSequence text;
    private int fontSize;
    private boolean fontSizeIsDp;
    private int foregroundColor;
    private boolean hasForegroundColor;
    private boolean strikethrough;

    public SpanUtils() {
    }

    public SpanUtils append(CharSequence text) {
        applyLast();
        this.text = text;
        return this;
    }

    /**
     * Appends the text followed by a line break.
     */
    public SpanUtils appendLine(CharSequence text) {
        applyLast();
        this.text = new SpannableStringBuilder(text).append("\n");
        return this;
    }

    /**
     * Absolute text size of the last piece, in dp when isDp is true, else in pixels.
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        this.fontSize = size;
        this.fontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        this.foregroundColor = color;
        this.hasForegroundColor = true;
        return this;
    }

    public SpanUtils setStrikethrough() {
        this.strikethrough = true;
        return this;
    }

    public SpannableStringBuilder create() {
        applyLast();
        return builder;
    }

    /**
     * Adds the pending piece with its styles and clears them for the next one.
     */
    private void applyLast() {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (hasForegroundColor) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fontSize > 0) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (strikethrough) {
            builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text = null;
        fontSize = 0;
        fontSizeIsDp = false;
        hasForegroundColor = false;
        strikethrough = false;
    }
}
