/*
 * Drives the live lecture screen: it loads a course's slides through LivePresenter, shows them as
 * image or video fragments in a swipeable pager, and turns the record button, page swipes and taps
 * into presenter calls that start, pause, split and upload audio segments. The presenter reports
 * back through the LiveContract.RecordView callbacks (recording, recordStop, timer ticks, socket
 * orders, success and failure tags), which update the controls and the shared fields liveTag,
 * currentPage and currentPosition. The pages loaded in onSuccess must exist before swipes, taps or
 * zoom read currentPage and the fragment list. A countdown started by a server order ends the live
 * when it runs out, and EventBus events can finish the screen, resume uploads or close the upload
 * dialog.
 */
package com.jalvonex.module.edit.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.PagerAdapter;
import com.jalvonex.brocast.NetWorkChangeReceiver;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.constant.Constants;
import com.jalvonex.event.FinishEvent;
import com.jalvonex.event.FinishUploadOverEvent;
import com.jalvonex.event.NetAvailableEvent;
import com.jalvonex.event.ProjectScreenEvent;
import com.jalvonex.event.UpdateMainEvent;
import com.jalvonex.model.RecordEntity;
import com.jalvonex.module.edit.record.RecordFragment;
import com.jalvonex.utils.PermissionManager;
import com.jalvonex.utils.ShareUrl;
import com.jalvonex.utils.TimeUtils;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.AlertDialogUtils;
import com.jalvonex.widget.InterceptRelativeLayout;
import com.jalvonex.widget.RecordViewPager;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播录课界面
 */
