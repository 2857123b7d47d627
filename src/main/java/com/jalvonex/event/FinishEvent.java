package com.jalvonex.event;

/**
 * Posted to close the screens of a finished flow; subscribers decide whether to finish.
 */
public class FinishEvent {
}
