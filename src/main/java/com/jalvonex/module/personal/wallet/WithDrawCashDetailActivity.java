/*
 * Runs a five-page withdrawal wizard for the wallet entries passed in at launch: company payouts
 * use pages 0, 1 and 2, and personal payouts use pages 0, 3 and 4. Swiping is off, so the
 * toolbar's back and right buttons drive every page change through onViewClicked, and
 * onPageSelected relabels the right button and refreshes the page that comes into view. The
 * walletInfo field is filled by the getWalletInfo response and is handed to the pages through
 * getWalletInfo, with the entries available through getWalletData. A personal payout needs two
 * calls in order: leaving page 3 uploads the front ID image and stores the returned id, and only
 * then can page 4 submit. Results come back through onSuccess, keyed by a tag string.
 */
package com.jalvonex.module.personal.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.event.FinishEvent;
import com.jalvonex.event.UpdateEvent;
import com.jalvonex.model.IDNumResult;
import com.jalvonex.model.WalletCash;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.fragment.CashFirstFragment;
import com.jalvonex.module.personal.wallet.fragment.CashSecondPersonnalFragment;
import com.jalvonex.module.personal.wallet.fragment.CashThirdFragment;
import com.jalvonex.module.personal.wallet.fragment.CashThirdPersonnalFragment;
import com.jalvonex.utils.FileUtils;
import com.jalvonex.utils.KeyboardUtils;
import com.jalvonex.utils.StringReplaceUtils;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.ScrollableViewPager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现页面
 */
public class WithDrawCashDetailActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {

    /**
     * These view fields are assigned by the binding class and set back to null by its unbind.
     */
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    /**
     * Maps a position to its live fragment; the casts in onPageSelected and
     * getCurrentFragmentContent rely on its fixed position-to-type order.
     */
    private WithDrawCashDetailFragmentPagerAdapter pagerAdapter;
    /**
     * Copy of the launch list; each entry adds one id to the ids array of both submit requests.
     */
    ArrayList<WalletCash> walletCashList;
    /**
     * Null until the getWalletInfo response arrives, and the submit paths expect it to be set.
     */
    private WalletInfo walletInfo;


    /**
     * Starts the five-page withdrawal flow. The list goes in as Serializable and initData copies
     * it into an ArrayList.
     */
    public static void newInstance(Context context, List<WalletCash> walletCash) {

        // The cast requires the passed List implementation to be Serializable, otherwise it throws
        // ClassCastException here.
        context.startActivity(new Intent(context, WithDrawCashDetailActivity.class)
                .putExtra("list", (Serializable) walletCash));
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        initToolBar(toolbar);
        toolbarTitle.setText("余额提现");
        setToolBarTextView(toolbarRight, "下一步");
        // The next button starts disabled; returning to page 0 or 1 re-enables it in
        // onPageSelected, and toggleToolbarRightButton is public so other code can switch it.
        toggleToolbarRightButton(0, false);
        mViewPager.setCanScroll(true);

    }

    @Override
    protected void initData() {

        walletCashList = new ArrayList<>((List<WalletCash>) getIntent().getSerializableExtra("list"));
        pagerAdapter = new WithDrawCashDetailFragmentPagerAdapter(getSupportFragmentManager());
        // Swiping is turned off so pages change only through the toolbar buttons, which keeps the
        // user from swiping from one branch into the other.
        mViewPager.setCanScroll(false);
        // A limit of 3 keeps pages 0 to 3 alive while page 0 is shown and pages 1 to 4 while page
        // 4 is shown, so at most one of the five pages is dropped.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 2 and 4 are the last pages of their branches, so the button reads confirm
                // there; pages 2, 3 and 4 also refresh their fragment each time they are shown.
                if (position == 4) {
                    toolbarRight.setText("确认提现");
                    ((CashThirdPersonnalFragment) pagerAdapter.getCurrentFragment(position)).updateContent();

                }
                if (position == 3) {
                    toolbarRight.setText("下一步");
                    ((CashSecondPersonnalFragment) pagerAdapter.getCurrentFragment(position)).updateContent();

                }

                if (position == 2) {
                    toolbarRight.setText("确认提现");
                    ((CashThirdFragment) pagerAdapter.getCurrentFragment(position)).updateContent();

                } else if (position == 1) {
                    toolbarRight.setText("下一步");
                    // Re-enables the button when the user comes back to page 1, and to page 0 in
                    // the branch below.
                    toggleToolbarRightButton(position, true);

                } else if (position == 0) {
                    toolbarRight.setText("下一步");
                    toggleToolbarRightButton(position, true);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Requests the wallet details; the answer arrives in onSuccess under the tag
        // getWalletInfo.
        getPresenter().getWalletInfo();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key reuses the toolbar back logic, so both follow the same page map.
        if (mViewPager.getCurrentItem() > 0) {
            toolbarBack.performClick();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawcash_detail;
    }


    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                int currentItem = mViewPager.getCurrentItem();
                // Back follows the branch: pages 1 and 2 step back by one, page 4 goes to 3, and
                // page 3, the first personal page, jumps to 0 past the company pages.
                switch (currentItem) {
                    case 0://第一页
                        finish();
                        break;
                    case 1:
                        mViewPager.setCurrentItem(currentItem - 1, true);
                        break;
                    case 2:
                        mViewPager.setCurrentItem(currentItem - 1, true);

                        break;
                    case 3:
                        mViewPager.setCurrentItem(0, true);
                        break;
                    case 4:
                        mViewPager.setCurrentItem(3, true);
                        break;

                }
                break;
            case R.id.toolbar_right:
                // Hides the keyboard before the page advances or a confirm dialog opens.
                KeyboardUtils.hideSoftInput(this);
                getCurrentFragmentContent();
                break;
        }
    }

