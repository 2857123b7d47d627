/*
 * Runs the front-and-back card photo step. Tapping either image asks for camera and then storage
 * permission, then offers camera capture or gallery pick. The result is cropped to a fixed 16:9
 * frame with UCrop, shown, stored as a path in the host activity's WalletInfo and sent to the
 * presenter for OCR. selectionPosition records the tapped side and is copied into
 * selectionResultPosition when a crop succeeds, and the OCR callbacks use that copy to show or
 * hide the side's failure label. goCanNext enables the host's toolbar button only when both sides
 * have a crop and neither is marked failed. The host must be a WithDrawCashDetailActivity, because
 * every access to it is a direct cast.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.jalvonex.R;
import com.jalvonex.base.BaseFragment;
import com.jalvonex.constant.Constants;
import com.jalvonex.model.Personal;
import com.jalvonex.model.TencentIDCard;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WalletContract;
import com.jalvonex.module.personal.wallet.WalletPresenter;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.utils.FileUtils;
import com.jalvonex.utils.PermissionManager;
import com.jalvonex.utils.PhotoUtils;
import com.jalvonex.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter makes getPresenter() return a WalletPresenter; as a WalletContract.View the
 * fragment receives request results through onSuccess and onError.
 */
public class CashSecondPersonnalFragment extends BaseFragment<WalletPresenter> implements WalletContract.View {

    @BindView(R.id.iv_idnumber_face)
    AppCompatImageView ivIdnumberFace;
    @BindView(R.id.iv_idnumber_back)
    AppCompatImageView ivIdnumberBack;
    @BindView(R.id.tv_idnumberface_mask)
    TextView tvIdnumberfaceMask;
    @BindView(R.id.tv_idnumberface_fail)
    TextView tvIdnumberfaceFail;
    @BindView(R.id.tv_idnumberback_mask)
    TextView tvIdnumberbackMask;
    @BindView(R.id.tv_idnumberback_fail)
    TextView tvIdnumberbackFail;

    /**
     * Target URI of a camera capture; it is set just before the camera starts and read again when
     * request 10001 returns, to crop the saved photo.
     */
    private Uri imageUri;
    /**
     * Side the user last tapped: 0 for the front image, 1 for the back. It changes on every tap,
     * even when no photo is then taken.
     */
    private int selectionPosition = 0;
    /**
     * Side of the most recently accepted crop, copied from selectionPosition only when a crop
     * succeeds; OCR results and errors are applied to this side.
     */
    private int selectionResultPosition = 0;
    /**
     * Last Personal written into the host's WalletInfo; it is assigned only in saveFilePath.
     */
    private Personal personal = null;

    /**
     * Creates the fragment with an empty argument bundle; the shown code reads no arguments.
     */
    public static CashSecondPersonnalFragment newInstance() {

        Bundle args = new Bundle();
        CashSecondPersonnalFragment fragment = new CashSecondPersonnalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_second_personnal;
    }

    @Override
    public void initView() {

    }

