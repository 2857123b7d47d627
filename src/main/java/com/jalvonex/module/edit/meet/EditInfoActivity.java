/*
 * Lets the user edit a course's introduction text, with a live count of characters left out of 600
 * and a toolbar save button that is enabled only while the field has text. initView takes the
 * starting text either from the passed EditEntity or, in create mode, from a "text" extra, then
 * wires the counter and schedules keyboard focus. On save in normal mode, the text goes with theme
 * and course values through EditPresenter, and the screen closes in onSuccess once the request
 * completes. In create mode the text is returned to the caller as a result instead.
 */
package com.jalvonex.module.edit.meet;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;
import com.jalvonex.widget.InfoEditText;

public class EditInfoActivity extends BaseActivity<EditPresenter> implements EditView {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed_title)
    InfoEditText edtitle;
    @BindView(R.id.stv_num)
    SuperTextView stvNum;
    private EditEntity editEntity;
    private String initialText = "";
    private String courseId;
    private int maxNum = 600;
    /**
     * True when the "tag" extra is set; newInstance never sets it, so starting through newInstance
     * always gives normal, non-create mode.
     */
    private boolean createTag = false;

    /**
     * Passes the entity and course id as extras; initView reads the entity back with
     * getSerializableExtra.
     */
    public static void newInstance(Context context, String courseId, EditEntity editEntity) {
        context.startActivity(new Intent(context, EditInfoActivity.class)
                .putExtra("edit", editEntity)
                .putExtra("courseId", courseId));
    }

    @Override
    protected EditPresenter createPresenter() {
        return new EditPresenter();
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        editEntity = (EditEntity) getIntent().getSerializableExtra("edit");
        courseId = getIntent().getStringExtra("courseId");
        createTag = getIntent().getBooleanExtra("tag", false);
        initToolBar(toolbar);
        setViewShadow(toolbar);
        setDefaultStatusBarColor();
        setVisibility(toolbarRight, true);
        toolbarRight.setText("保存");
        toolbarTitle.setText("讲本简介");
        if (!createTag) {
            // A null entity or a null course both fall back to an empty starting text.
            if (editEntity == null) {
                initialText = "";
            } else {
                if (editEntity.getCourse() == null) {
                    initialText = "";
                } else {
                    initialText = editEntity.getCourse().getInfo();
                }
            }
            if (!TextUtils.isEmpty(initialText)) {
                edtitle.setText(initialText);
                // The counter is clamped at zero here: a 650-character saved intro shows 0, while
                // a 120-character one shows 480.
                if (maxNum - initialText.length() < 0) {
                    stvNum.setRightString("" + 0);
                } else {
                    stvNum.setRightString("" + (maxNum - initialText.length()));
                }
            } else {
                stvNum.setRightString("" + maxNum);
            }
        } else {
            String text = getIntent().getStringExtra("text");
            if (!TextUtils.isEmpty(text)) {
                initialText = text;
                edtitle.setText(initialText);
            } else {
                initialText = "";
            }
            // Not clamped in create mode, so a 650-character text would show -50.
            stvNum.setRightString("" + (maxNum - initialText.length()));
        }
        edtitle.setMovementMethod(ScrollingMovementMethod.getInstance());
        edtitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the whole content is a single newline it is cleared; that setText re-enters
                // this callback with empty text, which resets the counter to 600 and disables
                // save.
                if (s.toString().equals("\n")) {
                    edtitle.setText("");
                } else {
                    // Also unclamped, so 610 characters shows -10.
                    stvNum.setRightString("" + (maxNum - s.length()));
                    if (s.length() > 0) {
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

        // Runs after any initial setText and after the listener is attached, so save starts
        // disabled even when text was preloaded and turns on only after the user edits.
        toolbarRight.setTextColor(getResources().getColor(R.color.text_999999));
        toolbarRight.setEnabled(false);
        Handler handler = new Handler();
        // Waits 300 ms before focusing, and the caret is moved to the end of any preloaded text.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtitle.requestFocus();
                edtitle.setSelection(edtitle.getText().length());
                InputMethodManager imm = (InputMethodManager) edtitle.getContext().getSystemService(INPUT_METHOD_SERVICE);
                // show the soft keyboard for the text field
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                String text = edtitle.getText().toString().trim();
                if (text != null) {
                    updateInfo(text);
                }
                break;
        }
    }

    private void updateInfo(String text) {
        // Each value is read in its own try block with its own default, so a null entity, theme or
        // course loses only that value: with a null theme, imageId and musicId stay 0 and volume
        // stays 50, while title still comes from the course.
        int imageId = 0;
        try {
            imageId = editEntity.getTheme().getImageId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int musicId = 0;
        try {
            musicId = editEntity.getTheme().getMusicId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String title = "";
        try {
            title = editEntity.getCourse().getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int volume = 50;
        try {
            volume = editEntity.getTheme().getVolume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!createTag) {
            // The presenter reports completion through onSuccess, which finishes this screen; a
            // failure arrives through onError as a toast and the screen stays open.
            getPresenter().updataEditMsg(courseId, title, "" + imageId, "" + musicId, text, "" + volume);
        } else {
            Intent intent = new Intent();
            intent.putExtra("info", text);
            // Create mode skips the network and hands the text back under the "info" key, with
            // EditActivity.CODE_INFO as the result code.
            setResult(EditActivity.CODE_INFO, intent);
            finish();
        }
    }

    @Override
    public void onSuccess(String requestCode, Object data) {
        // Closes on any success, whatever the request code.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The keyboard was forced open in initView, so it is hidden here before the activity
        // closes.
        Utils.hideSoftKeyboard(edtitle);
        super.onBackPressed();
    }
}
