package com.jalvonex.event;

/**
 * Posted when the user returns from the share screen, so the current page is projected again.
 */
public class SendProjectScreenEvent {
}
