/*
 * Runs the screen where a phone number and a 6-digit SMS code are entered, either to bind the
 * number (default) or to change it (when the "tag" extra is true). Text and focus listeners keep
 * the clear buttons, the captcha button and the confirm button in step with the input. Clicks go
 * through onViewClicked to BindPhonePresenter, which answers through onSuccess with a type key, or
 * through onError. The isCondown and fouce fields are shared by the listeners, the countdown and
 * setCleanVisable. In bind mode the login flag is cleared on entry and set again only by a
 * successful bind or merge.
 */
package com.jalvonex.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.event.UpdatePersonEvent;
import com.jalvonex.model.User;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;
import com.jalvonex.widget.AlertDialogUtils;
import com.jalvonex.widget.ContentWithSpaceEditText;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements LoginContract.BindPhoneView {

    /**
     * Opens bind mode: with no "tag" extra, initView reads personalTag as false.
     */
    public static void newInstance(Context context){
        context.startActivity(new Intent(context,BindPhoneActivity.class));
    }
    /**
     * With personal true, the screen opens in change-number mode: it gets a different title,
     * leaves the login flag alone, and tv_ok calls changeBind instead of bindPhone.
     */
    public static void newInstance(Context context,boolean personal){
        context.startActivity(new Intent(context,BindPhoneActivity.class).putExtra("tag",personal));
    }
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed_phone)
    ContentWithSpaceEditText edPhone;
    @BindView(R.id.iv_clean)
    AppCompatImageView ivClean;
    @BindView(R.id.ed_get_captcha)
    EditText edGetCaptcha;
    @BindView(R.id.tv_captcha)
    TextView tvCaptcha;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.iv_clean_captcha)
    AppCompatImageView ivCleanCaptcha;
    /**
     * True while the 60-second resend countdown runs; the phone watcher reads it so typing cannot
     * re-enable the captcha button during a countdown.
     */
    private boolean isCondown = false;
    /**
     * Mirrors the focus state of edPhone; the phone clear button shows only while the field has
     * focus and is non-empty.
     */
    private boolean fouce = false;

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * Read from the "tag" extra in initView; chooses the title, whether the login flag is cleared,
     * and which presenter call tv_ok makes.
     */
    private boolean personalTag = false;

    @Override
    protected void initView() {
        personalTag = getIntent().getBooleanExtra("tag",false);
        initToolBar(toolbar);
        if(personalTag){
            toolbarTitle.setText("更改手机号");
        }else {
            toolbarTitle.setText(R.string.tv_bind_phone);
        }
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        // The flag is set back to true only by bind result "0" or a successful merge in onSuccess,
        // so leaving this screen early leaves it false.
        if(!personalTag){
            AppDataManager.getInstance().setLogin(false);
        }

    }

    @Override
    protected void initData() {
        // Stays disabled until the phone field holds 13 characters; see the phone watcher below.
        tvCaptcha.setEnabled(false);
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the clear button and the confirm button are recomputed as
                // each character is typed.
                setCleanVisable(edPhone);
                // 13 characters is an 11-digit number shown in 3-4-4 groups with two spaces, e.g.
                // "123 4567 8901". Any other length, or a running countdown, keeps the captcha
                // button disabled.
                if(s.length()==13){
                    tvCaptcha.setEnabled(!isCondown);
                    tvCaptcha.setTextColor(getResources().getColor(R.color.app_main_color));
                }else {
                    tvCaptcha.setEnabled(false);
                    tvCaptcha.setTextColor(getResources().getColor(R.color.main_20));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A focus change alone can show or hide the clear button, because setCleanVisable also
        // checks fouce.
        edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                fouce = hasFocus;
                setCleanVisable(edPhone);
            }
        });
        edGetCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes edPhone, not the captcha field, so the confirm button is re-checked when
                // the code changes and not only when the phone changes.
                setCleanVisable(edPhone);
                // This clear button depends only on the captcha having text, not on focus;
                // INVISIBLE keeps its layout space.
                if(s.length()>0){
                    ((View) ivCleanCaptcha.getParent()).setVisibility(View.VISIBLE);
                }else {
                    ((View) ivCleanCaptcha.getParent()).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Does two things. The phone clear button's parent shows only when the field is non-empty and
     * focused. tvOk is enabled only when the phone, with spaces removed, is exactly 11 digits and
     * the captcha is 6 characters long. For example, "123 4567 8901" with "123456" enables it,
     * while "123 4567 8901" with "12345" disables it.
     */
    private void setCleanVisable(EditText view){
        if(view.length()>0&&fouce){
            ((View) ivClean.getParent()).setVisibility(View.VISIBLE);
        }else {
            ((View) ivClean.getParent()).setVisibility(View.INVISIBLE);
        }

        // matches() must cover the whole string, so 10 or 12 digits fail; the captcha is checked
        // for length only, not for digits.
        String regex = "(\\d{3})(\\d{4})(\\d{4})";
        if(view.getText().toString().replaceAll(" ","").matches(regex)&&edGetCaptcha.getText().length()==6){
            tvOk.setEnabled(true);
        }else{
            tvOk.setEnabled(false);
        }
    }

    /**
     * Starts a 60-second countdown tied to the activity lifecycle. Each tick shows the seconds
     * left; at 0 the button gets its retry text and is enabled again. The !isCondown guard stops a
     * second timer from starting if another send succeeds while one is already running.
     */
    private void countDown() {
        if (!isCondown) {
            Utils.countdown(60)
                    .compose(bindLifecycle())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer secondsLeft) throws Exception {
                            // tvCaptcha is set to null when the view bindings are cleared, so a
                            // late tick must not touch it.
                            if (tvCaptcha != null) {
                                if (secondsLeft == 0) {
                                    tvCaptcha.setText(R.string.tv_repet_get);
                                    tvCaptcha.setEnabled(true);
                                    isCondown = false;
                                } else {
                                    isCondown = true;
                                    tvCaptcha.setEnabled(false);
                                    tvCaptcha.setText(secondsLeft + "s");
                                }
                            }
                        }
                    });
        }
        // Set at once, before the first tick arrives, so the phone watcher cannot re-enable the
        // captcha button in that gap.
        isCondown = true;
    }


    /**
     * The view binding routes all six clicks here; the switch picks the action by view id.
     */
    @OnClick({R.id.toolbar_back, R.id.iv_clean, R.id.tv_captcha, R.id.tv_ok,R.id.tv_un_receiver,R.id.iv_clean_captcha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_captcha:
                edGetCaptcha.setText("");
                break;
            case R.id.tv_un_receiver:
                CaptchaRuleActivity.newInstance(this);
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_clean:
                edPhone.setText("");
                break;
            case R.id.tv_captcha:
                // Spaces from the grouped display are removed, so the presenter receives 11 plain
                // digits.
                String phone = edPhone.getText().toString().replaceAll(" ","");
                getPresenter().getCaptcha(phone);
                break;
            // Only reachable when setCleanVisable has enabled tvOk, that is, an 11-digit phone and
            // a 6-character code.
            case R.id.tv_ok:
                if(personalTag){
                    String num = edPhone.getText().toString().replaceAll(" ","");
                    getPresenter().changeBind(num,edGetCaptcha.getText().toString());
                }else {
                    String num = edPhone.getText().toString().replaceAll(" ","");
                    getPresenter().bindPhone(num,edGetCaptcha.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, Object data) {
        // For TYPE_BIND, data is the server's "code" string, passed on by the presenter when it is
        // anything other than "-1".
        if (type.equals(BindPhonePresenter.TYPE_BIND)) {
            switch ((String)data){
                // "0" means the number was bound: the login flag is set and the main screen
                // replaces this one.
                case "0":
                    AppDataManager.getInstance().setLogin(true);
                    startActivity(new Intent(this,MainActivity.class));
                    finish();
                    break;
                // "1" shows a merge prompt; confirming calls mergeAccount with the current phone,
                // and the result comes back as TYPE_MERGE.
                case "1":
                    AlertDialogUtils.commomAlert(this, getResources().getString(R.string.tv_merge_account), getResources().getString(R.string.tv_merget_action_tip), new AlertDialogUtils.AlertDialogCallback() {
                        @Override
                        public void positive() {
                            String num = edPhone.getText().toString().replaceAll(" ","");
                            getPresenter().mergeAccount(num);
                        }

                        @Override
                        public void negative() {

                        }
                    });
                    break;
                // "2" only shows an acknowledgement dialog whose buttons do nothing, so the user
                // stays on this screen. Any other code is ignored.
                case "2":
                    AlertDialogUtils.singleBtnTip(this, getResources().getString(R.string.tv_bind_phone),
                            getResources().getString(R.string.tv_already_merge_tip), getResources().getString(R.string.tv_get_it),
                            new AlertDialogUtils.AlertDialogCallback() {
                                @Override
                                public void positive() {

                                }

                                @Override
                                public void negative() {

                                }
                            });
                    break;
            }

        }else if(type.equals(BindPhonePresenter.TYPE_CAPTCHE)){
            // The countdown starts only after the server confirms the send, so a failed request
            // leaves the captcha button usable.
            countDown();
            ToastUtils.show(this,getResources().getString(R.string.tv_send_success));
        }else if(type.equals(BindPhonePresenter.TYPE_MERGE)){
            // For TYPE_MERGE, data is the User produced by mergeAccount; it is stored before the
            // login flag is set.
            User user = (User) data;
            AppDataManager.getInstance().setUser(user);
            AppDataManager.getInstance().setLogin(true);
            ToastUtils.show(this,getResources().getString(R.string.tv_merget_success));
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();

        }else if(type.equals(BindPhonePresenter.TYPE_CHANGE)){
            // In change mode, subscribers are told to refresh the person data, and this screen
            // closes without touching the login flag.
            EventBus.getDefault().post(new UpdatePersonEvent());
            ToastUtils.show(this,"绑定成功");
            finish();
        }
    }

    @Override
    public void onError(String message) {
        // Errors only show a toast; no state changes, and no countdown starts.
        ToastUtils.show(this,message);
    }
}
