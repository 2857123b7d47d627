/*
 * Shows the detail of a paper-invoice wallet order and lets the user copy a text summary of it.
 * newInstance starts the activity with a WalletCash extra. initData reads the order id from that
 * extra and asks the WalletPresenter for the invoice detail, and the answer comes back through
 * onSuccess. onSuccess fills the express, amount, order-line and company views, and in the same
 * pass builds the clipboard text in stringBuffer, which the copy button later reads.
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
import com.jalvonex.utils.ToastUtils;

import java.util.List;

public class OrderDetailsExpressPaperActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_receiveName)
    TextView tvReceiveName;
    @BindView(R.id.tv_receiveAddress)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_express_number)
    TextView tvExpressNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_tax)
    TextView tvCompanyTax;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.tv_company_bank)
    TextView tvCompanyBank;
    @BindView(R.id.tv_company_account)
    TextView tvCompanyAccount;
    /**
     * Clipboard text for the copy button. It stays null until the first matching detail response
     * arrives, and each later response replaces it.
     */
    private StringBuffer stringBuffer;

    public static void newInstance(Context mContext, WalletCash cash) {
        // The WalletCash travels as a Serializable extra under "walletCash", the same key initData
        // reads back.
        mContext.startActivity(new Intent(mContext, OrderDetailsExpressPaperActivity.class).putExtra("walletCash", cash));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetails_express_paper;
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        toolbarTitle.setText("纸质发票");
        initToolBar(toolbar);
    }

    @Override
    protected void initData() {
        // Relies on the "walletCash" extra that newInstance puts on the intent.
        WalletCash cash = (WalletCash) getIntent().getSerializableExtra("walletCash");
        // The result is delivered asynchronously to onSuccess under the tag
        // "getWalletInvoiceDetail".
        getPresenter().getWalletInvoiceDetail(cash.getOrderId());
    }

    @OnClick({R.id.toolbar_back, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_copy:
                // A tap before any detail has loaded does nothing and shows no toast.
                if (stringBuffer == null) {
                    break;
                }
                ClipboardUtils.copyText(stringBuffer.toString());
                ToastUtils.show(getApplicationContext(), "复制成功");
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Responses with any other tag, or with a payload that is not an InvoiceDetailResult, are
        // ignored.
        if (tag.equals("getWalletInvoiceDetail")&&data instanceof  InvoiceDetailResult){
            InvoiceDetailResult detailResult = (InvoiceDetailResult) data;
            stringBuffer = new StringBuffer();
            // The invoice item text is fixed. The price label is appended without a value, which
            // comes from the order below.
            stringBuffer.append("开票项目：").append("现代服务*稿费").append("\n").append("含税价：");

            Order order = detailResult.getOrder();
            // If order is null, the price label in the copied text is followed directly by the
            // next section, and the express and money views keep their previous text.
            if (order!=null){
                tvExpressName.setText(order.getExpressName());
                tvExpressNumber.setText(order.getExpressId());
                stringBuffer.append(DoubleUtils.roundByScale(order.getMoney(),2)).append("\n");
                tvMoney.setText("￥"+DoubleUtils.roundByScale(order.getMoney(),2));
            }
            List<OrderList> orderLists = detailResult.getOrderList();
            if (orderLists!=null&&orderLists.size()>0){
                stringBuffer.append("备注：").append("\n");
                // Clears earlier rows so that a repeated response does not add the order lines
                // twice.
                llOrderDetail.removeAllViews();
                for (int i = 0; i < orderLists.size(); i++) {
                    LinearLayout child = (LinearLayout) View.inflate(this, R.layout.item_company_orderinfo,null);
                    TextView tvName = child.findViewById(R.id.tv_order_name);
                    // This local tvMoney shadows the field of the same name and refers to the
                    // row's own amount view.
                    TextView tvMoney = child.findViewById(R.id.tv_order_money);
                    tvName.setText(orderLists.get(i).getCourseName());
                    tvMoney.setText("￥"+DoubleUtils.roundByScale(orderLists.get(i).getMoney(),2));
                    llOrderDetail.addView(child);
                    stringBuffer.append(orderLists.get(i).getCourseName()+"   "+DoubleUtils.roundByScale(orderLists.get(i).getMoney(),2)).append("\n");
                }
            }

            CompanyInfo companyInfo = detailResult.getCompany();
            if (companyInfo!=null){
                // The receiver line is a fixed label followed by the company phone.
                tvReceiveName.setText("示例公司财务部"+"   "+companyInfo.getPhone());
                tvReceiveAddress.setText(companyInfo.getReceiveAddress());

                tvCompanyName.setText(companyInfo.getCompanyName());
                tvCompanyTax.setText(companyInfo.getTaxpayerNumber());
                tvCompanyAddress.setText(companyInfo.getAddress());
                tvCompanyPhone.setText(companyInfo.getPhone());
                tvCompanyBank.setText(companyInfo.getBank());
                String bankNumber = companyInfo.getBankNumber();
                // A null or empty bank number leaves the account view unchanged.
                if (!TextUtils.isEmpty(bankNumber)){
                    if (bankNumber.length()<4){
                        tvCompanyAccount.setText(bankNumber);
                    }else {
                        // Group the account number in blocks of four characters
                        String number="";
                        // Adds a space after every fourth character. For example, "12345678"
                        // becomes "1234 5678 " and "123456" becomes "1234 56".
                        for (int i = 0; i <bankNumber.length() ; i++) {
                            number+=bankNumber.charAt(i);
                            if ((i+1)%4==0){
                                number+=" ";
                            }
                        }
                        // A trailing space appears only when the length is a multiple of four, so
                        // it is trimmed here.
                        if (number.endsWith(" ")){
                            number = number.substring(0,number.length()-1);
                        }
                        tvCompanyAccount.setText(number);
                    }

                }
                // The copied text uses the raw bank number, not the grouped form shown on screen.
                stringBuffer.append("公司信息").append("\n")
                        .append("公司名称:").append(companyInfo.getCompanyName()).append("\n")
                        .append("纳税人识别号:").append(companyInfo.getTaxpayerNumber()).append("\n")
                        .append("地址:").append(companyInfo.getAddress()).append("\n")
                        .append("电话:").append(companyInfo.getPhone()).append("\n")
                        .append("开户行:").append(companyInfo.getBank()).append("\n")
                        .append("账号:").append(companyInfo.getBankNumber()).append("\n");
            }

        }
    }

    @Override
    public void onError(String message) {
        // Failures are shown only as a toast; the views and stringBuffer keep their current state.
        ToastUtils.show(getApplicationContext(), message);
    }
}
