/*
 * Shows the platforms the user can submit to and, for the selected platform, a paged list of
 * history entries. initData requests the platforms. A tag "0" reply fills the platform list and,
 * if it is non-empty, selects the first platform and requests page 1 of its history. Tag "1" pages
 * replace or append entries depending on pageNum, which the initial load, platform clicks and
 * load-more all share. A page shorter than 10 ends paging, and tapping an entry opens
 * UnitNumberContributionActivity with the entry, platform id and platform name.
 */
package com.jalvonex.module.personal.contribution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.Constants;
import com.jalvonex.model.Platform;
import com.jalvonex.module.contribute.UnitAdapter;
import com.jalvonex.module.contribute.UnitEntity;
import com.jalvonex.utils.ActivityLaunchUtils;
import com.jalvonex.utils.SizeUtils;
import com.jalvonex.widget.EmptyViewLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 我的投稿界面
 */
public class MyContributionActivity extends BaseActivity<ContributionPresenter> implements ContributionContract.View {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.RecyclerView_Platform)
    RecyclerView mRecyclerViewPlatform;
    @BindView(R.id.RecyclerView_UnitNumber)
    RecyclerView mRecyclerViewUnitNumber;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private PlatformAdapter mPlatformAdapter;
    private UnitAdapter mUnitAdapter;
    /**
     * Next page to request, starting at 1. It is incremented after every successful history page
     * and reset to 1 when a platform is chosen or the platform list arrives.
     */
    private int pageNum = 1;
    /**
     * Id of the selected platform; it is sent with every history request and passed on to the
     * detail screen.
     */
    private int platformId;
    private String platformName = "";


    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, MyContributionActivity.class));
    }

    @Override
    protected ContributionPresenter createPresenter() {
        return new ContributionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycontribution;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        initToolBar(toolbar);
        toolbarTitle.setText("我的投稿");
    }

    @Override
    protected void initData() {
        // Load-more asks for the page pageNum currently points to, with the fixed page size of 10
        // that the end-of-data check in onSuccess relies on.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getPresenter().gethistoryList(pageNum, 10, platformId);
        });
        getPresenter().getDeliveryHistory();//查询用户所有可投稿的平台

        mPlatformAdapter = new PlatformAdapter(null);
        mUnitAdapter = new UnitAdapter(null);
        mRecyclerViewPlatform.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewUnitNumber.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPlatform.setAdapter(mPlatformAdapter);
        mRecyclerViewUnitNumber.setAdapter(mUnitAdapter);

        // Selecting a platform re-enables load-more, which a short earlier page may have turned
        // off. It also moves the highlight with setPosition plus a full redraw, and remembers the
        // platform's id and name.
        mPlatformAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mPlatformAdapter.setPosition(position);
            adapter.notifyDataSetChanged();
            platformId = mPlatformAdapter.getItem(position).getId();
            platformName = mPlatformAdapter.getItem(position).getPlatformName();

            // Reset before the request so onSuccess treats the reply as page 1 and replaces the
            // old entries; the end-of-list footer from the previous platform is removed too.
            pageNum = 1;
            mUnitAdapter.setNewData(null);
            mUnitAdapter.removeAllFooterView();
            getPresenter().gethistoryList(pageNum, 10, platformId);
        });
        // Shown by the entry adapter whenever it holds no items.
        EmptyViewLayout emptyViewLayout = new EmptyViewLayout(this, "暂无投稿记录");
        emptyViewLayout.setEmptyTextColor(ContextCompat.getColor(this, R.color.text_666666));
        emptyViewLayout.setEmptyTextSize(SizeUtils.dp2px(14f));
        mUnitAdapter.setEmptyView(emptyViewLayout);


        mUnitAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(MyContributionActivity.this, UnitNumberContributionActivity.class);
            // The entry travels as an extra and the detail screen reads it back with
            // getParcelableExtra, so UnitEntity must be Parcelable.
            intent.putExtra(Constants.Key, mUnitAdapter.getItem(position));
            intent.putExtra(Constants.PlatformId, platformId);
            intent.putExtra(Constants.PlatformName, platformName);
            ActivityLaunchUtils.startActivity(MyContributionActivity.this, intent);
        });

    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSuccess(String type, Object object) {
        // Tag "0" is the platform list. It resets pageNum and, when at least one platform exists,
        // makes the first one current, matching PlatformAdapter's default highlight of row 0. With
        // an empty list, no history is requested.
        if (type.equals("0") && object != null && object instanceof List) {//我的投稿平台
            List<Platform> list = (List) object;
            mPlatformAdapter.setNewData(list);
            pageNum=1;
            if (list.size() > 0) {
                platformId=list.get(0).getId();
                platformName = list.get(0).getPlatformName();
                getPresenter().gethistoryList(pageNum, 10, platformId);
            }
        } else if (type.equals("1") && object != null && object instanceof List) {//我的投稿号
            List<UnitEntity> list = (List) object;

            // pageNum is still 1 for the first reply after a reset, so that reply replaces the
            // list and later pages are appended.
            if (pageNum == 1) {
                mUnitAdapter.setNewData(list);
            } else {
                mUnitAdapter.addData(list);
            }
            // 如果返回的数据小于十条，认为加载完了
            if (list != null && list.size() < 10) {
                // A page with fewer than 10 items is taken as the last. For example, 23 entries
                // arrive as 10, 10 and 3, and the third reply stops paging. An exact multiple of
                // 10 keeps load-more on until a shorter page comes back.
                mSmartRefreshLayout.setEnableLoadMore(false);
                View footerView = View.inflate(this, R.layout.layout_footerview, null);
                mUnitAdapter.setFooterView(footerView);
            }
            // Advanced after every success, including the last page, so the next load-more asks
            // for the following page.
            pageNum++;
            stopRefresh();
        }
    }

    /**
     * Finishes whichever SmartRefreshLayout animation is running, so the indicator does not stay
     * up after a reply or a failure.
     */
    private void stopRefresh() {
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }

    }

    @Override
    public void onError(String message) {
        // A failure only ends the indicators; pageNum is left unchanged, so the next load-more
        // asks for the same page again.
        stopRefresh();
    }
}
