/*
 * Lets the user edit one title line and save it either to the server through EditPresenter or back
 * to the calling screen as an activity result. initView reads the intent extras "edit", "courseId"
 * and "tag" (plus "text" in create mode) and fills the field. It then installs a TextWatcher that
 * keeps the remaining-character counter and the save label's enabled state in step with the text.
 * Save trims the text and hands it to updateInfo, which collects the other course settings from
 * the EditEntity and either calls updataEditMsg or returns the title with EditActivity.CODE_TITLE.
 * onSuccess closes the screen after a server save, and onError shows the message.
 */
package com.jalvonex.module.edit.meet;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.utils.ScreenUtils;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;
import com.jalvonex.utils.WidgetUtils;

public class EditTitleActivity extends BaseActivity<EditPresenter> implements EditView {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed_title)
    EditText edtitle;
    @BindView(R.id.stv_num)
    SuperTextView stvNum;

    /**
     * Title shown when the screen opens; it stays empty when neither the entity nor the "text"
     * extra supplies one.
     */
    private String initialText = "";
    /**
     * Character budget for the counter, which shows maxNum minus the current length.
     */
    private int  maxNum = 30;
    private String courseId;
    private EditEntity editEntity;
    /**
     * Read from the "tag" extra; true means the title goes back to the caller as a result instead
     * of to the presenter.
     */
    private boolean  createTag = false;

    /**
     * Opens the editor in edit mode: the "tag" extra is not set, so createTag reads as false.
     */
    public static void newInstance(Context context,String id,EditEntity entity){
        Intent intent = new Intent(context,EditTitleActivity.class).putExtra("edit",entity).putExtra("courseId",id);
        context.startActivity(intent);
    }
    public static void newInstance(Context context){

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_title;
    }

    @Override
    protected EditPresenter createPresenter() {
        return new EditPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Extras are read here rather than in initData, whose body is empty.
        editEntity = (EditEntity) getIntent().getSerializableExtra("edit");
        courseId = getIntent().getStringExtra("courseId");
        createTag=getIntent().getBooleanExtra("tag",false);
        initToolBar(toolbar);
        setViewShadow(toolbar);
        setDefaultStatusBarColor();
        // On notched screens the save label gets new layout params with a 40 px right margin and
        // right gravity.
        if (ScreenUtils.hasNotchInScreen(this)){
            Toolbar.LayoutParams layoutParams=new Toolbar.LayoutParams(toolbarRight.getLayoutParams());
            layoutParams.rightMargin=40;
            layoutParams.gravity=Gravity.RIGHT;
            toolbarRight.setLayoutParams(layoutParams);
        }
        toolbarRight.setText("保存");
        setVisibility(toolbarRight,true);
        toolbarTitle.setText("讲本标题");
        // In edit mode the starting text is the course title; a null entity or a null course both
        // give an empty title.
        if (!createTag){
            if (editEntity==null){
                initialText="";
            }else if (editEntity.getCourse()==null){
                initialText="";
            }else {
                initialText = editEntity.getCourse().getTitle();
            }
            if (!TextUtils.isEmpty(initialText)){
                edtitle.setText(initialText);
                // Clamps the counter at zero when the stored title is longer than the budget, so a
                // 35-character title shows 0 rather than -5.
                if (maxNum-initialText.length()<0){
                    stvNum.setRightString("0");
                }else {
                    stvNum.setRightString(""+(maxNum-initialText.length()));
                }
            }else {
                stvNum.setRightString(""+maxNum);
            }
        }else {
           // In create mode the starting text comes from the "text" extra, and the counter is left
           // as the layout set it.
           String text = getIntent().getStringExtra("text");
           if (!TextUtils.isEmpty(text)){
               initialText= text;
               edtitle.setText(initialText);
           }else {
               initialText = "";
           }
        }
        edtitle.setMovementMethod(ScrollingMovementMethod.getInstance());
        WidgetUtils.setEditTextInhibitInputEnter(edtitle);
        // The watcher is added after the initial setText, so filling the field above does not
        // trigger it.
        edtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A text that is exactly a newline is cleared; the clear re-enters this method
                // with empty text, which disables save.
                if (s.toString().equals("\n")) {
                    edtitle.setText("");
                } else {
                    // The counter follows each edit, e.g. 12 characters show 18.
                    stvNum.setRightString(""+(maxNum-s.length()));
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
        // Focuses the field, puts the caret after any existing text and toggles the soft keyboard
        // open.
        edtitle.requestFocus();
        edtitle.setSelection(edtitle.getText().length());
        InputMethodManager imm = (InputMethodManager) edtitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Save starts disabled even when a title is present and is enabled only by the first edit
        // through the watcher.
        toolbarRight.setTextColor(getResources().getColor(R.color.text_999999));
        toolbarRight.setEnabled(false);
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void onViewClicked(View view) {
        String title = null;
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // The text is trimmed, so a title made only of spaces is sent as an empty string.
                title =  edtitle.getText().toString().trim();
                if (title!=null){
                    updateInfo(title);
                }
                break;
        }
    }

    /**
     * Each value is read in its own try block, so a missing theme or course leaves only that value
     * at its default (0, 0, "", 50) while the rest still load. A null editEntity leaves all four
     * defaults.
     */
    private void updateInfo(String title){
        int imageId=0, musicId=0;
        String info = "";
        int volume = 50;
        try{
            imageId=editEntity.getTheme().getImageId();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            musicId = editEntity.getTheme().getMusicId();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            info = editEntity.getCourse().getInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            volume = editEntity.getTheme().getVolume();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (!createTag){
            // Edit mode sends the numeric settings as strings together with the new title; the
            // screen closes in onSuccess.
            getPresenter().updataEditMsg(courseId,title,""+imageId,""+musicId,info,""+volume);
        }else {
            Intent intent = new Intent();
            intent.putExtra("title", title);
            // Create mode returns the title under the "title" extra with result code
            // EditActivity.CODE_TITLE and closes at once.
            setResult(EditActivity.CODE_TITLE, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        Utils.hideSoftKeyboard(edtitle);
        super.onBackPressed();
    }

    @Override
    public void onSuccess(String tag, Object object) {
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }
}
