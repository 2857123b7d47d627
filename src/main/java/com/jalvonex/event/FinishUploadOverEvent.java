package com.jalvonex.event;

/**
 * Posted when the last pending live upload ended, so the live screen dismisses its waiting dialog.
 * The poster passes whether that upload succeeded; no receiver needs it, so it is not kept.
 */
public class FinishUploadOverEvent {

    public FinishUploadOverEvent(boolean success) {
    }
}
