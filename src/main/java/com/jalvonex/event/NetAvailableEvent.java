package com.jalvonex.event;

/**
 * Posted by NetWorkChangeReceiver when the network is connected again.
 */
public class NetAvailableEvent {
}