public class LiveActivity extends BaseActivity<LivePresenter> implements LiveContract.RecordView {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    RecordViewPager viewpager;
    @BindView(R.id.iv_record)
    AppCompatImageView ivRecord;
    @BindView(R.id.tv_record_tip)
    TextView tvRecordTip;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.relativeLayout)
    InterceptRelativeLayout relativeLayout;
    @BindView(R.id.record_control)
    ConstraintLayout recordControl;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    @BindView(R.id.iv_word_tip)
    AppCompatImageView ivWordTip;
    @BindView(R.id.layout_keyword)
    ConstraintLayout layoutKeyword;
    @BindView(R.id.tv_over_tip)
    TextView tvOverTip;
    @BindView(R.id.layout_over_tip)
    LinearLayout layoutOverTip;
    @BindView(R.id.tv_watcher_number)
    TextView tvWatcherNumber;
    /**
     * Read from the "courseId" extra in initData, and used as the key for every presenter call and
     * for the saved page numbers.
     */
    private String courseId = "";//传进来的课件id
    private PagerAdapter adapter;//ppt的适配器
    private List<Fragment> fragments;//fragment里嵌套图片或者视频
    /**
     * Starts as Constants.KInvalidValue, so the first onPageSelected does not treat the initial
     * page as a page being left.
     */
    private int currentPosition = Constants.KInvalidValue;//当前图片的位置
    private int statusBarHeight = 0;//状态栏高度
    private boolean keyWordTag = false;//true 显示  false为隐藏
    private String keywordStr = "";
    /**
     * Touch x positions kept by the pager's touch listener to detect a leftward swipe of more than
     * 200 px.
     */
    float downX = 0;
    float upX = 0;
    private RecordEntity currentPPT;//ppt实体
    private RecordEntity.CourseBean.DetailsBean currentPage;//当前幻灯片的详细信息
    /**
     * Set to 0 by recording() and back to 1 by recordStop(); page changes, taps and the connection
     * error handler branch on it.
     */
    private int liveTag = 1;//直播状态标识 0 直播中 1 暂停
    /**
     * Stays 1 until the segment timer first reaches 3 seconds, and recording() sends startLive
     * only while it is 1.
     */
    private int startClick = 1;//是否是直播工具点击开始直播
    private boolean isScreenTag = false;//屏幕是否被锁定
    /**
     * Cleared only after the start dialog is confirmed, so a cancelled dialog appears again on the
     * next click.
     */
    private boolean needPopDialog = true;//第一次开始直播的时候才需要显示
    private RecordFragment recordFragment = null;
    private boolean error = false;
    /**
     * -1 means no order 15 has arrived yet; the end countdown is set up from the first such order
     * only.
     */
    private long serviceTime = -1;//服务器时间
    private long startTime = -1;
    /**
     * Set by onPageScrolled; onPageSelected needs it before it closes the segment of the page
     * being left.
     */
    private boolean isScroll = false;//判断滑动是否问scroll 而不是手指拖动
    /**
     * Seconds left on the end countdown, decreased by one on each overRunnable tick.
     */
    private int duration;
    private boolean isProjectScreen = false;//是否是协作课件
    private boolean isLive = true;
    /**
     * Time of the last NetAvailableEvent, used to ignore events that come less than 3 s apart.
     */
    private long lastNetAvailableTime = 0;
    private long netAvailableTime = 0;
    private Window window;
    /**
     * Upload dialog from finishLoad; its dismissal moves on to the finish screen.
     */
    private Dialog loadDialog;
    private GestureDetector mDetector;
    private NetWorkChangeReceiver netWorkChangeReceiver;

    /**
     * Opens the screen with only a course id; "screen" and "error" then read as false in initData.
     */
    public static void newInstance(Context context, String id) {
        context.startActivity(new Intent(context, LiveActivity.class)
                .putExtra("courseId", id));
    }

    /**
     * isProject goes into the "screen" extra; when true, initData sets isProjectScreen and
     * onSuccess skips jumping the pager to the saved page.
     */
    public static void newInstance(Context context, boolean isProject, String id) {
        context.startActivity(new Intent(context, LiveActivity.class)
                .putExtra("courseId", id).putExtra("screen", isProject));
    }

    /**
     * isError goes into the "error" extra, which makes initData show the "continue" prompt and
     * onSuccess restore the page saved during the live.
     */
    public static void newInstance(Context context, String id, boolean isError) {
        context.startActivity(new Intent(context, LiveActivity.class)
                .putExtra("courseId", id).putExtra("error", isError));
    }

    @Override
    protected LivePresenter createPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is laid out under the status bar (LAYOUT_FULLSCREEN), which is why initView
        // moves the toolbar down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.record_shade));
        }
        // Applies the same shade color through StatusBarCompat, which also runs below Lollipop.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.record_shade), false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView() {
        initToolBar(toolbar, false);
        // Placeholder "0/0" title until the slides load; the current page number is shown in a
        // bigger font.
        toolbarTitle.setText(Html.fromHtml("<font><big>0</big></font>" + "/0"));
        toolbarBack.setImageResource(R.drawable.ic_close_white);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.record_shade));
        registerEventBus();
        // The system dimen lookup returns 0 when it is absent, and statusBarHeight then stays 0,
        // so the toolbar is not moved.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        // Runs on each global layout pass and puts the toolbar back below the status bar each
        // time, so the offset survives later layouts; for example, a 72 px bar and a 168 px
        // toolbar give bounds from 72 to 240.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbar.layout(0, statusBarHeight, toolbar.getWidth(), statusBarHeight
                        + toolbar.getHeight());
            }
        });
        fragments = new ArrayList<>();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                isScroll = true;
            }

            @Override
            public void onPageSelected(int position) {
                // Saved on every selection so that a restart with the error flag can resume on
                // this page in onSuccess.
                AppDataManager.put(ShareUrl.getLiveSavePage(courseId), position);
                // currentPage still refers to the page being left here, since it is reassigned
                // further down.
                if (currentPosition != Constants.KInvalidValue && isScroll) {
                    // Image page: the segment recorded on it is handed to setScrollToInterrupt;
                    // when paused, the recorder is reset as well.
                    if (TextUtils.isEmpty(currentPage.getVideoUrl())) {
                        Log.i("$$$$$", "滑动页面上传");
                        if (liveTag == 1) {
                            Log.i("$$$$$", "暂停状态翻页");
                            getPresenter().setScrollToInterrupt(courseId, currentPage, currentPosition, true);
                            getPresenter().resetRecord();
                        } else {
                            Log.i("$$$$$", "录音状态翻页");
                            getPresenter().setScrollToInterrupt(courseId, currentPage, currentPosition, true);
                        }
                    } else {//视频的核心代码
                        // Video page: the page is reported only while live and once the current
                        // segment is over 3 seconds, the same limit used elsewhere to drop short
                        // segments.
                        if (liveTag == 0 && getPresenter().getRecordTimer() > 3) {
                            getPresenter().sendVideoPage(courseId, currentPage.getId() + "");
                        }
                        if (getPresenter().isOpenTag()) {
                            getPresenter().createNewRecord();
                        }
                    }
                }
                // The keyword panel collapses on each page change.
                setKeyWordView(false);
                currentPosition = position;
                // Before the course data arrives currentPPT is null, so the title and currentPage
                // are left unchanged; for example, position 2 of 10 shows a big "3" followed by
                // "/10".
                if (currentPPT != null) {
                    toolbarTitle.setText(Html.fromHtml("<font><big>" + (position + 1) + "</big></font>" + "/" + currentPPT.getCourse().getDetails().size()));
                    currentPage = currentPPT.getCourse().getDetails().get(position);
                    getPresenter().syncProjectScreenOrder(courseId, currentPage, position);
                }
                // The keyword bar stays hidden in full screen even when the page has a tip.
                if (TextUtils.isEmpty(currentPage.getCourseTip()) || isScreenTag) {
                    layoutKeyword.setVisibility(View.GONE);
                } else {
                    keywordStr = currentPage.getCourseTip();
                    layoutKeyword.setVisibility(View.VISIBLE);
                }
                // Re-applies zoom to the newly selected fragment, because zoom is set per
                // fragment.
                setImageZoom(isScreenTag);
                // A video page cannot stay in full screen, so the view switches back to normal.
                if (isScreenTag && !TextUtils.isEmpty(currentPage.getVideoUrl())) {//视频页面退出全屏状态
                    toggleFullScreen();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only single taps act here; each callback returns false, so the pager still receives the
        // whole gesture.
        mDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // A tap toggles full screen only while paused and on an image page, once the pages
                // have loaded.
                if (liveTag == 1 && currentPage != null && TextUtils.isEmpty(currentPage.getVideoUrl())) {//只有在图片的情况下可用
                    toggleFullScreen();
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        // Passes each event to the gesture detector, then looks for a swipe; returning false keeps
        // the ViewPager's own paging.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = event.getX();
                    // For example, a press at x=800 and a release at x=550 give 250 > 200, which
                    // counts as a leftward swipe; on the last page it offers to end the live.
                    if (downX - upX > 200) {
                        //在最后一页左滑时提示结束直播
                        if (currentPosition == currentPPT.getCourse().getDetails().size() - 1) {
                            overLive();
                        }
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return false;
                }
                return false;
            }
        });
        // Lets long keyword text scroll inside its TextView.
        tvKeyword.setMovementMethod(ScrollingMovementMethod.getInstance());
        setKeyWordView(false);
    }

    /**
     * Shows a "live data damaged" toast when there is no live info, or when the live state is 0
     * and no time has been recorded; otherwise it asks for confirmation before ending.
     */
    private void overLive() {
        if (currentPPT.getLive() == null) {
            ToastUtils.show(LiveActivity.this, "直播信息已损坏！");
        } else {
            if (currentPPT.getLive().getLiveState() == 0
                    && getPresenter().getRecordAllTimer() <= 0) {//直播还没有开始
                ToastUtils.show(LiveActivity.this, "直播信息已损坏！");
            }else{
                AlertDialogUtils.commomAlert(LiveActivity.this, "结束直播", "是否结束直播？", new AlertDialogUtils.AlertDialogCallback() {
                    @Override
                    public void positive() {
                        // Closes the current segment first, then opens the upload dialog whose
                        // dismissal moves to the finish screen.
                        quiteLive();
                        finishLoad();
                    }

                    @Override
                    public void negative() {

                    }
                });
            }
        }
    }

    /**
     * 直播结束之后的最后加载操作
     */
    private void finishLoad() {
        // Dismissing the dialog tells the presenter the live is over, opens LiveFinishActivity
        // with the live's start time and closes this screen.
        loadDialog = AlertDialogUtils.showLoading(LiveActivity.this, "上传中...", false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getPresenter().overLive(courseId);
                LiveFinishActivity.newInstance(LiveActivity.this, courseId, currentPPT.getLive().getStartTime());
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                finish();
                LogUtils.d("跳转页面");
            }

        });
        // Dismisses the dialog after 3000 ms; a FinishUploadOverEvent can dismiss it sooner
        // through finishUploadOver.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
            }
        }, 3000);
    }

    /**
     * 双击屏幕切换的代码
     */
    private void toggleFullScreen() {
        // Flips isScreenTag: full screen hides the toolbar, keyword bar and controls with
        // INVISIBLE (they keep their space) and makes the status bar transparent; leaving it shows
        // them again, and the keyword bar only when the page has a tip.
        if (isScreenTag) {//解锁的状态
            isScreenTag = false;
            toolbar.setVisibility(View.VISIBLE);
            if (currentPage != null && !TextUtils.isEmpty(currentPage.getCourseTip())) {
                keywordStr = currentPage.getCourseTip();
                layoutKeyword.setVisibility(View.VISIBLE);
            } else {
                layoutKeyword.setVisibility(View.GONE);
            }
            relativeLayout.setVisibility(View.VISIBLE);
            recordControl.setVisibility(View.VISIBLE);
            StatusBarCompat.setStatusBarColor(LiveActivity.this, getResources().getColor(R.color.record_shade), false);
        } else {
            isScreenTag = true;
            toolbar.setVisibility(View.INVISIBLE);
            layoutKeyword.setVisibility(View.INVISIBLE);
            relativeLayout.setVisibility(View.INVISIBLE);
            recordControl.setVisibility(View.INVISIBLE);
            StatusBarCompat.setStatusBarColor(LiveActivity.this, getResources().getColor(R.color.transparent), false);
        }
        // Zoom follows the new state: on in full screen, off otherwise.
        setImageZoom(isScreenTag);
        LogUtils.d("双击屏幕");

    }

    /**
     * Takes the fragment at currentPosition, so currentPosition must be a valid index into
     * fragments; it switches zoom and sets a click listener again on each call.
     */
    private void setImageZoom(boolean isScreenTag) {
        if (isScreenTag) {
            recordFragment = (RecordFragment) fragments.get(currentPosition);
            recordFragment.enableZoom();
        } else {
            recordFragment = (RecordFragment) fragments.get(currentPosition);
            recordFragment.disableZoom();
        }
        if (recordFragment != null)
            recordFragment.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//图片的单击事件
                    // A click on the image toggles full screen only while paused and on an image
                    // page, the same rule as the tap gesture.
                    if (liveTag == 1 && TextUtils.isEmpty(currentPage.getVideoUrl())) {//只有在图片的情况下可用
                        toggleFullScreen();
                    }
                }
            });
    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("courseId");
        error = getIntent().getBooleanExtra("error", false);
        isProjectScreen = getIntent().getBooleanExtra("screen", false);
        // With the error flag the record button reads "continue", and onSuccess restores the page
        // from the live save key instead of the record save key.
        if (error) {
            ToastUtils.show(LiveActivity.this, "直播异常中断，请点击继续");
            tvRecordTip.setText("继续");
        }
        // Without a course id nothing is loaded and no receiver is registered, so
        // netWorkChangeReceiver stays null.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        // Requests the course data (answered in onSuccess), sets up the recorder, then restores
        // audio left from before the process was killed, in this order.
        getPresenter().getRecordMsg(courseId);
        getPresenter().initRecord(Constants.K_AUDIO_CACHE_DEF);
        getPresenter().resumeKillbeforeStatus();//恢复被kill之前的音频
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        // Listens for connectivity changes for as long as the screen is alive; it is unregistered
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(netWorkChangeReceiver, intentFilter);

    }

    /**
     * 初始化ppt
     *
     * @param currentPPT
     */
    private void initPPTView(RecordEntity currentPPT) {
        // Builds one RecordFragment per slide in the same order, so a pager position is also an
        // index into details; a slide with a video URL becomes a video fragment, and any other
        // slide an image fragment.
        List<RecordEntity.CourseBean.DetailsBean> details = currentPPT.getCourse().getDetails();
        toolbarTitle.setText(Html.fromHtml("<font><big>" + 1 + "</big></font>" + "/" + currentPPT.getCourse().getDetails().size()));
        for (RecordEntity.CourseBean.DetailsBean detail : details) {
            if (TextUtils.isEmpty(detail.getVideoUrl())) {//判断是视频还是图片
                fragments.add(RecordFragment.getInstance(detail.getImgUrl(), RecordFragment.TYPE_IMG, isProjectScreen));
            } else {
                // Video fragments always get true for the third argument, while image fragments
                // get isProjectScreen.
                fragments.add(RecordFragment.getInstance(detail.getImgUrl(), RecordFragment.TYPE_VIDEO, true));
            }
        }
        adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
    }

    /**
     * true shows the stop icon with "pause", and false the start icon with "resume"; exceptions
     * are printed so a UI error does not reach the presenter callback that called this.
     */
    public void updateController(boolean isRecord) {
        try {
            if (isRecord) {
                ivRecord.setImageResource(R.drawable.ic_record_stop);
                tvRecordTip.setText(getStr(R.string.tv_pause));
            } else {
                ivRecord.setImageResource(R.drawable.ic_record_start);
                tvRecordTip.setText(getStr(R.string.tv_resume));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * //显示隐藏的关键字
     * true 显示
     * false 隐藏
     */
    public void setKeyWordView(boolean isShown) {
        keyWordTag = isShown;
        if (keyWordTag) {
            layoutKeyword.setBackgroundColor(getResources().getColor(R.color.record_shade));
            tvKeyword.setVisibility(View.VISIBLE);
            keywordStr = keywordStr.replaceAll("<br>", "\n");
            tvKeyword.setText(keywordStr);
            ivWordTip.setImageResource(R.drawable.ic_keyword_off);
        } else {
            layoutKeyword.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvKeyword.setVisibility(View.INVISIBLE);
            ivWordTip.setImageResource(R.drawable.ic_keyword_on);

        }

    }

    /**
     * Called when recording starts; startLive is sent only before the first 3-second tick has
     * cleared startClick, and liveTag becomes 0 only after that.
     */
    @Override
    public void recording() {//直播开始
        updateController(true);
        if (startClick == 1) {
            getPresenter().startLive(courseId, currentPage.getImgUrl(), startClick, currentPosition);
        }
        liveTag = 0;
    }

    @Override
    public void recordStop() {//直播暂停

        // Runs before liveTag is set to 1, because the video page is reported only when the live
        // was running.
        if (!TextUtils.isEmpty(currentPage.getVideoUrl()) && liveTag == 0) {
            getPresenter().sendVideoPage(courseId, currentPage.getId() + "");
        }
        updateController(false);
        liveTag = 1;
    }

    /**
     * duration is in seconds and is cast to int for TimeUtils.
     */
    @Override
    public void recordAllTime(long duration) {//更新总的时间
        tvRecordTime.setText(TimeUtils.stringForTime((int) duration));
    }

    /**
     * duration counts seconds of the current segment.
     */
    @Override
    public void recordCurrentTime(long duration) {//更新当前段的时间 录制 >3s

        // The third second is the point where a segment is kept rather than dropped, so the page
        // order is synced then and startClick is cleared, which stops recording() from sending
        // startLive again.
        if (duration == 3 && isLive) {
            getPresenter().syncOrder(courseId, currentPage, currentPosition);
            if (startClick != 0) startClick = 0;
        }
        // At 600, 1200, 1800 seconds and so on, an image page gets the same setScrollToInterrupt
        // call as when it is left, so a page held for a long time is handled in 600-second parts.
        if (duration > 0 && duration % 600 == 0) {//十分钟更新一次
            if (currentPosition != Constants.KInvalidValue) {
                if (TextUtils.isEmpty(currentPage.getVideoUrl())) {
                    getPresenter().setScrollToInterrupt(courseId, currentPage, currentPosition, true);
                }

            }
        }
    }

    @Override
    public void sncyLiveOrder(OrderEntity order) {
        // Orders for other courses are ignored; the switch runs on the UI thread because it
        // changes views.
        if (order == null || !order.getCourseId().equals(courseId)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (order.getOrder()) {
                    case 15:
                        // Only the first order 15 starts the countdown; for example, start
                        // 1,000,000 ms and timestamp 1,600,000 ms give 600,000 / 1000 = 600, so
                        // duration = 85800 - 600 = 85200 seconds. The int cast applies to the
                        // difference before the division.
                        if (serviceTime == -1) {
                            startTime = order.getStartTime();
                            serviceTime = order.getTimestamp();
                            duration = 85800 - (int) (serviceTime - startTime) / 1000;
                            overHandler.post(overRunnable);
                        }
                        break;

                    case 6:
                        // Order 6 carries the number of viewers online.
                        tvWatcherNumber.setText(order.getOnLines() + "人在线");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void connectError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a running live is stopped here; while paused the error passes without a
                // message.
                if (liveTag == 0) {
                    ToastUtils.show(LiveActivity.this, "直播异常中断，请点击继续");
                    getPresenter().stopRecord();
                    updateController(false);
                }
            }
        });

    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // The presenter reports each success with a tag; only TAG_RECORD_MSG carries data, a
        // RecordEntity.
        if (tag.equals(LivePresenter.TAG_START_LIVE)) {
            isLive = true;
            LogUtils.d("开始直播");
        } else if (tag.equals(LivePresenter.TAG_QUITE)) {
            LogUtils.d("退出成功");
        } else if (tag.equals(LivePresenter.TAG_RECORD_MSG)) {
            currentPPT = (RecordEntity) obj;
            // A course without slides cannot be recorded, so the screen closes at once.
            if (currentPPT.getCourse().getDetails() == null || currentPPT.getCourse().getDetails().size() < 1) {
                ToastUtils.show(LiveActivity.this, "ppt文件损坏！无法录制！");
                finish();
                return;
            }
            initPPTView(currentPPT);
            try {
                RecordEntity.LiveBean live = currentPPT.getLive();
                if (live != null) {
                    try {
                        // Starts from the live's saved page; if that index or the stored timer
                        // fails, the catch falls back to page 0.
                        currentPage = currentPPT.getCourse().getDetails().get(live.getLivePage());
                        currentPosition = live.getLivePage();
                        if (live.getLiveState() != 0) {
                            // For a live that has begun, the total timer is restored from the
                            // "recordAllTimer" value stored in AppDataManager.
                            getPresenter().setRecordAllTimer((Integer) AppDataManager.get("recordAllTimer"));
                            tvRecordTime.setText(TimeUtils.stringForTime((Integer) AppDataManager.get("recordAllTimer")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        currentPage = currentPPT.getCourse().getDetails().get(0);
                        currentPosition = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The locally saved page then overrides the live page: the live save key written
                // by onPageSelected after an error, otherwise the record save key written by
                // onBackPressed; -1 means nothing was saved and becomes page 0.
                if(error){//异常处理状态
                    currentPosition = AppDataManager.get(ShareUrl.getLiveSavePage(courseId), -1);
                }else{
                    currentPosition = AppDataManager.get(ShareUrl.getRecordSaveStr(courseId), -1);
                }
            } catch (Exception e) {
                LogUtils.e(e);
                currentPosition = 0;
            }
            if (currentPosition == -1) {
                currentPosition = 0;
            }
            currentPage = currentPPT.getCourse().getDetails().get(currentPosition);
            // The websocket is opened only after the pages exist, since its orders read
            // currentPage and move the pager.
            getPresenter().initWebSocket(currentPPT.getWsUrl());
            // In project screen mode the pager is left where it is, and the page comes from
            // onScreenDragPage instead.
            if (!isProjectScreen) viewpager.setCurrentItem(currentPosition);//如果是协作课件跳过
            if (currentPage == null || TextUtils.isEmpty(currentPage.getCourseTip())) {
                layoutKeyword.setVisibility(View.GONE);
            } else {
                keywordStr = currentPage.getCourseTip();
                layoutKeyword.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void upLoadVoiceSuccess(String detailId, String url, int duration) {
        // Only logs the uploaded segment.
        Log.d("录音", "上传录音成功 detailId" + detailId + "url" + url + "duration" + duration);
    }

    @Override
    public void onFailed(String tag, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; a failed upload shows a toast, a changed live state
                // resets the recorder and asks the user to go back, and any other tag shows the
                // message it came with.
                if (tag.equals(LivePresenter.TAG_UPLOAD_RECORD_FAILED)) {
                    ToastUtils.show(LiveActivity.this, getStr(R.string.tv_upload_failed));
                } else if (tag.equals(LivePresenter.TAG_RECORD_MSG_DELETE)) {
                    getPresenter().resetRecord();
                    AlertDialogUtils.singleBtnTip(LiveActivity.this, "提示", "直播状态已改变，请返回刷新", "知道了", false, new AlertDialogUtils.AlertDialogCallback() {
                        @Override
                        public void positive() {
                            // Tells the main screen to reload before this one closes.
                            EventBus.getDefault().post(new UpdateMainEvent());
                            finish();
                        }

                        @Override
                        public void negative() {

                        }
                    });

                } else {
                    ToastUtils.show(LiveActivity.this, msg);
                }
            }
        });

    }

    @Override
    public void onScreenDragPage(int page) {
        // Moves the pager to the page sent by the other side, on the UI thread.
        if (page >= 0 && page <= fragments.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewpager.setCurrentItem(page);
                }
            });
        }
    }

    @OnClick({R.id.toolbar_back, R.id.iv_record, R.id.iv_word_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                LogUtils.d("退出的位置   " + currentPosition);
                onBackPressed();
                break;
            case R.id.iv_record:
                // Recording needs the microphone permission; the first start also asks for
                // confirmation in a dialog.
                PermissionManager.requestPermission(this, new PermissionManager.Callback() {
                    @Override
                    public void permissionSuccess() {
                        if (needPopDialog) {
                            AlertDialogUtils.commomAlert(LiveActivity.this, "开始直播", "立即开始直播", new AlertDialogUtils.AlertDialogCallback() {

                                @Override
                                public void positive() {
                                    recordController();
                                    needPopDialog = false;
                                }

                                @Override
                                public void negative() {

                                }
                            });
                        } else {
                            recordController();
                        }
                    }

                    @Override
                    public void permissionFailed() {
                        LogUtils.d("权限异常");
                    }
                }, Permission.Group.MICROPHONE);


                break;
            case R.id.iv_word_tip:
                setKeyWordView(!keyWordTag);
                break;
            default:
                break;
        }
    }

    private void recordController() {
        // While a segment is open and recording, one under 3 seconds is discarded with reset
        // instead of stopped; with nothing recording, or no open segment, recording starts.
        if (getPresenter().isOpenTag()) {//判断是否有音频文件正在上传
            if (getPresenter().isRecord()) {
                if (getPresenter().getRecordTimer() < 3) {
                    getPresenter().reset();
                    updateController(false);
                    return;
                }
                getPresenter().stopRecord();
            } else {
                getPresenter().startRecord();
            }
        } else {
            getPresenter().startRecord();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving always stops recording and shows the paused state first.
        getPresenter().stopRecord();
        updateController(false);
        // Without course data or live info the screen is simply left.
        if(currentPPT==null||currentPPT.getLive()==null) {
            super.onBackPressed();
            return;
        }
        // If any time has been recorded, leaving means ending the live and goes through the
        // confirm dialog; otherwise the segment is closed, the page is saved for the next visit
        // and the screen closes.
        if (getPresenter().getRecordAllTimer() > 0) {
            overLive();
        } else {
            quiteLive();
            AppDataManager.put(ShareUrl.getRecordSaveStr(courseId), currentPosition);
            super.onBackPressed();
        }
    }

    /**
     * 结束直播 退出的代码
     */
    private void quiteLive() {
        // A recording segment under 3 seconds is dropped and a longer one is stopped; then the
        // current page is handed to setScrollToInterrupt with false, unlike the true passed on
        // page changes.
        if (getPresenter().isOpenTag()) {
            if (getPresenter().isRecord()) {
                //判断是否大于丢弃时间
                if (getPresenter().getRecordTimer() < 3) {
                    getPresenter().reset();
                    updateController(false);
                } else {
                    getPresenter().stopRecord();
                }
            }
        }
        getPresenter().setScrollToInterrupt(courseId, currentPage, currentPosition, false);
    }

    @Override
    protected void onDestroy() {
        // isLive false stops the 3-second sync in recordCurrentTime, and removing the callbacks
        // stops countdown ticks after the screen is gone.
        isLive =false;
        overHandler.removeCallbacks(overRunnable);
        getPresenter().onDestroy();
        // The receiver is registered only when a course id was given.
        if (netWorkChangeReceiver != null) unregisterReceiver(netWorkChangeReceiver);

        super.onDestroy();
    }

    /**
     * Created when the activity is constructed on the main thread, so overRunnable runs on the UI
     * thread and can change views.
     */
    Handler overHandler = new Handler();
    /**
     * Each tick shows the time left, takes one second off and posts itself again after 1000 ms;
     * when duration is 0 it closes the segment and opens the upload dialog. For example, duration
     * 2 shows 2, then 1, and on the third tick ends the live.
     */
    Runnable overRunnable = new Runnable() {
        @Override
        public void run() {
            // With no order 15 received the countdown does not start.
            if (serviceTime == -1 || startTime == -1){
                overHandler.removeCallbacks(overRunnable);
                return;
            }
            // The countdown runs only while the elapsed time is at most 24 h (86,400,000 ms). When
            // serviceTime is before startTime, the outer test passes but nothing is reposted,
            // so the countdown simply stops.
            if (serviceTime <= startTime || serviceTime - startTime <= 24 * 60 * 60 * 1000) {
                if (serviceTime >= startTime) {
                    if (duration > 0) {
                        layoutOverTip.setVisibility(View.VISIBLE);
                        tvOverTip.setText(String.format("直播将在%s后结束", TimeUtils.stringForTime(duration)));
                        duration--;
                        overHandler.postDelayed(overRunnable, 1000);
                    } else {
                        overHandler.removeCallbacks(overRunnable);
                        quiteLive();
                        finishLoad();
                    }
                }
            } else {
                overHandler.removeCallbacks(overRunnable);
            }
        }
    };

    /**
     * Overloads Activity.finish() for the EventBus event: it stops the countdown and the recording
     * before closing.
     */
    @Subscribe
    public void finish(FinishEvent event) {
        LogUtils.d("收到结束的消息");
        overHandler.removeCallbacks(overRunnable);
        getPresenter().stopRecord();
        finish();
    }

    @Subscribe
    public void netAvailable(NetAvailableEvent netAvailableEvent) {
        LogUtils.d("发送断网续传");
        // Calls continueUpload for the first event, or when more than 3 s have passed since the
        // last one; for example, events at 10,000 and 12,000 ms are 2,000 ms apart, so the second
        // is skipped.
        netAvailableTime = System.currentTimeMillis();
        if (lastNetAvailableTime != 0) {
            if (netAvailableTime - lastNetAvailableTime > 3 * 1000) {
                getPresenter().continueUpload();
            }
        } else {
            getPresenter().continueUpload();
        }
        // Updated even for skipped events, so a run of events each less than 3 s apart after the
        // first makes no further calls.
        lastNetAvailableTime = netAvailableTime;
    }

    @Subscribe
    public void finishUploadOver(FinishUploadOverEvent event){
        LogUtils.d("接收弹窗消失的命令");
        // Dismissing runs finishLoad's dismiss listener, which moves to the finish screen before
        // the 3-second timeout.
        if(loadDialog != null) loadDialog.dismiss();
    }

    @Subscribe
    public void projectScreenEvent(ProjectScreenEvent event){
        // Passes the current page and position to the presenter's video play or stop call.
        getPresenter().sendplayOrStopVideo(courseId, currentPage, currentPosition);
    }
}
