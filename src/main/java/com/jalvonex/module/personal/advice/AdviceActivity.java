/*
 * Builds a feedback screen where the user types text, may attach one picture from the camera or
 * the gallery, and submits with the toolbar's right button. The localPath field is the shared
 * state that decides the flow. It is empty when no picture is attached. It is set when the camera
 * is launched or a gallery pick is resolved, and cleared by delete or a cancelled capture.
 * localPath gates whether the add button opens the picker, and it picks which submit path
 * updateInfo takes. With a picture, the upload goes through the UploadHelper created in initData;
 * without one, the text goes to the API service's feekback call.
 */
package com.jalvonex.module.personal.advice;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatImageView;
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
import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.Constants;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.http.upload.UploadHelper;
import com.jalvonex.http.upload.UploadListener;
import com.jalvonex.http.upload.UploadUrl;
import com.jalvonex.module.edit.PhotoDialogFragment;
import com.jalvonex.module.edit.meet.EditPresenter;
import com.jalvonex.module.edit.meet.EditView;
import com.jalvonex.utils.PermissionManager;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;
import com.jalvonex.widget.AlertDialogUtils;
import com.jalvonex.widget.InfoEditText;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AdviceActivity extends BaseActivity<EditPresenter> implements EditView {

    @BindView(R.id.toolbar_back) ImageView toolbarBack;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_right) TextView toolbarRight;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.ed_title) InfoEditText edTitle;

    @BindView(R.id.stv_num) SuperTextView stvNum;
    private String courseId;
    private String signStr = "";
    /**
     * Used only to compute the remaining-character counter in the text watcher; for example 37
     * typed characters show 63.
     */
    private int maxNum = 100;
    private boolean createTag = false;
    @BindView(R.id.iv_add)
    AppCompatImageView ivAdd;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static int CODE_CAMERA = 1111;
    private static int CODE_LOCAL = 1112;

    /**
     * Output target handed to the camera app: a file URI below API 24, otherwise a MediaStore
     * content URI pointing at the same file.
     */
    private Uri imageUri;
    private Dialog loadingDialog;

    /**
     * An empty string means no attachment; both onViewClicked and updateInfo test it with
     * TextUtils.isEmpty.
     */
    private String localPath = "";//本地图片地址
    private UploadHelper helper;

    /**
     * Starts the screen with no extras, so initView reads courseId as null and createTag as false.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, AdviceActivity.class));
    }

    @Override
    protected EditPresenter createPresenter() {
        return new EditPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initView() {
        courseId = getIntent().getStringExtra("courseId");
        createTag = getIntent().getBooleanExtra("tag", false);
        initToolBar(toolbar);
        setViewShadow(toolbar);
        setDefaultStatusBarColor();
        setVisibility(toolbarRight, true);
        toolbarRight.setText("提交");
        toolbarTitle.setText("意见反馈");

        // Lets a long multi-line entry scroll inside the field.
        edTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the whole text becomes a single newline, the field is cleared. That setText
                // re-enters this watcher with an empty string, which then disables submit through
                // the else branch.
                if (s.toString().equals("\n")) {
                    edTitle.setText("");
                } else {

                    // Counter shows maxNum minus the current length, concatenated with "" to form
                    // a string.
                    stvNum.setRightString(maxNum - s.length() + "");
                    // Submit is enabled and darkened only while the field holds at least one
                    // character.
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
        // Sets the initial disabled state, because the watcher only fires on later changes.
        toolbarRight.setTextColor(getResources().getColor(R.color.text_999999));
        toolbarRight.setEnabled(false);
        // Focus, caret-at-end and the keyboard toggle are posted 300 ms later on the current
        // thread's looper, after initView returns.
        new Handler()
                .postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        edTitle.requestFocus();
                        edTitle.setSelection(edTitle.getText().length());
                        InputMethodManager inputManager = (InputMethodManager) edTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput shows the keyboard when it is hidden.
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                }, 300);

    }

    @Override
    protected void initData() {
        helper = new UploadHelper();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.iv_add, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // The text is trimmed here, so whitespace-only input passes the enabled button but
                // submits nothing.
                String title = edTitle.getText().toString().trim();
                if (!TextUtils.isEmpty(title)) {
                    updateInfo(title);
                }
                break;
            case R.id.iv_add:
                // The picker opens only when nothing is attached; a second picture needs a delete
                // first. Storage permission is requested, the dialog is shown on grant, and a
                // denial does nothing.
                if (TextUtils.isEmpty(localPath)) {
                    PermissionManager.requestPermission(this,new PermissionManager.Callback() {
                        @Override
                        public void permissionSuccess() {
                            showDialog();
                        }
                        @Override
                        public void permissionFailed() {
                        }
                    },Permission.Group.STORAGE);
                }
                break;
            case R.id.iv_delete:
                // Restores the placeholder and empties localPath, so the next submit takes the
                // text-only API path.
                ivAdd.setImageResource(R.drawable.ic_photo_add);
                ivDelete.setVisibility(View.GONE);
                localPath = "";
                break;

        }
    }

    /**
     * Offers camera or gallery; each branch starts an activity whose result is handled in
     * onActivityResult.
     */
    private void showDialog() {
        PhotoDialogFragment dialog = new PhotoDialogFragment(new PhotoDialogFragment.SeletePhotoCallback() {
            @Override
            public void camera() {
                // The capture file is named by the current millisecond under the photo cache
                // folder. The folder is created if it is missing, then an empty file is created.
                // An IOException is only printed, and the path is still used.
                File outputImage = new File(Constants.K_BMP_CACHE_DEF + "photo/" + System.currentTimeMillis() + ".jpg");
                if (!outputImage.exists()) {
                    File photoFile = new File(Constants.K_BMP_CACHE_DEF + "photo/");

                    if (photoFile.exists()) {
                        try {
                            outputImage.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        photoFile.mkdirs();
                        try {
                            outputImage.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(Build.VERSION.SDK_INT<24){
                    imageUri =  Uri.fromFile(outputImage);
                }else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, outputImage.getAbsolutePath());
                    imageUri = getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                // localPath is set before the camera returns; a cancelled capture clears it again
                // in onActivityResult.
                localPath = outputImage.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CODE_CAMERA);
            }

            @Override
            public void localPhoto() {
                // Asks a gallery app for an image; the returned content URI is resolved to a path
                // in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, CODE_LOCAL);
            }
        });
        dialog.show(getSupportFragmentManager(),"");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_CAMERA){
            // 拍照取消时清除已预设的路径
            if (resultCode != RESULT_OK) {
                localPath = "";
                return;
            }
            // Decodes the captured file at localPath to show it as the preview, and reveals the
            // delete button.
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            ivAdd.setImageBitmap(bitmap);
            ivDelete.setVisibility(View.VISIBLE);
        }else if (requestCode == CODE_LOCAL){
            // The picked content URI is resolved to a file path through the DATA column. A
            // cancelled pick gives null data; the resulting exception is caught and localPath
            // keeps its previous value. A cursor whose read fails is closed in the catch.
            Cursor cursor = null;
            try {
                //获取图片路径
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(proj[0]);
                localPath = cursor.getString(columnIndex);
                cursor.close();
                Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                ivAdd.setImageBitmap(bitmap);
                ivDelete.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * A non-empty localPath sends the text and the file through the upload helper; otherwise only
     * the text is posted through the API service.
     */
    private void updateInfo(String title) {
        if (!TextUtils.isEmpty(localPath)) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("questionDescribe", title);
            // Kept in a field so the upload callbacks can dismiss it when the request ends.
            loadingDialog = AlertDialogUtils.showLoading(this, "正在保存中...", false, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // The text travels as the questionDescribe form parameter alongside the file at
            // localPath.
            helper.uploadFile(UploadUrl.advice, localPath, parameters, "", new UploadListener() {
                @Override
                public void update(long currentLength, long totalLength) {
                    LogUtils.d("上传中");
                }

                @Override
                public void onSuccess(Call call, Response response) {
                    // Dialog, toast and finish are posted through runOnUiThread because they touch
                    // views from the upload callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            ToastUtils.show(AdviceActivity.this,"提交成功");
                            // The screen closes only on success; after a failure the text and the
                            // attachment stay for a retry.
                            finish();
                        }
                    });
                    LogUtils.d("上传成功");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            ToastUtils.show(AdviceActivity.this,"提交失败");
                        }
                    });
                    LogUtils.d("上传失败");
                }
            });
        } else {
            // bindLifecycle ties the subscription to this activity. The result passes through
            // ResultTransformer before reaching the observer.
            HttpClient.getApiService().feekback(title)
                    .compose(bindLifecycle())
                    .compose(ResultTransformer.<String>transformer())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {

                        }

                        // The success toast and finish happen on completion, since onSuccess
                        // ignores the returned string.
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            ToastUtils.show(AdviceActivity.this, "提交成功");
                            finish();
                        }

                        @Override
                        protected void onFailed(HttpResponseException e) {
                            super.onFailed(e);
                            ToastUtils.show(AdviceActivity.this, "提交失败");
                        }
                    });
        }
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Closes the screen for any successful presenter call, whatever the method or payload.
     */
    @Override
    public void onSuccess(String method, Object o) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first so it does not stay on screen after the activity is left.
        Utils.hideSoftKeyboard(edTitle);
        super.onBackPressed();
    }
}
