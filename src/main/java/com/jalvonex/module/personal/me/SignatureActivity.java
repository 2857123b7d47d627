/*
 * Lets the user edit a personal signature against a 600-character counter and upload it.
 * newInstance passes the current signature and a name as Intent extras, and initView reads them
 * back under the same keys and pre-fills the field. initView also attaches a watcher that keeps
 * the remaining-character counter and the save button in step with the text. Tapping save trims
 * the text and sends it with the name through updateInfo. Only when that request completes does
 * the cached user record take the new signature and the screen close.
 */
package com.jalvonex.module.personal.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.WidgetUtils;

public class SignatureActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed_info)
    EditText edInfo;
    @BindView(R.id.stv_num)
    SuperTextView stvNum;

    /**
     * Replaced in initView by the "sign" extra, which is null when the caller did not supply it;
     * the isEmpty check in initView handles that case.
     */
    private String signStr = "";
    /**
     * Starting value of the counter: the shown number is always maxNum minus the current text
     * length.
     */
    private int maxNum = 600;
    /**
     * Comes from the "name" extra and is sent as the first argument of updateInfo.
     */
    private String name = "";


    /**
     * The extra keys used here must match the ones initView reads back.
     */
    public static void newInstance(Context context, String signStr,String name) {
        Intent intent = new Intent(context, SignatureActivity.class);
        intent.putExtra("sign", signStr);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        signStr = getIntent().getStringExtra("sign");
        name = getIntent().getStringExtra("name");
        initToolBar(toolbar);
        setViewShadow(toolbar);
        setDefaultStatusBarColor();
        setVisibility(toolbarRight, true);
        toolbarRight.setText("保存");
        toolbarTitle.setText("设置个人签名");
        // The field is filled before the watcher is attached, so the counter is set by hand here:
        // a 10-character signature shows 590.
        if (!TextUtils.isEmpty(signStr)) {
            edInfo.setText(signStr);
            stvNum.setRightString("" + (maxNum - signStr.length()));
        } else {
            stvNum.setRightString("" + maxNum);
        }
        WidgetUtils.setEditTextInhibitInputSpace(edInfo);
        edInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the whole text is just a newline, it is wiped. The clearing re-enters this
                // watcher with empty text, which resets the counter to 600.
                if (s.toString().equals("\n")) {
                    edInfo.setText("");
                } else {
                    stvNum.setRightString("" + (maxNum - s.length()));
                    if (s.length() >= 0) {
                        toolbarRight.setTextColor(getResources().getColor(R.color.text_333333));
                        toolbarRight.setEnabled(true);
                    } else {
                        toolbarRight.setTextColor(getResources().getColor(R.color.text_999999));
                        toolbarRight.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This runs after the watcher is attached, so the save button starts grey and disabled and
        // only becomes usable once the user edits the text.
        toolbarRight.setTextColor(getResources().getColor(R.color.text_999999));
        toolbarRight.setEnabled(false);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // Because the text is trimmed, a signature made only of spaces is uploaded as an
                // empty string.
                String info = edInfo.getText().toString().trim();
                if (info != null) {
                    updateInfo(info);
                }
                break;
        }
    }

    public void updateInfo(final String info) {

        // The request carries the Intent's name and the trimmed text. A failure only shows a
        // toast, so the screen stays open for another try.
        HttpClient.getApiService()
                .updateInfo(name, info)
                .compose(bindLifecycle())
                .compose(ResultTransformer.<Object>transformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onFailed(HttpResponseException ex) {
                        super.onFailed(ex);
                      ToastUtils.show(SignatureActivity.this,ex.getLocalizedMessage());
                    }

                    @Override
                    protected void onSuccess(Object data) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (!TextUtils.isEmpty(info)) {
                            AppDataManager.getInstance().getUser().setInfo(info);
                        }else {
                            AppDataManager.getInstance().getUser().setInfo("");
                        }
                        AppDataManager.getInstance().updateUser();
                        LogUtils.d("修改成功");
                        finish();
                    }
                });
    }
}
