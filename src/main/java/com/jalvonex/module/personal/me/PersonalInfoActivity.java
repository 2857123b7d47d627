/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, phone, and WeChat and
 * Weibo bindings. Each onResume re-reads the cached User from AppDataManager and repaints every
 * row, so a User stored while another screen was on top shows on return. Tapping the avatar row
 * asks for camera and then storage permission, opens a photo chooser, and hands the camera file or
 * the picked image's path to CropImageActivity. A bind goes through SocialLoginManager and then
 * the presenter, while an unbind goes straight to the presenter. Every bind result, like an
 * UpdatePersonEvent, makes the presenter refetch the user, which onSuccess stores and repaints.
 */
package com.jalvonex.module.personal.me;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.apkfuns.logutils.LogUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.constant.Constants;
import com.jalvonex.event.UpdatePersonEvent;
import com.jalvonex.model.BindInfoList;
import com.jalvonex.model.User;
import com.jalvonex.module.edit.PhotoDialogFragment;
import com.jalvonex.module.login.BindPhoneActivity;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.PermissionManager;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.AlertDialogUtils;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import me.jeeson.android.socialsdk.exception.SocialError;
import me.jeeson.android.socialsdk.listener.OnLoginListener;
import me.jeeson.android.socialsdk.manager.SocialLoginManager;
import me.jeeson.android.socialsdk.model.LoginResult;

import org.greenrobot.eventbus.Subscribe;

/***
 *   Describe:个人信息
 */
