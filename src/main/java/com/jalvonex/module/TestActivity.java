/*
 * A test screen that asks for the microphone permission group and, once it is granted, creates an
 * audio recorder writing into a "live" subdirectory of the audio cache directory. Button clicks
 * then start or stop that recorder, and the activity stops it when destroyed. Until the permission
 * callback reports success the recorder field stays null, so every use checks it first.
 */
package com.jalvonex.module;

import android.view.View;

import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.Constants;
import com.jalvonex.utils.PermissionManager;
import com.water.amraudiorecorder.AudioRecorder;
import com.yanzhenjie.permission.Permission;

public class TestActivity extends BaseActivity {

    private AudioRecorder recorder;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test;
    }

    @Override
    protected void initView() {
        PermissionManager.requestPermission(this, new PermissionManager.Callback(){
            @Override
            public void permissionSuccess() {
                // This is the only place the recorder is assigned. After a denial it stays null,
                // and the buttons and onDestroy skip it.
                recorder =AudioRecorder.getAudioRecorder();
                recorder.setFileDirectory(Constants.K_AUDIO_CACHE_DEF+"/live");
            }
            @Override
            public void permissionFailed() {

            }
        },Permission.Group.MICROPHONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Stopping here, before super.onDestroy, ends any recording still running when the screen
        // goes away. The null check covers a denied or still-pending permission.
        if (recorder != null)
            recorder.stop();
        super.onDestroy();
    }



    @OnClick({R.id.button, R.id.button2, R.id.button3, R.id.button4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                if (recorder != null)
                    recorder.startRecord();
                break;
            case R.id.button2:
                if (recorder != null)
                    recorder.stop();
                break;
            case R.id.button3:
                LogUtils.d("ddd");
                while (true){
                    LogUtils.d("死循环");
                }
            case R.id.button4:
                break;
        }
    }
}
