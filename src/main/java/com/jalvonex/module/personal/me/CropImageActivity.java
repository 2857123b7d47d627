/*
 * The flow runs from newInstance, which puts the image path into the intent, to initData, which
 * loads that file into the PhotoView with Glide. The confirm button then calls cropAndUpload,
 * which writes the cropped bitmap to the cache directory, shows a loading dialog and hands the
 * file to the UploadHelper. Two fields are shared across these steps: the helper, created in
 * initView and needed by every upload, and loadingDialog, which the upload callbacks close. Each
 * failure ends in a toast and keeps the screen open, so the user can try again.
 */
package com.jalvonex.module.personal.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.circleimagecrop.cropoverlay.CropOverlayView;
import com.circleimagecrop.photoview.PhotoView;
import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.event.UpdatePersonEvent;
import com.jalvonex.http.upload.UploadHelper;
import com.jalvonex.http.upload.UploadListener;
import com.jalvonex.http.upload.UploadUrl;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.AlertDialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 裁剪头像: shows the picked image under a circular crop window, where it can be zoomed and
 * dragged. The confirm button cuts out the part inside the window, saves it to the cache and
 * uploads it as the new avatar; on success the personal screens are told to reload the user.
 */
public class CropImageActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.cropOverlay)
    CropOverlayView cropOverlay;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;

    /**
     * Created once in initView and reused for every upload started from this screen.
     */
    private UploadHelper helper;
    /**
     * Holds the dialog of the latest upload; both upload callbacks dismiss whatever this field
     * holds when they run.
     */
    private Dialog loadingDialog;

    /**
     * @param imagePath file path of the photo just taken or picked
     */
    public static void newInstance(Context context, String imagePath) {
        context.startActivity(new Intent(context, CropImageActivity.class)
                .putExtra("path", imagePath));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen drives the upload through UploadHelper itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void initView() {
        // A dark screen, like the photo previews: the toolbar keeps its own colour.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.record_shade), false);
        initToolBar(toolbar, false);
        toolbarTitle.setText("裁剪头像");
        setVisibility(toolbarRightBtn, true);
        helper = new UploadHelper();
    }

    @Override
    protected void initData() {
        // Set by newInstance; the screen needs it, because new File(null) throws a
        // NullPointerException.
        String path = getIntent().getStringExtra("path");
        Glide.with(this).load(new File(path)).into(photoView);
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_rightBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_rightBtn:
                cropAndUpload();
                break;
        }
    }

    private void cropAndUpload() {
        // Null until the image is shown.
        Bitmap bitmap = cropOverlay.getCroppedImage(photoView);
        if (bitmap == null) {
            ToastUtils.show(this, "图片加载中，请稍候");
            return;
        }
        // The millisecond timestamp gives each attempt its own name, such as avatar_<millis>.png,
        // so a retry does not overwrite an earlier file.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless. The try-with-resources
            // closes the stream before the upload reads the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(this, "图片保存失败");
            return;
        }
        loadingDialog = AlertDialogUtils.showLoading(this, "上传中...", false, null);
        // Sends the saved file by its absolute path; progress arrives in update and the result
        // arrives in onSuccess or onFailure.
        helper.uploadFile(UploadUrl.avatar, file.getAbsolutePath(), new HashMap<String, String>(), "", new UploadListener() {
            @Override
            public void update(long current, long total) {
                // Only logs progress; the dialog shows no percentage.
                LogUtils.d("上传中" + current + "/" + total);
            }

            /**
             * Arrives for any HTTP reply; the envelope's code tells success.
             */
            @Override
            public void onSuccess(Call call, Response response) {
                // These defaults stand if the body cannot be read or parsed, so the attempt then
                // counts as failed and shows the generic message.
                String err = "上传失败";
                boolean success = false;
                try {
                    JSONObject result = JSONObject.parseObject(response.body().string());
                    // Only a code of 0 counts as success.
                    success = result.getIntValue("code") == 0;
                    // The server's err text replaces the generic message only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(result.getString("err"))) {
                        err = result.getString("err");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after parsing and before either outcome, so the dialog closes both on
                // success and on a failing code.
                loadingDialog.dismiss();
                if (success) {
                    ToastUtils.show(CropImageActivity.this, "头像修改成功");
                    // Subscribers reload the user on this event, so the new avatar shows once this
                    // screen has closed.
                    EventBus.getDefault().post(new UpdatePersonEvent());
                    finish();
                } else {
                    ToastUtils.show(CropImageActivity.this, err);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // No reply reached the app, so there is no server message and the generic text is
                // shown.
                loadingDialog.dismiss();
                ToastUtils.show(CropImageActivity.this, "上传失败");
            }
        });
    }
}
