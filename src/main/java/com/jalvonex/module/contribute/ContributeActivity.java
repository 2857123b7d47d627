/*
 * Shows a submission form for one meeting and one receiving unit passed in through the launching
 * intent, and posts it to the server. newInstance packs the unit, meeting and platform id into the
 * intent, and initView reads them back to fill the cover image, title, time and unit name. The pay
 * switch shows or hides the amount row. The submit click gathers amount and phone and sends them
 * through postToUnit, whose completion shows a toast and opens the main screen. initView needs
 * both the meet and unit extras, because it calls methods on them directly.
 */
package com.jalvonex.module.contribute;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.apkfuns.logutils.LogUtils;
import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.Meet;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;
import com.jalvonex.utils.WidgetUtils;

public class ContributeActivity extends BaseActivity{


    @BindView(R.id.iv_perview)
    ImageView ivPerview;
    @BindView(R.id.stv_unit)
    SuperTextView stvUnit;
    @BindView(R.id.stv_pay)
    SuperTextView stvPay;
    @BindView(R.id.layout_money)
    LinearLayout layoutMoney;
    @BindView(R.id.tv_contribute)
    TextView tvContribute;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.iv_clean)
    AppCompatImageView ivClean;
    @BindView(R.id.tv_meeting_live)
    TextView tvMeetingLive;

    /**
     * Sent with the submission. Set from the intent in initView, defaulting to 1 when absent.
     */
    private  Integer platFormId;

    private Meet meet;
    private UnitEntity unit;

    /**
     * Starts this screen with the three values under the keys "unit", "meet" and "platFormId" that
     * initView reads back. The unit is read as a Parcelable and the meeting as a Serializable, so
     * the entity types must support those.
     */
    public static void newInstance(Context context, Integer platFormId,UnitEntity unitEntity, Meet meet) {
        context.startActivity(new Intent(context, ContributeActivity.class).putExtra("unit",unitEntity).putExtra("meet",meet).putExtra("platFormId",platFormId));
    }


    private Window window;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the window draws its own status bar background, with content laid
        // out behind it, in the record_shade color. The StatusBarCompat call after this block then
        // applies the transparent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.record_shade));
        }

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contribute;
    }

    @Override
    protected void initView() {

        meet= (Meet) getIntent().getSerializableExtra("meet");
        unit= getIntent().getParcelableExtra("unit");
        // A missing platform id falls back to 1, the same id PlatformActivity routes through
        // UnitActivity before reaching this screen.
        platFormId =  getIntent().getIntExtra("platFormId",1);
        GlideUtils.displayImage(this,ivPerview,meet.getCoverUrl(),R.drawable.ic_banner_defalut);
        // Titles longer than 16 characters are cut to their first 16 plus "...". A 20-character
        // title shows 16 characters and the ellipsis; a title of 16 or fewer shows unchanged.
        if (meet.getTitle().length()>16){
            tvTitle.setText(meet.getTitle().substring(0,16)+"...");
        }else{
            tvTitle.setText(meet.getTitle());
        }

        tvTime.setText(meet.getPlayTime());
        stvUnit.setLeftString(unit.getAcceptName());
        // The amount row starts hidden; only the pay switch listener below makes it visible.
        layoutMoney.setVisibility(View.GONE);
        WidgetUtils.setEditTextInhibitInputSpace(edMoney);
        WidgetUtils.setEditTextInhibitInputSpace(edPhone);
        stvPay.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                LogUtils.d("isCheck" + isCheck);
                // Turning the switch off hides the row and also dismisses the keyboard from the
                // amount field, which may still hold focus.
                if (isCheck){
                    layoutMoney.setVisibility(View.VISIBLE);
                }else{
                    layoutMoney.setVisibility(View.GONE);
                    Utils.hideSoftKeyboard(edMoney);
                }
            }
        });
        // Any play type other than 0 shows the live label. INVISIBLE rather than GONE keeps the
        // label's space in the layout.
        if(meet.getPlayType()!=0){
            tvMeetingLive.setVisibility(View.VISIBLE);
        }else{
            tvMeetingLive.setVisibility(View.INVISIBLE);
        }
        // The clear icon starts hidden, and the watcher below keeps it visible exactly while the
        // phone field has text.
        ivClean.setVisibility(View.GONE);
        GlideUtils.displayImage(this,stvUnit.getLeftIconIV(),unit.getHeadimg(),R.drawable.ic_head_defalut);
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0){
                    ivClean.setVisibility(View.VISIBLE);
                }else{
                    ivClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        edPhone.clearFocus();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.stv_unit, R.id.tv_contribute, R.id.iv_back,R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Tapping the unit row behaves like the back arrow and returns to the launching
            // screen.
            case R.id.stv_unit:
                onBackPressed();
                break;
            case R.id.tv_contribute:
            // The amount stays 0 unless the switch is on and the field is non-empty. In that case
            // the text is parsed, so "50" gives 50. Text that is not a whole number within int
            // range makes Integer.valueOf throw NumberFormatException.
            int  price= 0;
                if(stvPay.getSwitchIsChecked()&&edMoney.getText().length()>0){
                    price=Integer.valueOf(edMoney.getText().toString());
                }
                // The phone text is sent exactly as typed, including when it is empty.
                postToUnit(unit.getAcceptId(),meet.getId(),price,edPhone.getText().toString(),platFormId);
                break;
            case  R.id.iv_clean:
                edPhone.setText("");
                break;
        }
    }
    /**
     * The success toast and navigation sit in onComplete rather than onSuccess, so they run once
     * the stream completes. Failures show the exception's localized message as a toast.
     */
    public void  postToUnit(Integer acceptId, long meetId, Integer price, String phone, Integer platFormId){
        HttpClient.getApiService().postToUnit(acceptId,meetId,price,phone,platFormId).compose(bindLifecycle()).compose(ResultTransformer.transformer()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                ToastUtils.show(ContributeActivity.this,"投稿成功");
                MainActivity.newInstanceClearTask(ContributeActivity.this);
            }

            @Override
            protected void onSuccess(Object data) {

            }

            @Override
            protected void onFailed(HttpResponseException e) {
                super.onFailed(e);
                ToastUtils.show(ContributeActivity.this,e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both fields are asked to hide the keyboard, since either one may have opened it.
        Utils.hideSoftKeyboard(edMoney);
        Utils.hideSoftKeyboard(edPhone);
        super.onBackPressed();
    }
}
