/*
 * Shows a full-screen ad image with a countdown, then goes to the main screen if a user is logged
 * in, or to login otherwise. The AdEntity arrives in the Intent under "data". Tapping the image
 * opens its page url, and the skip view ends the wait early. A Handler re-posts one runnable each
 * second until the entity's skip time is reached. onStop cancels it and marks the activity, so
 * coming back leaves at once.
 */
package com.jalvonex.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.module.login.LoginActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.ActivityLaunchUtils;
import com.jalvonex.utils.GlideUtils;

public class AdActivity extends BaseActivity {

    @BindView(R.id.v_ad)
    ImageView vAd;
    @BindView(R.id.ad_tv_pass)
    TextView adTvPass;

    /**
     * Read from the Intent in initView; it must be present, since its image url and skip time are
     * used there and in the runnable without a null check.
     */
    private AdEntity entity;
    /**
     * Counts elapsed one-second ticks.
     */
    private int elapsedSeconds = 0;
    /**
     * Set in onStop; it makes onResume leave the ad at once, so returning from the ad page or from
     * the background never restarts the countdown.
     */
    private boolean isStop = false;

    private Handler handler = new Handler();

    /**
     * 开始广告
     *
     * @param context 上下文
     */
    public static void newInstance(Context context, AdEntity entity) {
        context.startActivity(new Intent(context, AdActivity.class).putExtra("data", entity));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advert;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        entity = (AdEntity) getIntent().getSerializableExtra("data");

        // First tick after one second; with a skip time of 3, the ticks at 1, 2 and 3 seconds
        // raise elapsedSeconds to 3 and the third one leaves. A skip time of 0 or less still waits
        // for the first tick.
        handler.postDelayed(runnable, 1000);


        GlideUtils.displayImage(this, vAd, entity.getImageUrl());

    }

    protected void initData() {
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds >= entity.getSkipTime()) {
                afterAd();
                handler.removeCallbacks(runnable);
            } else {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        handler.removeCallbacks(runnable);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isStop) {
            afterAd();
        }
    }

    private void afterAd() {
        if (AppDataManager.getInstance().isLogin()) {
            // The stored user's token is handed to OkHttpHelper so the HTTP layer has it before
            // MainActivity starts.
            OkHttpHelper.setToken(AppDataManager.getInstance().getUser().getToken());
            ActivityLaunchUtils.startActivity(this, MainActivity.class);
        } else {
            LoginActivity.newInstance(this);
        }
        // Finished in both branches so that back does not return to the ad.
        finish();
    }


    @OnClick({R.id.v_ad, R.id.ad_tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_ad:
                // Opening the ad page does not cancel the timer here; the resulting onStop does,
                // and on return onResume leaves the ad.
                if (entity != null && !TextUtils.isEmpty(entity.getPageUrl())) {
                    CommonActivity.launchActivity(AdActivity.this, entity.getPageUrl(), "");
                }

                break;
            case R.id.ad_tv_pass:
                // The pending tick is removed first so the runnable cannot call afterAd again
                // after this exit.
                handler.removeCallbacks(runnable);
                afterAd();
                break;
            default:
                break;
        }
    }
}
