package com.jalvonex.event;

/**
 * Posted after a withdrawal request, so the wallet screen reloads its records.
 */
public class UpdateEvent {
}
