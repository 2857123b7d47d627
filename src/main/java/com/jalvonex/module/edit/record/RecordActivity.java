/*
 * Runs a screen where the user records one audio narration per slide page, plays it back,
 * re-records it and can go on to a share screen, with the pages shown in a RecordViewPager.
 * initData reads the course id and asks RecordPresenter for the course. onSuccess with
 * TAG_RECORD_MSG then builds one RecordFragment per page, restores the saved or interrupted page
 * and offers to retry a failed upload. Presenter callbacks such as recording, recordStop,
 * recordFinish, recordTime and upLoadVoiceSuccess switch the shared record button, seekbar and tip
 * views through updateController and onScrollToPPT. currentPPT, currentPage and currentPosition
 * are read by almost every handler, and they are unset until the course arrives. The page position
 * and an error record are written to AppDataManager, so a later launch can reopen the page where a
 * session stopped.
 */
package com.jalvonex.module.edit.record;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.PagerAdapter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.constant.Constants;
import com.jalvonex.event.FinishEvent;
import com.jalvonex.event.ProjectScreenEvent;
import com.jalvonex.event.SendProjectScreenEvent;
import com.jalvonex.event.UpdateMainEvent;
import com.jalvonex.model.RecordEntity;
import com.jalvonex.module.main.ErrorRecordEntity;
import com.jalvonex.utils.NetworkUtils;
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

import tv.danmaku.ijk.media.player.service.OnSeekProgressCallback;

