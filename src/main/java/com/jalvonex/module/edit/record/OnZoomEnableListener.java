/*
 * Callback told whether image zoom has just been turned on or off.
 */
package com.jalvonex.module.edit.record;

public interface OnZoomEnableListener {
    void onZoomCallback(boolean enable);
}
