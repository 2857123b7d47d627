/*
 * Shows the wallet screen: a header card with the balance and withdraw and explain buttons, above
 * a list of cash records grouped under month headings and loaded ten per page. initData wires the
 * adapter and the load-more listener, then asks WalletPresenter for page 1. onSuccess turns each
 * page into section items and either replaces or appends them. pageNum and createTimeCurrentDate
 * carry state from one page to the next, and an UpdateEvent resets both and reloads from page 1.
 * Tapping a record opens one of three detail screens, chosen by the record's state and order type.
 */
package com.jalvonex.module.personal.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.config.ConfigBean;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.Constants;
import com.jalvonex.event.UpdateEvent;
import com.jalvonex.model.Wallet;
import com.jalvonex.model.WalletCash;
import com.jalvonex.model.WalletCashSection;
import com.jalvonex.module.personal.wallet.detail.OrderDetailsCompanyActivity;
import com.jalvonex.module.personal.wallet.detail.OrderDetailsFirstActivity;
import com.jalvonex.module.personal.wallet.detail.OrderDetailsZeroActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.SizeUtils;
import com.jalvonex.utils.TimeUtils;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.AlertDialogUtils;
import com.jalvonex.widget.TaxFormsDialogHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description:我的钱包
 */
public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * tvWalletCash and tvTakecash live in the inflated header rather than the activity layout, so
     * initData looks them up instead of binding them, and they stay null until it runs.
     */
    TextView tvWalletCash;
    private TextView tvTakecash;

    private WalletSectionAdapter sectionAdapter;

    /**
     * Next page to request, counting from 1; onSuccess advances it after each non-empty page and
     * updateEvent resets it, and the value 1 is what makes onSuccess replace rather than append.
     */
    private int pageNum = 1;
    /**
     * Date of the last record placed in the list, kept across pages so a page that continues the
     * previous page's month adds no new header; null means the next record always starts a header.
     */
    private Date createTimeCurrentDate = null;
    /**
     * Held in a field so the dialog's own positive callback can reach it to dismiss it.
     */
    private Dialog takeCashDialog = null;

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // This registration is what lets updateEvent receive UpdateEvent posts.
        registerEventBus();
        setDefaultStatusBarColor();
        initToolBar(toolbar);
        toolbarTitle.setText("我的钱包");
    }

    @Override
    protected void initData() {
        // Each pull-up asks for the current pageNum with a page size of 10; pageNum only advances
        // once onSuccess handles the response.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPresenter().getWalletCash(pageNum,10);
            }
        });

        // Starts with no data; rows come later from setNewData or addData in onSuccess.
        sectionAdapter = new WalletSectionAdapter(null);
        sectionAdapter.setHeaderAndEmpty(true);

        View header = View.inflate(this, R.layout.header_wallet_card, null);
        tvWalletCash = header.findViewById(R.id.tv_wallet_cash);
        tvTakecash = header.findViewById(R.id.tv_takecash);
        // The withdraw button only shows a one-button notice, and that button dismisses the
        // notice.
        tvTakecash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeCashDialog = AlertDialogUtils.singleBtnTip(WalletActivity.this,"提示",
                        "根据国家税务总局最新发布的《个人所得税扣缴申报管理办法（试行）》，提现功能目前正在优化调整。", "知道了", false, new AlertDialogUtils.AlertDialogCallback() {
                            @Override
                            public void positive() {
                                takeCashDialog.dismiss();
                            }

                            @Override
                            public void negative() {

                            }
                        });
            }
        });

        header.findViewById(R.id.tv_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreementDialog();
            }
        });
        sectionAdapter.setHeaderView(header);
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, which holds month header items and record
                // items alike; only record rows register the cardview child, so item.t is a record
                // here.
                WalletCashSection item = (WalletCashSection) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cardview:
                        WalletCash walletCash = item.t;
                        // State 0 opens the zero-state detail whatever the order type; otherwise
                        // order type 1 opens the first detail and order type 0 the company detail,
                        // and any other order type opens nothing.
                        if (walletCash.getState() == 0){
                            OrderDetailsZeroActivity.newInstance(WalletActivity.this,walletCash);
                        }else if (walletCash.getOrderType() == 1){
                            OrderDetailsFirstActivity.newInstance(WalletActivity.this,walletCash);
                        }else if (walletCash.getOrderType() == 0){
                            OrderDetailsCompanyActivity.newInstance(WalletActivity.this,walletCash);
                        }
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(sectionAdapter);

        // Initial load; pageNum is 1, so the response replaces the list.
        getPresenter().getWalletCash( pageNum,10);
    }

    @Override
    public void onSuccess(String method, Object data) {
        // The presenter also calls onSuccess with null data when the request completes; the null
        // check below skips that call.
        if(method.equals("getWalletCash")){
            if(data != null){
                Wallet wallet = (Wallet) data;
                // Any balance above 0 is shown rounded to two places; 0 or a negative value shows
                // "0".
                tvWalletCash.setText(wallet.getCash() > 0 ? DoubleUtils.roundByScale(wallet.getCash(),2) : "0");
                // Only an exact 0 disables the withdraw button and dims its text to half-alpha
                // white; any other value, negative included, enables it.
                if (wallet.getCash() == 0) {
                    tvTakecash.setEnabled(false);
                    tvTakecash.setBackgroundResource(R.drawable.bg_stroke_dark);
                    tvTakecash.setTextColor(Color.parseColor("#80FFFFFF"));
                } else {
                    tvTakecash.setEnabled(true);
                    tvTakecash.setBackgroundResource(R.drawable.bg_stroke_white);
                    tvTakecash.setTextColor(Color.parseColor("#FFFFFF"));
                }
                List<WalletCash> walletCashs = wallet.getList();
                List<WalletCashSection> sections = new ArrayList<>();
                if(walletCashs != null && walletCashs.size() > 0){
                    for (int i = 0; i < walletCashs.size(); i++) {
                        WalletCash walletCash = walletCashs.get(i);
                        // The record's update time drives both the header text and the same-month
                        // comparison.
                        long createTime = walletCash.getUpdateTime();
                        Date currentDate = TimeUtils.millis2Date(createTime);
                        // For example, two records from one month followed by one from the next
                        // month give header, record, record, header, record, with each header
                        // formatted as "MM/yyyy".
                        if(createTimeCurrentDate == null){
                            sections.add(new WalletCashSection(true, TimeUtils.millis2String(createTime, "MM/yyyy")));
                        }else if(!TimeUtils.isSameMonth(createTimeCurrentDate,currentDate)){
                            sections.add(new WalletCashSection(true, TimeUtils.millis2String(createTime, "MM/yyyy")));
                        }
                        sections.add(new WalletCashSection(walletCash));
                        createTimeCurrentDate = currentDate;
                    }
                }

                // Page 1 replaces the adapter data and hides the empty view; later pages append to
                // it.
                if(pageNum == 1){
                    emptyView.setVisibility(View.GONE);
                    sectionAdapter.setNewData(sections);
                }else{
                    sectionAdapter.addData(sections);
                }

                // A page shorter than 10 items is taken as the last one: load-more is switched off
                // and, unless the first page came back empty, a "no more" footer is attached.
                if(sections.size() < 10){
                    mSmartRefreshLayout.setEnableLoadMore(false);
                    // An empty first page shows the empty view and returns before pageNum advances
                    // and before stopRefresh runs.
                    if(pageNum == 1 && sections.size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                        return;
                    }else{
                        TextView footerView = new TextView(this);
                        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                        footerView.setGravity(Gravity.CENTER_HORIZONTAL);
                        footerView.setPadding(0, SizeUtils.dp2px(15),0,SizeUtils.dp2px(25));
                        footerView.setText("暂无更多信息");
                        footerView.setTextSize(12);
                        footerView.setTextColor(ContextCompat.getColor(this,R.color.text_999999));
                        sectionAdapter.setFooterView(footerView);
                    }
                }
                // Advanced only after a non-empty result, so the next pull-up asks for the
                // following page.
                pageNum += 1;
                stopRefresh();
            }
        }
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(this, message);
        // Ends the load-more animation so a failed page can be pulled again; pageNum is unchanged,
        // so the retry asks for the same page.
        stopRefresh();
    }

    /**
     * 上拉加载 停止动画
     */
    public void stopRefresh() {
        // Finishes only a load-more that is in progress; the initial load and reloads do not start
        // the load-more animation.
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @OnClick({R.id.toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Shows the tax explanation as a bottom sheet at most half the screen high and full width,
     * which back or an outside tap can dismiss.
     */
    public void openAgreementDialog(){
        TaxFormsDialogHolder holder = new TaxFormsDialogHolder(this);
        ConfigBean configBean = StyledDialog.buildCustom(holder).setBottomSheetDialogMaxHeightPercent(0.5F).setForceWidthPercent(1.0F).setCancelable(true, true).setHasShadow(false);
        configBean.gravity = Gravity.BOTTOM;
        Dialog dialog = configBean.show();
        holder.setListener(new TaxFormsDialogHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item 0 closes the sheet; any other item opens the tax page in CommonActivity and
                // leaves the sheet open.
                if(position == 0){
                    dialog.dismiss();
                }else{
                    CommonActivity.launchActivity(WalletActivity.this, Constants.URL_Tax,"缴税说明",true,2,false);
                }
            }
        });
    }

    /**
     * Receives posts because initView registered this activity on the event bus.
     */
    @Subscribe
    public void updateEvent(UpdateEvent updateEvent) {
        // Reloads from page 1 with month grouping restarted, load-more on again and the
        // end-of-list footer gone; the first page replaces the list through setNewData.
        pageNum = 1;
        createTimeCurrentDate = null;
        mSmartRefreshLayout.setEnableLoadMore(true);
        sectionAdapter.removeAllFooterView();
        getPresenter().getWalletCash(pageNum,10);
    }
}