    /**
     * Only the toolbar button state is re-evaluated from the current label states; nothing else is
     * refreshed.
     */
    public void updateContent(){
        goCanNext();
    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    /**
     * On data load only the button state is evaluated, so it is off unless both mask labels are
     * already visible and neither failure label is.
     */
    @Override
    public void initData() {
        goCanNext();
    }

    /**
     * The tapped side is recorded before the permission chain starts, because the crop result
     * later reads selectionPosition to know which image it belongs to.
     */
    @OnClick({R.id.iv_idnumber_face, R.id.iv_idnumber_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_idnumber_face:
                selectionPosition = 0;
                requestPermission();
                break;
            case R.id.iv_idnumber_back:
                selectionPosition = 1;
                requestPermission();
                break;
        }
    }

    /**
     * Storage permission is requested only after camera permission is granted, and the picture
     * dialog opens only when both succeed; a denial at either step ends the flow with no message.
     */
    private void requestPermission() {
        PermissionManager.requestPermission(getActivity(), new PermissionManager.Callback() {
            @Override
            public void permissionSuccess() {
                PermissionManager.requestPermission(getActivity(), new PermissionManager.Callback() {
                    @Override
                    public void permissionSuccess() {
                        openSelectPictureDialog();
                    }

                    @Override
                    public void permissionFailed() {

                    }
                }, Permission.Group.STORAGE);
            }

            @Override
            public void permissionFailed() {

            }
        }, Permission.Group.CAMERA);
    }

    public void openSelectPictureDialog() {
        List<String> itemArr = new ArrayList<>();
        itemArr.add("拍摄");
        itemArr.add("从相册选择");
        // Bottom sheet with two items: position 0 starts a camera capture into a new file and
        // position 1 opens the gallery; the bottom button's handler is empty.
        StyledDialog.buildBottomItemDialog(itemArr, "取消", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {

                if (position == 0) {

                    // Each capture gets a new file named by the current time in milliseconds under
                    // the photo cache folder, so earlier captures are not overwritten.
                    File photoFile = new File(Constants.K_BMP_CACHE_DEF + "photo/" + System.currentTimeMillis() + ".jpg");
                    if (!photoFile.exists()) {
                        // The folder is created with mkdirs when missing before the empty file is
                        // made; an IOException is only printed, and the URI is still built
                        // afterwards.
                        File dir = new File(Constants.K_BMP_CACHE_DEF + "photo/");
                        if (dir.exists()) {
                            try {
                                photoFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dir.mkdirs();
                            try {
                                photoFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Below API 24 a plain file URI is handed to the camera. From API 24 on, a
                    // file URI passed to another app throws FileUriExposedException, so a
                    // MediaStore entry for the same path is inserted and its content URI is used.
                    if (Build.VERSION.SDK_INT < 24) {
                        imageUri = Uri.fromFile(photoFile);
                    } else {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                        imageUri = getActivity().getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    // Request code 10001 marks a camera result and 10002 a gallery result when
                    // onActivityResult runs.
                    PhotoUtils.takePicture(CashSecondPersonnalFragment.this, imageUri, 10001);
                } else if (position == 1) {
                    PhotoUtils.openPic(CashSecondPersonnalFragment.this, 10002);
                }
            }

            @Override
            public void onBottomBtnClick() {
            }
        }).setBtnSize(20).setLvItemSize(20).setForceWidthPercent(0.9f).setCancelable(true, true).setHasShadow(false).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every successful pick ends in startCrop, and only the crop result changes the UI, so a
        // cancelled camera or gallery screen leaves everything but selectionPosition unchanged.
        switch (requestCode) {
            case 10001:
                if(resultCode == Activity.RESULT_OK){
                    startCrop(imageUri);
                }
                break;
            case 10002:
                if(resultCode == Activity.RESULT_OK){
                    Uri photoUri;
                    // Below API 19 the gallery URI is cropped as returned. From API 19 it is
                    // turned into a path by FileUtils.getPath and cropped as a file URI only if
                    // that file exists; otherwise a toast asks the user to pick again.
                    if (Build.VERSION.SDK_INT < 19) {
                        photoUri = data.getData();
                        startCrop(photoUri);
                    } else {
                        String path = FileUtils.getPath(getActivity(), data.getData());
                        File file = new File(path);
                        if (file.exists()) {
                            photoUri = Uri.fromFile(file);
                            startCrop(photoUri);
                        } else {
                            ToastUtils.show(getActivity(), "无效图片，请重新选择！");
                        }
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                //裁切后的结果
                if (resultCode == UCrop.RESULT_ERROR){
                    // On a crop error the file checked by deleteTempPhotoFile is removed and
                    // UCrop's error message is shown, or a fixed text when it gives none.
                    handleCropError(UCrop.getError(data));
                }
                // The crop is read back twice: as a File whose path is stored and sent for OCR,
                // and as a stream decoded into the Bitmap shown in the tapped side's image view.
                if(resultCode == Activity.RESULT_OK){
                    Uri uri = UCrop.getOutput(data);
                    try {
                        File file = FileUtils.getFileByUri(getActivity(), uri);
                        if(file!=null&&file.exists()){
                            LogUtils.i(file.getAbsolutePath() + "  ;FileSize = " + FileUtils.getFileSize(file));
                            InputStream in = getActivity().getContentResolver().openInputStream(uri);
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            // The side is frozen here so later OCR callbacks update it even if the
                            // user taps the other image meanwhile. Example: tap front, crop, then
                            // tap back and cancel; selectionPosition is 1, but the front result
                            // still lands on side 0.
                            selectionResultPosition = selectionPosition;
                            if(selectionResultPosition == 0){
                                // The empty string keeps any stored back path, because
                                // saveFilePath writes only non-empty paths.
                                saveFilePath(file.getAbsolutePath(), "");
                                getPresenter().getIdCardocr(file.getAbsolutePath(),0);
                                ivIdnumberFace.setImageBitmap(bitmap);
                                // A visible mask marks this side as having a photo for goCanNext;
                                // no shown code hides it again.
                                tvIdnumberfaceMask.setVisibility(View.VISIBLE);
                            }else{
                                saveFilePath("",file.getAbsolutePath());
                                getPresenter().getIdCardocr(file.getAbsolutePath(),1);
                                ivIdnumberBack.setImageBitmap(bitmap);
                                tvIdnumberbackMask.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Accepts a null error and falls back to a fixed toast text.
     */
    private void handleCropError(@Nullable Throwable e) {
        deleteTempPhotoFile();
        if(e!=null){
            ToastUtils.show(getActivity(),e.getMessage());
        }else{
            ToastUtils.show(getActivity(),"无法剪切选择图片");
        }
    }

    /**
     * Removes a fixed-name file in the external storage root, but only if it exists as a regular
     * file.
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "output_iamge.jpg");
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * 对照片进行裁剪
     *
     * @param sourceUri
     */
    private void startCrop(Uri sourceUri) {

        // Output goes to a new time-stamped file in the app cache directory, which
        // onActivityResult reads back through UCrop.getOutput.
        File croppedFile = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(croppedFile));
        // The 16:9 ratio stays fixed because free-style cropping is turned off further down and
        // the bottom controls are hidden.
        uCrop.withAspectRatio(16, 9);
        //设置图片压缩质量
        options.setCompressionQuality(95);
        //第一个手势
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.ALL);
        //设置话题栏的title
        options.setToolbarTitle("裁剪图片");
        //设置裁剪框选择线的粗细
        options.setCropGridStrokeWidth(2);
        options.setCropFrameStrokeWidth(10);
        //缩放的最大倍数
        options.setMaxScaleMultiplier(5);
        //隐藏底部的手势操作区
        options.setHideBottomControls(true);
        //显示网格线
        options.setShowCropGrid(false);
        //显示裁剪框
        options.setShowCropFrame(false);
        //标题的字体颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        //蒙层的颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        //标题栏的背景颜色
        options.setToolbarColor(Color.parseColor("#000000"));
        //状态栏的颜色
        options.setStatusBarColor(Color.parseColor("#000000"));
        //裁剪框网格的颜色
        options.setCropGridColor(Color.parseColor("#ffffff"));
        //裁剪框的边框的颜色
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        options.setFreeStyleCropEnabled(false);
        //将参数告诉ucrop
        uCrop.withOptions(options);
        // Starting through the fragment sends the result to this fragment's onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(getActivity(), this);
    }

    /**
     * Only a getIdCardocr result carrying a TencentIDCard is handled, and other results do not
     * re-evaluate the button. The front counts as read when the name is non-empty and the back
     * when the authority is non-empty; otherwise that side's failure label is shown. INVISIBLE
     * keeps the label's space in the layout.
     */
    @Override
    public void onSuccess(String method, Object data) {

        if(method.equals("getIdCardocr")&&data instanceof TencentIDCard){
            LogUtils.i("selectionResultPosition = " + selectionResultPosition);
            TencentIDCard idCard = (TencentIDCard) data;
            if(selectionResultPosition == 0){
                if(!TextUtils.isEmpty(idCard.getName())){
                    tvIdnumberfaceFail.setVisibility(View.INVISIBLE);
                }else{
                    tvIdnumberfaceFail.setVisibility(View.VISIBLE);
                }
            }else{
                if(selectionResultPosition == 1){
                    if(!TextUtils.isEmpty(idCard.getAuthority())){
                        tvIdnumberbackFail.setVisibility(View.INVISIBLE);
                    }else{
                        tvIdnumberbackFail.setVisibility(View.VISIBLE);
                    }
                }
            }
            goCanNext();
        }

    }

    @Override
    public void onError(String message) {

        // Any failed request marks the side of the last upload as failed; the message is not
        // checked.
        LogUtils.i("error selectionResultPosition = " + selectionResultPosition);
        if(selectionResultPosition == 0){
            tvIdnumberfaceFail.setVisibility(View.VISIBLE);
        }else{
            if(selectionResultPosition == 1){
                tvIdnumberbackFail.setVisibility(View.VISIBLE);
            }
        }
        goCanNext();

    }

    /**
     * The button is enabled only when both masks are VISIBLE and neither failure label is VISIBLE.
     * Example: front OCR returns a name but back OCR returns an empty authority; the back failure
     * label shows and the button stays off until a back photo is read with an authority.
     */
    public void goCanNext(){

        if(tvIdnumberfaceMask.getVisibility() == View.VISIBLE && tvIdnumberbackMask.getVisibility() == View.VISIBLE
                && tvIdnumberfaceFail.getVisibility() != View.VISIBLE && tvIdnumberbackFail.getVisibility() != View.VISIBLE){
            ((WithDrawCashDetailActivity)getActivity()).toggleToolbarRightButton(3,true);
        }else{
            ((WithDrawCashDetailActivity)getActivity()).toggleToolbarRightButton(3,false);
        }

    }

    /**
     * Writes each non-empty path into the Personal of the host's WalletInfo, creating a Personal
     * when none exists, and stores it back; with both paths empty or no WalletInfo nothing
     * changes. Example: saveFilePath("", "/cache/b.jpg") sets only the back path and keeps any
     * earlier front path.
     */
    public void saveFilePath(String faceFilePath,String backFilePath){

        if(TextUtils.isEmpty(faceFilePath) && TextUtils.isEmpty(backFilePath)){
            return;
        }

        WalletInfo walletInfo = ((WithDrawCashDetailActivity)getActivity()).getWalletInfo();
        if(walletInfo!=null){
            personal = walletInfo.getPersonal();
            if(personal==null){
                personal = new Personal();
            }
            if (!TextUtils.isEmpty(faceFilePath)){
                personal.setIdNumface(faceFilePath);
            }
            if (!TextUtils.isEmpty(backFilePath)){
                personal.setIdNumback(backFilePath);
            }
            walletInfo.setPersonal(personal);
        }

    }

}