public class PersonalInfoActivity extends BaseActivity<PersonanPresenter>  implements PersonalContract.PersonalView {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stv_head)
    SuperTextView stvHead;
    @BindView(R.id.stv_nickName)
    SuperTextView stvNickName;
    @BindView(R.id.stv_sign)
    SuperTextView stvSign;
    @BindView(R.id.stv_phone)
    SuperTextView stvPhone;
    @BindView(R.id.stv_wechat)
    SuperTextView stvWechat;
    @BindView(R.id.stv_sina)
    SuperTextView stvSina;
    /**
     * Current profile, reloaded from AppDataManager in initPersonMsg; the click handlers read it,
     * so they rely on onResume having run first.
     */
    private User user;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera shot
     * from a gallery pick.
     */
    private static int CODE_CAMERA = 1111;
    private static int CODE_LOCAL = 1112;
    /**
     * Output Uri handed to the camera app; when the shot returns it is only logged.
     */
    private Uri imageUri;
    private BindInfoList infoList;
    private static int CODE_CIRCLE = 1113;
    /**
     * Absolute path of the image to crop. The camera branch sets it before launching because the
     * result handler reads this field, not the returned Intent; the gallery branch overwrites it
     * with the picked file's path.
     */
    private String localPath;


    /**
     * Nicknames taken from the bind entries at the last repaint, sent with the unbind request for
     * WeChat (id 1) and Weibo (id 2).
     */
    private String wechatName ;
    private String sinaName ;


    /**
     * Starts this screen with an Intent that has no extras, since everything shown is read from
     * AppDataManager.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected PersonanPresenter createPresenter() {
        return new PersonanPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        initToolBar(toolbar);
        setViewShadow(toolbar);
        toolbarTitle.setText("我的信息");
        // Registers with EventBus so that updataMsg receives UpdatePersonEvent.
        registerEventBus();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The repaint runs on every resume rather than once in initView, so a User stored while
        // another screen was in front is shown on return.
        initPersonMsg();
    }



    /**
     * Fills every row from the cached User: a set value is shown in dark text (text_333333), and a
     * missing one shows the tv_msg_nomal placeholder in light grey (text_999999). A null user is
     * only logged and leaves the rows as they were.
     */
    private void initPersonMsg() {
        user = AppDataManager.getInstance().getUser();
        if (user==null){
            LogUtils.d("无效的用户");
            return;
        }
        // Long right-hand text is cut with an ellipsis at the end.
        stvNickName.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
        stvSign.getRightTextView().setEllipsize(TextUtils.TruncateAt.END);
        if(!TextUtils.isEmpty(user.getAvatar())){
            // With no avatar URL the icon is left as it is; ic_mine is given to GlideUtils along
            // with the URL.
            GlideUtils.displayImage(this,stvHead.getRightIconIV(),user.getAvatar(),R.drawable.ic_mine);

        }
        if (!TextUtils.isEmpty(user.getNickName())) {
            stvNickName.setRightString(setMaxStr((user.getNickName())));
            stvNickName.setRightTextColor(getResources().getColor(R.color.text_333333));
        } else {
            stvNickName.setRightString(getStr(R.string.tv_msg_nomal));
            stvNickName.setRightTextColor(getResources().getColor(R.color.text_999999));
        }

        if (!TextUtils.isEmpty(user.getInfo())) {
            // Only the first line of the signature is shown: for "hi", a newline, then "there",
            // indexOf gives 2 and "hi" is shown. A newline at index 0 fails the > 0 test, so the
            // whole text goes to setMaxStr.
            int nIndex = user.getInfo().indexOf("\n");
            if (nIndex > 0) {
                stvSign.setRightString(setMaxStr(user.getInfo().substring(0, nIndex)));
            } else {
                stvSign.setRightString(setMaxStr(user.getInfo()));
            }
            stvSign.setRightTextColor(getResources().getColor(R.color.text_333333));
        } else {
            stvSign.setRightString(getStr(R.string.tv_msg_nomal));
            stvSign.setRightTextColor(getResources().getColor(R.color.text_999999));
        }


        if (!TextUtils.isEmpty(user.getMobile())) {
            stvPhone.setRightString(user.getMobile());
            stvPhone.setRightTextColor(getResources().getColor(R.color.text_333333));
        } else {
            stvPhone.setRightString(getStr(R.string.tv_msg_nomal));
            stvPhone.setRightTextColor(getResources().getColor(R.color.text_999999));
        }

        // Both social rows are first reset to the unbound label, so a binding removed on the
        // server shows as unbound after a refetch; the loop below only overwrites a row that has a
        // bound entry with a nickname.
        stvWechat.setRightString(getStr(R.string.tv_un_bind));
        stvSina.setRightString(getStr(R.string.tv_un_bind));
        stvWechat.setRightTextColor(getResources().getColor(R.color.text_999999));
        stvSina.setRightTextColor(getResources().getColor(R.color.text_999999));



        List<BindInfoList> bindInfoList = user.getBindInfoList();
        if (bindInfoList != null && bindInfoList.size() > 0) {
            for (BindInfoList bindInfo : bindInfoList) {
                if(bindInfo!=null){
                    // thirdPartyId 1 fills the WeChat row and 2 the Weibo row, the same ids
                    // bindStatus and changeBindStatus use; other ids are ignored. An entry with an
                    // empty nickname keeps the unbound label and leaves the stored name unchanged.
                    if (bindInfo.getThirdPartyId() == 1) {
                        if (!TextUtils.isEmpty(bindInfo.getNickName())) {
                            wechatName = bindInfo.getNickName();
                            stvWechat.setRightString(setMaxStr(bindInfo.getNickName()));
                            stvWechat.setRightTextColor(getResources().getColor(R.color.text_333333));
                        }
                    } else if (bindInfo.getThirdPartyId() == 2) {
                        if (!TextUtils.isEmpty(bindInfo.getNickName())) {
                            sinaName  = bindInfo.getNickName() ;
                            stvSina.setRightString(setMaxStr(bindInfo.getNickName()));
                            stvSina.setRightTextColor(getResources().getColor(R.color.text_333333));
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: a 10-character name becomes its first 8 characters plus "..."; 8 characters or
     * fewer come back unchanged. The string must not be null.
     */
    public String setMaxStr(String str) {
        if (str.length() > 8) {
            return str.substring(0, 8) + "...";
        }
        return str;
    }


    /**
     * One switch handles taps on the back button and the six rows, all wired to this method by
     * PersonalInfoActivity_ViewBinding.
     */
    @OnClick({R.id.toolbar_back, R.id.stv_head, R.id.stv_nickName, R.id.stv_sign, R.id.stv_phone, R.id.stv_wechat, R.id.stv_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.stv_head:
                // Camera permission is asked first, and storage only after camera is granted; the
                // chooser opens only when both are granted. A camera refusal shows the settings
                // hint, and a storage refusal ends the flow with no message.
                PermissionManager.requestPermission(this, new PermissionManager.Callback() {
                    @Override
                    public void permissionSuccess() {
                        PermissionManager.requestPermission(PersonalInfoActivity.this, new PermissionManager.Callback() {
                            @Override
                            public void permissionSuccess() {
                                    showDialog();
                            }

                            @Override
                            public void permissionFailed() {

                            }
                        }, Permission.Group.STORAGE);
                    }

                    @Override
                    public void permissionFailed() {
                        showPermissionFailedDialog();
                    }
                }, Permission.Group.CAMERA);
                break;
            case R.id.stv_nickName:
                // NickNameActivity and SignatureActivity each get both the nickname and the
                // signature, with an empty string in place of a missing nickname or signature.
                if (!TextUtils.isEmpty(user.getNickName())) {
                    NickNameActivity.newInstance(this, user.getNickName(),user.getInfo());
                } else {
                    NickNameActivity.newInstance(this, "", user.getInfo());
                }
                break;
            case R.id.stv_sign:

                if (!TextUtils.isEmpty(user.getInfo())) {
                    SignatureActivity.newInstance(this, user.getInfo(),user.getNickName());
                } else {
                    SignatureActivity.newInstance(this, "",user.getNickName());
                }
                break;
            case R.id.stv_phone:
                BindPhoneActivity.newInstance(this, true);
                break;
            case R.id.stv_wechat:
                // If the bind list has an entry with thirdPartyId 1, the tap unbinds after
                // confirmation; otherwise it starts a login with type 34, which onLoginListener
                // turns into a bind request for thirdPartyId 1.
                if (bindStatus(1)) {
                    AlertDialogUtils.commomAlert(this, "确认解绑", "是否解除绑定微信?", new AlertDialogUtils.AlertDialogCallback() {
                        @Override
                        public void positive() {
                            try {
                                // A null unique value marks an unbind; it comes back through
                                // onSuccess as null and selects the unbind toast.
                                changeBindStatus(null, 1,wechatName,"","");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void negative() {

                        }
                    });

                } else {
                    // infoList is cleared before each login attempt and refilled by
                    // onLoginListener on success.
                    infoList = null;
                    SocialLoginManager.login(this, 34, onLoginListener);
                }
                break;
            case R.id.stv_sina:
                // Same flow as the WeChat row, with thirdPartyId 2 and login type 35.
                if (bindStatus(2)) {
                    AlertDialogUtils.commomAlert(this, "确认解绑", "是否解除绑定微博?", new AlertDialogUtils.AlertDialogCallback() {
                        @Override
                        public void positive() {
                            try {
                                changeBindStatus(null, 2,sinaName,"","");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void negative() {

                        }
                    });
                } else {
                    infoList = null;
                    SocialLoginManager.login(this, 35, onLoginListener);
                }
                break;
        }
    }

    /**
     * Shown when camera permission is refused; both buttons only close the dialog, which takes 80%
     * of the screen width.
     */
    public void showPermissionFailedDialog() {
        StyledDialog.buildIosAlert("权限申请", "请在设置-应用-会讲-权限中开启相机权限", new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {

            }
        }).setForceWidthPercent(0.8f).setCancelable(true, true).setBtnSize(16).setHasShadow(false).setBtnText("知道了").setBtnColor(R.color.app_main_color, 0, 0).show();
    }
    /**
     * Opens the photo source chooser; both choices start an activity for result, and
     * onActivityResult passes the image path on to the crop screen.
     */
    private void showDialog() {

        PhotoDialogFragment dialogFragment = new PhotoDialogFragment(new PhotoDialogFragment.SeletePhotoCallback() {
            @Override
            public void camera() {



                // Each shot gets a new file named after the current millisecond in the photo cache
                // folder, and the folder is created first if missing. An IOException is printed
                // and the camera still starts with that path.
                File dir = new File(Constants.K_BMP_CACHE_DEF + "photo/");
                File f = new File(Constants.K_BMP_CACHE_DEF+"photo/"
                        + System.currentTimeMillis() + ".jpg");
                if (!f.exists()) {
                    if(dir.exists()){
                        try {
                            f.createNewFile();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }else{
                        dir.mkdirs();
                        try {
                            f.createNewFile();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }

                }
                // Below API 24 a file Uri is passed directly. From API 24 on, file Uris may not be
                // shared with other apps, so the path is registered in MediaStore and its content
                // Uri is passed instead.
                if (Build.VERSION.SDK_INT < 24) {
                    imageUri = Uri.fromFile(f);
                } else {
                    ContentValues cv = new ContentValues(1);
                    cv.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                    imageUri  = getApplication().getContentResolver().
                            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                }
                // Stored before the camera starts because the result handler reads the path from
                // this field.
                localPath =f.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CODE_CAMERA);
            }
            @Override
            public void localPhoto() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//打开本地
                startActivityForResult(intent, CODE_LOCAL);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves localPath unchanged and starts nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if(requestCode == CODE_CAMERA){
            LogUtils.d("图片路径"+imageUri);
            // Crops the file the camera wrote, at the path stored in showDialog.
            startActForResult(localPath);
        }else if(requestCode == CODE_LOCAL){
            // Turns the picked content Uri into a file path through its DATA column. Any failure,
            // such as a null cursor or a missing column, is caught and printed, and the crop is
            // not started; a cursor left open by the failure is closed there.
            Cursor c = null;
            try {
                Uri selectedImageUri =data.getData();
                LogUtils.d("localPath Uri      "+localPath);
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                c = getContentResolver().query(selectedImageUri, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                localPath = c.getString(columnIndex);
                c.close();
                LogUtils.d("localPath    "+localPath);
                startActForResult(localPath);
            }catch (Exception e){
                e.printStackTrace();
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        }
    }
    /**
     * Starts cropping only for a non-null path; a picked row whose DATA value is null stops here.
     */
    private void startActForResult(String localPath){
        if(localPath != null){
            CropImageActivity.newInstance(this,localPath);
        }
    }


    /**
     * 更改绑定状态
     * @param type 1微信 2新浪
     */
    public void changeBindStatus(String unique, int type, String name,String gender,String avatar) {
        // Passes the request to the presenter; the result arrives later in onSuccess or onFailed.
        getPresenter().changeBindStatus(unique, type, name, gender, avatar);
    }

    @Override
    public void onFailed(String msg) {
        // Shows the error text from either presenter request as a toast.
        ToastUtils.show(PersonalInfoActivity.this, msg);
    }



    /**
     * True as soon as any entry in the user's bind list has the given thirdPartyId, even one with
     * no nickname; a null list counts as unbound.
     */
    public boolean bindStatus(int type) {
        List<BindInfoList> list = user.getBindInfoList();
        if (list != null) {
            Iterator<BindInfoList> iter = list.iterator();
            while (iter.hasNext()) {
                BindInfoList bindInfo = iter.next();
                if (bindInfo.getThirdPartyId() == type) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Handles both presenter results. TYPE_BIND carries the third-party code sent with the
     * request: non-null shows the bind toast, null the unbind toast, and either way the user is
     * refetched. TYPE_INFO carries the fresh User, which is stored in AppDataManager and
     * repainted.
     */
    @Override
    public void onSuccess(String type, Object obj) {
        if (type.equals(PersonalContract.TYPE_BIND)) {
            if (obj!=null) {
                ToastUtils.show(PersonalInfoActivity.this, "绑定成功");
            } else {
                ToastUtils.show(PersonalInfoActivity.this, "解绑成功");
            }
            getPresenter().updateInfo();
        } else if (type.equals(PersonalContract.TYPE_INFO)) {
            AppDataManager.getInstance().setUser((User)obj);
            initPersonMsg();
        }
    }
    /**
     * Receives the social login results started from the WeChat and Weibo rows. On success it maps
     * login type 35 to thirdPartyId 2 and type 34 to 1, records the pending entry in infoList, and
     * sends a bind request with the provider's user id, nickname, gender and avatar URL. Gender 1
     * becomes 男 and any other value becomes 女; failure and cancel are only logged.
     */
    OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult.getType() == 35) {

                infoList = new BindInfoList();
                infoList.setNickName(loginResult.getBaseUser().getUserNickName());
                infoList.setThirdPartyId(2);

                changeBindStatus(loginResult.getBaseUser().getUserId(), 2,loginResult.getBaseUser().getUserNickName(),loginResult.getBaseUser().getUserGender()==1?"男":"女",loginResult.getBaseUser().getUserHeadUrl());

            } else if (loginResult.getType() == 34) {

                infoList = new BindInfoList();
                infoList.setNickName(loginResult.getBaseUser().getUserNickName());
                infoList.setThirdPartyId(1);

                changeBindStatus(loginResult.getBaseUser().getUserId(), 1,loginResult.getBaseUser().getUserNickName(),loginResult.getBaseUser().getUserGender()==1?"男":"女",loginResult.getBaseUser().getUserHeadUrl());
            }
            LogUtils.d("登录成功");
        }

        @Override
        public void onFailure(SocialError socialError) {
            LogUtils.d("登录失败");
        }

        @Override
        public void onCancel() {
            LogUtils.d("取消登录");
        }
    };


    /**
     * EventBus entry point, registered in initView: each UpdatePersonEvent triggers a server
     * refetch that ends in onSuccess with TYPE_INFO.
     */
    @Subscribe
    public void updataMsg(UpdatePersonEvent event) {
        getPresenter().updateInfo();
    }

}
