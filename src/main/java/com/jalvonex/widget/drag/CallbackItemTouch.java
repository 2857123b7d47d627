package com.jalvonex.widget.drag;

/**
 * Told by CustomItHelperCallback when a dragged item passes over another one.
 */
public interface CallbackItemTouch {

    /**
     * The item at oldPosition was dragged onto newPosition. The receiver moves it in its list and
     * tells the adapter.
     */
    void itemTouchOnMove(int oldPosition, int newPosition);
}
