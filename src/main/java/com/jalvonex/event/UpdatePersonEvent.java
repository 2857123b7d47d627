package com.jalvonex.event;

/**
 * Posted when the account data changed, so the personal screens reload the user.
 */
public class UpdatePersonEvent {
}
