/*
 * Shows an electronic invoice request for a withdrawal. initData reads the WalletCash extra and
 * asks the presenter for invoice details by its order id, and onSuccess fills the amount, line
 * items, company and bank data. While doing so, onSuccess builds a plain-text summary in
 * stringBuffer, which the copy button places on the clipboard. Two other copy buttons copy the
 * email title and the email address exactly as shown. stringBuffer stays null until a matching
 * result arrives, and each later result rebuilds it from scratch.
 */
package com.jalvonex.module.personal.wallet.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.model.CompanyInfo;
import com.jalvonex.model.InvoiceDetailResult;
import com.jalvonex.model.Order;
import com.jalvonex.model.OrderList;
import com.jalvonex.model.WalletCash;
import com.jalvonex.module.personal.wallet.WalletContract;
import com.jalvonex.module.personal.wallet.WalletPresenter;
import com.jalvonex.utils.ClipboardUtils;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.SizeUtils;
import com.jalvonex.utils.ToastUtils;

import java.util.List;

public class OrderDetailsExpressElectronActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;
    @BindView(R.id.tv_company_bank)
    TextView tvCompanyBank;
    @BindView(R.id.tv_company_account)
    TextView tvCompanyAccount;
    @BindView(R.id.ll_electron)
    LinearLayout llElectron;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_copy_title)
    TextView tvCopyTitle;
    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_copy_email)
    TextView tvCopyEmail;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_tax)
    TextView tvCompanyTax;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    /**
     * Clipboard text for the copy button; null until the first invoice result, then replaced on
     * each one.
     */
    private StringBuffer stringBuffer;

    /**
     * Uses the same extra key that initData reads; OrderDetailsCompanyActivity calls this for
     * invoice type 0.
     */
    public static void newInstance(Context context, WalletCash cash) {
        context.startActivity(new Intent(context, OrderDetailsExpressElectronActivity.class)
                .putExtra("walletCash", cash));
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        toolbarTitle.setText("电子发票");
        initToolBar(toolbar);
        // Replaces the section's layout params so it wraps its content, with left, top, right and
        // bottom margins of 15, 20, 5 and 30 dp converted to pixels at run time.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(SizeUtils.dp2px(15), SizeUtils.dp2px(20), SizeUtils.dp2px(5), SizeUtils.dp2px(30));
        llElectron.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        WalletCash cash = (WalletCash) getIntent().getSerializableExtra("walletCash");
        // This lookup uses the order id, not the record id that the company detail screen sends.
        getPresenter().getWalletInvoiceDetail(cash.getOrderId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetails_express_electron;
    }


    @OnClick({R.id.toolbar_back, R.id.tv_copy, R.id.tv_copy_email, R.id.tv_copy_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_title:
                // Copies whatever the title view shows at tap time, so before the result arrives
                // it copies the layout's initial text.
                ClipboardUtils.copyText(tvEmailTitle.getText().toString());
                ToastUtils.show(getApplicationContext(), "复制成功");
                break;
            case R.id.tv_copy_email:
                ClipboardUtils.copyText(tvEmail.getText().toString());
                ToastUtils.show(getApplicationContext(), "复制成功");
                break;
            case R.id.tv_copy:
                // Nothing to copy until the invoice detail has arrived.
                if (stringBuffer != null) {
                    ClipboardUtils.copyText(stringBuffer.toString());
                    ToastUtils.show(getApplicationContext(), "复制成功");
                }
                break;
            case R.id.toolbar_back:
                finish();
                break;

        }
    }

    @Override
    public void onSuccess(String task, Object obj) {
        // Other tasks or result types leave both the screen and stringBuffer untouched.
        if (task.equals("getWalletInvoiceDetail") && obj instanceof InvoiceDetailResult) {
            InvoiceDetailResult result = (InvoiceDetailResult) obj;
            stringBuffer = new StringBuffer();
            // The summary always starts with the fixed item line and the price label. When the
            // order is missing, the price value is left out and the next section continues on the
            // same line.
            stringBuffer.append("开票项目：").append("现代服务*稿费").append("\n").append("含税价：");
            Order order = result.getOrder();
            if (order != null) {
                // The title joins the payee name with the amount rounded to two places.
                tvEmailTitle.setText(order.getPayeeName() + ",提现￥" + DoubleUtils.roundByScale(order.getMoney(), 2));
                stringBuffer.append(DoubleUtils.roundByScale(order.getMoney(), 2)).append("\n");
                tvMoney.setText("￥" + DoubleUtils.roundByScale(order.getMoney(),2));
            }
            List<OrderList> orderLists = result.getOrderList();
            // A null or empty list adds no remark section and leaves any existing rows in place.
            if (orderLists != null && orderLists.size() > 0) {
                stringBuffer.append("备注：").append("\n");
                // Old rows are removed first, so a repeated result does not duplicate them.
                llOrderDetail.removeAllViews();
                for (int i = 0; i < orderLists.size(); i++) {
                    LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.item_company_orderinfo, null);
                    TextView tvName = linearLayout.findViewById(R.id.tv_order_name);
                    // This local tvMoney is the row's own amount view; inside the loop it hides
                    // the screen's tvMoney field.
                    TextView tvMoney = linearLayout.findViewById(R.id.tv_order_money);
                    tvName.setText(orderLists.get(i).getCourseName());
                    tvMoney.setText("￥" + DoubleUtils.roundByScale(orderLists.get(i).getMoney(), 2));
                    llOrderDetail.addView(linearLayout);
                    // Each item adds one line of the form "name   amount" under the remark
                    // heading.
                    stringBuffer.append(orderLists.get(i).getCourseName()+"   "+DoubleUtils.roundByScale(orderLists.get(i).getMoney(),2)).append("\n");

                }
            }
            CompanyInfo company = result.getCompany();
            if (company != null) {
                tvEmail.setText(company.getEmail());
                tvCompanyName.setText(company.getCompanyName());
                tvCompanyTax.setText(company.getTaxpayerNumber());
                tvCompanyAddress.setText(company.getAddress());
                tvCompanyPhone.setText(company.getPhone());
                tvCompanyBank.setText(company.getBank());
                String bankNumberText = company.getBankNumber();
                // A null or empty bank number leaves the account view unchanged, and a number
                // shorter than four characters is shown as given.
                if (!TextUtils.isEmpty(bankNumberText)) {
                    if (bankNumberText.length() >= 4) {
                        //银行卡号格式化
                        StringBuffer bankNumberSb = new StringBuffer();
                        // Appends a space after every fourth character, then drops a trailing one,
                        // so "12345678" becomes "1234 5678" and "1234567890" becomes "1234 5678
                        // 90".
                        for (int i = 0; i < bankNumberText.length(); i++) {
                            bankNumberSb.append(bankNumberText.charAt(i));
                            if (((i + 1) % 4) == 0) {
                                bankNumberSb.append(" ");
                            }
                        }
                        if (bankNumberSb.toString().endsWith(" ")) {
                            bankNumberSb.delete(bankNumberSb.length() - 1, bankNumberSb.length());
                        }
                        tvCompanyAccount.setText(bankNumberSb.toString());
                    } else {
                        tvCompanyAccount.setText(bankNumberText);
                    }

                }
                // The summary lists the raw bank number rather than the spaced one, and is
                // extended only when company info is present.
                stringBuffer.append("公司信息").append("\n")
                        .append("公司名称:").append(company.getCompanyName()).append("\n")
                        .append("纳税人识别号:").append(company.getTaxpayerNumber()).append("\n")
                        .append("地址:").append(company.getAddress()).append("\n")
                        .append("电话:").append(company.getPhone()).append("\n")
                        .append("开户行:").append(company.getBank()).append("\n")
                        .append("账号:").append(company.getBankNumber()).append("\n");


            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(getApplicationContext(), msg);
    }
}
