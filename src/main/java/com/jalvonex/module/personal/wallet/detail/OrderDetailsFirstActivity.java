/*
 * Shows the detail of a single wallet cash record in two stages. newInstance passes a WalletCash
 * as an intent extra, and initData renders the amount, status icon, status text, time and order
 * line from that extra alone. initData then asks the WalletPresenter for the record by id.
 * onSuccess fills in the tax amount, payee name and account from the fresh record. The tax, name
 * and account rows are hidden when the passed record has state 0.
 */
package com.jalvonex.module.personal.wallet.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.model.WalletCash;
import com.jalvonex.module.personal.wallet.WalletContract;
import com.jalvonex.module.personal.wallet.WalletPresenter;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.SpanUtils;
import com.jalvonex.utils.TimeUtils;
import com.jalvonex.utils.ToastUtils;

public class OrderDetailsFirstActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_cash_status)
    ImageView ivCashStatus;
    @BindView(R.id.tv_cash_detail)
    TextView tvCashDetail;
    @BindView(R.id.tv_cash_time)
    TextView tvCashTime;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_tax)
    TextView tvOrderTax;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_personnal_name)
    TextView tvPersonnalName;
    @BindView(R.id.tv_personnal_account)
    TextView tvPersonnalAccount;

    @BindView(R.id.ll_tax)
    LinearLayout llTax;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;

    public static void newInstance(Context context, WalletCash cash) {
        // The record is sent as a Serializable extra under "walletCash", which initData reads
        // back.
        context.startActivity(new Intent(context, OrderDetailsFirstActivity.class).putExtra("walletCash",cash));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetails_first;
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        initToolBar(toolbar);
        toolbarTitle.setText("订单详情");
    }

    @Override
    protected void initData() {
        // Expects the extra that newInstance puts on the intent.
        WalletCash cash = (WalletCash) getIntent().getSerializableExtra("walletCash");
        double arrivalMoney = cash.getArrivalMoney();
        // Builds one styled text with the currency sign at size 22 and the amount, rounded to two
        // places, at size 34.
        tvMoney.setText(new SpanUtils().append("￥").setFontSize(22,true).append(DoubleUtils.roundByScale(arrivalMoney,2)).setFontSize(34,true).create());
        // States 0 and 3 get the red icon; every other state gets the gray one.
        if (cash.getState()==0){
            ivCashStatus.setImageResource(R.drawable.ic_circle_red);
        }else if (cash.getState()==3){
            ivCashStatus.setImageResource(R.drawable.ic_circle_red);
        }else {
            ivCashStatus.setImageResource(R.drawable.ic_circle_gray);
        }
        // The status text depends on both state and order type.
        String detail = AppDataManager.getInstance().getCashDetail(cash.getState(),cash.getOrderType());
        // Only state 4 appends an amount, rounded with "元": arrivalMoney when orderType is 1,
        // otherwise money.
        tvCashDetail.setText(detail+(cash.getState()==4? DoubleUtils.roundByScale(cash.getOrderType()==1?cash.getArrivalMoney():cash.getMoney(),2)+"元":""));
        tvCashTime.setText(TimeUtils.millis2String(cash.getUpdateTime(), "yyyy/MM/dd"));

        tvOrderName.setText(cash.getCourseName());
        tvOrderMoney.setText("￥"+DoubleUtils.roundByScale(cash.getMoney(),2));
        // For state 0 the tax, payee and account rows are hidden, though onSuccess still fills
        // their text.
        if (cash.getState()==0){
            llTax.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
            llAccount.setVisibility(View.GONE);
        }else {
            llTax.setVisibility(View.VISIBLE);
            llName.setVisibility(View.VISIBLE);
            llAccount.setVisibility(View.VISIBLE);
        }
        // Looks up by getId(), not by order id. The answer arrives in onSuccess tagged
        // "getWalletDetail".
        getPresenter().getWalletDetail(cash.getId());
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Other tags or payload types are ignored.
        if (tag.equals("getWalletDetail")&&data instanceof  WalletCash){
            WalletCash cash = (WalletCash) data;
            double arrivalMoney = cash.getArrivalMoney();
            double money = cash.getMoney();
            // The tax is money minus arrivalMoney, shown as a negative amount. For example, money
            // 100 and arrivalMoney 92 give "-￥" followed by 8 rounded to two places.
            tvOrderTax.setText("-￥"+DoubleUtils.roundByScale(money-arrivalMoney,2));
            tvPersonnalName.setText(cash.getPayeeName());
            tvPersonnalAccount.setText(cash.getAccount());
        }
    }

    @Override
    public void onError(String message) {
        // A failed lookup leaves the tax, payee and account views with whatever text the layout
        // gave them.
        ToastUtils.show(this,message);
    }
}
