/*
 * Keeps the entered digits in one StringBuilder that every input path shares. Key events in
 * onKeyDown, text from the custom InputConnection, and setPassword or reset all add, delete or
 * replace digits, and each change ends in notifyChanged, which redraws and informs the listener. A
 * touch on an enabled view requests focus and shows the soft keyboard, which attaches through
 * onCreateInputConnection. onMeasure asks for a preferred size, and onDraw centres the cells in
 * whatever size it gets, colouring the cell that takes the next digit.
 */
package com.jalvonex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.jalvonex.R;
import com.jalvonex.utils.SizeUtils;
import com.jalvonex.utils.Utils;

/**
 * Entry of a four-digit numeric password, drawn as four cells: underlines (Mode.UNDERLINE) or
 * boxes (Mode.RECT), each showing its digit. The view takes the number keyboard itself when
 * touched while enabled; a disabled view takes no input and shows its digits read-only. The
 * listener hears every change, the moment all cells are filled, and the Enter key.
 */
public class PasswordView extends View {

    /**
     * Sets both the cell count and the digit cap. Measuring, drawing, isInputComplete and every
     * input path read this value, so changing it changes all of them together.
     */
    private static final int PASSWORD_LENGTH = 4;

    private Mode mode = Mode.UNDERLINE;
    /**
     * Holds only the characters 0-9, never more than PASSWORD_LENGTH of them; every write path
     * checks both rules.
     */
    private final StringBuilder password = new StringBuilder();
    /**
     * May stay null; notifyChanged and pressEnter check it before calling.
     */
    private PasswordListener passwordListener;

    private Paint linePaint;
    private Paint textPaint;
    private int cellSize;
    private int cellGap;
    private int lineWidth;
    /**
     * Reused by onDraw for each box, so a frame allocates no rectangles.
     */
    private final RectF rect = new RectF();

