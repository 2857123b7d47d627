package com.jalvonex.event;

/**
 * Posted when a meeting was created, changed or deleted, so the main list refreshes.
 */
public class UpdateMainEvent {
}
