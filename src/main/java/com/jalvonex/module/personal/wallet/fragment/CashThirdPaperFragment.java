/*
 * Collects a courier name and tracking number for a paper invoice and shows the address it should
 * be sent to, read from the host activity's wallet info. Text watchers on both fields call
 * goCanNext, which enables toolbar button 2 only when both fields are non-empty. getItemData turns
 * the same two fields into an Express, or returns null. A scan button starts a scanner activity. A
 * scan result that arrives as an event-bus ResultEvent fills the tracking number, which in turn
 * fires the watcher. The parent CashThirdFragment calls updateContent and getItemData while this
 * page is shown.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseFragment;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.event.ResultEvent;
import com.jalvonex.model.Express;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.module.scan.OptionsScannerActivity;

import org.greenrobot.eventbus.Subscribe;

public class CashThirdPaperFragment extends BaseFragment {
    @BindView(R.id.tv_receiveName)
    TextView tvReceiveName;
    @BindView(R.id.tv_receiveAddress)
    TextView tvReceiveAddress;
    @BindView(R.id.met_express_name)
    EditText metExpressName;
    @BindView(R.id.btn_scan)
    AppCompatImageView btnScan;
    @BindView(R.id.met_express_number)
    EditText metExpressNumber;

    public static CashThirdPaperFragment newInstance() {
        Bundle bundle = new Bundle();
        CashThirdPaperFragment fragment = new CashThirdPaperFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_third_paper;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Refreshes the recipient label and address. It is skipped when wallet info is null, but once
     * info is present it assumes getCompanyInfo() is non-null.
     */
    public void updateContent() {
        LogUtils.d("updateContent");
        WalletInfo info = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();

        if (info != null) {
            tvReceiveName.setText("示例公司财务部" + "   " + info.getCompanyInfo().getPhone());
            tvReceiveAddress.setText(info.getCompanyInfo().getReceiveAddress());
        }
    }

    @Override
    public void initView() {
        // Registers with the event bus so onResultEvent can receive scan results.
        registerEventBus();
    }

    @Optional
    @Override
    public void initData() {
        WalletInfo info = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        if (info != null) {
            tvReceiveName.setText("示例公司财务部" + "   " + info.getCompanyInfo().getPhone());
            tvReceiveAddress.setText(info.getCompanyInfo().getReceiveAddress());
        }
        // One watcher is shared by both fields, so editing either one re-evaluates the button
        // state.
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
        metExpressName.addTextChangedListener(watcher);
        metExpressNumber.addTextChangedListener(watcher);
    }


    @OnClick(R.id.btn_scan)
    public void onViewClicked() {
        // Uses request code 10000. The tracking number is filled in by onResultEvent when a
        // ResultEvent arrives.
        startActivityForResult(new Intent(getActivity(), OptionsScannerActivity.class), 10000);
    }

    @Subscribe
    public void onResultEvent(ResultEvent event) {
        // A null or empty result leaves the current tracking number unchanged.
        if (!TextUtils.isEmpty(event.getResult())) {
            metExpressNumber.setText(event.getResult());
        }
    }

    public void goCanNext() {
        // TextUtils.isEmpty treats both null and "" as empty, while whitespace-only text counts as
        // filled.
        if (!TextUtils.isEmpty(metExpressName.getText()) && !TextUtils.isEmpty(metExpressNumber.getText())) {
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(2, true);
        } else {
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(2, false);
        }
    }

    public Express getItemData() {
        String expressName = this.metExpressName.getText().toString();
        String expressNumber = this.metExpressNumber.getText().toString();
        // Returns null unless both fields have text. For example, name "A" with number "" gives
        // null. CashThirdFragment stores this result on the wallet info as it is, so a null clears
        // any earlier express.
        if (TextUtils.isEmpty(expressName) || TextUtils.isEmpty(expressNumber)) {
            return null;
        }
        Express item = new Express();
        item.setExpressName(metExpressName.getText().toString());
        item.setExpressId(metExpressNumber.getText().toString());
        return item;
    }
}