    public PasswordView(Context context) {
        super(context);
        init();
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        cellSize = SizeUtils.dp2px(44);
        cellGap = SizeUtils.dp2px(16);
        // The result is stored as an int, so the line is a whole number of pixels thick.
        lineWidth = SizeUtils.dp2px(1.5f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke width matters only in RECT mode; UNDERLINE fills a rectangle lineWidth high
        // instead.
        linePaint.setStrokeWidth(lineWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment lets onDraw pass the cell's horizontal middle as the text x.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 22sp is converted to pixels with the current display metrics, because Paint takes pixel
        // sizes.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                getResources().getDisplayMetrics()));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_333333));

        // Focusable in touch mode, so requestFocus in onTouchEvent succeeds and the view can
        // receive keys and the IME.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Only drawing depends on the mode, so a redraw is enough and the digits are kept.
        invalidate();
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * A disabled view loses the focus, hides its keyboard and ignores keys and touches.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling the view again makes it focusable again; while disabled, neither a touch nor
        // keyboard navigation can focus it.
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        if (!enabled) {
            // The keyboard is hidden because onTouchEvent and the input connection drop input
            // while disabled, so an open keyboard would type nothing.
            Utils.hideSoftKeyboard(this);
            clearFocus();
        }
        invalidate();
    }

    /**
     * Clears every digit.
     */
    public void reset() {
        password.setLength(0);
        // Goes through notifyChanged, so the listener hears the empty string as a change.
        notifyChanged();
    }

    /**
     * Shows the given digits, cut to the password length, in place of the current ones.
     */
    public void setPassword(String text) {
        // Non-digits are skipped instead of stopping the copy: "1a2b3c4d5" gives "1234", because
        // the loop ends once four digits are in.
        password.setLength(0);
        // A null text leaves the view empty, as reset() does.
        if (text != null) {
            for (int i = 0; i < text.length() && password.length() < PASSWORD_LENGTH; i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    password.append(c);
                }
            }
        }
        // Sends one notification for the whole replacement. A text with four or more digits also
        // fires passwordComplete.
        notifyChanged();
    }

    public String getPassword() {
        return password.toString();
    }

    public boolean isInputComplete() {
        return password.length() == PASSWORD_LENGTH;
    }

    private void addDigit(char digit) {
        // A digit past the last cell is dropped, with no notification.
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(digit);
        notifyChanged();
    }

    private void deleteDigit() {
        // Deleting from an empty entry does nothing and notifies no one.
        if (password.length() == 0) {
            return;
        }
        password.setLength(password.length() - 1);
        notifyChanged();
    }

    private void notifyChanged() {
        invalidate();
        if (passwordListener != null) {
            passwordListener.passwordChange(getPassword());
            // Fires on any change that leaves every cell filled, not only the first:
            // setPassword("1234") on an already full entry fires it again.
            if (isInputComplete()) {
                passwordListener.passwordComplete();
            }
        }
    }

    private void pressEnter() {
        if (passwordListener != null) {
            // The listener gets the digits and whether they fill every cell, so it can decide what
            // Enter means for a partial entry.
            passwordListener.keyEnterPress(getPassword(), isInputComplete());
        }
        // The keyboard is hidden after the listener returns, whatever the listener did.
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets the disabled view's touches go to other views.
            return false;
        }
        // Acting on ACTION_UP opens the keyboard once per tap, not on every move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            showKeyboard();
            // performClick keeps click listeners and accessibility click handling working with
            // this custom touch handling.
            performClick();
        }
        // Consuming ACTION_DOWN is what makes the later events of the gesture, including
        // ACTION_UP, arrive here.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isEnabled()) {
            // A disabled view leaves keys to the default handling, so no digit changes.
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes 0-9 are consecutive, so the offset from KEYCODE_0 is the digit: KEYCODE_7
            // gives '0' + 7, which is '7'.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        // The numeric keypad has its own consecutive range and maps to digits the same way.
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_NUMPAD_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteDigit();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // A hardware Enter does the same as the keyboard's action in performEditorAction.
            pressEnter();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting a text editor only while enabled lets the soft keyboard attach to an enabled
        // view and not to a disabled one.
        return isEnabled();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requests a number keyboard with the password variation; the digits come back through
        // commitText below.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening a full-screen edit box in
        // landscape, so the cells stay visible.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // With fullEditor false the connection keeps no real edit buffer; each overridden method
        // forwards to the digit steps instead.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                if (!isEnabled()) {
                    // While disabled, returning true reports success to the IME but the text is
                    // dropped.
                    return true;
                }
                // Each digit of a committed string is added in turn, so a suggested "12" fills two
                // cells with two notifications; other characters are skipped.
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (c >= '0' && c <= '9') {
                        addDigit(c);
                    }
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (!isEnabled()) {
                    return true;
                }
                // Runs one deleteDigit per character removed before the cursor. afterLength is
                // ignored, because digits are only ever added at the end.
                for (int i = 0; i < beforeLength; i++) {
                    deleteDigit();
                }
                return true;
            }

            @Override
            public boolean performEditorAction(int actionCode) {
                if (isEnabled()) {
                    // Any editor action, not only DONE, counts as Enter.
                    pressEnter();
                }
                return true;
            }
        };
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs after requestFocus, so the keyboard is requested for the view that now holds focus.
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is four 44dp cells and three 16dp gaps (224dp), plus horizontal padding.
        int width = PASSWORD_LENGTH * cellSize + (PASSWORD_LENGTH - 1) * cellGap
                + getPaddingLeft() + getPaddingRight();
        // Height is one cell plus vertical padding; resolveSize then applies an exact or at-most
        // size from the parent.
        int height = cellSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cells shrink to fit a view narrower or lower than the preferred size.
        int size = Math.min(cellSize, Math.min(contentHeight,
                (contentWidth - (PASSWORD_LENGTH - 1) * cellGap) / PASSWORD_LENGTH));
        // Example: 200px of content width at a density with 132px cells and 48px gaps gives size
        // (200-144)/4 = 14, total 56+144 = 200, so the row starts at the left padding.
        int total = PASSWORD_LENGTH * size + (PASSWORD_LENGTH - 1) * cellGap;
        float left = getPaddingLeft() + (contentWidth - total) / 2f;
        // Cells are centred vertically when the view is taller than one cell.
        float top = getPaddingTop() + (contentHeight - size) / 2f;

        int activeColor = ContextCompat.getColor(getContext(), R.color.app_main_color);
        int idleColor = ContextCompat.getColor(getContext(), R.color.text_999999);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Negating half the sum of ascent (negative) and descent moves the baseline so glyphs are
        // centred on the cell's middle instead of sitting on it.
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;

        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float cellLeft = left + i * (size + cellGap);
            // The cell that takes the next digit is drawn in the app colour while input is open.
            boolean active = isEnabled() && i == password.length();
            linePaint.setColor(active ? activeColor : idleColor);
            // In RECT mode the half-width inset keeps the stroke inside the cell, because a stroke
            // straddles its path.
            if (mode == Mode.RECT) {
                linePaint.setStyle(Paint.Style.STROKE);
                float half = lineWidth / 2f;
                rect.set(cellLeft + half, top + half, cellLeft + size - half, top + size - half);
                canvas.drawRoundRect(rect, SizeUtils.dp2px(4), SizeUtils.dp2px(4), linePaint);
            } else {
                linePaint.setStyle(Paint.Style.FILL);
                // UNDERLINE fills a bar lineWidth high along the cell's bottom edge.
                canvas.drawRect(cellLeft, top + size - lineWidth, cellLeft + size, top + size, linePaint);
            }
            // Only filled cells draw a digit, and they show it in clear text.
            if (i < password.length()) {
                canvas.drawText(String.valueOf(password.charAt(i)), cellLeft + size / 2f,
                        top + size / 2f + baselineOffset, textPaint);
            }
        }
    }

    /**
     * How the cells are drawn.
     */
    public enum Mode {
        /** A line under each cell. */
        UNDERLINE,
        /** A box around each cell. */
        RECT
    }

    /**
     * Told about the input.
     */
    public interface PasswordListener {
        /** After every change of the digits, with the digits entered so far. */
        void passwordChange(String password);

        /** After a change that fills the last cell. */
        void passwordComplete();

        /** On the Enter key or the keyboard's done action. */
        void keyEnterPress(String password, boolean isComplete);
    }
}
