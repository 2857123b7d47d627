/*
 * Shows the signed-in user's meets in a two-column grid and routes each tap to recording, live,
 * share or delete flows. Loading, deleting, version checks and the expire-time check go through
 * MainPresenter, which reports back through the MainContract.View callbacks; onSuccess picks its
 * branch from the runtime type of the result. mAllMeetlist is the master list, and mAllMeetPPTlist
 * and mAllMeetPhotolist are filtered copies built on demand from it. mSourceType decides which of
 * the three the adapter holds. App bar offsets move a hand-placed shadow and fade the toolbar
 * title, and list scrolling fades the add button's container in and out.
 */
package com.jalvonex.module.main;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.constant.Constants;
import com.jalvonex.event.HightMainTipEvent;
import com.jalvonex.event.UpdateMainEvent;
import com.jalvonex.helper.SocialShareHelper;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.listener.HidingScrollListener;
import com.jalvonex.model.Meet;
import com.jalvonex.model.MeetInfo;
import com.jalvonex.model.ScreenEntity;
import com.jalvonex.model.ShareEntity;
import com.jalvonex.model.ShareInfo;
import com.jalvonex.model.UpdateInfo;
import com.jalvonex.model.User;
import com.jalvonex.module.contribute.PlatformActivity;
import com.jalvonex.module.edit.PhotoDialogFragment;
import com.jalvonex.module.edit.live.LiveActivity;
import com.jalvonex.module.edit.live.LiveFinishActivity;
import com.jalvonex.module.edit.live.StarEntity;
import com.jalvonex.module.edit.meet.EditActivity;
import com.jalvonex.module.edit.password.PassWordViewSettingActivity;
import com.jalvonex.module.edit.photo.PhotoActivity;
import com.jalvonex.module.edit.photo.PhotoEntity;
import com.jalvonex.module.edit.record.RecordActivity;
import com.jalvonex.module.personal.PersonalCenterActivity;
import com.jalvonex.module.scan.OptionsScannerActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.AppUtils;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.NetworkUtils;
import com.jalvonex.utils.PermissionManager;
import com.jalvonex.utils.ShareUrl;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;
import com.jalvonex.widget.AlertDialogUtils;
import com.jalvonex.widget.ShareDialogHolder;
import com.jalvonex.widget.UpdateVersionHolder;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Permission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lib.jg.JG;