    public List<WalletCash> getWalletData() {
        return walletCashList;

    }

    public WalletInfo getWalletInfo() {
        return walletInfo;

    }

    /**
     * Acts for the right button on the current page: it advances within the branch or, on a
     * branch's last page, starts that branch's submission.
     */
    public void getCurrentFragmentContent() {
        if (mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();//获取ViewPager当前页面

            switch (currentItem) {
                case 0:
                    CashFirstFragment item = (CashFirstFragment) pagerAdapter.getCurrentFragment(currentItem);
                    item.updateContent();

                    // The page is refreshed before its tab is read; tab 0 picks the company branch
                    // at page 1, and any other tab jumps to the personal branch at page 3.
                    int payeeTab = item.getCurrentViewPager();
                    if (payeeTab == 0) { //对公提现
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    } else {
                        mViewPager.setCurrentItem(3, true);
                    }
                    break;
                case 1:
                    mViewPager.setCurrentItem(2, true);
                    break;
                case 2:

                    CashThirdFragment cashThirdFragment = (CashThirdFragment) pagerAdapter.getCurrentFragment(currentItem);
                    cashThirdFragment.updateContent();
                    //对公提现---请求接口
                    submitWalletCompanyCash();

                    break;
                case 3:
                    // Moving to page 4 also uploads the front ID image. The earlier imageId is
                    // cleared; onSuccess stores the returned id, and the final personal request
                    // sends it.
                    mViewPager.setCurrentItem(4, true);
                    // The upload is skipped when walletInfo has no personal part, but the page
                    // still advances.
                    if (walletInfo.getPersonal() != null) {
                        walletInfo.getPersonal().setImageId(null);
                        String face = walletInfo.getPersonal().getIdNumface();
                        LogUtils.i("face == " + face);
                        File file = FileUtils.getFileByPath(face);
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                        getPresenter().getWalletPersonnalCash(filePart);
                    }

                    break;
                case 4:
                    CashThirdPersonnalFragment cashThirdPersonnalFragment = (CashThirdPersonnalFragment) pagerAdapter.getCurrentFragment(currentItem);
                    // Collects page 4's input before the confirm dialog reads walletInfo.
                    cashThirdPersonnalFragment.getItemData();

                    //个人提现--请求接口
                    submitWalletPersonnalCash();

                    break;

            }

        }
    }


    /**
     * Calls for any position other than the current page are ignored, so a page can switch the
     * button only while it is shown; enabled text is dark and disabled text is grey.
     */
    public void toggleToolbarRightButton(int position, boolean enable) {
        if (position != mViewPager.getCurrentItem()) {
            return;
        }
        if (enable) {
            toolbarRight.setEnabled(true);
            toolbarRight.setTextColor(ContextCompat.getColor(this, R.color.text_333333));
        } else {
            toolbarRight.setEnabled(false);
            toolbarRight.setTextColor(ContextCompat.getColor(this, R.color.text_999999));
        }
    }

