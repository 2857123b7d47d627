/*
 * Shows one wallet withdrawal record. The WalletCash passed in the launching intent fills the
 * amount, status icon, status text, date and course line right away, and the presenter is then
 * asked for the full record by its id. When the presenter reports success for "getWalletDetail",
 * the payee name, bank, spaced account number and invoice kind are filled in. The invoice-kind
 * label then becomes a link to the electronic or paper invoice screen.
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

public class OrderDetailsCompanyActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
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
    @BindView(R.id.tv_compay_name)
    TextView tvCompayName;
    @BindView(R.id.tv_company_bank)
    TextView tvCompanyBank;
    @BindView(R.id.tv_company_account)
    TextView tvCompanyAccount;
    @BindView(R.id.tv_tax_type)
    TextView tvTaxType;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.ll_express_name)
    LinearLayout llExpressName;
    @BindView(R.id.tv_express_number)
    TextView tvExpressNumber;
    @BindView(R.id.ll_express_number)
    LinearLayout llExpressNumber;

    /**
     * Stores the record as a serializable extra under "walletCash"; initData reads it back with
     * the same key, so both must change together.
     */
    public static void newInstance(Context context,WalletCash cash){
        context.startActivity(new Intent(context,OrderDetailsCompanyActivity.class)
        .putExtra("walletCash",cash));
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
        WalletCash cash = (WalletCash) getIntent().getSerializableExtra("walletCash");
        // The amount is one spanned string, with a 22-size currency sign followed by a 34-size
        // figure rounded to two decimal places.
        tvMoney.setText(new SpanUtils().append("￥").setFontSize(22, true)
                .append(DoubleUtils.roundByScale(cash.getMoney(), 2)).setFontSize(34, true).create());
        // States 0 and 3 get the red circle; every other state value gets the gray one.
        ivCashStatus.setImageResource(cash.getState() == 0 || cash.getState() == 3 ? R.drawable.ic_circle_red : R.drawable.ic_circle_gray);
        // AppDataManager supplies the status text from state and order type; only for state 4 is
        // the rounded amount plus the yuan unit appended.
        tvCashDetail.setText(AppDataManager.getInstance().getCashDetail(cash.getState(), cash.getOrderType()) +
                (cash.getState() == 4 ? DoubleUtils.roundByScale(cash.getMoney(), 2) + "元" : ""));
        tvCashTime.setText(TimeUtils.millis2String(cash.getUpdateTime(), "yyyy/MM/dd"));
        tvOrderName.setText(cash.getCourseName());
        tvOrderMoney.setText("￥" + DoubleUtils.roundByScale(cash.getMoney(),2));
        // Payee, bank, account and invoice fields are read from the presenter's result rather than
        // the intent copy; the request is keyed by the record id.
        getPresenter().getWalletDetail(cash.getId());
    }

    @Override
    public void onSuccess(String task, Object obj) {
        // Results for other task names, or of another type, are ignored.
        if (task.equals("getWalletDetail") && obj instanceof WalletCash){
            WalletCash cash = (WalletCash) obj;
            tvCompayName.setText(cash.getPayeeName());
            tvCompanyBank.setText(cash.getBankName());
            String bankAccount = cash.getAccount();

            //银行卡号格式化
            StringBuffer bankAccountSb = new StringBuffer();
            // Inserts a space before each group of four characters, including the first, so
            // "12345678" becomes " 1234 5678"; an empty account yields an empty string.
            for (int i = 0; i < bankAccount.length(); i++) {
                if (i % 4 == 0) {
                    bankAccountSb.append(" ");
                }
                bankAccountSb.append(bankAccount.charAt(i));
            }
            bankAccount = bankAccountSb.toString();
            tvCompanyAccount.setText(bankAccount);

            // Invoice type 0 hides both courier rows; any other value shows them, filled with the
            // courier name and tracking id.
            if (cash.getInvoiceType() == 0){
                tvTaxType.setText("电子发票");
                llExpressName.setVisibility(View.GONE);
                llExpressNumber.setVisibility(View.GONE);
            }else{
                tvTaxType.setText("纸质发票");
                llExpressName.setVisibility(View.VISIBLE);
                llExpressNumber.setVisibility(View.VISIBLE);
                tvExpressName.setText(cash.getExpressName());
                tvExpressNumber.setText(cash.getExpressId());
            }

            // This replaces the click listener the view binding put on the same view. After the
            // detail loads, a tap opens the electronic screen for type 0 or the paper screen for
            // type 1, and other types do nothing.
            tvTaxType.setOnClickListener(v -> {
                if (cash.getInvoiceType() == 0 ){
                    OrderDetailsExpressElectronActivity.newInstance(OrderDetailsCompanyActivity.this,cash);
                }else if (cash.getInvoiceType() == 1){
                    OrderDetailsExpressPaperActivity.newInstance(OrderDetailsCompanyActivity.this,cash);
                }
            });
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this,msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetails_company;
    }


    /**
     * tv_tax_type is bound here but has no case, so a tap on it before the detail arrives does
     * nothing; only the back button finishes the screen.
     */
    @OnClick({R.id.toolbar_back, R.id.tv_tax_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }
}
