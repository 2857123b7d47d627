/*
 * Lets the user edit their nickname. The current name comes from the launching intent and is
 * pre-filled into an edit field, and a text watcher keeps the toolbar's "save" button enabled only
 * while the field holds text. Tapping save sends the trimmed text to the server through
 * updateInfo. When that request completes, the shared user record gets the new name, is stored,
 * and the screen closes; a failure shows a toast instead. The clear icon empties the field, and
 * through the watcher this also hides the icon's container and disables save.
 */
package com.jalvonex.module.personal.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class NickNameActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed_nick)
    EditText edNick;
    @BindView(R.id.iv_clean_edit)
    AppCompatImageView ivCleanEdit;
    private String nickName = "";
    private String info = "";
    /**
     * Starts the screen, passing the current values under the extras "name" and "info", which
     * initView reads back.
     */
    public static void newInstance(Context context,String nickName,String info){
        context.startActivity(new Intent(context,NickNameActivity.class)
        .putExtra("name",nickName)
        .putExtra("info",info));
    }
    @Override
    protected void initView() {
        nickName = getIntent().getStringExtra("name");
        info = getIntent().getStringExtra("info");
        // A missing "info" extra becomes an empty string. A missing "name" stays null, which the
        // TextUtils.isEmpty checks below handle.
        if (info == null){
            info = "";
        }
        initToolBar(toolbar);
        setViewShadow(toolbar);
        setDefaultStatusBarColor();
        setVisibility(toolbarRight,true);
        // The labels read "save" and "set nickname".
        toolbarRight.setText("保存");
        toolbarTitle.setText("设置昵称");
        if (!TextUtils.isEmpty(nickName)){
            // This runs before the watcher is attached, so the watcher does not react to it.
            // Clear-icon visibility for the pre-filled text is therefore set separately below.
            edNick.setText(nickName);
        }
        WidgetUtils.setEditTextInputSpaceorNewLine(edNick);
        // The watcher keeps the clear control and save button matched to the field's length. For
        // example, typing the first character shows the clear icon's container, darkens save and
        // enables it. Deleting the last character hides the container, greys save and disables it.
        edNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0){
                    ((View) ivCleanEdit.getParent()).setVisibility(View.VISIBLE);
                    toolbarRight.setTextColor(getResources().getColor(R.color.text_333333));
                    toolbarRight.setEnabled(true);
                }else {
                    ((View) ivCleanEdit.getParent()).setVisibility(View.INVISIBLE);
                    toolbarRight.setTextColor(getResources().getColor(R.color.text_999999));
                    toolbarRight.setEnabled(false);
                }
               if (s.length() == 0) ((View) ivCleanEdit.getParent()).setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the starting clear-icon state from the pre-filled name, because the earlier setText
        // did not go through the watcher.
        if (!TextUtils.isEmpty(nickName)) {
            ((View) ivCleanEdit.getParent()).setVisibility(View.VISIBLE);
        }else {
            ((View) ivCleanEdit.getParent()).setVisibility(View.INVISIBLE);
        }
        // Save starts grey and disabled even when a name was pre-filled. It only becomes active
        // once the user edits the field.
        toolbarRight.setTextColor(getResources().getColor(R.color.text_999999));
        toolbarRight.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }


    @OnClick({R.id.toolbar_back, R.id.toolbar_right,R.id.iv_clean_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // Trims leading and trailing whitespace before the text is sent.
                String nick = edNick.getText().toString().trim();
                if (nick != null){
                    updateInfo(nick);
                }
                break;
            case R.id.iv_clean_edit:
                // Clearing goes through setText, so the watcher also hides the clear control and
                // disables save.
                edNick.setText("");
                break;
        }
    }
    /**
     * Sends the new nickname with null as the second argument. The request passes through two
     * compose steps before a BaseObserver, whose callbacks decide the outcome.
     */
    public void updateInfo(final String nick) {
        HttpClient
                .getApiService()
                .updateInfo(nick, null)
                .compose(bindLifecycle())
                .compose(ResultTransformer.<Object>transformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }

                    // The local update runs on completion rather than in the empty onSuccess. The
                    // name is set on the shared user before updateUser is called, so the stored
                    // copy includes it. Only then does finish close the screen.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        AppDataManager.getInstance().getUser().setNickName(nick);
                        AppDataManager.getInstance().updateUser();
                        LogUtils.d("修改成功");
                        finish();
                    }
                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        ToastUtils.show(NickNameActivity.this, e.getLocalizedMessage());
                    }
                });

    }
}