    public void submitWalletCompanyCash() {//提交对公提现

        String account = walletInfo.getCompany().getAccount();
        // Spaces are stripped, so the length check and the request use the bare account while the
        // dialog shows a masked, grouped form.
        String plainAccount = account.replaceAll(" ", "");

        // Only accounts longer than 8 characters are masked and regrouped; shorter ones appear in
        // the dialog as entered, spaces included.
        if (plainAccount.length() > 8) {
            String starred = StringReplaceUtils.idCardReplaceWithStar(plainAccount);
            //填写银行账号format: 去掉空格-4位一空格
            StringBuffer sb = new StringBuffer();
            // A space goes before every fourth character, starting at index 0, so a 12-character
            // string abcdefghijkl becomes " abcd efgh ijkl" with a leading space.
            for (int n = 0; n < starred.length(); n++) {
                if (n % 4 == 0) {
                    sb.append(" ");
                }
                sb.append(starred.charAt(n));
            }
            account = sb.toString();
        }
        StyledDialog.buildIosAlert("确认提现", "将提现到开户银行：" + walletInfo.getCompany().getBankName() + "\n" +
                        "银行账号：" + account,
                new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    // The second button, labelled 确定, sends the request; onFirst does nothing.
                    @Override
                    public void onSecond() {
                        String[] ids = new String[walletCashList.size()];
                        for (int i = 0; i < walletCashList.size(); i++) {
                            ids[i] = walletCashList.get(i).getId();
                        }

                        // Sends the unmasked plainAccount, and empty strings for the express name
                        // and id when walletInfo has no express.
                        getPresenter().getWalletCompanyCash(walletInfo.getInvoiceType(), walletInfo.getCompany().getPayeeName(), walletInfo.getCompany().getBankName(), plainAccount,
                                walletInfo.getExpress() != null ? walletInfo.getExpress().getExpressName() : "", walletInfo.getExpress() != null ? walletInfo.getExpress().getExpressId() : "", ids);

                    }
                }).setForceWidthPercent(0.8f).setCancelable(true, true).setBtnSize(16).setHasShadow(false).setBtnText("取消", "确定")
                .setBtnColor(R.color.text_333333, R.color.app_main_color, 0).show();

    }

    /**
     * Confirms and submits a personal withdrawal. It sends the back ID image together with the
     * imageId from the earlier front-image upload, and stops while that upload has given no id.
     */
    public void submitWalletPersonnalCash() {

        final String name = walletInfo.getPersonal().getPayeeName();
        final String account = walletInfo.getPersonal().getAccount();
        final String idNum = walletInfo.getPersonal().getIdNum();
        final String imageId = walletInfo.getPersonal().getImageId();
        if (TextUtils.isEmpty(imageId)) {
            ToastUtils.show(this, "身份证正面照片尚未上传完成");
            return;
        }
        File file = FileUtils.getFileByPath(walletInfo.getPersonal().getIdNumback());
        // The back image part is built once before the dialog and reused by the confirm callback.
        final MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        StyledDialog.buildIosAlert("确认提现", "将提现到姓名：" + name + "\n" + "支付宝账号：" + account,
                new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                        String[] ids = new String[walletCashList.size()];
                        for (int i = 0; i < walletCashList.size(); i++) {
                            ids[i] = walletCashList.get(i).getId();
                        }

                        // This six-argument call is the final submission; its String reply of
                        // success ends the flow in onSuccess.
                        getPresenter().getWalletPersonnalCash(filePart, name, account, idNum, imageId, ids);


                    }
                }).setForceWidthPercent(0.8f).setCancelable(true, true).setBtnSize(16).setHasShadow(false).setBtnText("取消", "确定")
                .setBtnColor(R.color.text_333333, R.color.app_main_color, 0).show();
    }


    @Override
    public void onSuccess(String tag, Object data) {
        LogUtils.i("tag == " + tag);
        // Storing walletInfo and calling notifyDataSetChanged makes the adapter's getItemPosition
        // run updateContent on every live page.
        if (tag.equals("getWalletInfo")) {//拿到钱包详情信息
            if (data != null) {
                walletInfo = (WalletInfo) data;
                pagerAdapter.notifyDataSetChanged();
            }

        } else if (tag.equals("getWalletCompanyCash")) {//对公提现
            LogUtils.i("getWalletCompanyCash" + " = success");
            ToastUtils.show(getApplicationContext(), "提现成功");
            // Posts FinishEvent and UpdateEvent for other subscribers before closing the screen.
            EventBus.getDefault().post(new FinishEvent());
            EventBus.getDefault().post(new UpdateEvent());
            finish();

        } else if (tag.equals("getWalletPersonnalCash")) {//个人提现

            // Both personal calls share this tag: an IDNumResult is the reply to the front-image
            // upload and its id is kept for the final submission, while the String success is the
            // final reply; any other String is ignored.
            if (data instanceof IDNumResult) {
                IDNumResult idNumResult = (IDNumResult) data;
                walletInfo.getPersonal().setImageId(idNumResult.getId());
                LogUtils.i("getWalletPersonnalCash" + " == " + idNumResult.getId());

            } else if (data instanceof String) {//提现成功后返回string
                if (data.equals("success")) {
                    LogUtils.i("getWalletPersonnalCash" + " = success");
                    ToastUtils.show(getApplicationContext(), "提现成功");
                    EventBus.getDefault().post(new FinishEvent());
                    EventBus.getDefault().post(new UpdateEvent());
                    finish();
                }
            }

        }

    }

    @Override
    public void onError(String message) {
        // A failed request only shows its message, and the page and walletInfo stay as they were.
        ToastUtils.show(this, message);
    }
}
