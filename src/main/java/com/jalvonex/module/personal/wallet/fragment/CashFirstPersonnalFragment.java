/*
 * Lets a person withdrawing as an individual review each order and enter a payee name and an
 * 18-character ID number. initData reads the order list and wallet info from the hosting
 * WithDrawCashDetailActivity, adds one row per order, and sums the arrival amounts into
 * totalMoney. It then stores that sum on the wallet info as money after tax. Text watchers keep
 * the name limited to the allowed characters and re-run goCanNext, which toggles the activity's
 * toolbar button. getItemData copies the two fields back into the wallet info's Personal record,
 * and every access casts getActivity to WithDrawCashDetailActivity, so the host must be of that
 * type.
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
import com.jalvonex.model.Personal;
import com.jalvonex.model.WalletCash;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.SpanUtils;
import com.jalvonex.widget.MaterialEditText;
import com.jalvonex.widget.TaxFormsDialogHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CashFirstPersonnalFragment extends BaseFragment {

    @BindView(R.id.met_name)
    MaterialEditText metName;
    @BindView(R.id.met_idnumber)
    MaterialEditText metIdNumber;
    @BindView(R.id.met_money)
    MaterialEditText metMoney;
    @BindView(R.id.tv_tax_explain)
    TextView tvTaxExplain;
    @BindView(R.id.ll_company_info)
    LinearLayout llCompanyInfo;
    /**
     * Sum of each order's arrival money from the last initData; updateContent hands it to the
     * wallet info again.
     */
    private double totalMoney = 0d;

    /**
     * The arguments bundle is empty; the fragment reads all its data from the host activity
     * instead.
     */
    public static CashFirstPersonnalFragment newInstance() {
        Bundle args = new Bundle();
        CashFirstPersonnalFragment fragment = new CashFirstPersonnalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-applies the stored total and any saved payee name and ID to the form after the wallet
     * info changes; it does not rebuild the order rows.
     */
    public void updateContent() {
        WalletInfo walletInfo = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (walletInfo != null) {
            walletInfo.setMoneyAfterTax(totalMoney);
            if (walletInfo.getPersonal() != null) {
                metName.setText(walletInfo.getPersonal().getPayeeName());
                metIdNumber.setText(walletInfo.getPersonal().getIdNum());
            }
        }
    }

    @Override
    public void initData() {
        // The total starts again from zero each time the view is built.
        totalMoney = 0;
        List<WalletCash> walletData = ((WithDrawCashDetailActivity) getActivity()).getWalletData();
        if (walletData != null) {
            for (int i = 0; i < walletData.size(); i++) {
                // Each row shows the order's course name, its money, and its rate behind a minus
                // sign; only the arrival money enters the total.
                LinearLayout orderRow = (LinearLayout) View.inflate(mContext, R.layout.item_personnal_orderinfo, null);
                TextView tvOrderName = orderRow.findViewById(R.id.tv_order_name);
                TextView tvOrderMoney = orderRow.findViewById(R.id.tv_order_money);
                TextView tvOrderTax = orderRow.findViewById(R.id.tv_order_tax);
                tvOrderName.setText(walletData.get(i).getCourseName());
                tvOrderMoney.setText("￥" + DoubleUtils.roundByScale(walletData.get(i).getMoney(), 2));
                tvOrderTax.setText("-￥" + DoubleUtils.roundByScale(walletData.get(i).getRate(), 2));
                // For two orders with arrival money 80.5 and 19.5, totalMoney ends at the sum 100,
                // which the amount field then shows at scale 2.
                totalMoney += walletData.get(i).getArrivalMoney();
                llCompanyInfo.addView(orderRow);
            }
        }
        // The currency sign is set at font size 14 and the amount at 18 within one spanned text.
        metMoney.setText(new SpanUtils().append("￥").setFontSize(14, true).append(DoubleUtils.roundByScale(totalMoney, 2)).setFontSize(18, true).create());
        // One watcher is shared by the name and ID fields, so any edit to either re-checks whether
        // the next step may proceed.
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
        metName.addTextChangedListener(textWatcher);
        metName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change. When the filtered text differs, setText fires
                // this callback again, but the second pass finds nothing to remove and stops, and
                // the selection call places the cursor after the filtered text.
                String str = metName.getText().toString();
                str = stringFilter(str);
                if (!str.equals(metName.getText().toString())) {
                    metName.setText(str);
                    metName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        metIdNumber.addTextChangedListener(textWatcher);
        // Filling the fields from saved data fires the watchers, so the toolbar button state is
        // set here as well.
        WalletInfo walletInfo = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (walletInfo != null) {
            walletInfo.setMoneyAfterTax(totalMoney);
            if (walletInfo.getPersonal() != null) {
                metName.setText(walletInfo.getPersonal().getPayeeName());
                metIdNumber.setText(walletInfo.getPersonal().getIdNum());
            }
        }
    }

    /**
     * For example, "ab c_1" becomes "abc1".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // keep only letters, digits and CJK characters
        String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Enables the button only when the name is non-empty and the ID has exactly 18 characters; an
     * ID of 17 or 19 characters disables it. Both branches address button index 0 of the host
     * activity's toolbar.
     */
    public void goCanNext() {
        if (!TextUtils.isEmpty(metName.getText()) && !TextUtils.isEmpty(metIdNumber.getText()) && metIdNumber.getText().length() == 18) {
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(0, true);
        } else {
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(0, false);
        }
    }

    /**
     * Returns null when either field is empty or the host has no wallet info. Otherwise it updates
     * the existing Personal, or a new one, and attaches it to the wallet info. It does not check
     * the ID length that goCanNext requires.
     */
    public Personal getItemData() {
        if (!TextUtils.isEmpty(metName.getText()) && !TextUtils.isEmpty(metIdNumber.getText())) {
            WalletInfo walletInfo = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
            if (walletInfo != null) {
                Personal personal = (walletInfo.getPersonal() != null) ? walletInfo.getPersonal() : new Personal();
                personal.setPayeeName(metName.getText().toString());
                personal.setIdNum(metIdNumber.getText().toString());
                walletInfo.setPersonal(personal);
                return personal;
            }
        }
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cashfirst_personal;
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
     * Shows TaxFormsDialogHolder as a cancelable bottom sheet at full width and at most half the
     * screen height, without a shadow.
     */
    public void openAgreementDialog() {
        TaxFormsDialogHolder holder = new TaxFormsDialogHolder(getActivity());
        ConfigBean bean = StyledDialog.buildCustom(holder).setBottomSheetDialogMaxHeightPercent(0.5f)
                .setForceWidthPercent(1.0f)
                .setCancelable(true, true)
                .setHasShadow(false);
        bean.gravity = Gravity.BOTTOM;
        final Dialog dialog = bean.show();
        holder.setListener(new TaxFormsDialogHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item 0 closes the dialog; any other item opens the tax explanation page in
                // CommonActivity and leaves the dialog showing.
                if (position == 0) {
                    dialog.dismiss();
                } else {
                    CommonActivity.launchActivity(getActivity(), Constants.URL_Tax, "缴税说明", true, 2,false);
                }
            }
        });
    }
}
