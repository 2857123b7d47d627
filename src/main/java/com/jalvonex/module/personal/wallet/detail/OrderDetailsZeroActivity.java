/*
 * Shows the details of one wallet cash order that is passed in through the launch intent.
 * newInstance puts a WalletCash under the key "walletCash" and starts the activity. initData reads
 * it back and fills the bound views with the amount, a status marker, a status text, the update
 * date, the course name and the order's own money. Views are bound from the layout that
 * getLayoutId names, and there is no presenter.
 */
package com.jalvonex.module.personal.wallet.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.model.WalletCash;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.SpanUtils;
import com.jalvonex.utils.TimeUtils;

public class OrderDetailsZeroActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_cash_status)
    ImageView ivCashStatus;
    @BindView(R.id.tv_cash_time)
    TextView tvCashTime;
    @BindView(R.id.tv_cash_detail)
    TextView tvCashDetail;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;


    /**
     * The extra key must match the one initData passes to getSerializableExtra, or initData gets
     * no WalletCash.
     */
    public static void newInstance(Context context, WalletCash walletCash) {
        Intent intent = new Intent(context, OrderDetailsZeroActivity.class);
        intent.putExtra("walletCash", walletCash);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetails_zero;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen only displays data taken from the intent.
        return null;
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        initToolBar(toolbar);
        toolbarTitle.setText("订单详情");
    }

    @Override
    protected void initData() {
        WalletCash walletCash = (WalletCash) getIntent().getSerializableExtra("walletCash");
        // The large figure uses arrivalMoney when orderType is 1 and money otherwise, rounded to
        // two places. For example, orderType 1 with arrivalMoney 95.5 shows ￥ at size 22, then
        // 95.5 rounded to two places at size 34.
        tvMoney.setText(new SpanUtils().append("￥").setFontSize(22, true).append(
                DoubleUtils.roundByScale(
                        (walletCash.getOrderType() == 1 ? walletCash.getArrivalMoney() : walletCash.getMoney()),
                        2))
                .setFontSize(34, true).create());

        // states 0 and 3 are shown with the red marker, all others gray
        ivCashStatus.setImageResource(walletCash.getState() == 0 || walletCash.getState() == 3 ?
                R.drawable.ic_circle_red : R.drawable.ic_circle_gray);
        // AppDataManager picks the status text from state and orderType. Only when state is 4 is
        // the same amount as the large figure appended, followed by 元. Any other state appends an
        // empty string.
        tvCashDetail.setText(AppDataManager.getInstance().getCashDetail(walletCash.getState(), walletCash.getOrderType())+(
                walletCash.getState()==4?DoubleUtils.roundByScale((walletCash.getOrderType()==1?walletCash.getArrivalMoney():walletCash.getMoney()),2)+"元":""));
        // updateTime is read as epoch milliseconds and shown as year/month/day.
        tvCashTime.setText(TimeUtils.millis2String(walletCash.getUpdateTime(),"yyyy/MM/dd"));
        tvOrderName.setText(walletCash.getCourseName());
        // Unlike the large figure, this line always uses money, even when orderType is 1.
        tvOrderMoney.setText("￥"+DoubleUtils.roundByScale(walletCash.getMoney(),2));


    }


    /**
     * Bound to the back button. It closes this screen by finishing the activity.
     */
    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
