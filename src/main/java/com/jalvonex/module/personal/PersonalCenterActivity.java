/*
 * Shows the signed-in user's profile card and a list of menu rows, and sends each tap to another
 * screen. The data on screen comes from the User stored in AppDataManager. initData and each
 * UpdatePersonEvent fetch a fresh User, store it, then redraw through initPersonalMsg, which
 * onResume also runs. Red dot badges on the message and wallet rows follow two flags in
 * AppDataManager. They are created lazily, shown from initData or a MessageEvent, and cleared
 * together with their flag when the row is tapped.
 */
package com.jalvonex.module.personal;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.event.MessageEvent;
import com.jalvonex.event.UpdatePersonEvent;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.CspPackage;
import com.jalvonex.model.ShareEntity;
import com.jalvonex.model.User;
import com.jalvonex.module.personal.advice.AdviceActivity;
import com.jalvonex.module.personal.contribution.MyContributionActivity;
import com.jalvonex.module.personal.me.PersonalInfoActivity;
import com.jalvonex.module.personal.membershiplevel.MembershipLevelActivity;
import com.jalvonex.module.personal.message.MessageListActivity;
import com.jalvonex.module.personal.setting.SettingActivity;
import com.jalvonex.module.personal.wallet.WalletActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.GlideUtils;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

import www.linwg.org.lib.LCardView;

/**
 * 个人中心页
 */
