package com.jalvonex.module.edit.live;

/**
 * Reply to ending a live. The app reads nothing from it.
 */
public class LiveEntity {
}
