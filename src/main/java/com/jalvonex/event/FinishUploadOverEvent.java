package com.jalvonex.event;

/**
 * Posted when the last pending live upload ended, so the live screen dismisses its waiting dialog.
 * The flag tells whether that upload succeeded.
 */
public class FinishUploadOverEvent {
    private final boolean success;

    public FinishUploadOverEvent(boolean success) {
        this.success = success;
    }
}
