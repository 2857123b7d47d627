/*
 * Shows an email address and a payee-and-amount title taken from the host's WalletInfo, with two
 * labels that copy either text to the clipboard and confirm with a toast. initData and
 * updateContent run the same fill logic, so the texts can be refreshed whenever the host's
 * WalletInfo changes. No presenter is created.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseFragment;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.utils.ClipboardUtils;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.ToastUtils;

public class CashThirdElectronFragment extends BaseFragment {

    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_copy_email)
    TextView tvCopyEmail;
    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.tv_copy_title)
    TextView tvCopyTitle;

    public static CashThirdElectronFragment newInstance() {

        Bundle args = new Bundle();
        CashThirdElectronFragment fragment = new CashThirdElectronFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_third_electron;
    }

    @Override
    public void initView() {

    }

    /**
     * Each label is filled only when its source object is non-null and otherwise keeps its
     * previous text; the host must be a WithDrawCashDetailActivity, or the cast throws.
     */
    public void updateContent(){

        LogUtils.d("updateContent");
        WalletInfo walletInfo = ((WithDrawCashDetailActivity)getActivity()).getWalletInfo();
        if(walletInfo!=null){
            if(walletInfo.getCompanyInfo()!=null){
                tvEmail.setText(walletInfo.getCompanyInfo().getEmail());
            }
            if(walletInfo.getCompany()!=null){
                    // The title is the payee name, a comma, a fixed label ending in the yuan sign,
                    // and then the money from DoubleUtils.roundByScale at scale 2.
                    tvEmailTitle.setText(walletInfo.getCompany().getPayeeName() + ",提现￥" + DoubleUtils.roundByScale(walletInfo.getMoney(),2));
            }
        }

    }

    @Optional
    @Override
    public void initData() {

        WalletInfo walletInfo = ((WithDrawCashDetailActivity)getActivity()).getWalletInfo();
        if(walletInfo!=null){
            if(walletInfo.getCompanyInfo()!=null){
                tvEmail.setText(walletInfo.getCompanyInfo().getEmail());
            }
            if(walletInfo.getCompany()!=null){
                tvEmailTitle.setText(walletInfo.getCompany().getPayeeName() + ",提现￥" + DoubleUtils.roundByScale(walletInfo.getMoney(),2));
            }
        }

    }

    /**
     * Copies whatever the label shows at tap time, so a copy made before the texts are filled
     * copies the layout's initial text.
     */
    @OnClick({R.id.tv_copy_email, R.id.tv_copy_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_email:
                ClipboardUtils.copyText(tvEmail.getText().toString());
                ToastUtils.show(getActivity(),"复制成功");
                break;
            case R.id.tv_copy_title:
                ClipboardUtils.copyText(tvEmailTitle.getText().toString());
                ToastUtils.show(getActivity(),"复制成功");
                break;

        }
    }

    /**
     * Returns null, since this page sends no requests of its own.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
