/*
 * Shows the second withdrawal step for invoicing: the total of all orders, one row per order, the
 * company's billing details, and a button that copies all of this as text. initData resets the
 * total, sums every order's money, and starts the clipboard text with the invoice item and that
 * total, recording its length in headLength. updateContent later cuts the text back to that length
 * and appends the order remarks and company details, so repeated calls replace earlier text rather
 * than pile it up. Both methods read their data from the host WithDrawCashDetailActivity.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseFragment;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.model.WalletCash;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.utils.ClipboardUtils;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.ToastUtils;

import java.util.List;

public class CashSecondFragment extends BaseFragment {

    @BindView(R.id.tv_copy)
    TextView tvCopy;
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
     * Clipboard text. initData creates it with the invoice item and total, and updateContent
     * appends the rest after cutting it back to headLength. updateContent therefore needs
     * initData first, or this is null.
     */
    private StringBuffer stringBuffer;
    /**
     * Length of the head that initData writes, and the point updateContent truncates back to.
     */
    private int headLength;
    /**
     * Sum of getMoney over all orders, not the arrival amounts used by the personal page.
     */
    private double totalMoney = 0d;

    public static CashSecondFragment newInstance() {
        Bundle args = new Bundle();
        CashSecondFragment fragment = new CashSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the order rows after clearing the old ones, then appends the remarks and company
     * details to the clipboard text, in place of those of an earlier call.
     */
    public void updateContent() {
        LogUtils.d("updateContent");
        // Truncating first drops the remarks and company text of an earlier call and keeps the
        // head.
        stringBuffer.setLength(headLength);
        List<WalletCash> walletData = ((WithDrawCashDetailActivity) getActivity()).getWalletData();
        if (walletData != null) {
            // The remarks list each order as its course name, three spaces and its money at scale
            // 2, one per line.
            stringBuffer.append("备注：").append("\n");
            llOrderDetail.removeAllViews();
            for (int i = 0; i < walletData.size(); i++) {
                LinearLayout orderRow = (LinearLayout) View.inflate(mContext, R.layout.item_company_orderinfo, null);
                TextView tvOrderName = orderRow.findViewById(R.id.tv_order_name);
                TextView tvOrderMoney = orderRow.findViewById(R.id.tv_order_money);
                tvOrderName.setText(walletData.get(i).getCourseName());
                tvOrderMoney.setText("￥" + DoubleUtils.roundByScale(walletData.get(i).getMoney(), 2));
                llOrderDetail.addView(orderRow);
                stringBuffer.append(walletData.get(i).getCourseName() + "   " + DoubleUtils.roundByScale(walletData.get(i).getMoney(), 2))
                        .append("\n");
            }
        }
        WalletInfo walletInfo = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (walletInfo != null) {
            // Stores the total from initData on the wallet info before the company details are
            // shown.
            walletInfo.setMoney(totalMoney);
            tvCompanyName.setText(walletInfo.getCompanyInfo().getCompanyName());
            tvCompanyTax.setText(walletInfo.getCompanyInfo().getTaxpayerNumber());
            tvCompanyAddress.setText(walletInfo.getCompanyInfo().getAddress());
            tvCompanyPhone.setText(walletInfo.getCompanyInfo().getPhone());
            tvCompanyBank.setText(walletInfo.getCompanyInfo().getBank());
            String bankNumber = walletInfo.getCompanyInfo().getBankNumber();
            if (!TextUtils.isEmpty(bankNumber)) {
                // Numbers of four or more characters are split into groups of four: 1234567890
                // becomes "1234 5678 90", and 12345678 first gains a trailing space that the check
                // below removes, giving "1234 5678". Shorter numbers are shown as they are, and an
                // empty number leaves the field untouched.
                if (bankNumber.length() >= 4) {
                    // show the account number in groups of four digits
                    String grouped = "";
                    for (int i = 0; i < bankNumber.length(); i++) {
                        grouped += bankNumber.charAt(i);
                        if ((i + 1) % 4 == 0) {
                            grouped += " ";
                        }
                    }
                    if (grouped.endsWith(" ")) {
                        grouped = grouped.substring(0, grouped.length() - 1);
                    }
                    tvCompanyAccount.setText(grouped);
                } else {
                    tvCompanyAccount.setText(bankNumber);
                }
            }
            // The clipboard copy uses the raw account number, without the grouping spaces.
            stringBuffer.append("公司信息").append("\n")
                    .append("公司名称:").append(walletInfo.getCompanyInfo().getCompanyName()).append("\n")
                    .append("纳税人识别号:").append(walletInfo.getCompanyInfo().getTaxpayerNumber()).append("\n")
                    .append("地址:").append(walletInfo.getCompanyInfo().getAddress()).append("\n")
                    .append("电话:").append(walletInfo.getCompanyInfo().getPhone()).append("\n")
                    .append("开户行:").append(walletInfo.getCompanyInfo().getBank()).append("\n")
                    .append("账号:").append(walletInfo.getCompanyInfo().getBankNumber()).append("\n");
        }
    }

    @Override
    public void initData() {
        totalMoney = 0d;
        // A fresh buffer each time, so a rebuilt view starts the clipboard text again from the
        // invoice item.
        stringBuffer = new StringBuffer();
        stringBuffer.append("开票项目：").append("现代服务*稿费").append("\n")
                .append("含税价：");
        List<WalletCash> walletData = ((WithDrawCashDetailActivity) getActivity()).getWalletData();
        // With no order list the total line is skipped, the head ends right after the price label,
        // and the amount shown comes from the zero start value.
        if (walletData != null) {
            // Only clears the rows here; updateContent adds them.
            llOrderDetail.removeAllViews();
            for (int i = 0; i < walletData.size(); i++) {
                totalMoney = totalMoney + walletData.get(i).getMoney();
            }
            stringBuffer.append(DoubleUtils.roundByScale(totalMoney, 2)).append("\n");
        }
        // Everything written so far is the fixed head that updateContent keeps.
        headLength = stringBuffer.length();
        tvMoney.setText("￥" + DoubleUtils.roundByScale(totalMoney, 2));
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_second;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.tv_copy)
    public void onViewClicked() {
        // Copies the head plus whatever the latest updateContent appended; before any
        // updateContent call, only the head is copied.
        ClipboardUtils.copyText(stringBuffer.toString());
        ToastUtils.show(getActivity(), "复制成功");
    }
}
