package com.jalvonex.event;

/**
 * Posted to make the main screen refresh its membership tip headers.
 */
public class HightMainTipEvent {
}
