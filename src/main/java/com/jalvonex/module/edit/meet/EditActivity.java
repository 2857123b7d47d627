/*
 * Screen for composing a course, in one of two modes chosen by the "courseId" extra. With an id,
 * the photo grid and save bar are hidden, onResume asks the presenter to load the course, and
 * onSuccess("enter") fills the labels; each section then opens its own edit screen for that id.
 * Without an id, the screen edits a local draft: photos live in the adapter's list, other fields
 * live in draf, and sub-screens report back through onActivityResult. The draft is stored as JSON
 * in AppDataManager together with a flag. The next launch restores it, and saving uploads it
 * through the presenter, whose "updata" success clears the flag.
 */
package com.jalvonex.module.edit.meet;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.constant.Constants;
import com.jalvonex.event.UpdateMainEvent;
import com.jalvonex.module.edit.PhotoDialogFragment;
import com.jalvonex.module.edit.meet.music.EditMusicActivity;
import com.jalvonex.module.edit.meet.theme.EditThemeActivity;
import com.jalvonex.module.edit.photo.PhotoActivity;
import com.jalvonex.module.edit.photo.PhotoEntity;
import com.jalvonex.module.edit.photo.PreViewActivity2;
import com.jalvonex.module.edit.record.RecordActivity;
import com.jalvonex.utils.PermissionManager;
import com.jalvonex.utils.ShareUrl;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.AlertDialogUtils;
import com.jalvonex.widget.CusRecyclerView;
import com.jalvonex.widget.drag.CallbackItemTouch;
import com.jalvonex.widget.drag.CustomItHelperCallback;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditActivity extends BaseActivity<EditPresenter> implements EditView, CallbackItemTouch {


    /**
     * Used as request codes when starting sub-screens, but onActivityResult branches on the result
     * code, so each sub-screen must finish with the matching value as its result code.
     */
    public static int CODE_PRE = 9884;
    public static int CODE_MUSIC = 9885;
    public static int CODE_THEM = 9886;
    public static int CODE_INFO = 9887;
    public static int CODE_TITLE = 9888;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    CusRecyclerView recyclerView;
    @BindView(R.id.tv_title_choice)
    TextView tvTitleChoice;
    @BindView(R.id.tv_info_choice)
    TextView tvInfoChoice;
    @BindView(R.id.tv_theme_choice)
    TextView tvThemeChoice;
    @BindView(R.id.tv_music_choice)
    TextView tvMusicChoice;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.layout_save)
    LinearLayout layoutSave;
    private ChoicePhotoAdapter choicePhotoAdapter;
    private List<PhotoEntity> list;

    private String courseId;
    private EditEntity edit = null;
    /**
     * Only this request is matched by request code, together with RESULT_OK.
     */
    private static int CODE_CAMERA = 1111;
    /**
     * Output target handed to the camera app; localPath holds the same file as a plain path, and
     * that path is what gets stored in the photo entry.
     */
    private Uri imageUri;
    private String localPath;
    private EditdraftEntity draf;
    private Dialog dialog;

    /**
     * Opens an existing course for editing.
     */
    public static void newInstance(Context context, String id) {
        context.startActivity(new Intent(context, EditActivity.class).putExtra("courseId", id));
    }

    /**
     * Starts a new draft with preselected photos. The list is cast to Serializable, so it must be
     * a serializable list implementation such as ArrayList.
     */
    public static void newInstance(Context context, List<PhotoEntity> list) {
        context.startActivity(new Intent(context, EditActivity.class).putExtra("list", (Serializable) list));
    }

    @Override
    protected EditPresenter createPresenter() {
        return new EditPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @OnClick({R.id.toolbar_back, R.id.layout_title, R.id.layout_info, R.id.layout_theme, R.id.layout_music, R.id.tv_save, R.id.tv_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.layout_title:
                if (!TextUtils.isEmpty(courseId)) { //有ID则跳转到修改
                    // edit may still be null here if the presenter's load has not yet come back.
                    EditTitleActivity.newInstance(this, courseId, edit);
                } else {
                    // Draft mode: the sub-screen gets the flag "tag" and the current label text,
                    // and it reports back with resultCode CODE_TITLE.
                    Intent intent = new Intent(this, EditTitleActivity.class);
                    intent.putExtra("tag", true);
                    if (tvTitleChoice.getText().toString().length() > 0) {
                        intent.putExtra("text", tvTitleChoice.getText().toString());
                    }
                    startActivityForResult(intent, CODE_TITLE);
                }

                break;
            case R.id.layout_info:
                if (!TextUtils.isEmpty(courseId)) { //有ID则跳转到修改
                    EditInfoActivity.newInstance(this, courseId, edit);
                } else {
                    Intent intent = new Intent(this, EditInfoActivity.class);
                    intent.putExtra("tag", true);
                    if (tvInfoChoice.getText().toString().length() > 0) {
                        intent.putExtra("text", tvInfoChoice.getText().toString());
                    }
                    startActivityForResult(intent, CODE_INFO);
                }
                break;
            case R.id.layout_theme:
                if (!TextUtils.isEmpty(courseId)) { //有ID则跳转到修改
                    EditThemeActivity.newInstance(this, courseId, edit);
                } else {
                    Intent intent = new Intent(this, EditThemeActivity.class);
                    intent.putExtra("tag", true);
                    // The first photo in grid order is offered as the cover; the whole draft goes
                    // along as well.
                    if (choicePhotoAdapter.getList().size() > 0) {
                        intent.putExtra("coverUrl", choicePhotoAdapter.getList().get(0).getPath());
                    }
                    intent.putExtra("draf", draf);
                    startActivityForResult(intent, CODE_THEM);
                }
                break;
            case R.id.layout_music:
                if (!TextUtils.isEmpty(courseId)) { //有ID则跳转到修改
                    EditMusicActivity.newInstance(this, courseId, edit);
                } else {
                    Intent intent = new Intent(this, EditMusicActivity.class);
                    intent.putExtra("tag", true);
                    intent.putExtra("draf", draf);
                    startActivityForResult(intent, CODE_MUSIC);
                }

                break;
            case R.id.tv_save:
                // saveType is read in onSuccess("updata"): 1 finishes after upload, and 2 goes on
                // to the recording screen.
                saveType = 1;
                saveEdit();
                break;
            case R.id.tv_record:
                saveType = 2;
                saveEdit();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The course is fetched again on every resume, so changes made in the sub-screens it
        // opened appear when the user comes back.
        if (!TextUtils.isEmpty(courseId)) {
            getPresenter().enterEdit(courseId);
        }
        checkEnable();
    }

    @Override
    protected void initView() {
        courseId = getIntent().getStringExtra("courseId");
        // May be replaced below by a saved draft's list.
        list = (List<PhotoEntity>) getIntent().getSerializableExtra("list");
        initToolBar(toolbar);
        toolbarTitle.setText("编辑");
        setDefaultStatusBarColor();
        setViewShadow(toolbar);
        draf = new EditdraftEntity();
        // A stored draft takes precedence over the photos passed in the intent, and its text
        // fields are restored into the labels.
        if (AppDataManager.get(ShareUrl.EDIT_TAG, false)){
            draf = JSON.parseObject((String) AppDataManager.get(ShareUrl.EDIT_CONTENT),EditdraftEntity.class);
            list = draf.getList();
            tvTitleChoice.setText(draf.getTitle());
            tvMusicChoice.setText(draf.getMusicName());
            tvThemeChoice.setText(draf.getThemeName());
            tvInfoChoice.setText(draf.getInfo());
        }
        // Edit mode builds no adapter, so code below that dereferences choicePhotoAdapter runs
        // only in draft mode.
        if (!TextUtils.isEmpty(courseId)) {
            recyclerView.setVisibility(View.INVISIBLE);
            layoutSave.setVisibility(View.INVISIBLE);
        } else {
            choicePhotoAdapter = new ChoicePhotoAdapter(this, list, new ChoicePhotoAdapter.OnclickListener() {

                @Override
                public void ondeleteClick() {
                    checkEnable();
                }

                @Override
                public void onAddClick() {
                    // Camera permission is requested first, and storage is requested only after
                    // camera is granted. The picker dialog opens only when both are granted; a
                    // refusal does nothing.
                    PermissionManager.requestPermission(EditActivity.this, new PermissionManager.Callback() {
                        @Override
                        public void permissionSuccess() {
                            PermissionManager.requestPermission(EditActivity.this, new PermissionManager.Callback() {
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

                        }
                    }, Permission.Group.CAMERA);
                }

                @Override
                public void onclickItem(int position) {
                    // Preview gets the whole list and the tapped index, and may return a
                    // replacement list with resultCode CODE_PRE.
                    Intent intent = new Intent(EditActivity.this, PreViewActivity2.class);
                    intent.putExtra("lists", (Serializable) choicePhotoAdapter.getList());
                    intent.putExtra("previewNum", position);
                    startActivityForResult(intent, CODE_PRE);
                    LogUtils.d("点击了" + position);
                }
            });
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Offsets are in pixels, so neighbouring cells end up 10 px apart.
                    outRect.left = 5;
                    outRect.right = 5;
                    outRect.bottom = 5;
                    outRect.top = 5;
                }
            });

            layoutSave.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, ChoicePhotoAdapter.KSpanCount));

            recyclerView.setAdapter(choicePhotoAdapter);

            // Drags are reported to this activity through itemTouchOnMove.
            CustomItHelperCallback callback = new CustomItHelperCallback(this);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            draf.setList(choicePhotoAdapter.getList());
        }

    }

    public void checkEnable() {
        // Save and record are enabled only when the title and intro are non-empty and the draft
        // holds at least one photo. This runs on resume, after each result, after a delete and
        // after a presenter success.
        if (TextUtils.isEmpty(draf.getTitle())
                || TextUtils.isEmpty(draf.getInfo())
                || draf.getList() == null
                || draf.getList().size() <= 0) {
            tvRecord.setEnabled(false);
            tvSave.setEnabled(false);
        } else {
            tvRecord.setEnabled(true);
            tvSave.setEnabled(true);
        }
    }

    /**
     * 1 = save and close, 2 = save and open the recording screen; set just before saveEdit.
     */
    int saveType;

    private void saveEdit() {
        if (TextUtils.isEmpty(draf.getTitle())) {
            ToastUtils.show(this, "讲本标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(draf.getInfo())) {
            ToastUtils.show(this, "讲本简介不能为空");
            return;
        }
        // Theme and music results default to -1 when no id was returned, so negatives are reset to
        // 0 before upload.
        if (draf.getMuiscId() < 0) {
            draf.setMuiscId(0);
        }
        if (draf.getThemeId() < 0) {
            draf.setThemeId(0);
        }
        // A volume of 0 is treated as unset and replaced by 50.
        if (draf.getVol() == 0) {
            draf.setVol(50);
        }
        dialog = AlertDialogUtils.showLoading(this, "正在保存中...", false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        draf.setList(choicePhotoAdapter.getList());
        // The draft is stored before the upload starts, so a failed upload still leaves it
        // restorable; only onSuccess("updata") clears the flag.
        AppDataManager.put(ShareUrl.EDIT_CONTENT,JSON.toJSONString(draf));
        AppDataManager.put(ShareUrl.EDIT_TAG,true);
        // Ids and volume go to the presenter as strings, e.g. theme id -1 becomes 0 above and is
        // sent as "0".
        getPresenter().uploadImg(draf.getTitle(),
                draf.getThemeId() + "",
                draf.getMuiscId() + "",
                draf.getInfo(),
                draf.getVol()+"",
                choicePhotoAdapter.getList());
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(courseId)) {
            // Edit mode tells the main screen to refresh before leaving.
            EventBus.getDefault().post(new UpdateMainEvent());
            super.onBackPressed();
        } else {
            // Leaves without asking only when nothing was entered. A theme or music result
            // carrying id -1 still counts as input, so the dialog appears.
            if (TextUtils.isEmpty(draf.getTitle())
                    && TextUtils.isEmpty(draf.getInfo())
                    && choicePhotoAdapter.getList().size() == 0
                    && draf.getThemeId() == 0
                    && draf.getMuiscId()==0){
                super.onBackPressed();
            }else {
                AlertDialogUtils.commomAlert(this, "退出编辑", "是否保存当前信息，以便下次进来继续使用？",new AlertDialogUtils.AlertDialogCallback() {
                    @Override
                    public void positive() {
                        draf.setList(choicePhotoAdapter.getList());
                        AppDataManager.put(ShareUrl.EDIT_CONTENT,JSON.toJSONString(draf));
                        AppDataManager.put(ShareUrl.EDIT_TAG,true);
                        finish();
                    }

                    @Override
                    public void negative() {
                        // Discarding clears only the flag; the stored JSON is left in place but
                        // will not be loaded.
                        AppDataManager.put(ShareUrl.EDIT_TAG,false);
                        EditActivity.super.onBackPressed();
                    }
                });
            }


        }
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int targetPosition) {
        // With fewer than 9 photos, the add cell sits at position size, and drags onto or off it
        // are ignored; at 9 there is no add cell to guard.
        if (choicePhotoAdapter.getList().size() < 9) {
            if (targetPosition == choicePhotoAdapter.getList().size() || oldPosition == choicePhotoAdapter.getList().size()) {
                return;
            }
        }
        if (choicePhotoAdapter != null) {
            // The list is reordered by remove-then-insert to match the moved cell. Example:
            // [A,B,C] moving 0→2 becomes [B,C] and then [B,C,A].
            choicePhotoAdapter.notifyItemMoved(oldPosition, targetPosition);
            PhotoEntity photoEntity = choicePhotoAdapter.getList().remove(oldPosition);
            choicePhotoAdapter.getList().add(targetPosition, photoEntity);
        }
    }

    private void showDialog() {
        new PhotoDialogFragment(new PhotoDialogFragment.SeletePhotoCallback() {
            @Override
            public void camera() {
                // Each shot gets a new timestamped file; the directory is created first if it is
                // missing.
                File outputImage = new File(Constants.K_BMP_CACHE_DEF + "photo/" + System.currentTimeMillis() + ".jpg");
                if (!outputImage.exists()) {
                    File file = new File(Constants.K_BMP_CACHE_DEF + "photo/");

                    if (file.exists()) {
                        try {
                            outputImage.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        file.mkdirs();
                        try {
                            outputImage.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (Build.VERSION.SDK_INT < 24) {
                    imageUri = Uri.fromFile(outputImage);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, outputImage.getAbsolutePath());
                    imageUri = getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                localPath = outputImage.getAbsolutePath();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CODE_CAMERA);
            }

            @Override
            public void localPhoto() {
                Intent intent = new Intent(EditActivity.this, PhotoActivity.class);
                intent.putExtra("edit", true)
                        .putExtra("num", 9 - choicePhotoAdapter.getList().size());
                // The picker's reply is matched by resultCode 512, not by this request code.
                startActivityForResult(intent, 512);
            }
        }).show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera reply carries no path, so the entry is built from localPath, which was
        // recorded when the shot started.
        if (requestCode == CODE_CAMERA && resultCode == RESULT_OK) { //照相
            LogUtils.d("图片路径" + imageUri);
            PhotoEntity p = new PhotoEntity();
            p.setPath(localPath);
            choicePhotoAdapter.getList().add(p);
            choicePhotoAdapter.notifyDataSetChanged();
        } else if (resultCode == 512) {
            if (data != null) {
                List<PhotoEntity> lists = (ArrayList<PhotoEntity>) data.getSerializableExtra("list");
                if (lists != null && lists.size() > 0) {
                    for (PhotoEntity photoEntity : lists) {
                        choicePhotoAdapter.getList().add(photoEntity);
                    }
                    choicePhotoAdapter.notifyDataSetChanged();
                }
            }
            // Runs whenever the picker returns code 512, even with no data, so the draft always
            // points at the adapter's current list.
            draf.setList(choicePhotoAdapter.getList());
        } else if (resultCode == CODE_TITLE) { //标题
            if (data != null) {
                String title = data.getStringExtra("title");
                draf.setTitle(title);
                tvTitleChoice.setText(title);
            }
        } else if (resultCode == CODE_INFO) { //简介
            if (data != null) {
                String info = data.getStringExtra("info");
                draf.setInfo(info);
                tvInfoChoice.setText(info);
            }
        } else if (resultCode == CODE_THEM) { //背景
            if (data != null) {
                // A missing id becomes -1, which saveEdit later turns into 0.
                int id = data.getIntExtra("id", -1);
                String name = data.getStringExtra("name");
                String img = data.getStringExtra("img");
                draf.setThemeId(id);
                draf.setThemeName(name);
                draf.setThemeImgUrl(img);
                // For the one theme name compared here, the label is cleared instead of showing
                // the name.
                if (name.equals("空白页")) {
                    tvThemeChoice.setText("");
                } else {
                    tvThemeChoice.setText(name);
                }

            }
        } else if (resultCode == CODE_MUSIC) { //音乐
            if (data != null) {
                int musicId = data.getIntExtra("musicId", -1);
                // A missing volume defaults to 50, the same value saveEdit uses in place of 0.
                int vol = data.getIntExtra("vol", 50);
                String musicName = data.getStringExtra("musicName");
                draf.setMuiscId(musicId);
                draf.setMusicName(musicName);
                draf.setVol(vol);
                tvMusicChoice.setText(musicName);
            }
        } else if (resultCode == CODE_PRE) { //预览
            if (data != null) {
                // Preview returns a complete list, which replaces the adapter's list and the
                // draft's list rather than being merged.
                List<PhotoEntity> lists = (List<PhotoEntity>) data.getSerializableExtra("list");
                if (lists != null) {
                    choicePhotoAdapter.setList(lists);
                    choicePhotoAdapter.notifyDataSetChanged();
                    draf.setList(lists);
                }
            }
        }
        // Runs after every branch, including unmatched codes and cancelled screens.
        checkEnable();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        checkEnable();
        if (tag.equals("enter")) {
            edit = (EditEntity) data;
            // A course with no title or intro shows empty labels; the catch keeps a failure while
            // reading it from crashing the screen.
            try {
                tvTitleChoice.setText(edit.getCourse().getTitle() == null ? "" : edit.getCourse().getTitle());
                tvInfoChoice.setText(edit.getCourse().getInfo() == null ? "" : edit.getCourse().getInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (edit.getTheme() == null) {
                tvMusicChoice.setText("");
                tvThemeChoice.setText("");
            } else {
                // The theme's name fills the music label and its image name fills the theme label.
                // Names longer than 4 characters are cut to 4 plus "...", e.g. "Morning" becomes
                // "Morn...", while a 4-character name stays whole.
                String name = edit.getTheme().getName();
                if (name != null) {
                    if (name.length() > 4) {
                        tvMusicChoice.setText(name.substring(0, 4) + "...");
                    } else {
                        tvMusicChoice.setText(name);
                    }
                } else {
                    tvMusicChoice.setText(name);
                }
                String imgName = edit.getTheme().getImgName();
                if (imgName != null) {
                    if (imgName.length() > 4) {
                        tvThemeChoice.setText(imgName.substring(0, 4) + "...");
                    } else {
                        tvThemeChoice.setText(imgName);
                    }
                    if (imgName.equals("空白页")) {
                        tvThemeChoice.setText("");
                    }
                } else {
                    tvThemeChoice.setText(imgName);
                }
            }

        } else if (tag.equals("updata")) {
            // The draft has been uploaded, so it will not be restored next time.
            AppDataManager.put(ShareUrl.EDIT_TAG,false);
            if (saveType == 1) {
                dialog.dismiss();
                EventBus.getDefault().post(new UpdateMainEvent());
                finish();
            } else {
                dialog.dismiss();
                // data is the value returned by the upload, passed on to the recording screen.
                RecordActivity.newInstance(this, (String) data);
                EventBus.getDefault().post(new UpdateMainEvent());
                finish();
            }
        }
    }

    @Override
    public void onError(String msg) {
        // After a failed upload the draft and its flag stay stored, so the same content is
        // restored on the next launch.
        ToastUtils.show(this, msg);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
