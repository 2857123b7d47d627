/*
 * Shows one history entry: a collapsing header with the entry's name, avatar and platform, and a
 * paged list of contributions loaded with getDeliveryDetail. The entry, platform id and platform
 * name are read from the launching intent, using the extras MyContributionActivity puts there.
 * AppBarLayout offsets fade the toolbar title in as the header collapses and move a shadow image,
 * added to the decor view, so it stays under the header. Paging works like the history list: pages
 * of 10, pageNum advanced after each success, and a short page ending load-more with a footer.
 */
package com.jalvonex.module.personal.contribution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.constant.Constants;
import com.jalvonex.model.Contribute;
import com.jalvonex.module.contribute.UnitEntity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 公众号投稿记录界面
 */
public class UnitNumberContributionActivity extends BaseActivity<ContributionPresenter> implements ContributionContract.View {

    @BindView(R.id.toolbar_back)
    AppCompatImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_unitnum)
    AppCompatImageView ivUnitnum;
    @BindView(R.id.tv_unitnum_name)
    TextView tvUnitnumName;
    @BindView(R.id.tv_unitnum_sign)
    TextView tvUnitnumSign;
    @BindView(R.id.toolbar_layout_unitnum)
    View toolbarLayoutUnitnum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.view_base)
    View viewBase;
    private UnitNumberContributionAdapter mAdapter;
    private int pageNum = 1;
    /**
     * Last vertical offset seen; the layout listener reuses it so a relayout keeps the shadow
     * where the last scroll put it.
     */
    private int scrollY = 0;
    /**
     * Shadow image added directly to the decor view and positioned by hand in onScrollHead.
     */
    private AppCompatImageView imageView;
    /**
     * Status bar height in pixels; it stays 0 if the system dimension is not found.
     */
    private int statusBarHeight = 0;
    private int platformId;


    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, UnitNumberContributionActivity.class));
    }


    @Override
    protected ContributionPresenter createPresenter() {
        return new ContributionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unitnumber_contribution;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        setViewShadow();
    }

    /**
     * 设置阴影
     */
    protected void setViewShadow() {
        // The shadow goes on the decor view rather than in the layout so it can be placed at any y
        // over the content; it spans the full width and wraps its drawable's height.
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        //基于上面view(被遮罩的阴影的view)，添加阴影
        imageView = new AppCompatImageView(this);
        LinearLayout.LayoutParams shadowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        imageView.setBackgroundResource(R.drawable.ic_tool_shadow);
        decor.addView(imageView, shadowParams);
        // Looks up the system status_bar_height dimension by name; a result of 0 means it was not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Reapplies the shadow position on every layout pass, because the toolbar and header
        // heights used in onScrollHead are only known after layout.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollHead(scrollY);
            }
        });
    }

    /**
     * Places the shadow at the header's bottom: the offset plus the status bar, toolbar, header
     * and base view heights. It is clamped so it never rises above the toolbar's bottom edge. For
     * example, with a status bar of 60, toolbar 150, header 300 and base 20, offset 0 gives y =
     * 530. Offset -400 gives 130, which is clamped to 210.
     */
    public void onScrollHead(int scrollY) {
        this.scrollY = scrollY;
        //基于上面view(被遮罩的阴影的view)，添加阴影,顶部
        int y = scrollY + statusBarHeight + toolbar.getHeight() + toolbarLayoutUnitnum.getHeight() + viewBase.getHeight();
        //阴影位置不能小于工具栏+状态栏的高度
        int minY = statusBarHeight + toolbar.getHeight();
        if (y < minY) {
            y = minY;
        }
        // Sets the bounds directly, keeping the view's current width and height.
        imageView.layout(0, y, imageView.getWidth(), imageView.getHeight() + y);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing.
        platformId = getIntent().getIntExtra(Constants.PlatformId,0);
        String platformName = getIntent().getStringExtra(Constants.PlatformName);
        UnitEntity entity = getIntent().getParcelableExtra(Constants.Key);
        String title=entity.getAcceptName();
        // Names longer than 15 characters are cut to 15 plus an ellipsis for the toolbar, while
        // the header below shows the full name.
        if (title.length()>15){
            title=title.substring(0,15)+"...";
        }
        toolbarTitle.setText(title);
        tvUnitnumName.setText(entity.getAcceptName());
        tvUnitnumSign.setText("所属平台：" + (TextUtils.isEmpty(platformName) ? "" : platformName));
        GlideUtils.displayImageCircle(this,ivUnitnum,entity.getHeadimg(),R.drawable.ic_default_circle);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                onScrollHead(verticalOffset);
                int appBarLayoutHeight = appBarLayout.getTotalScrollRange();
                // verticalOffset is 0 when the header is expanded and minus the total scroll range
                // when fully collapsed; between the two, alpha follows the collapsed fraction. For
                // example, with a range of 400 and an offset of -100, alpha = 100*255/400 = 63 in
                // integer math.
                if (verticalOffset == 0) {
                    //状态1 完全展开的状态
                    setViewAlpha(0);
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // 状态2 折叠状态
                    setViewAlpha(255);
                } else {
                    // 状态3 中间状态
                    int alpha = (int) (Math.abs(verticalOffset) * 255 / appBarLayoutHeight);
                    // Integer division can give 0 for very small offsets (e.g. -1 with a range of
                    // 400), and that case is handled as fully transparent.
                    if (alpha > 0) {
                        // 设置文本颜色渐变
                        setViewAlpha(alpha);
                    } else {
                        setViewAlpha(0);
                    }
                }
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more requests the next detail page for the same entry and platform, using the
            // shared pageNum.
            getPresenter().getDeliveryDetail(pageNum,10,entity.getAcceptId(),platformId);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UnitNumberContributionAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Contribute contribute= (Contribute) adapter.getItem(position);
            // A null item or any playType other than 0 does nothing on tap.
            if (contribute!=null && contribute.getPlayType()==0){
                // playType 为 0 时打开网页
                String url = AppDataManager.getShareUrl(String.valueOf(contribute.getId()));
                CommonActivity.launchActivity(this,url,"",
                        true,2,false);
            }
        });
        View headerView = View.inflate(this, R.layout.layout_unitnumber_headerview, null);
        TextView tvAcceptCount = headerView.findViewById(R.id.tv_acceptCount);
        tvAcceptCount.setText(" / " + entity.getAcceptCount());
        mAdapter.setHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        // Initial request; its reply replaces the adapter's data because pageNum is still 1.
        getPresenter().getDeliveryDetail(pageNum,10,entity.getAcceptId(),platformId);
    }

    private void setViewAlpha(int alpha) {
        // Only alpha varies while the colour stays 51,51,51, so 0 hides the title and 255 shows it
        // fully.
        toolbarTitle.setTextColor(Color.argb(alpha, 51, 51, 51));
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSuccess(String type, Object object) {
        // The type tag is not checked, and every success is cast to a contribution list; this
        // screen only ever calls getDeliveryDetail.
        List<Contribute> list= (List) object;
        if (pageNum==1){
            mAdapter.setNewData(list);
        }else {
            mAdapter.addData(list);
        }
        // 如果返回的数据小于十条，认为加载完了
        if (list != null && list.size() < 10) {
            // Same end rule as the history list: fewer than 10 items means there are no more
            // pages.
            mSmartRefreshLayout.setEnableLoadMore(false);
            View footerView = View.inflate(this, R.layout.layout_footerview, null);
            mAdapter.setFooterView(footerView);
        }
        pageNum++;
        stopRefresh();
    }

    @Override
    public void onError(String message) {
        // A failure leaves pageNum unchanged, so the next load-more asks for the same page again.
        stopRefresh();
    }
    /**
     * Finishes only the animation that is running; both the success and the failure path end here.
     */
    private void stopRefresh() {
        if (mSmartRefreshLayout.isLoading()){
            mSmartRefreshLayout.finishLoadMore();
        }
        if (mSmartRefreshLayout.isRefreshing()){
            mSmartRefreshLayout.finishRefresh();
        }
    }

}
