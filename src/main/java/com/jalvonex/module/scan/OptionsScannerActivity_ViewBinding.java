/*
 * Binds the scanner activity's eight view fields to their layout views and clears them again on
 * unbind. Either constructor fills every field from a source view; unbind nulls them and may run
 * only once per binding.
 */
package com.jalvonex.module.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class OptionsScannerActivity_ViewBinding implements Unbinder {
  private OptionsScannerActivity target;

  @UiThread
  public OptionsScannerActivity_ViewBinding(OptionsScannerActivity target) {
    // Uses the window's decor view as the search root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionsScannerActivity_ViewBinding(OptionsScannerActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has a different type. The quoted field name
    // identifies the field in that error.
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scan_layout_scanner_view, "field 'mScannerView'", ScannerView.class);
    target.scanBtnFlash = Utils.findRequiredViewAsType(source, R.id.scan_btn_flash, "field 'scanBtnFlash'", ToggleButton.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsScannerActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.scanBtnFlash = null;
    target.toolbarBack = null;
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightBtn = null;
    target.toolbar = null;
  }
}
