package com.jalvonex.event;

/**
 * Posted when a photo is checked or unchecked in the picker, so the screen updates its buttons.
 */
public class CheckPhotoEvent {
}
