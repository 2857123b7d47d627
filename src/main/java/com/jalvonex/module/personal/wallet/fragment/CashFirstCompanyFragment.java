/*
 * Collects company payee details for a withdrawal and lists the orders being withdrawn. initData
 * builds one row per order from the host WithDrawCashDetailActivity and sums the orders' money
 * into totalMoney. It then shows that sum, stores it on the shared WalletInfo, and prefills the
 * payee, bank and account fields from any company saved there. Every edit to those three fields
 * calls goCanNext, which turns on the host's toolbar button at index 0 only when all three are
 * non-empty. getItemData turns the fields into a Company for the parent fragment, and
 * updateContent refills the fields from WalletInfo.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.config.ConfigBean;
import com.jalvonex.R;
import com.jalvonex.base.BaseFragment;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.Constants;
import com.jalvonex.model.Company;
import com.jalvonex.model.WalletCash;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.BankCardTextWatcher;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.MaxLengthWatcher;
import com.jalvonex.utils.SpanUtils;
import com.jalvonex.widget.MaterialEditText;
import com.jalvonex.widget.TaxFormsDialogHolder;

import java.util.List;

public class CashFirstCompanyFragment extends BaseFragment {


    @BindView(R.id.met_company)
    MaterialEditText metCompany;
    @BindView(R.id.met_bank)
    MaterialEditText metBank;
    @BindView(R.id.met_account)
    MaterialEditText metAccount;
    @BindView(R.id.met_money)
    MaterialEditText metMoney;
    @BindView(R.id.ll_company_info)
    LinearLayout llCompanyInfo;
    @BindView(R.id.tv_tax_explain)
    TextView tvTaxExplain;

    /**
     * Sum of the listed orders' money, set by initData. updateContent copies it to WalletInfo, so
     * it is zero until initData has run.
     */
    private double totalMoney;

    public static CashFirstCompanyFragment newInstance() {
        Bundle args = new Bundle();
        CashFirstCompanyFragment fragment = new CashFirstCompanyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The parent calls this when no complete Company can be read from the fields. It resets
     * WalletInfo's money to totalMoney and, when WalletInfo holds a company, overwrites all three
     * fields with that company's values.
     */
    public void updateContent() {
        WalletInfo walletInfo = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (walletInfo != null) {
            walletInfo.setMoney(totalMoney);
            if (walletInfo.getCompany()!=null) {
                metCompany.setText(walletInfo.getCompany().getPayeeName());
                metBank.setText(walletInfo.getCompany().getBankName());
                metAccount.setText(walletInfo.getCompany().getAccount());
            }
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Adds one row per order, in list order. A null list leaves the total at zero and adds no
        // rows. The total starts again from zero each time the view is built.
        totalMoney = 0;
        List<WalletCash> walletDatas = ((WithDrawCashDetailActivity) getActivity()).getWalletData();
        if (walletDatas != null) {
            for (int i = 0; i < walletDatas.size(); i++) {
                // Each row is inflated without a parent and then appended to llCompanyInfo, so
                // rows appear in list order.
                LinearLayout orderRow = (LinearLayout) View.inflate(mContext, R.layout.item_company_orderinfo, null);
                TextView tvOrderName = orderRow.findViewById(R.id.tv_order_name);
                TextView tvOrderMoney = orderRow.findViewById(R.id.tv_order_money);

                tvOrderName.setText(walletDatas.get(i).getCourseName());
                tvOrderMoney.setText("￥"+DoubleUtils.roundByScale(walletDatas.get(i).getMoney(),2));

                // For example, two orders with money 100 and 50.25 add two rows and leave
                // totalMoney at 150.25.
                totalMoney += walletDatas.get(i).getMoney();
                llCompanyInfo.addView(orderRow);
            }


        }
        // The total is rounded only for display. The unrounded sum is what goes to WalletInfo.
        metMoney.setText(new SpanUtils().append("￥").setFontSize(14, true)
                .append(DoubleUtils.roundByScale(totalMoney,2))
                .setFontSize(18, true).create());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goCanNext();
            }
        };

        metCompany.addTextChangedListener(textWatcher);
        // Company and bank names are both capped at 120 characters. The account field gets
        // BankCardTextWatcher instead of a length cap.
        metCompany.addTextChangedListener(new MaxLengthWatcher(120, metCompany));
        metBank.addTextChangedListener(textWatcher);
        metBank.addTextChangedListener(new MaxLengthWatcher(120, metBank));
        metAccount.addTextChangedListener(textWatcher);
        BankCardTextWatcher.bind(metAccount);

        // This prefill runs after the watchers are attached, so setting the text calls goCanNext
        // and the toolbar button matches the restored values.
        WalletInfo walletInfo = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (walletInfo != null) {
            walletInfo.setMoney(totalMoney);
            if (walletInfo.getCompany()!=null){
                metCompany.setText(walletInfo.getCompany().getPayeeName());
                metBank.setText(walletInfo.getCompany().getBankName());
                metAccount.setText(walletInfo.getCompany().getAccount());
            }
        }


    }

    /**
     * Button index 0 is enabled only when company, bank and account are all non-empty. Emptying
     * any one of them disables it again.
     */
    public void goCanNext() {
        if (TextUtils.isEmpty(metCompany.getText()) || TextUtils.isEmpty(metBank.getText())
                || TextUtils.isEmpty(metAccount.getText())) {
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(0, false);
        } else {
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(0, true);
        }

    }

    /**
     * Returns null when any of the three fields is empty. The parent fragment uses this to choose
     * between saving the returned Company and refilling the fields.
     */
    public Company getItemData() {
        if (TextUtils.isEmpty(metAccount.getText()) || TextUtils.isEmpty(metBank.getText())
                || TextUtils.isEmpty(metCompany.getText())){
            return null;
        }
        Company company = new Company();
        company.setAccount(metAccount.getText().toString());
        company.setBankName(metBank.getText().toString());
        company.setPayeeName(metCompany.getText().toString());
        return company;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_cashfirst_company;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @OnClick(R.id.tv_tax_explain)
    public void onViewClicked() {
        openAgreementDialog();
    }

    /**
     * Opens a cancelable, shadowless dialog that holds TaxFormsDialogHolder, anchored at the
     * bottom. It uses full width and a 0.5 maximum height percent.
     */
    public void openAgreementDialog() {
        TaxFormsDialogHolder holder = new TaxFormsDialogHolder(getActivity());
        ConfigBean cb = StyledDialog.buildCustom(holder).setBottomSheetDialogMaxHeightPercent(0.5f)
                .setForceWidthPercent(1.0f)
                .setCancelable(true, true)
                .setHasShadow(false);
        cb.gravity = Gravity.BOTTOM;
        Dialog dialog = cb.show();
        holder.setListener(new TaxFormsDialogHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item 0 closes the dialog. Any other item opens the tax explanation page in
                // CommonActivity and leaves the dialog open.
                if (position == 0) {
                    dialog.dismiss();
                } else {
                    CommonActivity.launchActivity(getActivity(), Constants.URL_Tax, "缴税说明", true, 2, false);
                }
            }
        });
    }
}
