/*
 * Shows photos one per page in a full-screen pager with a delete button in the toolbar, and
 * returns the edited list to the caller as an activity result. initView reads the list and
 * optional start page from the Intent, then initToolBar and initFragment build the header and
 * pages from them. The adapter is given the same lists object the delete and result code read, so
 * page positions and list indices are expected to match. Whether the user deletes the last photo
 * or presses back, the list is put under the "list" extra with result code EditActivity.CODE_PRE.
 * A FullScreenEvent toggles only the toolbar.
 */
package com.jalvonex.module.edit.photo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.event.FullScreenEvent;
import com.jalvonex.module.edit.meet.EditActivity;
import com.jalvonex.widget.MutipleTouchViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class PreViewActivity2 extends BaseActivity {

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
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.layout_choose)
    FrameLayout layoutChoose;

    /**
     * Photos shown and returned; handed to the adapter as its data and sent back in the result
     * Intent.
     */
    private ArrayList<PhotoEntity> lists;

    private PreviewPhotoPagerAdapter adapter;

    private int statusBarHeight = 0;

    /**
     * Start page from the Intent, or -1 for the first page; later updated to the page on screen.
     */
    private int previewNum = -1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    private Set<PhotoEntity> entitySet;

    @Override
    protected void initView() {
        // Extras are read before initToolBar and initFragment because both depend on them.
        lists = (ArrayList<PhotoEntity>) getIntent().getSerializableExtra("lists");
        previewNum = getIntent().getIntExtra("previewNum", -1);
        entitySet = new HashSet<>();
        initToolBar();
        initFragment(lists);
        registerEventBus();
        for (PhotoEntity photoEntity : lists) {
            if (photoEntity.isChoice()) entitySet.add(photoEntity);
        }
        // The OK count uses the list size as its total, e.g. 2 chosen of 5 gives "(2/5)".
        if (entitySet.size() > 0) {
            tvOk.setEnabled(true);
            tvOk.setText("确定".concat(String.format("(%d/%d)", entitySet.size(), lists.size())));
        } else tvOk.setEnabled(false);
        // GONE overrides the INVISIBLE set in initToolBar, so the bottom bar takes no space here.
        layoutChoose.setVisibility(View.GONE);
    }


    private void initFragment(List<PhotoEntity> entityList) {
        // The title is set before the pager exists because onPageSelected does not fire for the
        // first page; previewNum 2 with 6 photos shows "3/6".
        if (previewNum != -1) {
            toolbarTitle.setText((previewNum + 1) + "/" + entityList.size());
        } else {
            toolbarTitle.setText("1/" + entityList.size());
        }

        adapter = new PreviewPhotoPagerAdapter(getSupportFragmentManager(),entityList);
        vp.setAdapter(adapter);
        if (previewNum != -1) {
            vp.setCurrentItem(previewNum);
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps previewNum equal to the current page after any swipe.
                previewNum = position;
                toolbarTitle.setText((position + 1) + "/" + lists.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Shows the delete icon on the right button and, as in the choose screen, pins the toolbar
     * below the status bar height read from the platform dimen.
     */
    private void initToolBar() {
        layoutChoose.setVisibility(View.INVISIBLE);
        setVisibility(toolbarRightBtn,true);
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarBack.setImageResource(R.drawable.ic_white_back);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbarRightBtn.setImageResource(R.drawable.ic_previewppt_delete);
        toolbar.setBackgroundColor(getResources().getColor(R.color.record_shade));
        registerEventBus();
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Re-applied after every layout pass so the toolbar stays offset by statusBarHeight
        // instead of sitting under the status bar.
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

    @OnClick({R.id.toolbar_back, R.id.toolbar_rightBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_rightBtn:
                // Deleting the only photo leaves an empty list, so the screen returns that list at
                // once rather than showing an empty pager.
                if (lists.size() == 1) {
                    lists.remove(vp.getCurrentItem());
                    Intent intent = new Intent();
                    intent.putExtra("list", lists);
                    setResult(EditActivity.CODE_PRE, intent);
                    finish();
                } else {
                    // The title reads lists.size() right after removeItem, relying on the adapter
                    // holding this same list object.
                    adapter.removeItem(vp.getCurrentItem());
                    toolbarTitle.setText((vp.getCurrentItem() + 1) + "/" + lists.size());
                }
                break;
        }
    }

    /**
     * Every exit by back returns the current list, so deletions reach the caller even without a
     * confirm step; setResult comes before super so it is in place when the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("list", lists);
        setResult(EditActivity.CODE_PRE, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the content is laid out under the status bar, which is then tinted;
        // StatusBarCompat applies the tint on all versions.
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
     * Each event flips full-screen mode; only the toolbar and status bar color change, since the
     * bottom bar is already gone.
     */
    @Subscribe
    public void screenModel(FullScreenEvent fullScreenEvent) {
        if (fullScreen) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.record_shade), false);
            toolbar.setVisibility(View.VISIBLE);
            fullScreen = false;
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), false);
            toolbar.setVisibility(View.GONE);
            fullScreen = true;
        }
    }
}
