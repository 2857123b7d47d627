/*
 * Camera barcode screen that scans with a ScannerView and hands the decoded text back to whoever
 * opened it. onCreate makes the status bar translucent. initView then sizes and positions the
 * toolbar, flash toggle and viewfinder from the screen height and an optional "tip" extra.
 * initData asks for the camera permission before starting the scanner, and the lifecycle callbacks
 * resume and pause the scanner alongside the activity. A successful scan vibrates, schedules a
 * preview restart, posts a ResultEvent on EventBus and returns the text as the SCAN_RESULT extra
 * with RESULT_OK before the screen finishes.
 */
package com.jalvonex.module.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.event.ResultEvent;
import com.jalvonex.utils.PermissionManager;
import com.jalvonex.utils.ToastUtils;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.common.Scanner;

import org.greenrobot.eventbus.EventBus;

/**
 * 可以传参的扫描页面
 */
public class OptionsScannerActivity extends BaseActivity implements OnScannerCompletionListener {
    @BindView(R.id.scan_layout_scanner_view)
    ScannerView mScannerView;
    @BindView(R.id.scan_btn_flash)
    ToggleButton scanBtnFlash;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Used in dp units: initView adds it to KTopMargin and converts the sum to pixels for the
     * flash button's top margin.
     */
    private int KFrameSize = 255; //扫描框大小
    /**
     * The 156 default is replaced in initView by a quarter of the screen height (in dp) left over
     * after the frame.
     */
    private int KTopMargin = 156; //扫描框顶边距


    /**
     * Stays 0 if the platform defines no status_bar_height dimen, in which case the toolbar is not
     * shifted down.
     */
    int statusBarHeight = 0; //用来做toolbar的topmargin（状态栏高度）

    /**
     * Opens the scanner with request code 10000, so the caller's onActivityResult receives
     * SCAN_RESULT under that code.
     */
    public static void gotoActivity(Activity context) {
        Intent intent = new Intent(context, OptionsScannerActivity.class);
        context.startActivityForResult(intent, 10000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner_options;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //全透明状态栏
        int color = Color.parseColor("#008000");
        // On API 21+ the status bar is drawn translucent over the layout, and turning off
        // fitsSystemWindows on the root child lets content extend beneath it. This is why initView
        // later pushes the toolbar down by statusBarHeight.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        }
    }

    @Override
    protected void initView() {
        initToolBar(toolbar, false);
        toolbarTitle.setText("扫码");
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        setVisibility(toolbarBack, true);
        setVisibility(toolbarRightBtn, true);
        toolbarBack.setImageResource(R.mipmap.ic_back_white);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

        //获取屏幕高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // Height in dp rather than pixels, e.g. 1920 px at density 3 gives 640.
        int height = (int) (metrics.heightPixels / metrics.density);
        LogUtils.d("屏幕高度" + height);


        // With 640 dp and the 255 dp frame this gives (640 - 255) / 4 = 96, so the flash button
        // first gets a top margin of 255 + 96 = 351 dp.
        KTopMargin = (height - KFrameSize) / 4;

        /***************** 让setimage和tooltbar都不在状态栏显示  **********************/
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A positive id means the platform defines the status bar height dimen; 0 means it was not
        // found.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scanBtnFlash.getLayoutParams();
        // Only an initial placement: the viewfinder callback below moves the button again once the
        // frame is drawn.
        layoutParams.topMargin = Scanner.dp2px(this, KFrameSize + KTopMargin);
        scanBtnFlash.setLayoutParams(layoutParams);
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after every layout pass and is never removed, so the toolbar is moved down
                // by statusBarHeight each time, whatever position its parent assigned.
                toolbar.layout(0, statusBarHeight, toolbar.getWidth(), statusBarHeight + toolbar.getHeight());
            }
        });
        /***************** 让setimage和tooltbar都不在状态栏显示  **********************/
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mScannerView.setOnScannerCompletionListener(this);
        mScannerView.toggleLight(false);

        // A caller-supplied "tip" extra replaces the hint text; a null or empty extra falls back
        // to the default wording.
        tipText = getIntent().getStringExtra("tip");
        if (TextUtils.isEmpty(tipText)){
            tipText="对准运单号二维码，即可自动扫描";
        }

        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        // Sets up the viewfinder's look: corner colour and placement, laser line image and tip
        // text style, plus a camera zoom ratio of 2.
        builder.setFrameStrokeWidth(1.5f)
                .setFrameCornerColor(ContextCompat.getColor(this,R.color.colorAccent))
                .setFrameCornerInside(true)
                .setLaserStyle(ScannerOptions.LaserStyle.RES_LINE, R.mipmap.ic_scan_laser_line)
                .setFrameHide(true)
                .setViewfinderCallback(new ScannerOptions.ViewfinderCallback() {
                    @Override
                    public void onDraw(View v, Canvas canvas, Rect rect) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scanBtnFlash.getLayoutParams();
                        // Places the button's bottom 16 dp above the frame's bottom edge. For
                        // example, rect.bottom 1200, a 120 px button and 16 dp = 48 px at density
                        // 3 give topMargin 1032. This runs on each viewfinder draw, replacing the
                        // margin derived from KTopMargin.
                        layoutParams.topMargin = rect.bottom - (scanBtnFlash.getHeight()) - Scanner.dp2px(OptionsScannerActivity.this, 16);
                        scanBtnFlash.setLayoutParams(layoutParams);
                        scanBtnFlash.invalidate();
                    }
                })
                .setTipText(tipText)
                .setTipTextSize(14)
                .setTipTextColor(getResources().getColor(R.color.white))
                .setCameraZoomRatio(2);
        mScannerView.setScannerOptions(builder.build());
        scanBtnFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            try {
                // The selected state is kept as the inverse of the checked state, while the light
                // follows isChecked. Exceptions from toggling are printed and not rethrown.
                scanBtnFlash.setSelected(!isChecked);
                mScannerView.toggleLight(isChecked);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The initializer runs at construction, before initView reads the intent extra into this
     * field.
     */
    private String tipText = "对准运单号二维码，即可自动扫描";

    @Override
    protected void initData() {

        // The scanner is resumed here only once the camera permission is granted; a refusal just
        // shows a toast.
        PermissionManager.requestPermission(this, new PermissionManager.Callback() {
            @Override
            public void permissionSuccess() {
                mScannerView.onResume();
            }

            @Override
            public void permissionFailed() {
                ToastUtils.show(OptionsScannerActivity.this, "请开启拍照权限");
            }
        }, Manifest.permission.CAMERA);


    }

    @Override
    protected void onResume() {
        // The scanner view is resumed before the activity and paused before it, keeping both in
        // step.
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }


    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null result shows a toast and returns without vibrating, setting a result or
        // finishing.
        if (rawResult == null) {
            ToastUtils.show(this, "未发现二维码");
            return;
        }
        vibrate();
        // Schedules a preview restart after 1000 ms, although onReturnScanResult finishes the
        // activity right after.
        mScannerView.restartPreviewAfterDelay(1000);
        onReturnScanResult(rawResult);
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    private void onReturnScanResult(Result result) {
        // The text goes out twice: as a ResultEvent to EventBus subscribers and as the SCAN_RESULT
        // extra. The launching intent is reused for the result, so its original extras such as
        // "tip" go back as well. A null result is sent as an empty string.
        EventBus.getDefault().post(new ResultEvent(result != null ? result.getText() : ""));
        Intent intent = getIntent();
        intent.putExtra("SCAN_RESULT", result != null ? result.getText() : "");
        setResult(RESULT_OK, intent);
        finish();
    }

}
