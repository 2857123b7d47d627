/*
 * Shows the screen reached after a recording, where the user can share a course, preview it,
 * reopen the editor, or save and leave. initView reads the launch data from intent extras.
 * initData builds a horizontal row of five share icons and requests the course's share details.
 * When that request succeeds it fills record, and both the icon taps and the preview button read
 * their share URL from it. A rightward swipe over the scroll area goes back and posts a screen
 * event, while the toolbar and edit buttons post events for other subscribers before leaving or
 * opening the editor.
 */
package com.jalvonex.module.edit.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.event.FinishEvent;
import com.jalvonex.event.SendProjectScreenEvent;
import com.jalvonex.event.UpdateMainEvent;
import com.jalvonex.helper.SocialShareHelper;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.Meet;
import com.jalvonex.model.RecordFinishEntity;
import com.jalvonex.module.edit.meet.EditActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.TimeUtils;
import com.jalvonex.utils.ToastUtils;

import java.util.ArrayList;

import me.jeeson.android.socialsdk.exception.SocialError;
import me.jeeson.android.socialsdk.listener.OnShareListener;
import me.jeeson.android.socialsdk.listener.impl.SimpleShareListener;
import me.jeeson.android.socialsdk.model.ShareObj;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends BaseActivity {


    @BindView(R.id.layout_share)
    NestedScrollView layoutShare;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_share)
    RecyclerView listShare;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private Window window;
    private ShareAdapter adapter;
    /**
     * Holds the server's share details and stays null until getShareMsg succeeds. The preview
     * button checks for null here, as the item listener does, before reading the share URL.
     */
    private RecordFinishEntity record;
    private String title;

    private String courseId;
    private String coverUrl;
    /**
     * Taken from the "num" extra, with -1 when the extra is absent, and used only in the tip text.
     */
    private int pageNum;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;

    /**
     * Touch positions from the last press and the last release. On release they are compared to
     * decide whether the gesture was a horizontal swipe.
     */
    float downX = 0;
    float upX = 0;
    float downY = 0;
    float upY = 0;


    /**
     * Stores the four values under the keys "title", "coverUrl", "num" and "id", which are the
     * keys initView reads back.
     */
    public static void newInstance(Context context, String title, String coverUrl, String courseId, int num) {
        context.startActivity(new Intent(context, ShareActivity.class).putExtra("title", title).putExtra("coverUrl", coverUrl).putExtra("num", num).putExtra("id", courseId));
    }


    @Override
    protected void initView() {
        // The left toolbar text takes the place of the back icon, which is hidden below, so
        // leaving by the toolbar always goes through onViewClicked.
        initToolBar(toolbar, false);
        setToolBarTextView(toolbarTitle, "");
        toolbarLeft.setText("保存并返回");
        toolbarLeft.setTextColor(getResources().getColor(R.color.white));
        toolbarLeft.setVisibility(View.VISIBLE);
        toolbarBack.setVisibility(View.GONE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);

        // A missing "num" extra gives -1, and missing string extras give null.
        pageNum = getIntent().getIntExtra("num", -1);
        courseId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        coverUrl = getIntent().getStringExtra("coverUrl");


        // On release, a finger more than 200 pixels right of the press counts as a right swipe: it
        // goes back with a slide animation and posts SendProjectScreenEvent. For example, a press
        // at x=100 and a release at x=350 gives 250, which is over 200. A swipe of more than 200
        // pixels to the left only logs, and vertical movement is recorded but never checked.
        layoutShare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == event.ACTION_DOWN) {

                    downX = event.getX();
                    downY = event.getY();
                }
                if (event.getAction() == event.ACTION_UP) {
                    upX = event.getX();
                    upY = event.getY();
                    if (downX - upX > 200) {
                        LogUtils.d("向左滑");
                    } else if (upX - downX > 200) {
                        onBackPressed();
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
                        EventBus.getDefault().post(new SendProjectScreenEvent());
                        LogUtils.d("向右滑");
                    }
                }


                if (event.getAction() == event.ACTION_DOWN || event.getAction() == event.ACTION_UP) {

                }
                // Returning false leaves the touch unconsumed, so the scroll view keeps its normal
                // scrolling.
                return false;
            }
        });


    }


    @Override
    protected void initData() {

        // The empty list is replaced inside the adapter's constructor by its own five icons.
        adapter = new ShareAdapter(new ArrayList<>());


        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Shows the icons in a single row. Item positions follow the adapter's icon order, which
        // the switch below relies on.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listShare.setLayoutManager(manager);
        listShare.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // record is assigned only in getShareMsg's success callback. Before that, the tap
                // does nothing.
                if (record == null) {
                    return;
                }
                Meet meet = new Meet();
                meet.setShareUrl(record.getShareUrl());
                meet.setId(Long.valueOf(courseId));
                meet.setTitle(title);
                meet.setCoverUrl(coverUrl);

                // Positions 0 to 4 match the icon order in ShareAdapter. Case 3 is called without
                // onShareListener, so it shows no result toast.
                switch (position) {
                    case 0:
                        //分享到微信好友
                        SocialShareHelper.shareWX(ShareActivity.this, meet, onShareListener);
                        break;
                    case 1:
                        //分享到微信朋友圈
                        SocialShareHelper.shareWxZone(ShareActivity.this, meet, onShareListener);
                        break;
                    case 2:

                        SocialShareHelper.shareQQ(ShareActivity.this, meet, onShareListener);
                        break;
                    case 3:

                        SocialShareHelper.sharedd(ShareActivity.this, meet);

                        break;
                    case 4:
                        SocialShareHelper.shareSINA(ShareActivity.this, meet, onShareListener);
                        break;
                }
            }
        });
        getShareMsg(courseId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }


    /**
     * On success, this keeps the response in record, which enables sharing and preview, and writes
     * the page count and total time into the tip. On failure, the base handling runs first and
     * then the error message appears as a toast.
     */
    public void getShareMsg(String courseId) {
        HttpClient.getApiService().getPPTShareMsg(courseId)
                .compose(ResultTransformer.transformer())
                .compose(bindLifecycle())
                .subscribe(new BaseObserver<RecordFinishEntity>() {
                    @Override
                    protected void onSuccess(RecordFinishEntity entity) {
                        record = entity;
                        // The page count comes from the launch extra, not from the response, so it
                        // shows -1 when that extra was missing.
                        tvTip.setText("共录制" + pageNum + "页" + " 总时长" + TimeUtils.getStrForSecond(entity.getTotalTime()));
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        ToastUtils.show(ShareActivity.this, e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Handles clicks for three views; the listeners are attached by ShareActivity_ViewBinding.
     */
    @OnClick({R.id.iv_preview, R.id.iv_edit, R.id.toolbar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_preview:
                // Preview opens only after share details have loaded and their URL is non-empty.
                if (record != null && !TextUtils.isEmpty(record.getShareUrl())) {
                    CommonActivity.launchActivity(this, record.getShareUrl(), "预览", true, 2, false);
                }
                break;
            case R.id.iv_edit:
                // Posts FinishEvent and opens the editor, but this screen does not call finish
                // itself.
                EventBus.getDefault().post(new FinishEvent());
                EditActivity.newInstance(this, courseId);

                break;
            case R.id.toolbar_left:
                // Posts FinishEvent and UpdateMainEvent for their subscribers before closing this
                // screen.
                EventBus.getDefault().post(new FinishEvent());
                EventBus.getDefault().post(new UpdateMainEvent());
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views after the base creation has run.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this screen calls the API service directly.
        return null;
    }


    /**
     * Used by the share cases that take a listener. It shows a toast on success, failure or
     * cancel, and does nothing on start.
     */
    OnShareListener onShareListener = new SimpleShareListener() {

        @Override
        public void onSuccess() {
            ToastUtils.show(ShareActivity.this, "分享成功");
        }

        @Override
        public void onFailure(SocialError error) {
            ToastUtils.show(ShareActivity.this, "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show(ShareActivity.this, "取消分享");
        }

        @Override
        public void onStart(int shareType, ShareObj shareObj) {
        }
    };


}