public class RecordActivity extends BaseActivity<RecordPresenter> implements RecordContract.RecordView {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_rerecord)
    AppCompatImageView ivRerecord;
    @BindView(R.id.iv_record)
    AppCompatImageView ivRecord;
    @BindView(R.id.iv_audition)
    AppCompatImageView ivAudition;
    @BindView(R.id.iv_word_tip)
    AppCompatImageView ivWordTip;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    @BindView(R.id.layout_keyword)
    ConstraintLayout layoutKeyword;
    @BindView(R.id.viewpager)
    RecordViewPager viewpager;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_max_time)
    TextView tvMaxTime;
    @BindView(R.id.layout_seekbar)
    LinearLayout layoutSeekbar;
    @BindView(R.id.layout_remind_tip)
    RelativeLayout layoutRemindTip;
    @BindView(R.id.tv_record_tip)
    TextView tvRecordTip;
    @BindView(R.id.record_control)
    ConstraintLayout recordControl;
    @BindView(R.id.relativeLayout)
    InterceptRelativeLayout relativeLayout;


    /**
     * Replaced from the intent in initData. If it is empty there, no course is requested and the
     * pager stays empty.
     */
    private String courseId = "";
    private PagerAdapter adapter;
    private List<Fragment> fragments;
    /**
     * Course returned by the presenter. It is null until onSuccess with TAG_RECORD_MSG, which is
     * why onPageSelected checks it before reading pages.
     */
    private RecordEntity currentPPT;
    /**
     * Detail of the page on screen. It is null until the course loads, which is why the
     * full-screen tap and the fling both test it first.
     */
    private RecordEntity.CourseBean.DetailsBean currentPage;
    /**
     * Index of the page on screen. onPageSelected reports the old value to the presenter before it
     * overwrites this.
     */
    private int currentPosition = 0;
    /**
     * Starts the screen without the isControl extra, so initData reads false and no web socket or
     * projection orders are used.
     */
    public static void newInstance(Context context, String courseId) {
        context.startActivity(new Intent(context, RecordActivity.class).putExtra("courseId", courseId));
    }

    /**
     * With isControl true, loading the course also opens the presenter's web socket, and every
     * page change is sent as a projection order.
     */
    public static void newInstance(Context context, String courseId,boolean isControl) {
        context.startActivity(new Intent(context, RecordActivity.class).putExtra("courseId", courseId).putExtra("isControl",isControl));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    private boolean isReset = false;//是否重录
    /**
     * Cleared once recording starts. It is set again when a too-short take is discarded or a page
     * with no audio is shown, and updateController reads it after a reset to decide whether the
     * remind tip shows.
     */
    private boolean mShowRecordTimeRemind = true;
    private Window window;
    /**
     * Stays 0 if the system dimen is not found, and then the toolbar is laid out at the top edge.
     */
    private int statusBarHeight = 0;
    /**
     * Returned from the seekbar's touch listener. While true the listener consumes every touch, so
     * the bar cannot be dragged. onSeekProgress sets it false during playback, so the user can
     * seek then.
     */
    private boolean seekbarEnableTag = true;
    /**
     * True only while a paused take can still be resumed on this page. It gates the fling to the
     * share screen, the back-confirmation dialog and the first-scroll dialog, and page changes,
     * updateController and recordFinish clear it.
     */
    private boolean isAlreadRecordResumeTag = false;
    /**
     * Whether the keyword panel is expanded. The iv_word_tip button flips it through
     * setKeyWordView.
     */
    private boolean keyWordTag = false;
    /**
     * Kept so that only one offline dialog exists at a time. Either button sets it back to null,
     * so a later offline event can build a new one.
     */
    private Dialog noNetDialog;
    /**
     * Course tip of the current page. setKeyWordView turns each <br> into a newline before it
     * shows the text.
     */
    private String keywordStr = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is drawn under the status bar and the bar is painted
        // record_shade. The StatusBarCompat call below sets the colour on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.record_shade));
        }
        StatusBarCompat.setStatusBarColor(RecordActivity.this, getResources().getColor(R.color.record_shade), false);

    }

    @Override
    protected void initView() {
        initToolBar(toolbar, false);
        // Title shows the current page in a larger font over the total. It reads 0/0 until the
        // course loads.
        toolbarTitle.setText( Html.fromHtml("<font><big>"+0+"</big></font>"+"/"+0));
        toolbarBack.setImageResource(R.drawable.ic_close_white);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.record_shade));
        registerEventBus();
        // Looks up the platform's status_bar_height dimen by name. A result of 0 means the
        // resource does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ViewTreeObserver viewTreeObserver = toolbar.getViewTreeObserver();
        // Because the window is laid out fullscreen under the status bar, every layout pass moves
        // the toolbar down by statusBarHeight. Running this on each pass keeps the offset after
        // any relayout.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbar.layout(0, statusBarHeight,
                        toolbar.getWidth(), statusBarHeight + toolbar.getHeight());
            }
        });
        fragments = new ArrayList<>();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs before currentPosition is reassigned, so the interrupt call and the keyword
                // reset apply to the page being left. The error record keeps the new page, where
                // an interrupted session resumes.
                error.setPos(position);
                // Saves the error record as JSON at once, so a session that ends abruptly reopens
                // on this page.
                AppDataManager.put(ShareUrl.RECORD_ERROR_CONTENT,JSON.toJSONString(error));

                // Dropping the progress listener stops playback callbacks for the old page from
                // driving the seekbar.
                getPresenter().setOnProgressListener(null);
                getPresenter().setScrollToInterrupt(courseId, currentPage, currentPosition);
                setKeyWordView(false);
                currentPosition = position;

                // Until the course has loaded, the title and currentPage stay unchanged.
                if (currentPPT != null) {
                    onScrollToPPT(position);
                    toolbarTitle.setText(Html.fromHtml("<font><big>"+(position+1)+"</big></font>"+"/"+currentPPT.getCourse().getDetails().size()));
                    currentPage = currentPPT.getCourse().getDetails().get(position);
                }

                // Control mode sends the newly selected position to the presenter's projection
                // order.
                if (isControl) {
                    getPresenter().sendProjectScreenOrder(courseId, currentPage, currentPosition);
                }

                // The keyword bar shows only when the new page has a tip and no full-screen image
                // is open.
                if (!TextUtils.isEmpty(currentPage.getCourseTip())&&!isScreenTag){
                    keywordStr = currentPage.getCourseTip();
                    layoutKeyword.setVisibility(View.VISIBLE);
                }else {
                    layoutKeyword.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                viewPageStatus = state;
            }
        });
        // Touches reach the SeekBar only while seekbarEnableTag is false, because a true return
        // consumes them.
        seekbar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return seekbarEnableTag;
            }
        });
        // RecordViewPager is given this detector through setDetector. A tap opens the full-screen
        // image, and a left fling on the last page opens ShareActivity.
        mDetector = new GestureDetector(RecordActivity.this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                LogUtils.d("onDown");
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                LogUtils.d("onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returns false, so the tap is not reported as consumed.
                intofullScreenModel();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A left fling is one whose start is more than 50 px right of its end. For
                // example, a start at x=400 and an end at x=320 gives 80, which counts.
                if (e1.getX() - e2.getX() > 50) {
                    LogUtils.d("向左滑...");
                    // Leaving is considered only when not recording, and only when either
                    // scrolling was acknowledged under RECORD_SCROLL or no paused take is pending.
                    // Any other left fling is consumed at the return below.
                    if ((!getPresenter().isRecord()&&AppDataManager.get(ShareUrl.RECORD_SCROLL,false)||(!getPresenter().isRecord()&&!isAlreadRecordResumeTag))){
                            if (currentPage==null|| currentPPT.getCourse().getDetails().size()<1){
                                return false;
                            }
                            // Consumes the fling and stays put unless this is the last page and no
                            // audition is playing over the full-screen image. With 10 pages,
                            // position 9 goes on and position 8 returns here.
                            if ((getPresenter().isAudition()&&isScreenTag)||currentPosition!= currentPPT.getCourse().getDetails().size() -1){
                                return true;
                            }
                            // Before leaving, the page is reported as interrupted, playback is
                            // stopped and the controls are reset, so the page is at rest when the
                            // user comes back.
                            getPresenter().setOnProgressListener(null);
                            getPresenter().setScrollToInterrupt(courseId,currentPage,currentPosition);
                            setKeyWordView(false);
                            if (getPresenter().isAudition()){
                                getPresenter().playAndPause();
                            }
                            ivAudition.setImageResource(R.drawable.ic_audition_start);
                            setSeekbarEnable(false);
                            seekbar.setThumb(null);
                            seekbar.setProgress(0);
                            tvCurrentTime.setVisibility(View.INVISIBLE);
                            tvRecordTime.setText(TimeUtils.stringForTime(currentPage.getDuration()));
                            // The projection order gets currentPosition+1, which is one past the
                            // last page.
                            getPresenter().sendProjectScreenOrder(courseId, currentPage, currentPosition+1);
                            // ShareActivity receives the course title, the first page's image as
                            // the cover, the course id and the page count.
                            ShareActivity.newInstance(RecordActivity.this,currentPPT.getCourse().getTitle(), currentPPT.getCourse().getDetails().get(0).getImgUrl(), courseId, currentPPT.getCourse().getDetails().size());
                            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                            LogUtils.d("跳转页面");
                            return true;

                    }
                    return true;
                }
                return false;
            }
        });
        viewpager.setDetector(mDetector);
        viewpager.setEnableScrollEvent(new RecordViewPager.onEnableScrollEvent() {
            @Override
            public void onViewPagerEnableScrllEvent() {
                // A toast is shown only while recording outside full-screen mode.
                if (getPresenter().isRecord()&&!isScreenTag) {
                    ToastUtils.show(RecordActivity.this, getStr(R.string.tv_scroll_tip));
                }
                // The first time a paused take is pending and RECORD_SCROLL is unset, a one-button
                // dialog is built. Its button and its dismissal both enable scrolling and store
                // RECORD_SCROLL, so later calls skip this branch. The dialog is built at most once
                // per activity.
                if (!AppDataManager.get(ShareUrl.RECORD_SCROLL, false)&&isAlreadRecordResumeTag) {
                    if (fristRecordDialog==null){
                        fristRecordDialog =AlertDialogUtils.singleBtnTip(RecordActivity.this, getStr(R.string.tv_finish_record_title), getStr(R.string.tv_scroll_enrecord), getStr(R.string.tv_get_it), new AlertDialogUtils.AlertDialogCallback() {
                            @Override
                            public void positive() {
                                viewpager.setScollEnable(true);
                                AppDataManager.put(ShareUrl.RECORD_SCROLL,true);
                            }

                            @Override
                            public void negative() {

                            }
                        });
                        fristRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                viewpager.setScollEnable(true);
                                AppDataManager.put(ShareUrl.RECORD_SCROLL,true);
                            }
                        });
                    }
                }
            }

            @Override
            public void onNotNetWork() {
                if (getPresenter().isRecord()){
                    getPresenter().pauseRecord();
                    getPresenter().checKNetAvailable(courseId,currentPage,currentPosition);
                }else {
                    getPresenter().checKNetAvailable();
                }
            }
        });

        // Lets the keyword text scroll when it is longer than its view.
        tvKeyword.setMovementMethod(ScrollingMovementMethod.getInstance());
        setKeyWordView(false);
    }
    private GestureDetector mDetector;
    float x1 = 0;
    float x2 = 0;
    private Dialog fristRecordDialog;
    public void setSeekbarEnable(boolean seekbarEnableTag){
        this.seekbarEnableTag = seekbarEnableTag;
    }

    private boolean shortRecordBack;
    private final int totalTime = 300;

    /**
     * True while a FullFragment overlay is added. The keyword bar and the record controls stay
     * hidden while it is set, and back closes the overlay first.
     */
    private boolean isScreenTag = false;
    private boolean isSeekbarShown = false;
    private int viewPageStatus = 0;
    /**
     * Stored as JSON under RECORD_ERROR_CONTENT. onSuccess fills in the course id and title with
     * pos -1, and onPageSelected sets pos.
     */
    private ErrorRecordEntity error = new ErrorRecordEntity();
    private void intofullScreenModel(){
        // Full screen opens only for image pages, once the pages have loaded, and only once.
        // isScreenTag blocks a second overlay.
        if (currentPage!=null&&TextUtils.isEmpty(currentPage.getVideoUrl())&&!isScreenTag) {
                // A new fragment is made for each opening. Its click callback removes it, restores
                // the status bar colour and clears isScreenTag.
                fullFragment = FullFragment.getInstance(currentPage.getImgUrl());
                fullFragment.setOnclickListener(new FullFragment.onFullOnclickListener() {
                    @Override
                    public void onclick() {
                        StatusBarCompat.setStatusBarColor(RecordActivity.this, getResources().getColor(R.color.record_shade), false);
                        getSupportFragmentManager().beginTransaction().remove(fullFragment).commit();
                        isScreenTag = false;
                    }
                });
            // The overlay goes into the layout_full container, and the status bar turns
            // transparent while it is shown.
            getSupportFragmentManager().beginTransaction().add(R.id.layout_full, fullFragment).commit();
            StatusBarCompat.setStatusBarColor(RecordActivity.this, getResources().getColor(R.color.transparent), false);
            isScreenTag = true;
        }
    }

    private FullFragment fullFragment = null;

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("courseId");
        // Read before the empty-id check, so control mode is known even when no course is
        // requested.
        isControl = getIntent().getBooleanExtra("isControl",false);
                if (TextUtils.isEmpty(courseId)){
            return;
        }
        getPresenter().getRecordMsg(courseId);
        // Prepares the recorder with Constants.K_AUDIO_CACHE_DEF, in the same step as the course
        // request.
        getPresenter().initRecord(Constants.K_AUDIO_CACHE_DEF);
    }

    /**
     * Puts the bar into its idle state after a take is paused. It shows no thumb and no current
     * time, the max label comes from the presenter's record timer, and touches are consumed until
     * playback starts.
     */
    private void initSeekbar(){
        seekbar.setProgress(0);
        tvCurrentTime.setVisibility(View.INVISIBLE);
        tvMaxTime.setText(TimeUtils.stringForTime(getPresenter().getRecordTimer()));
        seekbar.setThumb(null);
        setSeekbarEnable(true);

    }

    /**
     * Shows the seekbar and lets playback drive it. Each onSeekProgress sets max and progress in
     * the player's units and divides by 1000 for the labels, so currentTime 65000 is shown by
     * stringForTime(65).
     */
    private void setSeekbarAvailable(){
        layoutSeekbar.setVisibility(View.VISIBLE);
        isSeekbarShown = true;
        seekbar.setProgress(0);
        tvCurrentTime.setVisibility(View.VISIBLE);
        getPresenter().setOnProgressListener(new OnSeekProgressCallback() {
            @Override
            public void onSeekProgress(int currentTime, int maxTime) {
                seekbar.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thumb_rect));
                tvCurrentTime.setVisibility(View.VISIBLE);
                // Clearing the flag during playback passes touches to the bar. Releasing the thumb
                // then seeks the player in onStopTrackingTouch.
                setSeekbarEnable(false);
                seekbar.setMax(maxTime);
                seekbar.setProgress(currentTime);
                tvCurrentTime.setText(TimeUtils.stringForTime(currentTime / 1000));
                tvMaxTime.setText(TimeUtils.stringForTime(maxTime / 1000));
            }

            @Override
            public void playing() {
                if (ivAudition!=null) {
                    ivAudition.setImageResource(R.drawable.ic_audition_stop);
                }
            }

            @Override
            public void pause() {
                if (ivAudition!=null) {
                    ivAudition.setImageResource(R.drawable.ic_audition_start);
                }
            }

            @Override
            public void complete() {
                // On completion the bar goes back to idle: progress 0, no thumb, hidden current
                // time, and touches consumed again.
                if (ivAudition!=null&&tvCurrentTime!=null&&seekbar!=null) {
                    seekbar.setProgress(0);
                    seekbar.setThumb(null);
                    tvCurrentTime.setVisibility(View.INVISIBLE);
                    ivAudition.setImageResource(R.drawable.ic_audition_start);
                    setSeekbarEnable(true);
                }
            }

            @Override
            public void onError() {
                // The error toast is posted with runOnUiThread, while the other callbacks here
                // touch views directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(RecordActivity.this,getStr(R.string.tv_error));
                    }
                });
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in the same units as maxTime from onSeekProgress, which is passed to
                // setMax.
                getPresenter().seekToPostion(seekBar.getProgress());
            }
        });
    }

    private boolean isControl = false;
    private RecordFragment recordFragment = null;

    /**
     * Builds one RecordFragment per page, in course order. Image pages get the isControl flag and
     * video pages get true. The title reads currentPPT rather than the entity argument, so
     * currentPPT must be set first, as onSuccess does.
     */
    private void initPPTView(RecordEntity entity) {
        List<RecordEntity.CourseBean.DetailsBean> beanList = entity.getCourse().getDetails();
        toolbarTitle.setText(Html.fromHtml("<font><big>"+1+"</big></font>"+"/"+currentPPT.getCourse().getDetails().size()));
        for (RecordEntity.CourseBean.DetailsBean bean : beanList) {
            if (TextUtils.isEmpty(bean.getVideoUrl())) {
                fragments.add(RecordFragment.getInstance(bean.getImgUrl(), RecordFragment.TYPE_IMG,isControl));

            } else {
                fragments.add(RecordFragment.getInstance(bean.getImgUrl(), RecordFragment.TYPE_VIDEO,true));

            }

        }
        adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
    }

    public void updateController(boolean isRecording) {
        // Cleared on every call and set again only in the paused-take branch.
        isAlreadRecordResumeTag = false;
        // While recording, playback and re-record are hidden and the running timer is shown.
        if (isRecording) {
            layoutSeekbar.setVisibility(View.GONE);
            isSeekbarShown = false;
            layoutRemindTip.setVisibility(View.GONE);
            ivAudition.setVisibility(View.GONE);
            ivRerecord.setVisibility(View.GONE);
            ivRecord.setImageResource(R.drawable.ic_record_stop);
            tvRecordTime.setVisibility(View.VISIBLE);
            tvRecordTip.setText(getStr(R.string.tv_pause));
        } else {
            ivRecord.setImageResource(R.drawable.ic_record_start);
            // After a reset or a discarded short take, the page returns to its fresh state, and
            // the remind tip follows mShowRecordTimeRemind.
            if (isReset) {
                layoutSeekbar.setVisibility(View.GONE);
                isSeekbarShown = false;
                layoutRemindTip.setVisibility(View.VISIBLE);
                ivAudition.setVisibility(View.GONE);
                ivRerecord.setVisibility(View.GONE);
                ivRecord.setEnabled(true);
                tvRecordTip.setText(getStr(R.string.tv_began));
                if (mShowRecordTimeRemind) {
                    layoutRemindTip.setVisibility(View.VISIBLE);
                } else {
                    layoutRemindTip.setVisibility(View.GONE);
                }
            } else {
                // Otherwise the take is paused. Audition, re-record and the idle seekbar are
                // shown, and isAlreadRecordResumeTag marks the take as resumable.
                layoutRemindTip.setVisibility(View.GONE);
                layoutSeekbar.setVisibility(View.VISIBLE);
                isSeekbarShown = true;
                ivAudition.setVisibility(View.VISIBLE);
                ivRerecord.setVisibility(View.VISIBLE);
                tvRecordTime.setVisibility(View.GONE);
                tvRecordTip.setText(getStr(R.string.tv_resume));

                isAlreadRecordResumeTag = true;
                initSeekbar();
            }
            // isReset lasts for a single stop, so the next pause without a reset shows the
            // paused-take controls.
            isReset = false;
        }
    }

    /**
     * Rebuilds the controls from the stored data of the page at position, so any live recording
     * state is ignored. Video pages and full-screen mode hide all controls. An image page without
     * audio shows the start state, and one with audio shows its duration with the record button
     * disabled.
     */
    private void onScrollToPPT(int position) {
        RecordEntity.CourseBean.DetailsBean bean = currentPPT.getCourse().getDetails().get(position);
        // Moving to a page drops any pending paused take from the earlier page, so the fling and
        // back checks no longer see it.
        isAlreadRecordResumeTag = false;
        setSeekbarEnable(true);

        if (TextUtils.isEmpty(bean.getVideoUrl())&&!isScreenTag) {
            recordControl.setVisibility(View.VISIBLE);
            layoutSeekbar.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(bean.getAudioUrl())) {
                layoutSeekbar.setVisibility(View.GONE);
                isSeekbarShown = false;
                layoutRemindTip.setVisibility(View.VISIBLE);
                ivAudition.setVisibility(View.GONE);
                ivRerecord.setVisibility(View.GONE);
                ivRecord.setImageResource(R.drawable.ic_record_start);
                ivRecord.setEnabled(true);
                tvRecordTip.setText(R.string.tv_began);
                tvRecordTime.setText("00:00");
                mShowRecordTimeRemind = true;
            } else {
                layoutSeekbar.setVisibility(View.VISIBLE);
                isSeekbarShown = true;
                layoutRemindTip.setVisibility(View.GONE);
                ivAudition.setImageResource(R.drawable.ic_audition_start);
                ivAudition.setVisibility(View.VISIBLE);
                ivRerecord.setVisibility(View.VISIBLE);
                ivRecord.setEnabled(false);
                ivRecord.setImageResource(R.drawable.ic_record_finish);
                tvRecordTime.setText(TimeUtils.stringForTime(bean.getDuration()));
                tvRecordTip.setText(R.string.tv_alread_record);
                tvMaxTime.setText(TimeUtils.stringForTime(bean.getDuration()));
                tvCurrentTime.setVisibility(View.INVISIBLE);
                tvRecordTime.setVisibility(View.GONE);
                seekbar.setThumb(null);
                seekbar.setProgress(0);
            }
        }else {
            layoutSeekbar.setVisibility(View.GONE);
            recordControl.setVisibility(View.GONE);
        }
    }

    public void setKeyWordView(boolean keyWordTag) {
        this.keyWordTag = keyWordTag;

        if (this.keyWordTag) {
            layoutKeyword.setBackgroundColor(getResources().getColor(R.color.record_shade));
            tvKeyword.setVisibility(View.VISIBLE);
            // The replacement is written back to keywordStr, so later toggles see the converted
            // text.
            keywordStr =keywordStr.replaceAll("<br>","\n");
            tvKeyword.setText(keywordStr);
            ivWordTip.setImageResource(R.drawable.ic_keyword_off);
        } else {
            layoutKeyword.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvKeyword.setVisibility(View.INVISIBLE);
            ivWordTip.setImageResource(R.drawable.ic_keyword_on);
        }
    }

    @Override
    public void recording() {
        // Clearing the remind flag here means a later reset without a page change hides the remind
        // tip.
        mShowRecordTimeRemind = false;
        updateController(true);
        // Paging is locked for as long as a take is recording.
        viewpager.setScollEnable(false);
    }

    @Override
    public void recordStop() {
        updateController(false);
        // Scrolling is unlocked, then locked again unless RECORD_SCROLL is stored. Until the user
        // acknowledges the scroll dialog, a paused take keeps the pager fixed.
        viewpager.setScollEnable(true);
        if (!AppDataManager.get(ShareUrl.RECORD_SCROLL,false)){
            viewpager.setScollEnable(false);
        }
    }

    @Override
    public void recordFinish() {
        updateController(false);
        viewpager.setScollEnable(true);
        ivRecord.setEnabled(false);
        ivRecord.setImageResource(R.drawable.ic_record_finish);
        tvRecordTip.setText(getStr(R.string.tv_time_max));
        isAlreadRecordResumeTag = false;
    }


    @Override
    public void recordTime(long timer) {

        //禁止录制过程中的滑动
        tvRecordTime.setText(TimeUtils.stringForTime((int) timer));
        // Paging is locked once the timer passes 3 while recording.
        if (timer>3&&getPresenter().isRecord()){
            viewpager.setScollEnable(false);
        }
        // The warning toast fires only on the tick equal to 480. Once the timer passes 599, the
        // presenter finishes the take, which leads to recordFinish.
        if (timer==480){
            ToastUtils.show(RecordActivity.this,getStr(R.string.tv_time_less_than_two_min));
        }
        if (timer>599){
            getPresenter().finishRecord();
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // For TAG_DELETE the object is the page id as an Integer. The matching page loses its
        // audio url and duration, so onScrollToPPT shows it as unrecorded.
        if (tag.equals(RecordPresenter.TAG_DELETE)) {
            LogUtils.d("删除录音成功 id" + object);
            tvRecordTime.setText("00:00");
            for (RecordEntity.CourseBean.DetailsBean bean : currentPPT.getCourse().getDetails()) {
                if (((Integer) object).intValue() == bean.getId()) {
                    bean.setAudioUrl("");
                    bean.setDuration(0);
                }
            }
        } else if (tag.equals(RecordPresenter.TAG_QUITE)) {
            LogUtils.d("退出成功");
        } else if (tag.equals(RecordPresenter.TAG_RECORD_MSG)) {
            currentPPT = (RecordEntity) object;

            // A course without pages shows a toast and closes. The return also skips the
            // RECORD_ERROR flag write at the end.
            if (currentPPT.getCourse().getDetails() != null && currentPPT.getCourse().getDetails().size() > 0) {
                initPPTView(currentPPT);
                onScrollToPPT(0);
            } else {
                ToastUtils.show(RecordActivity.this, "ppt文件损坏！无法录制！");
                finish();
                return;
            }
             // The position saved for this course by back or the offline dialog. The default -1,
             // meaning none was saved, becomes page 0.
             currentPosition = AppDataManager.get(ShareUrl.getRecordSaveStr(courseId), -1);
            if (currentPosition==-1){
                currentPosition = 0;
            }
            currentPage = currentPPT.getCourse().getDetails().get(currentPosition);

            // A set RECORD_ERROR flag means the previous session was not cleared in onDestroy. The
            // stored error position wins when it is not -1, and otherwise the saved position is
            // used.
            if (AppDataManager.get(ShareUrl.RECORD_ERROR,false)){
                 ErrorRecordEntity errorRecordEntity =JSON.parseObject((String) AppDataManager.get(ShareUrl.RECORD_ERROR_CONTENT), ErrorRecordEntity.class) ;
                if (errorRecordEntity!=null&&errorRecordEntity.getPos()!=-1){
                    viewpager.setCurrentItem(errorRecordEntity.getPos());
                }else {
                    viewpager.setCurrentItem(currentPosition);
                }
            }else{
                viewpager.setCurrentItem(currentPosition);
            }
            AppDataManager.put(ShareUrl.RECORD_ERROR,currentPosition);
            error.setCourseId(courseId);
            error.setTitle(currentPPT.getCourse().getTitle());
            // pos -1 marks a session that has not yet changed page. onPageSelected overwrites it
            // with the page turned to.
            error.setPos(-1);
            AppDataManager.put(ShareUrl.RECORD_ERROR_CONTENT,JSON.toJSONString(error));
            // Unlike onPageSelected, this first-page check does not look at isScreenTag.
            if (!TextUtils.isEmpty(currentPage.getCourseTip())){
                keywordStr = currentPage.getCourseTip();
                layoutKeyword.setVisibility(View.VISIBLE);
            }else {
                layoutKeyword.setVisibility(View.GONE);
            }
            // An UploadVoiceBean stored under the course id marks an upload that failed. The pager
            // jumps to its page and the user picks retry or delete. Any dismissal without retry
            // deletes it, and isPostive keeps the dismiss listener from deleting during a retry.
            final UploadVoiceBean voiceBean = AppDataManager.get(courseId);
            if (voiceBean!=null){
                viewpager.setCurrentItem(voiceBean.getPptPage());
               AlertDialogUtils.commomAlert(this, "提示", "录音上传失败，是否重新上传？", "重传", "删除", new AlertDialogUtils.AlertDialogCallback() {
                   @Override
                   public void positive() {
                       isPostive = true;
                       getPresenter().resumeUpload(voiceBean);

                   }

                   @Override
                   public void negative() {
                       AppDataManager.delete(courseId);
                   }
               }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                   @Override
                   public void onDismiss(DialogInterface dialog) {
                       if (!isPostive) {
                           AppDataManager.delete(courseId);
                       }
                   }
               });
            }
            // Control mode opens the presenter's web socket at the course's wsUrl and returns to
            // page 0, overriding any restored page.
            if (isControl) {
                getPresenter().initWebSocket(currentPPT.getWsUrl());
                viewpager.setCurrentItem(0);
            }
        }
        // Set after every successful tag. If the process ends before onDestroy resets it, the next
        // course load treats the session as interrupted.
        AppDataManager.put(ShareUrl.RECORD_ERROR,true);
    }

    @Override
    public void upLoadVoiceSuccess(String detailId, String url, final int duration) {
        LogUtils.d("上传录音成功 detailId" + detailId + "url" + url + "duration" + duration);
        for (RecordEntity.CourseBean.DetailsBean bean : currentPPT.getCourse().getDetails()) {
            // The string id is compared with the page id turned into text, and every matching page
            // takes the new url and duration.
            if (detailId.equals("" + bean.getId())) {
                bean.setAudioUrl(url);
                bean.setDuration(duration);
            }

        }
        // The control refresh is posted to the UI thread so it redraws currentPosition with the
        // new audio.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onScrollToPPT(currentPosition);
            }
        });
    }

    private boolean isPostive = false;
    @Override
    public void onFailed(final String tag, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tag.equals(RecordPresenter.TAG_UPLOAD_RECORD_FAILED)){
                    ToastUtils.show(RecordActivity.this, getStr(R.string.tv_upload_failed));

                }else if(tag.equals(RecordPresenter.TAG_RECORD_MSG_DELETE)){
                    AlertDialogUtils.singleBtnTip(RecordActivity.this, "提示", "该讲本已删除,请尝试编辑其他讲本", "知道了", false, new AlertDialogUtils.AlertDialogCallback() {
                        @Override
                        public void positive() {
                            EventBus.getDefault().post(new UpdateMainEvent());
                            finish();
                        }

                        @Override
                        public void negative() {

                        }
                    });
                } else {
                    ToastUtils.show(RecordActivity.this, msg);
                }
            }
        });
    }
    @Override
    public void onNotNetIntercept() {
        // Reuses the open dialog when there is one. Its positive button saves the current page for
        // this course and closes the screen.
        if (noNetDialog==null){
            noNetDialog = AlertDialogUtils.commomAlertNoTitleWithSingleBtn(this, "当前网络不可用，请检查网络配置", new AlertDialogUtils.AlertDialogCallback() {
                @Override
                public void positive() {
                    AppDataManager.put(ShareUrl.getRecordSaveStr(courseId),currentPosition);
                    finish();
                    noNetDialog =null;
                }

                @Override
                public void negative() {
                    noNetDialog =null;
                }
            });
        }

    }

    @Override
    public void onScreenDragPage(final int page) {
        // Page indexes from 0 up to fragments.size() are accepted, and the jump is posted to the
        // UI thread.
        if (page>=0&&page<=fragments.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewpager.setCurrentItem(page);
                }
            });
        }
    }

    @OnClick({R.id.toolbar_back, R.id.iv_rerecord, R.id.iv_record, R.id.iv_audition, R.id.iv_word_tip})
    public void onViewClicked(View view) {
        // Apart from back, each button first needs the presenter's network check when not
        // recording, and nothing happens if it fails. While recording, the check is skipped.
        if (view.getId()!=R.id.toolbar_back&&!getPresenter().isRecord()){
            if (!getPresenter().checKNetAvailable()){
                return;
            }
        }
        switch (view.getId()) {
            case R.id.toolbar_back:
                LogUtils.d("退出的位置   "+currentPosition);
                onBackPressed();
                break;
            case R.id.iv_rerecord:
                // A playing audition is paused before the confirm dialog.
                if (getPresenter().isAudition())getPresenter().playAndPause();

                AlertDialogUtils.commomAlert(this, getStr(R.string.tv_rerecord), getStr(R.string.tv_rerecord_content), new AlertDialogUtils.AlertDialogCallback() {
                    @Override
                    public void positive() {
                        // isReset makes the next updateController(false) show the fresh-page
                        // state. Server audio is deleted only when the page has some, and a denied
                        // microphone permission closes the screen.
                        isReset = true;
                        if (currentPage != null && !TextUtils.isEmpty(currentPage.getAudioUrl())) {
                            getPresenter().deleteAudio(currentPage.getId());
                        }
                        PermissionManager.requestPermission(RecordActivity.this, new PermissionManager.Callback() {
                            @Override
                            public void permissionSuccess() {
                                getPresenter().resetRecord();
                            }

                            @Override
                            public void permissionFailed() {
                                finish();
                            }
                        }, Permission.Group.MICROPHONE);

                        LogUtils.d(getStr(R.string.tv_rerecord));
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case R.id.iv_record:
                // recordController runs only after the microphone permission is granted, and a
                // denial closes the screen.
                PermissionManager.requestPermission(this, new PermissionManager.Callback() {
                    @Override
                    public void permissionSuccess() {
                        recordController();
                    }

                    @Override
                    public void permissionFailed() {
                        finish();
                    }
                }, Permission.Group.MICROPHONE);
                break;
            case R.id.iv_word_tip:
                setKeyWordView(!keyWordTag);
                break;
            case R.id.iv_audition:
                LogUtils.d("试听");
                // A recording in progress is paused before playback.
                if (getPresenter().isRecord()) {
                    getPresenter().pauseRecord();
                }
                // An empty play url means no player is loaded yet. The page's uploaded audio is
                // used if it has any, and otherwise the local take, whose seekbar is shown only
                // once the timer passed 3.
                if (TextUtils.isEmpty(getPresenter().getPlayUrl())) {
                    if (!TextUtils.isEmpty(currentPage.getAudioUrl())){
                        getPresenter().playVoice(currentPage.getAudioUrl());
                        setSeekbarAvailable();
                    }else {
                        getPresenter().initPlayer();
                        if (getPresenter().getRecordTimer()>3){
                            setSeekbarAvailable();
                        }
                    }
                } else {
                    getPresenter().playAndPause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works through the take's states. With no open take it starts one, while recording it pauses,
     * and while paused it resumes. A take with a timer under 3, say 2, is discarded instead of
     * paused, the page returns to its fresh state and paging is unlocked.
     */
    private void recordController() {
        if (getPresenter().isAudition()) {
            getPresenter().playAndPause();
        }
        if (getPresenter().isOpenTag()) {
            if (getPresenter().isRecord()) {
                if (getPresenter().getRecordTimer()<3){
                    ToastUtils.show(RecordActivity.this, getStr(R.string.tv_time_too_short));
                    getPresenter().reset();
                    isReset = true;
                    mShowRecordTimeRemind = true;
                    updateController(false);
                    viewpager.setScollEnable(true);
                    return;
                }
                getPresenter().pauseRecord();
                getPresenter().checKNetAvailable(courseId,currentPage,currentPosition);
            } else {
                getPresenter().resumeRecord();
            }
        } else {
            getPresenter().startRecord();
        }
    }

    @Override
    public void onBackPressed() {
        // Offline, back never leaves. A running take is paused before the network check, and the
        // other cases use the plain check.
        if (!NetworkUtils.isConnected()){
            if (getPresenter().isRecord()&&getPresenter().isOpenTag()){
                getPresenter().pauseRecord();
                getPresenter().checKNetAvailable(courseId,currentPage,currentPosition);
            }else {
                getPresenter().checKNetAvailable();
            }
            return;
        }
        // An open full-screen image is closed first, and that press does nothing else.
        if (isScreenTag) {
            StatusBarCompat.setStatusBarColor(RecordActivity.this, getResources().getColor(R.color.record_shade), false);
            getSupportFragmentManager().beginTransaction().remove(fullFragment).commit();
            isScreenTag = false;
            return;
        }

        if (getPresenter().isOpenTag()&&getPresenter().isRecord()){
            if (getPresenter().getRecordTimer()<3){
                // shortRecordBack keeps the too-short notice until the user cancels the leave
                // dialog.
                shortRecordBack = true;
                getPresenter().reset();
                isReset = true;
                mShowRecordTimeRemind = true;
                updateController(false);
                viewpager.setScollEnable(true);
            }else {
                getPresenter().pauseRecord();
            }
        }
        if (getPresenter().isAudition()){
            getPresenter().playAndPause();
        }
        // Asks before leaving while a take is still recording or a paused take is pending.
        // Confirming pauses it, reports the page as interrupted and saves the position for this
        // course.
        if (getPresenter().isOpenTag()&&getPresenter().isRecord()||isAlreadRecordResumeTag){
            AlertDialogUtils.commomAlertNOTitle(this, getStr(R.string.tv_back_tip), new AlertDialogUtils.AlertDialogCallback() {
                @Override
                public void positive() {
                    getPresenter().setOnProgressListener(null);
                    if (getPresenter().isOpenTag()) {
                        getPresenter().pauseRecord();
                    }
                    getPresenter().setScrollToInterrupt(courseId,currentPage,currentPosition);

                    AppDataManager.put(ShareUrl.getRecordSaveStr(courseId),currentPosition);
                    RecordActivity.super.onBackPressed();
                }

                @Override
                public void negative() {
                    showToastShortBack();
                }
            });
        }else {
            // With nothing pending, progress callbacks are dropped, any open take is paused and
            // the position is saved before leaving.
            getPresenter().setOnProgressListener(null);
            if (getPresenter().isOpenTag()) {
                getPresenter().pauseRecord();
            }
            AppDataManager.put(ShareUrl.getRecordSaveStr(courseId),currentPosition);
            super.onBackPressed();
        }
    }

    /**
     * Shows the too-short toast at most once per discarded take, then clears the flag.
     */
    public void showToastShortBack() {
        if (shortRecordBack) {
            ToastUtils.show(RecordActivity.this, getStr(R.string.tv_time_too_short));
            shortRecordBack = false;
        }
    }
    @Override
    protected void onDestroy() {
        getPresenter().onDestroy();
        if (NetworkUtils.isConnected()){
            AppDataManager.put(ShareUrl.RECORD_ERROR,false);
        }else{
            if (AppDataManager.get(courseId)==null){
                AppDataManager.put(ShareUrl.RECORD_ERROR,false);
            }
        }
        super.onDestroy();
    }

    @Subscribe
    public void finish(FinishEvent event) {
        LogUtils.d("收到结束的消息");
        getPresenter().resetRecord();
        finish();
    }

    @Subscribe
    public void projectScreenEvent(ProjectScreenEvent event) {
        getPresenter().sendplayOrStopVideo(courseId, currentPage,currentPosition);
    }

    @Subscribe
    public void sendResumeEvent(SendProjectScreenEvent event) {
        LogUtils.d("收到指令");
        getPresenter().sendProjectScreenOrder(courseId, currentPage,currentPosition);
    }
}
