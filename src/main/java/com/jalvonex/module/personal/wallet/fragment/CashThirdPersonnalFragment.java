/*
 * Shows the withdrawal amount and collects the payee's payment account for a personal withdrawal,
 * reading and writing the host activity's wallet info. initData fills the amount from getMoney and
 * pre-fills the account from the stored Personal. updateContent repeats this using
 * getMoneyAfterTax, then writes the field back and re-checks the button. goCanNext enables toolbar
 * button 4 only for text that passes the email or mobile-number check, and a text watcher runs it
 * after every edit.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Optional;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseFragment;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.model.Personal;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.SpanUtils;
import com.jalvonex.utils.VerifyUtils;

public class CashThirdPersonnalFragment extends BaseFragment {
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_cash_Alipay)
    EditText tvCashAlipay;

    public static CashThirdPersonnalFragment newInstance() {
        Bundle bundle = new Bundle();
        CashThirdPersonnalFragment fragment = new CashThirdPersonnalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_third_personal;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    public void updateContent() {
        LogUtils.d("updateContent");
        WalletInfo info = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (info != null) {
            // Builds the currency sign at size 14 followed by the amount from
            // DoubleUtils.roundByScale with scale 2 at size 18.
            tvCashMoney.setText(new SpanUtils().append("￥").setFontSize(14, true).append(DoubleUtils.roundByScale(info.getMoneyAfterTax(), 2)).setFontSize(18, true).create());
            if (info.getPersonal() != null) {
                // The hint includes the payee name. setText replaces any typed text with the
                // stored account and also fires the watcher added in initData, which re-runs
                // goCanNext.
                tvCashAlipay.setHint("请输入 " + info.getPersonal().getPayeeName() + " 的支付宝账号");
                tvCashAlipay.setText(info.getPersonal().getAccount());
            }

        }
        // The return value is ignored; this call is made to save the current account text into the
        // wallet info's Personal.
        getItemData();
        goCanNext();
    }

    @Optional
    @Override
    public void initData() {
        WalletInfo info = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (info != null) {
            tvCashMoney.setText(new SpanUtils().append("￥").setFontSize(14, true).append(DoubleUtils.roundByScale(info.getMoney(), 2)).setFontSize(18, true).create());
            if (info.getPersonal() != null) {
                tvCashAlipay.setHint("请输入 " + info.getPersonal().getPayeeName() + " 的支付宝账号");
                tvCashAlipay.setText(info.getPersonal().getAccount());
            }
        }
        TextWatcher watcher = new TextWatcher() {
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
        tvCashAlipay.addTextChangedListener(watcher);
    }

    public void goCanNext() {
        // Empty text fails before the verifiers run, and both checks receive the same string.
        if (!TextUtils.isEmpty(tvCashAlipay.getText()) && (VerifyUtils.isEmail(tvCashAlipay.getText().toString()) || VerifyUtils.isMobileNumber(tvCashAlipay.getText().toString()))) {
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(4, true);
        } else {
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(4, false);
        }
    }

    /**
     * Writes the account into info's existing Personal, or into a new one if there is none, and
     * stores it back on info. Returns null and leaves info untouched when the field is empty or
     * the wallet info is null.
     */
    public Personal getItemData() {
        if (TextUtils.isEmpty(this.tvCashAlipay.getText())) {
            return null;
        }
        WalletInfo info = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (info != null) {
            Personal personal = info.getPersonal();
            if (info.getPersonal() == null) {
                personal = new Personal();
            }
            personal.setAccount(tvCashAlipay.getText().toString());
            info.setPersonal(personal);// 将个人收款信息收入info中
            return personal;
        }
        return null;
    }


}