public class PersonalCenterActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_personnal_header)
    ImageView ivPersonnalHeader;
    @BindView(R.id.iv_personnal_label)
    ImageView ivPersonnalLabel;
    @BindView(R.id.tv_personnal_name)
    TextView tvPersonnalName;
    @BindView(R.id.tv_personnal_account)
    TextView tvPersonnalAccount;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.cardview)
    LCardView cardview;
    @BindView(R.id.stv_personnal_message)
    SuperTextView stvPersonnalMessage;
    @BindView(R.id.stv_personnal_wallet)
    SuperTextView stvPersonnalWallet;
    @BindView(R.id.stv_personnal_contribute)
    SuperTextView stvPersonnalContribute;
    @BindView(R.id.stv_personnal_guide)
    SuperTextView stvPersonnalGuide;

    /**
     * Badge over the message row's right text. It stays null until a flag or event calls for it,
     * and is reset to null after the row is tapped so the next showing builds and binds a new one.
     */
    private QBadgeView badgeViewMessage ;
    /**
     * Wallet-row counterpart of badgeViewMessage, with the same lazy creation and reset on tap.
     */
    private QBadgeView badgeViewWallet ;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied; this page makes its requests directly through HttpClient.
        return null;
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        setVisibility(toolbarTitle,false);
        setToolBarImageView(toolbarRightBtn,R.drawable.ic_personnal_setting);
        // Without this registration the two @Subscribe methods below would receive no events.
        registerEventBus();
    }

    @Override
    protected void initData() {
        // The request is only started here; the badge setup below runs at once, and the profile is
        // redrawn later, in onSuccess.
        updateInfo();
        // The dot is shown only while the stored flag is set. The null check keeps a repeated call
        // from binding a second badge to the same target.
        if(AppDataManager.getInstance().isRedPointMineMessage()){
            if (badgeViewMessage == null) {
                badgeViewMessage = new QBadgeView(this);
                badgeViewMessage.bindTarget(stvPersonnalMessage.getRightTextView())
                        .setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .setBadgeGravity(Gravity.CENTER)
                        .setShowShadow(false);
            }
            // -1 is the same badge number that onMessageEvent sets when the flag is on.
            badgeViewMessage.setBadgeNumber(-1);
        }
        if(AppDataManager.getInstance().isRedPointWalletMessage()){
            if (badgeViewWallet == null) {
                badgeViewWallet = new QBadgeView(this);
                badgeViewWallet.bindTarget(stvPersonnalWallet.getRightTextView())
                        .setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .setBadgeGravity(Gravity.CENTER)
                        .setShowShadow(false);}
        // This sits inside the flag check, so the wallet badge has already been created when it is
        // reached.
        badgeViewWallet.setBadgeNumber(-1);
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the stored User on every return to this screen, so a User stored by another
        // screen shows without a network call.
        initPersonalMsg();
    }

    /**
     * 个人信息初始化
     */
    private void initPersonalMsg() {
        User user = AppDataManager.getInstance().getUser();
        // When no User is stored, the header keeps whatever it showed before.
        if (user != null) {
            GlideUtils.displayImageCircle(this, ivPersonnalHeader,user.getAvatar(),R.drawable.ic_header);
            // A null or empty nickname falls back to the mobile number. For example, nickname ""
            // shows the mobile in both the name and account lines.
            tvPersonnalName.setText(TextUtils.isEmpty(user.getNickName())?user.getMobile():user.getNickName());
            tvPersonnalAccount.setText(user.getMobile());
            CspPackage cspPackage =user.getCspPackage();
            // Package id 1, 2 or 3 picks the standard, advanced or professional label. Any other
            // id leaves the current image unchanged.
            if (cspPackage.getId()==1){
                ivPersonnalLabel.setImageResource(R.mipmap.ic_personnal_standard);
            }else if (cspPackage.getId()==2){
                ivPersonnalLabel.setImageResource(R.mipmap.ic_personnal_advanced);
            }else if (cspPackage.getId()==3){
                ivPersonnalLabel.setImageResource(R.mipmap.ic_personnal_professional);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalcenter;
    }

    /**
     * One handler serves every tappable view; the binding class attaches a listener forwarding
     * here for each id listed.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_rightBtn, R.id.stv_personnal_message, R.id.stv_personnal_wallet, R.id.stv_personnal_contribute, R.id.stv_personnal_guide,R.id.cardview,R.id.iv_personnal_label,R.id.stv_personnal_advice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                //back click
                finish();
                break;
            case R.id.toolbar_rightBtn:
                //设置按钮
                SettingActivity.newInstance(this);
                break;
            case R.id.cardview:
                //个人基本信息查看页
                PersonalInfoActivity.newInstance(this);
                break;
            case R.id.iv_personnal_label:
                 //会员等级页
                MembershipLevelActivity.newInstance(this);
                break;
            case R.id.stv_personnal_message:
                //消息提醒
                AppDataManager.getInstance().setRedPointMineMessage(false);
                if(badgeViewMessage != null){
                    badgeViewMessage.hide(false);
                    // Dropping the reference lets a later flag build and bind a fresh badge
                    // instead of reusing the hidden one.
                    badgeViewMessage = null;
                }
                MessageListActivity.newInstance(this);
                break;
            case R.id.stv_personnal_wallet:
                //个人钱包页
                AppDataManager.getInstance().setRedPointWalletMessage(false);
                if(badgeViewWallet != null){
                    badgeViewWallet.hide(false);
                    badgeViewWallet =null;
                }
                WalletActivity.newInstance(this);
                break;
            case R.id.stv_personnal_contribute:
                //我的投稿页
                MyContributionActivity.newInstance(this);
                break;
            case R.id.stv_personnal_guide:
                //新手指引 - web
                getShareUrl();
                break;
           case R.id.stv_personnal_advice:
               AdviceActivity.newInstance(this);

        }
    }
    @Subscribe
    public void updataMsg(UpdatePersonEvent event){
        // The event's content is not read; any post triggers a full refetch of the user.
        updateInfo();
    }
    public void updateInfo(){
        HttpClient.getApiService().updateUserInfo()
                .compose(bindLifecycle())
                .compose(ResultTransformer.<User>transformer())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void onSuccess(User user) {
                        // The reply replaces the stored User before redrawing, so initPersonalMsg
                        // and later onResume calls read the same data.
                        AppDataManager
                                .getInstance()
                                .setUser(user);
                        initPersonalMsg();
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        // Failure handling is left to BaseObserver, and the screen keeps its
                        // previous profile.
                        super.onFailed(e);
                    }
                });
    }
    public void getShareUrl(){
        HttpClient.getApiService().getShare("1")
                .compose(ResultTransformer.<ShareEntity>transformer())
                .compose(bindLifecycle())
                .subscribe(new BaseObserver<ShareEntity>() {
                    @Override
                    protected void onSuccess(ShareEntity entity) {
                        // Opens the shared web screen on the URL from the reply, titled 新手指引. The
                        // remaining arguments are passed through as given.
                        CommonActivity.launchActivity(PersonalCenterActivity.this,entity.getShareUrl(),"新手指引",true,2,false);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                    }
                });

    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Code "103" refreshes the message dot, "102" the wallet dot, and other codes are ignored.
        // The badge is created if needed, then shown or hidden from the stored flag. The event
        // only signals a change; AppDataManager holds the state.
        if(event.getCode().equals("103")){
            if (badgeViewMessage == null) {
                badgeViewMessage = new QBadgeView(this);
                badgeViewMessage.bindTarget(stvPersonnalMessage.getRightTextView())
                        .setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .setBadgeGravity(Gravity.CENTER)
                        .setShowShadow(false);
            }
            if(AppDataManager.getInstance().isRedPointMineMessage()){
                badgeViewMessage.setBadgeNumber(-1);
            }else {
                badgeViewMessage.hide(false);
            }

        }else if(event.getCode().equals("102")){
            if (badgeViewWallet == null) {
                badgeViewWallet = new QBadgeView(this);
                badgeViewWallet.bindTarget(stvPersonnalWallet.getRightTextView())
                        .setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .setBadgeGravity(Gravity.CENTER)
                        .setShowShadow(false);}

            if(AppDataManager.getInstance().isRedPointWalletMessage()){
                 badgeViewWallet.setBadgeNumber(-1);
            }else {
                badgeViewWallet.hide(false);
            }


        }

    }
}
