/*
 * Shows a full-screen splash while it requests an advert. About one second after that request
 * ends, it picks the next screen. If the ad has an image URL it goes to AdActivity with the ad.
 * Otherwise it goes to MainActivity when a user is logged in, after setting that user's token on
 * OkHttpHelper, or else to login. In each branch the splash finishes itself.
 */
package com.jalvonex.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.module.login.LoginActivity;
import com.jalvonex.utils.ActivityLaunchUtils;

public class SplashActivity extends BaseActivity {



  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Applied after super.onCreate, so the window is switched to full screen once the base setup
    // has run.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override protected void initView() {

  }

  @Override protected void initData() {
    getAdList();
  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_splash;
  }


  private void goToNext() {
    // The runnable runs 1000 ms later on the thread that created this Handler.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        // A null ad or an empty image URL skips the ad screen.
        if (entity != null && !TextUtils.isEmpty(entity.getImageUrl())){
          AdActivity.newInstance(SplashActivity.this, entity);
          finish();
        }else {
          if (AppDataManager.getInstance().isLogin()) {
            // The token is set before MainActivity starts, using the saved user's token.
            OkHttpHelper.setToken(AppDataManager.getInstance().getUser().getToken());
            ActivityLaunchUtils.startActivity(SplashActivity.this, MainActivity.class);
            finish();
          } else {
            LoginActivity.newInstance(SplashActivity.this);
            finish();
          }
        }
      }
    },1000);

  }


  /**
   * Null until onSuccess stores the ad. goToNext reads it after the delay.
   */
  private AdEntity entity;

  private void getAdList() {
    // Bound to the activity lifecycle. onSuccess only keeps the ad; onComplete or onError then
    // schedules the next screen once, so routing goes ahead even when the ad request fails.
    HttpClient.getApiService().getAdvert().compose(bindLifecycle())
            .compose(ResultTransformer.<AdEntity>transformer()).subscribe(new BaseObserver<AdEntity>() {
      @Override
      protected void onSuccess(AdEntity adEntity) {
        entity = adEntity;
      }


      @Override public void onComplete() {
        super.onComplete();
        goToNext();
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        goToNext();
      }
    });
  }

}
