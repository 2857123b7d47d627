/*
 * Shows a set of photos one per page in a full-screen pager and lets the user mark photos as
 * chosen, up to a limit of num. The newInstance methods put the list, optional start page, limit
 * and editTag into the Intent, and initView reads them back before building the toolbar and the
 * pages. The choose button and the OK button share entitySet and the choice flag stored on each
 * PhotoEntity, so both must be changed together. When done, the result leaves through EventBus:
 * chosen photos go to EditActivity, or the whole list is posted back in a PreviewChooseEvent. A
 * FullScreenEvent hides or restores the toolbar and bottom bar.
 */
package com.jalvonex.module.edit.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.base.PagerAdapter;
import com.jalvonex.event.FullScreenEvent;
import com.jalvonex.event.PreviewChooseEvent;
import com.jalvonex.module.edit.meet.EditActivity;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.MutipleTouchViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreViewActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_left)
    TextView toolbarTitleLeft;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;
    @BindView(R.id.vp)
    MutipleTouchViewPager vp;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cb_choose)
    ImageView cbChoose;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.layout_choose)
    FrameLayout layoutChoose;
    @BindView(R.id.layout_cho)
    LinearLayout layoutCho;

    /**
     * Entries shown by the pager, one page per entry in the same order; the choose button flips
     * each entry's choice flag in place, so the same objects travel out in the posted events.
     */
    private ArrayList<PhotoEntity> lists;

    /**
     * Height in pixels of the system status bar, used to push the toolbar down; stays 0 when the
     * platform dimen is not found.
     */
    private int statusBarHeight = 0;

    /**
     * Page to open first; -1 means none was given, which puts the screen in counter mode (title
     * "current/total" and the bottom bar shown) instead of a fixed title with the choose button
     * synced on each page change.
     */
    private int previewNum = -1;

    /**
     * Starts the preview without a start page, so previewNum falls back to -1 in initView.
     */
    public static void newInstance(Context context, List<PhotoEntity> lists, boolean editTag, int num) {
        Intent intent = new Intent(context, PreViewActivity.class);
        intent.putExtra("lists", (Serializable) lists);
        intent.putExtra("editTag", editTag);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    /**
     * Starts the preview on page previewNum, which switches the screen out of counter mode.
     */
    public static void newInstance(Context context, List<PhotoEntity> lists, boolean editTag,int previewNum, int num) {
        Intent intent = new Intent(context, PreViewActivity.class);
        intent.putExtra("lists", (Serializable) lists);
        intent.putExtra("previewNum", previewNum);
        intent.putExtra("num", num);
        intent.putExtra("editTag", editTag);
        context.startActivity(intent);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    /**
     * Photos currently chosen; its size drives the limit check and the count on the OK label, and
     * it must stay in step with the choice flags in lists.
     */
    private Set<PhotoEntity> entitySet;

    /**
     * Largest number of photos that may be chosen; 9 when the extra is missing.
     */
    private int num = 9;

    @Override
    protected void initView() {
        // Extras are read first because initToolBar and initFragment both read previewNum and
        // lists.
        lists = (ArrayList<PhotoEntity>) getIntent().getSerializableExtra("lists");
        previewNum = getIntent().getIntExtra("previewNum", -1);
        num = getIntent().getIntExtra("num", 9);
        editTag = getIntent().getBooleanExtra("editTag",false);
        entitySet = new HashSet<>();
        initToolBar();
        initFragment(lists);
        registerEventBus();
        // Seeds the selection from entries already flagged as chosen, so earlier picks survive
        // into this screen.
        for (PhotoEntity photoEntity : lists) {
            if (photoEntity.isChoice()) entitySet.add(photoEntity);
        }
        // For example, 3 chosen photos with num 9 gives the OK label the suffix "(3/9)"; with none
        // chosen the button stays disabled.
        if (entitySet.size() > 0) {
            tvOk.setEnabled(true);
            tvOk.setText("确定".concat(String.format("(%d/%d)", entitySet.size(), num)));
        } else tvOk.setEnabled(false);
    }


    /**
     * Builds one PreViewFragment per photo path and wires the choose button and page listener, all
     * of which index lists by the pager's current item, so pages and list entries must stay
     * aligned.
     */
    private void initFragment(List<PhotoEntity> entityList) {
        List<Fragment> fragments = new ArrayList<>();
        for (PhotoEntity entity : entityList) {
            fragments.add(new PreViewFragment(entity.getPath()));
        }
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        // previewNum must be a valid index into entityList, or get throws; the choose button is
        // synced here because onPageSelected is not called for this first page.
        if (previewNum != -1) {
            vp.setCurrentItem(previewNum);
            cbChoose.setSelected(entityList.get(previewNum).isChoice());
        }

        cbChoose.setOnClickListener(v -> {
            if (!lists.get(vp.getCurrentItem()).isChoice()) {
                // The limit is checked against the set, not the list: with num 9 and 9 already
                // chosen, a tenth tap shows the toast and leaves the button unselected.
                if (entitySet.size() < num) {
                    lists.get(vp.getCurrentItem()).setChoice(true);
                    entitySet.add(lists.get(vp.getCurrentItem()));
                    cbChoose.setSelected(true);
                } else {
                    ToastUtils.show(PreViewActivity.this, String.format("最多只能选择%d张图片", num));
                    cbChoose.setSelected(false);
                }
            } else {
                lists.get(vp.getCurrentItem()).setChoice(false);
                entitySet.remove(lists.get(vp.getCurrentItem()));
                cbChoose.setSelected(false);
            }
            // Refreshes the OK label after every tap so its count matches entitySet, disabling it
            // once the last choice is removed.
            if (entitySet.size() > 0) {
                tvOk.setEnabled(true);
                tvOk.setText("确定".concat(String.format("(%d/%d)", entitySet.size(), num)));
            } else if (entitySet.size() == 0) {
                tvOk.setText("确定");
                tvOk.setEnabled(false);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (previewNum != -1){
                    toolbarTitle.setText("所有图片");
                    cbChoose.setSelected(entityList.get(position).isChoice());
                } else {
                    toolbarTitle.setText((position + 1) + "/" + lists.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Sets up the toolbar for the dark overlay look and keeps it below the status bar, since
     * onCreate lets content draw under that bar.
     */
    private void initToolBar() {
        initToolBar(toolbar, false);
        if (previewNum != -1){
            toolbarTitle.setText("所有图片");
        } else {
            // Counter mode starts at the first page and shows layoutChoose while hiding layoutCho.
            toolbarTitle.setText("1/" + lists.size());
            layoutChoose.setVisibility(View.VISIBLE);
            layoutCho.setVisibility(View.INVISIBLE);
        }

        toolbarBack.setVisibility(View.VISIBLE);
        toolbarBack.setImageResource(R.drawable.ic_white_back);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.record_shade));
        registerEventBus();
        // Reads the platform's status bar height; getIdentifier returns 0 when the dimen does not
        // exist, leaving the offset at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Runs after every layout pass, because a normal layout would put the toolbar back at the
        // top; e.g. a 72 px status bar and 168 px toolbar gives bounds 0..72 to 240.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbar.layout(0, statusBarHeight, toolbar.getWidth(), statusBarHeight + toolbar.getHeight());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    private boolean editTag = false;

    /**
     * Back defers to onBackPressed so the back event is posted the same way as the system back
     * key.
     */
    @OnClick({R.id.toolbar_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.tv_ok:
                // Without editTag, OK hands the chosen photos on to EditActivity; an empty
                // selection only shows a toast.
                if (!editTag){
                    if (entitySet == null || entitySet.size() <= 0) {
                        ToastUtils.show(this, "未选取图片!");
                    } else {
                        // The new list follows the HashSet's iteration order, which need not match
                        // the order of lists.
                        ArrayList<PhotoEntity> entities = new ArrayList<>();
                        for (PhotoEntity entity : entitySet) {
                            entities.add(entity);
                        }
                        EditActivity.newInstance(this, entities);
                        // The event carries null rather than the list, then this screen closes.
                        EventBus.getDefault().post(new PreviewChooseEvent(null));
                        finish();
                    }
                } else {
                    // With editTag the full list, flags included, is posted back instead of
                    // opening EditActivity.
                    EventBus.getDefault().post(new PreviewChooseEvent(lists,true));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only start-page mode reports the list back on exit; in counter mode leaving posts
        // nothing.
        if (previewNum != -1){
            EventBus.getDefault().post(new PreviewChooseEvent(lists));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the window is laid out under a transparent-capable status bar and colored
        // directly; StatusBarCompat then applies the same color on every version.
        if (Build.VERSION.SDK_INT >= 21) {
            //  设置状态栏可见并且透明
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.record_shade));
        }
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.record_shade), false);
    }

    private boolean fullScreen = false;

    /**
     * Each event flips between full screen and normal. The event's content is unused, so the
     * current state lives only in fullScreen.
     */
    @Subscribe
    public void screenModel(FullScreenEvent fullScreenEvent) {
        if (fullScreen) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.record_shade), false);
            toolbar.setVisibility(View.VISIBLE);
            layoutChoose.setVisibility(View.VISIBLE);
            fullScreen = false;
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), false);
            toolbar.setVisibility(View.GONE);
            layoutChoose.setVisibility(View.GONE);
            fullScreen = true;
        }
    }
}
