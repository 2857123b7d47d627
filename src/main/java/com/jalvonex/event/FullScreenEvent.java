package com.jalvonex.event;

/**
 * Posted by a preview page on tap, so the preview screen toggles full-screen mode.
 */
public class FullScreenEvent {
}
