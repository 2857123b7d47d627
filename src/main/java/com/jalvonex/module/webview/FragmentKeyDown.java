/*
 * Lets a fragment handle an activity's key events; true means handled.
 */
package com.jalvonex.module.webview;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode,KeyEvent event);
}
