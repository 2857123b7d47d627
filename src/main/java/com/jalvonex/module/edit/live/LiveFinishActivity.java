/*
 * Shows the summary of an ended live. newInstance passes the meeting id and start time as extras.
 * initData reads them back, prints the start time or a dash, sets a placeholder length and fires
 * two requests. The getCourseMsg reply sets the title and, only when the caller gave no start
 * time, supplies the server's. The getPPTShareMsg reply replaces the placeholder length. Leaving
 * by the list button also posts UpdateMainEvent.
 */
package com.jalvonex.module.edit.live;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.event.UpdateMainEvent;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.RecordEntity;
import com.jalvonex.model.RecordFinishEntity;
import com.jalvonex.utils.TimeUtils;
import com.jalvonex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播回顾页: the summary of a live that has ended, opened by LiveActivity when the live ends and
 * by MainActivity for a live meet that has ended. The title comes from meeting/join, the length
 * (the recorded seconds of all pages) from meeting/record/data, and the start time from the
 * caller.
 */
public class LiveFinishActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView toolbarBack;
    private TextView tvTitle;
    private TextView tvStartTime;
    private TextView tvDuration;
    private TextView tvBackList;

    /**
     * initData replaces this with the intent extra, which is null when the caller passed none.
     */
    private String courseId = "";
    /**
     * Start of the live in epoch milliseconds; 0 when it never started.
     */
    private long startTime;

    /**
     * The extra keys courseId and startTime are what initData reads back, so both sides must use
     * the same keys.
     */
    public static void newInstance(Context context, String courseId, long startTime) {
        context.startActivity(new Intent(context, LiveFinishActivity.class)
                .putExtra("courseId", courseId)
                .putExtra("startTime", startTime));
    }

    /**
     * There is no presenter; both requests go straight through HttpClient's API service.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_finish;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarBack = findViewById(R.id.toolbar_back);
        tvTitle = findViewById(R.id.tv_title);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvDuration = findViewById(R.id.tv_duration);
        tvBackList = findViewById(R.id.tv_back_list);

        setDefaultStatusBarColor();
        initToolBar(toolbar);
        setViewShadow(toolbar);
        toolbarBack.setOnClickListener(this);
        tvBackList.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("courseId");
        // A missing extra reads as 0, which showStartTime prints as a dash until the title reply
        // may supply a time.
        startTime = getIntent().getLongExtra("startTime", 0);
        showStartTime();
        // This placeholder stays if the length request fails, because that observer adds no
        // failure handling of its own and shows no toast.
        tvDuration.setText("直播时长：--");
        // The two requests run independently and may finish in either order; neither reads what
        // the other sets.
        getCourseTitle();
        getLiveLength();
    }

    private void showStartTime() {
        // For example, startTime 0 gives "开始时间：--"; any positive value is formatted as
        // year/month/day hours:minutes.
        tvStartTime.setText("开始时间：" + (startTime > 0 ? TimeUtils.millis2String(startTime, "yyyy/MM/dd HH:mm") : "--"));
    }

    private void getCourseTitle() {
        HttpClient.getApiService().getCourseMsg(courseId)
                .compose(bindLifecycle())
                .compose(ResultTransformer.<RecordEntity>transformer())
                .subscribe(new BaseObserver<RecordEntity>() {
                    @Override
                    protected void onSuccess(RecordEntity entity) {
                        // A reply without a course leaves the title unset.
                        if (entity.getCourse() != null) {
                            tvTitle.setText(entity.getCourse().getTitle());
                        }
                        // The caller's start time wins; the server's fills in when it had none.
                        if (startTime <= 0 && entity.getLive() != null) {
                            startTime = entity.getLive().getStartTime();
                            showStartTime();
                        }
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        ToastUtils.show(LiveFinishActivity.this, e.getMessage());
                    }
                });
    }

    private void getLiveLength() {
        HttpClient.getApiService().getPPTShareMsg(courseId)
                .compose(bindLifecycle())
                .compose(ResultTransformer.<RecordFinishEntity>transformer())
                .subscribe(new BaseObserver<RecordFinishEntity>() {
                    @Override
                    protected void onSuccess(RecordFinishEntity entity) {
                        // getTotalTime is a count of seconds, which TimeUtils.getStrForSecond
                        // turns into readable text.
                        tvDuration.setText("直播时长：" + TimeUtils.getStrForSecond(entity.getTotalTime()));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Back only closes this screen and does not ask the list to reload.
                finish();
                break;
            case R.id.tv_back_list:
                // The meeting list lies underneath; it reloads so the ended live shows its state.
                EventBus.getDefault().post(new UpdateMainEvent());
                finish();
                break;
        }
    }
}