import me.jeeson.android.socialsdk.exception.SocialError;
import me.jeeson.android.socialsdk.listener.OnShareListener;
import me.jeeson.android.socialsdk.listener.impl.SimpleShareListener;
import me.jeeson.android.socialsdk.model.ShareObj;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_Add)
    ImageView mAddButton;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_triangle)
    ImageView ivTriangle;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @BindView(R.id.view_base)
    View viewBase;

    /**
     * Created in setViewShadow and added straight to the decor view, so its position comes only
     * from the manual layout() calls in onScrollHead.
     */
    private AppCompatImageView shadowView;


    /**
     * Reset to 1 on each refresh. Every request asks for 1000 items, so one page carries the whole
     * list.
     */
    private int pageNum = 1;
    private MeetingListAdapter mAdapter;
    // 动画插值器
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Time of the last back press, in milliseconds. Its start value of 0 makes the first press
     * always count as outside the two-second window.
     */
    private long exitTime = 0;

    private Handler mHandler;
    /**
     * Kept as a field so onShow can remove a pending copy before posting it again, and so the
     * title tap can post the same runnable.
     */
    private Runnable mShowRunnable;

    /**
     * 全部讲本数据 （scourceType 0,1,4）
     */
    private List<Meet> mAllMeetlist = new ArrayList<>();
    /**
     * Null means "not built yet". onSuccess sets it back to null on each reload. filterMeetList
     * creates the list only when a meet matches, so it stays null if no meet has source type 1.
     */
    private List<Meet> mAllMeetPPTlist;
    /**
     * Same lifecycle as the PPT list, but for source type 4.
     */
    private List<Meet> mAllMeetPhotolist;

    /**
     * Current filter, one of 0 (all), 1 or 4. Title taps cycle it 0 → 1 → 4 → 0, and onSuccess
     * keeps it across reloads.
     */
    private int mSourceType = 0;
    /**
     * Set when the soon-to-expire header is closed or a HightMainTipEvent arrives. It is only read
     * in initData, before that header is added.
     */
    private boolean isExpireTag = false;


    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity already in the task, so this screen
     * becomes the only one in it.
     */
    public static void newInstanceClearTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {
        // White status bar. The final true asks StatusBarCompat for dark status bar icons so they
        // stay readable on white.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        setToolBarImageView(toolbarRightBtn, R.drawable.ic_scan);
        setViewShadow();
        registerEventBus();

        // The prompt to resume a broken recording only appears while a network connection exists.
        // The refresh handler repeats the same check.
        if (NetworkUtils.isConnected()) {
            showErrorText();
        }
    }

    @Override
    protected void onResume() {
        // The avatar is reloaded on every resume, so a change made in the personal center shows up
        // on return. A null avatar falls back to the default mine icon.
        super.onResume();
        //toolbar logo
        User user = AppDataManager.getInstance().getUser();
        if (user.getAvatar() != null){
            GlideUtils.displayImageCircle(this,toolbarBack,user.getAvatar(),R.drawable.ic_header);
        }else {
            setToolBarImageView(toolbarBack,R.drawable.ic_mine);
        }
    }

    /**
     * Reads the persisted flag and JSON record left by an interrupted recording and offers to
     * resume it. The record's show flag makes the prompt appear once: the dismiss listener sets it
     * and writes the record back, so later calls skip the dialog. The title is shortened for the
     * message. For example, "ABCDEFGH" becomes "ABCDE...", while empty titles and titles of five
     * or fewer characters are used unchanged.
     */
    private void showErrorText() {
        boolean error = AppDataManager.get(ShareUrl.RECORD_ERROR, false);
        if (error) {
            String errorJson = AppDataManager.get(ShareUrl.RECORD_ERROR_CONTENT);
            ErrorRecordEntity errorRecord = JSON.parseObject(errorJson,ErrorRecordEntity.class);
            String title;
            String oldTitle=errorRecord.getTitle();
            if (TextUtils.isEmpty(oldTitle)||oldTitle.length()<=5) {
                title=oldTitle;
            }else {
                title=oldTitle.substring(0,5).concat("...");
            }
            if (!errorRecord.isShow()) {
                // Only the positive button acts, opening the recorder for the saved course id.
                // "Cancel" does nothing beyond closing the dialog.
                Dialog alert = AlertDialogUtils.commomAlert(this, "异常退出", "您的讲本《" + title + "》上次录制时异常退出，是否继续录制？", "继续录制", "取消", new AlertDialogUtils.AlertDialogCallback() {
                    @Override
                    public void positive() {
                        RecordActivity.newInstance(MainActivity.this, errorRecord.getCourseId());
                    }

                    @Override
                    public void negative() {

                    }
                });
                // The shown state is saved on dismissal, whichever way the dialog closes, so both
                // buttons and a back press mark it as seen.
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        errorRecord.setShow(true);
                        AppDataManager.put(ShareUrl.RECORD_ERROR_CONTENT, JSON.toJSONString(errorRecord));
                    }
                });
            }
        }
    }

    /**
     * 控制标题栏阴影显示
     */
    protected void setViewShadow() {
        // The shadow is added to the decor view instead of the layout, so it floats over the
        // scrolling content. Its height follows the header through onScrollHead.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        shadowView = new AppCompatImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shadowView.setBackgroundResource(R.drawable.ic_tool_shadow);
        decorView.addView(shadowView, params);

        // Status bar height in pixels from the platform dimen. If the identifier is not found,
        // statusBarHeight stays 0 and the shadow sits that much higher.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // Each layout pass lets the decor view reposition its children from their layout params.
        // The listener calls onScrollHead with the last stored offset afterwards, which restores
        // the shadow and also places it once the toolbar has a real height.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        onScrollHead(scrollY);
                    }
                });
    }

    private int statusBarHeight = 0;
    /**
     * Last app bar offset seen, at most 0. The global layout listener replays it.
     */
    private int scrollY = 0;

    /**
     * Places the shadow just below the header stack, which is status bar, toolbar, titlebarTitle
     * and viewBase, shifted up by the negative offset. The floor keeps it from rising above the
     * bottom of the toolbar. Example: heights 60, 140, 80 and 20 with offset -50 give max(250,
     * 200) = 250, and offset -150 gives max(150, 200) = 200.
     */
    public void onScrollHead(int scrollY) {
        this.scrollY = scrollY;

        int top = Math.max(scrollY + statusBarHeight + toolbar.getHeight() + titlebarTitle.getHeight() + viewBase.getHeight(), statusBarHeight + toolbar.getHeight());
        shadowView.layout(0, top, shadowView.getWidth(), top
                + shadowView.getHeight());
    }

    @Override
    protected void initData() {
        // Order of start-up requests: user info, push binding, version check, then the list after
        // all views and listeners are set up, and finally permissions.
        getPresenter().updateInfo();

        // A stored registration id is preferred, with JG as a fallback. When both are empty,
        // bindJPush is skipped.
        String userRegisterId = AppDataManager.getInstance().getRegistrationId();
        if (TextUtils.isEmpty(userRegisterId))
            userRegisterId = JG.getRegistrationId(this);

        if (!TextUtils.isEmpty(userRegisterId)) {
            getPresenter().bindJPush(userRegisterId);
        }
        getPresenter().getNewVersion();
        mHandler = new Handler();

        // Both runnables animate the parent of the add button, so the whole container fades and
        // not just the icon.
        mShowRunnable = new Runnable() {
            @Override
            public void run() {
                showFABAnimation((View) mAddButton.getParent());
            }
        };

        final Runnable mHideRunnable = new Runnable() {
            @Override
            public void run() {
                hideFABAnimation((View) mAddButton.getParent());
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The shadow follows every offset change before the title alpha is worked out.
                onScrollHead(verticalOffset);

                // The offset runs from 0 when expanded to -maxScroll when collapsed, and it is
                // mapped to an alpha of 0..255. The division is reached only when 0 < |offset| <
                // maxScroll, so maxScroll is never 0 there. Example: maxScroll 400 and offset -100
                // gives 100 * 255 / 400 = 63.
                final int maxScroll = appBarLayout.getTotalScrollRange();
                if (verticalOffset == 0) {
                    setViewAlpha(0);
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    setViewAlpha(255);
                }else{
                    int percentage = (Math.abs(verticalOffset)) * 255 / maxScroll;

                    // Integer division can truncate small offsets to 0. Example: |offset| = 1 with
                    // maxScroll 400 gives 0.
                    if (percentage > 0){
                        setViewAlpha(percentage);
                    } else {
                        setViewAlpha(0);
                    }
                }
            }
        });

        //SmartRefreshLayout 下拉刷新
        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent)));

        // A pull reloads from page 1 with size 1000, and passes the guide setting as 1 or 0.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getPresenter().getMeetingList(pageNum, 1000, AppDataManager.getInstance().isShowGuide() ? 1 : 0);
                if (NetworkUtils.isConnected()) {
                    showErrorText();
                }
            }
        });

        // Created with null data. The adapter is filled by setNewData once the presenter answers
        // in onSuccess.
        mAdapter = new MeetingListAdapter(null);
        User user = AppDataManager.getInstance().getUser();
        // A positive hidden-meet count takes priority over the expiry warning. That header's close
        // button is made invisible, so it cannot be dismissed.
        if (user != null && user.getCspPackage() != null && user.getCspPackage().getHiddenMeetCount() > 0) {
            View head = View.inflate(this, R.layout.headerview_homepage, null);
            TextView expireRemind = head.findViewById(R.id.tv_expireRemind);
            expireRemind.setText("版本过期，已隐藏" + user.getCspPackage().getHiddenMeetCount() + "个会议，可登录网页端查看");
            head.findViewById(R.id.tv_close).setVisibility(View.INVISIBLE);
            mAdapter.setHeaderView(head);
        } else if (user != null && user.getCspPackage() != null && user.getCspPackage().getExpireDays() >= 0 && user.getCspPackage().getExpireDays() <= 7) {
            if (!isExpireTag) {
                final View headerview = View.inflate(this, R.layout.headerview_homepage, null);
                TextView expireRemind = headerview.findViewById(R.id.tv_expireRemind);
                expireRemind.setText("您的版本即将过期，请及时登录网页端续费");
                headerview.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isExpireTag = true;
                        mAdapter.removeHeaderView(headerview);
                    }
                });
                mAdapter.setHeaderView(headerview);
            }
        }
        // Shown by the adapter in place of the grid while the current list is empty.
        AppCompatTextView emptyTextView = new AppCompatTextView(this);
        emptyTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setText("您还未创建讲本");
        emptyTextView.setTextSize(14);
        emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.text_666666));


        mAdapter.setEmptyView(emptyTextView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("$$$$$", " cover url: " + mAdapter.getItem(position).getCoverUrl());

                // Every child action needs a network connection, so an offline tap only shows a
                // toast.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(MainActivity.this, "当前网络不可用，请检查网络配置");
                    return;
                }

                if (view.getId() == R.id.iv_share) {
                    openShareDialog(position, (Meet) adapter.getItem(position));

                } else if (view.getId() == R.id.iv_meeting_delete) {
                    deleteMeetDialog(position);
                } else if (view.getId() == R.id.cardview) {
                    LogUtils.d("card");
                    // Guide meets open no recorder. A share URL is fetched with type "1" and shown
                    // in the web page, and the subscription is bound to this activity's lifecycle.
                    if (((Meet) adapter.getItem(position)).isGuide()) {
                        HttpClient.getApiService().getShare("1")
                                .compose(ResultTransformer.transformer())
                                .compose(bindLifecycle())
                                .subscribe(new BaseObserver<ShareEntity>() {
                                    @Override
                                    protected void onSuccess(ShareEntity data) {
                                        CommonActivity.launchActivity(MainActivity.this, data.getShareUrl(), "新手指引", true, 2, false);
                                    }

                                    @Override
                                    protected void onFailed(HttpResponseException exception) {
                                        super.onFailed(exception);
                                    }
                                });

                        return;
                    }
                    // A non-zero playType means a live meet. Live state 3 or 4 opens the
                    // finished-live page with its start time, and any other state opens the live
                    // page.
                    if (mAdapter.getData().get(position).getPlayType() != 0) {
                        //根据直播状态跳转到直播页和回顾页
                        if (mAdapter.getData().get(position).getLiveState() == 3 || mAdapter.getData().get(position).getLiveState() == 4) {
                            LiveFinishActivity.newInstance(MainActivity.this, mAdapter.getData().get(position).getId() + "", mAdapter.getData().get(position).getStartTime());
                        } else {
                            LiveActivity.newInstance(MainActivity.this, mAdapter.getData().get(position).getId() + "");
                        }
                    } else {
                        // On the recording path, a pending crash record that has not been shown
                        // yet takes over the tap. The resume prompt appears and the tapped meet is
                        // not opened. Once the prompt has been seen, taps open the tapped meet
                        // again.
                        boolean error = AppDataManager.get(ShareUrl.RECORD_ERROR, false);
                        if (error) {
                            String errorJson = AppDataManager.get(ShareUrl.RECORD_ERROR_CONTENT);
                            final ErrorRecordEntity errorRecord = JSON.parseObject(errorJson,ErrorRecordEntity.class);
                            String title;
                            String oldTitle=errorRecord.getTitle();
                            if (TextUtils.isEmpty(oldTitle)||oldTitle.length()<=5) {
                                title=oldTitle;
                            }else {
                                title=oldTitle.substring(0,5).concat("...");
                            }
                            if (!errorRecord.isShow()) {
                                Dialog alert = AlertDialogUtils.commomAlert(MainActivity.this, "异常退出", "您的讲本《" + title + "》上次录制时异常退出，是否继续录制？", "继续录制", "取消", new AlertDialogUtils.AlertDialogCallback() {
                                    @Override
                                    public void positive() {
                                        RecordActivity.newInstance(MainActivity.this, errorRecord.getCourseId());
                                    }

                                    @Override
                                    public void negative() {

                                    }
                                });
                                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        errorRecord.setShow(true);
                                        AppDataManager.put(ShareUrl.RECORD_ERROR_CONTENT, JSON.toJSONString(errorRecord));
                                    }
                                });
                            } else {
                                String courseId = mAdapter.getData().get(position).getId() + "";
                                RecordActivity.newInstance(MainActivity.this, courseId);
                            }
                        } else {
                            String courseId = mAdapter.getData().get(position).getId() + "";
                            RecordActivity.newInstance(MainActivity.this, courseId);
                        }
                    }
                }

            }
        });

        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                // Hide is posted without removing pending posts. Only show posts are
                // de-duplicated.
                mHandler.post(mHideRunnable);
            }

            @Override
            public void onShow() {
                // Removing first keeps repeated onShow calls from queuing several fade-ins.
                mHandler.removeCallbacks(mShowRunnable);
                mHandler.post(mShowRunnable);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        getPresenter().getMeetingList(pageNum, 1000, AppDataManager.getInstance().isShowGuide() ? 1 : 0);

        requestPermissions();
    }


    /**
     * Takes alpha from 0 to 255 and applies it to the toolbar title's grey (51, 51, 51) and to
     * ivChange. At 0 both are invisible while the app bar is fully expanded.
     */
    private void setViewAlpha(int alpha){
        toolbarTitle.setTextColor(Color.argb(alpha, 51, 51, 51));
        ivChange.setImageAlpha(alpha);
    }

    /**
     * 显示FloatingActionButton并执行动画
     */
    public void showFABAnimation(final View view) {
        if (view != null) {
            // The view is made visible when the fade starts, so the 500 ms fade-in can be seen.
            view.animate().setDuration(500).setInterpolator(mInterpolator).alpha(1).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    /**
     * 隐藏FloatingActionButton并执行动画
     */
    public void hideFABAnimation(final View view) {
        if (view != null) {
            // The view turns GONE only after the 500 ms fade-out ends, so the fade runs before the
            // container leaves the layout.
            view.animate().setDuration(500).alpha(0).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    /**
     * Path and Uri of the camera target file, set in camera() and read back in onActivityResult.
     * The camera returns no path of its own.
     */
    private String localPath;
    private Uri imageUri;
    private static int CODE_CAMERA = 1111;
    private static int CODE_LOCAL = 1112;

    /**
     * One handler for the toolbar avatar, title, title bar, add button and scan button. The title
     * and title bar share the filter-cycling case.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_title, R.id.btn_Add, R.id.toolbar_rightBtn, R.id.toolbar_layout_titlebar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            case R.id.toolbar_title:
            case R.id.toolbar_layout_titlebar:
                // Switching filter also brings the add button back in case scrolling had hidden
                // it.
                mHandler.post(mShowRunnable);
                // Filtered lists are built only while null, so each filter is computed once per
                // loaded list. setNewData then hands the adapter that list itself, not a copy.
                if (mSourceType == 0) {
                    mSourceType = 1;
                    toolbarTitle.setText(getStr(R.string.ppt));
                    titlebarTitle.setText(getStr(R.string.ppt));
                    if (null == mAllMeetPPTlist) {
                        filterMeetList(mSourceType);
                    }
                    mAdapter.setNewData(mAllMeetPPTlist);
                } else if (mSourceType == 1) {
                    mSourceType = 4;
                    toolbarTitle.setText(getStr(R.string.photo));
                    titlebarTitle.setText(getStr(R.string.photo));
                    if (null == mAllMeetPhotolist) {
                        filterMeetList(mSourceType);
                    }
                    mAdapter.setNewData(mAllMeetPhotolist);
                } else if (mSourceType == 4) {
                    mSourceType = 0;
                    toolbarTitle.setText(getStr(R.string.app_name));
                    titlebarTitle.setText(getStr(R.string.app_name));
                    mAdapter.setNewData(mAllMeetlist);
                }
                break;
            case R.id.btn_Add:
                // With EDIT_TAG set, the editor opens directly with an empty id. Otherwise camera
                // permission is asked first, then storage, and only when both are granted does the
                // photo source dialog open. A denial at either step ends the flow silently.
                if (AppDataManager.get(ShareUrl.EDIT_TAG, false)) {
                    EditActivity.newInstance(this, "");
                } else {
                    PermissionManager.requestPermission(MainActivity.this, new PermissionManager.Callback() {
                        @Override
                        public void permissionSuccess() {
                            PermissionManager.requestPermission(MainActivity.this, new PermissionManager.Callback() {
                                        @Override
                                        public void permissionSuccess() {
                                            showDialog();
                                        }

                                        @Override
                                        public void permissionFailed() {

                                        }
                                    }, Permission.Group.STORAGE
                            );
                        }

                        @Override
                        public void permissionFailed() {

                        }
                    }, Permission.Group.CAMERA);
                }
                break;
            case R.id.toolbar_rightBtn:
                // Request code 10000 is the one onActivityResult matches for the scan result.
                Intent scan = new Intent(this, OptionsScannerActivity.class)
                        .putExtra("tip","对准二维码，即可自动扫描");
                startActivityForResult(scan, 10000);
                break;
        }
    }

    /**
     * 根据源类型过滤出指定类型会议列表
     *
     * @param sourceType 源类型（0，1，4）
     */
    public void filterMeetList(final int sourceType) {
        // Flattens the master list into single meets, keeps those whose source type equals the
        // argument, and appends them to the PPT list for 1 or the photo list for 4. Other types
        // are matched but dropped. No scheduler is given, so the chain runs synchronously, and the
        // list is complete when this returns, which is what callers need before calling
        // setNewData. Example: types [0, 1, 4, 1] with argument 1 add two meets.
        Observable
                .just(mAllMeetlist)
                .flatMap(new Function<List<Meet>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(List<Meet> meets) throws Exception {
                        return Observable.fromIterable(meets);
                    }
                })
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object object) throws Exception {
                        return ((Meet) object).getSourceType() == sourceType;

                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (sourceType == 1) {
                            if (null == mAllMeetPPTlist)
                                mAllMeetPPTlist = new ArrayList<>();
                            mAllMeetPPTlist.add((Meet) o);
                        } else if (sourceType == 4) {
                            if (null == mAllMeetPhotolist)
                                mAllMeetPhotolist = new ArrayList<>();
                            mAllMeetPhotolist.add((Meet) o);

                        }

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here and routed to exit, so the activity never finishes on a
        // single press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            exit();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two back presses within 2000 ms are needed to leave. Example: a press at t shows the toast;
     * a press at t+1500 stops push and finishes; a press at t+2500 shows the toast again and
     * restarts the window.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            JG.stopPush(getApplicationContext());
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        LogUtils.d(permission.name + " is granted.");
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        LogUtils.d(permission.name + " is denied. More info should be provided.");
                    } else {
                        LogUtils.d(permission.name + " is denied.");
                    }
                });
    }

    //删除新手指引讲本
    public void deleteMeetDialog(int position) {


        // The first button is "取消" and does nothing. The second, "确定", runs onSecond.
        StyledDialog.buildIosAlert("确认删除", "删除后可在个人中心-新手指引处查看", new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                // Removing the guide meet is local only. It turns off the guide flag and drops the
                // item from the full and PPT lists, one of which is the adapter's own list, so the
                // adapter is only told to redraw.
                AppDataManager.getInstance().setShowGuide(false);
                Meet item = mAdapter.getItem(position);
                mAllMeetlist.remove(item);
                if (null != mAllMeetPPTlist)
                    mAllMeetPPTlist.remove(item);
                mAdapter.notifyDataSetChanged();

            }
        }).setForceWidthPercent(0.8f).setBtnSize(16).setHasShadow(false).setBtnText("取消", "确定").setBtnColor(R.color.text_333333, R.color.app_main_color, 0).show();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onSuccess(Object result) {
        // The refresh indicator stops for every result type, not just list results.
        stopRefresh();
        if (result instanceof MeetInfo) {
            MeetInfo info = (MeetInfo) result;
            info.getHideCount();
            info.getPackageId();

            // The adapter is pointed at a fresh list on each load. Any old filtered lists refer to
            // the previous data, which is why they are cleared next.
            mAllMeetlist = info.getList();
            // The filtered lists are made again from the new list, and the chosen filter stays.
            mAllMeetPPTlist = null;
            mAllMeetPhotolist = null;
            if (mSourceType != 0)
                filterMeetList(mSourceType);
            mAdapter.setNewData(mSourceType == 1 ? mAllMeetPPTlist : mSourceType == 4 ? mAllMeetPhotolist : mAllMeetlist);
            // The arrow tip and text show when the list is empty or when its only meet is the
            // guide meet. Two or more meets always hide them.
            if (mAllMeetlist.size() > 1) {
                ivTriangle.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
            } else if (mAllMeetlist.size() == 1) {
                if (mAllMeetlist.get(0).isGuide()) {
                    ivTriangle.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                } else {
                    ivTriangle.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                }
            } else {
                ivTriangle.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
            }

            // The first meet with live state 1 or 2 gets a non-cancelable prompt to go back to its
            // live room. The break keeps it to one dialog per load.
            for (Meet meet : mAllMeetlist) {
                int liveState = meet.getLiveState();
                if (liveState == 1 || liveState == 2) {
                    AlertDialogUtils.singleBtnTip(this, "直播暂停中", "您的讲本《" + meet.getTitle() + "》直播暂停中，请前往继续直播", "进入讲本", false, new AlertDialogUtils.AlertDialogCallback() {
                        @Override
                        public void positive() {
                            LiveActivity.newInstance(MainActivity.this, meet.getId() + "", true);
                        }

                        @Override
                        public void negative() {

                        }
                    });
                    break;
                }
            }

        }

        // Answer to a scanned course id from getRecordMsg. playType 0 opens the recorder and any
        // other value opens the live page, both with the extra true flag.
        if (result instanceof ScreenEntity) {
            ScreenEntity bean = (ScreenEntity) result;
            if (bean.getPlayType() == 0)
                RecordActivity.newInstance(this, bean.getCourseId() + "", true);
            else {
                LiveActivity.newInstance(this, true, bean.getCourseId() + "");
            }
        }

        // Answer to requestExpireTime from the share sheet. Both times are in milliseconds and
        // converted to whole seconds. Minutes left = (expire − server) / 60, truncated. Example:
        // 600 s gives 10, which shows the fixed ten-minute toast; 300 s shows "5"; 59 s gives 0. A
        // result of 0 or less opens the contribution page and closes the share sheet.
        if (result instanceof StarEntity) {
            StarEntity bean = (StarEntity) result;

            long expireSecond = bean.getExpireDate() / 1000L;
            long serverSecond = bean.getServerTime() / 1000L;

            long minuteSecond = 60;

            long minutes = (expireSecond - serverSecond) / minuteSecond;
            if (minutes >= 10) {
                ToastUtils.show(this, "系统正在处理，10分钟后可投稿");
            } else if (minutes > 0 && minutes < 10) {
                ToastUtils.show(this, "系统正在处理，" + minutes + "分钟后可投稿");
            } else {
                PlatformActivity.newInstance(this, bean.getDetail());
                StyledDialog.dismiss(dialog);
            }
        }
    }

    /**
     * position comes back from the presenter's deleteMeeting call. The item is read before any
     * removal and dropped from all three lists. The adapter holds one of those lists, so a redraw
     * is enough.
     */
    @Override
    public void onDeleteSuccess(int position) {
        Meet item = mAdapter.getItem(position);
        mAllMeetlist.remove(item);
        if (null != mAllMeetPPTlist)
            mAllMeetPPTlist.remove(item);
        if (null != mAllMeetPhotolist)
            mAllMeetPhotolist.remove(item);
        mAdapter.notifyDataSetChanged();
        ToastUtils.show(this, "删除成功");
    }

    @Override
    public void onSuccessBindJPush() {
        // Push is resumed only after the presenter reports a successful bind.
        JG.resumePush(this);
    }

    @Override
    public void onSuccessUpdate(UpdateInfo versionBean) {
        UpDateVersionDialog(versionBean);
    }

    @Override
    public void onError(String s) {
        ToastUtils.show(this, s);
        stopRefresh();
    }

    /**
     * Ends whichever indicator is running. It is called from both onSuccess and onError so a
     * failed load does not leave the spinner up.
     */
    private void stopRefresh() {
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 选择相册或拍照
     */
    private void showDialog() {
        PhotoDialogFragment photoDialogFragment = new PhotoDialogFragment(new PhotoDialogFragment.SeletePhotoCallback() {
            @Override
            public void camera() {
                //采用相机方式
                File file = new File(Constants.K_BMP_CACHE_DEF + "photo/" + System.currentTimeMillis() + ".jpg");
                if (!file.exists()) {
                    File photoDir = new File(Constants.K_BMP_CACHE_DEF + "photo/");
                    if (photoDir.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        photoDir.mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    imageUri = Uri.fromFile(file);
                } else {
                    // 7.0 及以上通过 MediaStore 获取 Uri
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    imageUri = getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                localPath = file.getAbsolutePath();
                Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent_photo, CODE_CAMERA);
            }

            @Override
            public void localPhoto() {
                PhotoActivity.newInstance(MainActivity.this);
            }
        });
        photoDialogFragment.show(getSupportFragmentManager(), "title");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so neither branch below runs without an OK
        // result.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The photo comes back through the saved localPath, wrapped as a one-item list for the
        // editor.
        if (requestCode == CODE_CAMERA) {
            LogUtils.d("图片路径" + imageUri);

            List<PhotoEntity> list = new ArrayList<>();
            PhotoEntity entity = new PhotoEntity();
            entity.setPath(localPath);
            list.add(entity);
            EditActivity.newInstance(this, list);
        }
        if (requestCode == 10000) {
            String result = data.getStringExtra("SCAN_RESULT");
            // Only codes containing "courseId" are accepted, and the id is everything after the
            // first "=". Example: "…?courseId=42" gives "42". Any other code shows a toast asking
            // for a matching QR code.
            if (result.contains("courseId")) {
                String courseId = result.substring(result.indexOf("=") + 1, result.length());
                getPresenter().getRecordMsg(courseId);
            } else {
                ToastUtils.show(this, "请扫取会讲二维码");
            }

            LogUtils.d(result);

        }
    }

    /**
     * The share sheet currently shown. It is closed by the sheet's own items and also by the
     * StarEntity branch of onSuccess.
     */
    private Dialog dialog;

    //分享及更多操作
    public void openShareDialog(int position, Meet detail) {
        boolean isGuideMeet = detail.isGuide();
        final ShareDialogHolder holder = new ShareDialogHolder(this);
        if (!isGuideMeet) {
            List<ShareInfo> infos = new ArrayList<>();
            infos.add(new ShareInfo(1, R.drawable.ic_contribution, getStr(R.string.tv_contribution)));
            if (detail.getPlayType() == 0) {
                infos.add(new ShareInfo(2, R.drawable.ic_preview, getStr(R.string.tv_preview)));
            }
            infos.add(new ShareInfo(3, R.drawable.ic_view_password, getStr(R.string.tv_watch_psw)));
            if (detail.getPlayType() == 0) {
                infos.add(new ShareInfo(4, R.drawable.ic_edit, getStr(R.string.tv_edit)));
            }
            infos.add(new ShareInfo(5, R.drawable.ic_qrcode, getStr(R.string.tv_create_qrcode)));
            infos.add(new ShareInfo(6, R.drawable.ic_delete, getStr(R.string.tv_delete)));
            holder.setMoreInfo(infos);
        }

        List<ShareInfo> platformInfos = new ArrayList<>();
        platformInfos.add(new ShareInfo(7, R.drawable.ic_wechat, getStr(R.string.tv_wechat)));
        platformInfos.add(new ShareInfo(8, R.drawable.ic_friends, getStr(R.string.tv_wechat_friend)));
        platformInfos.add(new ShareInfo(9, R.drawable.ic_qq, getStr(R.string.tv_qq)));
        platformInfos.add(new ShareInfo(10, R.drawable.ic_dingtalk, getStr(R.string.tv_dingding)));
        platformInfos.add(new ShareInfo(11, R.drawable.ic_weibo, getStr(R.string.tv_sina)));
        platformInfos.add(new ShareInfo(13, R.drawable.ic_copy, getStr(R.string.tv_copy_url)));//复制链接
        holder.assingDatasAndEvents(this, platformInfos);

        // Opens as a bottom sheet at up to half the screen height and 93% of its width.
        ConfigBean configBean = StyledDialog.buildCustom(holder).setBottomSheetDialogMaxHeightPercent(0.5f).setForceWidthPercent(0.93f).setCancelable(true, true).setHasShadow(false);
        configBean.gravity = Gravity.BOTTOM;
        dialog = configBean.show();
        holder.setListener(new ShareDialogHolder.OnItemClickListener() {
            @Override
            public void onItemClick(CharSequence text, int index, Object object) {

                ShareInfo info = (ShareInfo) object;
                LogUtils.d("点击了" + info.getId());
                switch (info.getId()) {
                    case 1:
                        //投稿
                        if (!((detail.getPlayType() == 0) || (detail.getPlayType() != 0 && detail.getLiveState() == 0))) {
                            if (detail.getPlayType() != 0 && detail.getLiveState() > 0) {
                                getPresenter().requestExpireTime(detail.getId() + "");
                            }

                        } else {
                            PlatformActivity.newInstance(MainActivity.this, detail);
                            StyledDialog.dismiss(MainActivity.this.dialog);
                        }

                        break;
                    case 2:
                        //预览
                        CommonActivity.launchActivity(MainActivity.this, detail.getShareUrl(), "预览", true, 2, false);
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 3:
                        //观看密码
                        PassWordViewSettingActivity.newInstance(MainActivity.this, detail.getId() + "");
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 4:
                        //编辑
                        EditActivity.newInstance(MainActivity.this, detail.getId() + "");
                        StyledDialog.dismiss(MainActivity.this.dialog);

                        break;
                    case 5:
                        //生成二维码
                        CreateImageActivity.newInstance(MainActivity.this, detail.getId() + "");
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 6:
                        // Live meets in state 1 or 2 cannot be deleted. Other meets get a
                        // confirmation whose wording depends on whether the meet was delivered.
                        // The sheet closes either way.
                        if (detail.getPlayType() != 0 && (detail.getLiveState() == 1 || detail.getLiveState() == 2)) {
                            ToastUtils.show(MainActivity.this, "直播正在进行中，不可删除");
                        } else {
                            deleteMeetingDialog(position, detail.getDeliveryState());
                        }
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 7:
                        // The platform shares report back through onShareListener with toasts. The
                        // id 10 share passes no listener, so it shows none.
                        SocialShareHelper.shareWX(MainActivity.this, detail, onShareListener);
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 8:
                        SocialShareHelper.shareWxZone(MainActivity.this, detail, onShareListener);
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 9:
                        SocialShareHelper.shareQQ(MainActivity.this, detail, onShareListener);
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 10:
                        SocialShareHelper.sharedd(MainActivity.this, detail);
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 11:
                        SocialShareHelper.shareSINA(MainActivity.this, detail, onShareListener);
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                    case 13:
                        // The system clipboard service is the content ClipboardManager, which
                        // extends the text one, so this cast holds. The meet's share URL is copied
                        // as plain text.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(detail.getShareUrl());
                        ToastUtils.show(MainActivity.this, "复制成功");
                        StyledDialog.dismiss(MainActivity.this.dialog);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {
                StyledDialog.dismiss(MainActivity.this.dialog);
            }
        });
    }

    /**
     * One listener reused by every platform share that takes one. Each outcome only shows a toast.
     */
    OnShareListener onShareListener = new SimpleShareListener() {
        @Override
        public void onStart(int type, ShareObj shareObj) {
        }

        @Override
        public void onSuccess() {
            ToastUtils.show(MainActivity.this, "分享成功");
        }

        @Override
        public void onFailure(SocialError error) {
            ToastUtils.show(MainActivity.this, "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show(MainActivity.this, "取消分享");
        }
    };

    @Subscribe
    public void updateMain(UpdateMainEvent event) {
        // autoRefresh runs the pull-to-refresh listener, so this event reloads the list from page
        // 1.
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe
    public void hightTip(HightMainTipEvent event) {
        // Removes both kinds of header and sets isExpireTag before asking for fresh user info.
        mAdapter.removeAllHeaderView();
        isExpireTag=true;
        getPresenter().updateInfo();
    }

    //删除讲本
    public void deleteMeetingDialog(int position, boolean deliveryState) {


        // The message changes for delivered meets. Confirming only asks the presenter to delete;
        // the local lists change later in onDeleteSuccess.
        StyledDialog.buildIosAlert("确认删除", deliveryState ? "该讲本已投稿，确认删除？" : "是否删除讲本？", new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                Meet item = mAdapter.getItem(position);
                getPresenter().deleteMeeting(item.getId(), position);
            }
        }).setBtnSize(16).setHasShadow(false).setBtnText("取消", "确定").setBtnColor(R.color.text_333333, R.color.app_main_color, 0).show();

    }

    /**
     * The show count is stored one higher on every call, before any check. The prompt needs a
     * server version above the installed one. Unless forced, it also needs a version different
     * from the stored remind version and a stored count of 0 or less, or above 5. Declining or
     * cancelling stores 1 again. Example: after a decline, checks that read 1 to 5 are skipped and
     * the check that reads 6 shows it again.
     */
    public void UpDateVersionDialog(UpdateInfo updateInfo) {
        int versionCode = AppUtils.getAppVersionCode(MainActivity.this);
        int remindVersionCode = AppDataManager.get(Constants.UpdateVersion_IsShow_Version, 0);
        int updateVersionShowCount = AppDataManager.get(Constants.UpdateVersion_IsShow_Count, 0);

        AppDataManager.put(Constants.UpdateVersion_IsShow_Count, updateVersionShowCount + 1);

        LogUtils.i("version count: " + remindVersionCode + " = " + updateVersionShowCount);

        if (updateInfo.getVersion() > versionCode) {
            if (updateInfo.getForced() || updateInfo.getVersion() != remindVersionCode) {
                // A forced update skips both the remind-version and count checks.
                if (updateInfo.getForced() || (updateVersionShowCount <= 0 || updateVersionShowCount > 5)) {
                    final UpdateVersionHolder holder = new UpdateVersionHolder(this);
                    holder.assingDatasAndEvents(this, updateInfo);
                    ConfigBean configBean = StyledDialog.buildCustomInIos(holder, new MyDialogListener() {

                        @Override
                        public void onFirst() {
                            // onFirst is the only button on a forced dialog and starts the
                            // download there. On the optional dialog it is the decline button,
                            // which only resets the count.
                            LogUtils.i("onFirst");
                            AppDataManager.put(Constants.UpdateVersion_IsShow_Count, 1);
                            if (updateInfo.getForced()) {
                                Utils.downloadForWebView(MainActivity.this, updateInfo.getDownLoadUrl());
                            }
                        }

                        @Override
                        public void onSecond() {
                            LogUtils.i("onSecond");
                            Utils.downloadForWebView(MainActivity.this, updateInfo.getDownLoadUrl());
                        }

                        @Override
                        public void onCancle() {
                            super.onCancle();
                            LogUtils.i("onCancle");
                            AppDataManager.put(Constants.UpdateVersion_IsShow_Count, 1);
                        }

                        @Override
                        public void onDismiss() {
                            // Dismissing a forced update finishes this activity, so the app cannot
                            // be used without upgrading.
                            super.onDismiss();
                            LogUtils.i("onDismiss");
                            if (updateInfo.getForced())
                                finish();
                        }
                    });

                    ConfigBean bean = configBean.setBackground(R.drawable.bg_ios_roundcorner_transparent).setHasShadow(false).setCancelable(true, false).setMsgSize(16).setBtnSize(16).setForceWidthPercent(0.75f);

                    // With dismissAfterResultCallback set to false, tapping the single upgrade
                    // button starts the download but leaves the dialog open.
                    if (updateInfo.getForced()) {
                        bean.setDismissAfterResultCallback(false).setBtnText("极速升级").setBtnSize(16).setBtnColor(R.color.app_main_color, 0, 0).show();
                    } else {
                        bean.setBtnText("残忍拒绝", "极速升级").setBtnColor(R.color.text_333333, R.color.app_main_color, 0).show();
                    }
                }
            }
        }
    }
}
