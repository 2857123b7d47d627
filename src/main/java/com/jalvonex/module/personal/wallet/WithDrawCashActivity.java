/*
 * Shows a paged list of wallet cash records, lets the user tick some or all of them, and opens a
 * withdrawal detail screen with the ticked records. initData sets up the list and requests page 1
 * through the presenter. onSuccess appends each page and advances pageNum. A page shorter than 10
 * ends paging and adds a footer. Which rows are ticked lives only in the adapter's check set.
 * isCheckAll just drives the check-all icon, and toggleCheckConfirm enables the confirm button
 * whenever that set is non-empty.
 */
package com.jalvonex.module.personal.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.event.FinishEvent;
import com.jalvonex.model.WalletCash;
import com.jalvonex.model.WalletCashResult;
import com.jalvonex.utils.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.LinkedList;
import java.util.List;

public class WithDrawCashActivity extends BaseActivity<WalletPresenter> implements WalletContract.View{
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_check_all)
    AppCompatImageView btnCheckAll;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private WithDrawCashAdapter mAdapter;
    /**
     * Next page to request, starting at 1; it is only advanced in onSuccess, so a failed load asks
     * for the same page again.
     */
    private int pageNum = 1;
    /**
     * Mirrors the check-all icon; ticking a single row resets it to false.
     */
    private boolean isCheckAll = false;

    public static void newInstance(Context context){
        context.startActivity(new Intent(context,WithDrawCashActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void initView() {
        registerEventBus();
        setDefaultStatusBarColor();
        initToolBar(toolbar);
        toolbarTitle.setText("余额提现");
    }

    @Override
    protected void initData() {
        // Each load-more asks for 10 records of the current pageNum.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPresenter().getWalletCashList(pageNum,10);
            }
        });

        // Transparent 10dp dividers, including one above the first row, act purely as spacing
        // between cards.
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this).color(Color.TRANSPARENT).thickness(SizeUtils.dp2px(10)).firstLineVisible(true).create());
        // Starts with no data; rows arrive only through addData in onSuccess.
        mAdapter = new WithDrawCashAdapter(null);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_check){
                // Toggling one row drops only the check-all icon state; the other ticked positions
                // stay in the adapter's set.
                if (isCheckAll){
                    isCheckAll = false;
                    btnCheckAll.setImageResource(R.drawable.ic_uncheck);
                }
                mAdapter.setCheckPosition(position);
                // Confirm enablement is re-derived from the check set after every change.
                toggleCheckConfirm();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Initial request for page 1; later pages come from the load-more listener.
        getPresenter().getWalletCashList(pageNum,10);
    }

    @Override
    public void onSuccess(String action, Object result) {
        // Other actions or a null result skip the list update, but the load-more spinner is still
        // stopped below.
        if (action.equals("getWalletCashList") && result != null){
            List<WalletCash> list = ((WalletCashResult)result).getList();
            mAdapter.addData(list);
            pageNum++;
            // Fewer than the page size of 10 means the last page: e.g. 7 records on page 3 disable
            // load-more and add the footer, while exactly 10 keeps paging open until a shorter
            // page arrives.
            if (list.size() < 10){
                mSmartRefreshLayout.setEnableLoadMore(false);
                TextView textView = new TextView(this);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setPadding(0, SizeUtils.dp2px(10),0,SizeUtils.dp2px(25));
                textView.setText("暂无更多信息");
                textView.setTextSize(12);
                textView.setTextColor(ContextCompat.getColor(this,R.color.text_999999));
                mAdapter.setFooterView(textView);
            }
        }
        // Runs for every success so the load-more indicator never stays spinning.
        stopRefresh();
    }

    @Override
    public void onError(String error) {
        stopRefresh();
    }

    public void stopRefresh() {
        // Only an in-progress load-more is finished; no other refresh state is touched here.
        if (mSmartRefreshLayout.isLoading()){
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @OnClick({R.id.toolbar_back, R.id.btn_check_all, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_check_all:
                // Turning check-all off clears the whole set, including rows that were ticked one
                // by one.
                isCheckAll = !isCheckAll;
                mAdapter.setAllCheckPosition(isCheckAll);
                if (isCheckAll) {
                    btnCheckAll.setImageResource(R.drawable.ic_checked);
                } else {
                    btnCheckAll.setImageResource(R.drawable.ic_uncheck);
                }
                toggleCheckConfirm();
                break;
            case R.id.btn_confirm:
                // Positions come from a HashSet, so records are collected in the set's iteration
                // order, not necessarily list order; each position is mapped back to its record
                // via getItem.
                LinkedList<WalletCash> list = new LinkedList<>();
                for (int position : mAdapter.getCheckSet()){
                    list.add(mAdapter.getItem(position));
                }
                WithDrawCashDetailActivity.newInstance(this,list);
                break;
            default:
                break;
        }
    }

    public void toggleCheckConfirm() {
        // Confirm is clickable only while at least one row is ticked.
        if (mAdapter.getCheckSet().isEmpty()) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    @Override
    public void finishEvent(FinishEvent event) {
        // After the base handling, this screen closes itself.
        super.finishEvent(event);
        finish();
    }
}
