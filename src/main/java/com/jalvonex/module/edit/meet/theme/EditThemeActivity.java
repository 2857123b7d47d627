/*
 * Lets the user pick a course theme image from a horizontal list and then either saves it to the
 * course or hands it back to the caller. initData reads the intent extras, seeds the adapter with
 * the theme to preselect, and asks the presenter for the image list. onSuccess with action "0"
 * fills the list, and action "1" closes the screen after a save. The "tag" extra chooses the mode:
 * false edits an existing course through the presenter, and true returns the chosen id, name and
 * image URL as an activity result. The adapter holds the selection shared by the list, the preview
 * and the save button.
 */
package com.jalvonex.module.edit.meet.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.model.ImageListBean;
import com.jalvonex.model.ThemeMusicInfo;
import com.jalvonex.module.edit.meet.EditActivity;
import com.jalvonex.module.edit.meet.EditEntity;
import com.jalvonex.module.edit.meet.EditdraftEntity;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.SizeUtils;
import com.jalvonex.utils.ToastUtils;

import java.util.List;

/** 选择主题
 */

public class EditThemeActivity extends BaseActivity<EditMeetingPresenter> implements EditMeetingContract.View {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MeetingThemeListAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_edit_image)
    ImageView ivEditImage;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.iv_edit_theme)
    AppCompatImageView ivEditTheme;

    private EditEntity editEntity;
    /**
     * Filled only in create mode, from the "draf" extra; it stays null in edit mode.
     */
    private EditdraftEntity editdraftEntity;
    private String courseId;
    /**
     * Read from the "tag" extra; it is false, meaning edit mode, when the extra is absent.
     */
    private boolean createTag = false;

    /**
     * @param   editEntity 课程详情信息
     */
    public static void newInstance(Context context, String courseId, EditEntity editEntity ) {
        // No "tag" extra is put here, so screens opened this way run in edit mode and need the
        // EditEntity for the cover.
        Intent intent = new Intent(context, EditThemeActivity.class);
        intent.putExtra("edit", editEntity);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected EditMeetingPresenter createPresenter() {
        return new EditMeetingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edittheme;
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        initToolBar(toolbar);
        toolbarTitle.setText("选择主题");
        setToolBarTextView(toolbarRight,"保存");
    }
    @Override
    protected void initData() {
        editEntity = (EditEntity) getIntent().getSerializableExtra("edit");
        courseId=getIntent().getStringExtra("courseId");
        createTag=getIntent().getBooleanExtra("tag" ,false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MeetingThemeListAdapter(null);

        // Edit mode reads the course cover from editEntity, so the "edit" extra must be present;
        // the saved theme id is handed to the adapter as a pending selection.
        if (!createTag){
            String coverUrl = editEntity.getCourse().getCoverUrl();
            GlideUtils.displayImage(this,ivEditImage,coverUrl,R.drawable.ic_ppt_default);
            if (editEntity.getTheme()!=null){
                mAdapter.setSelectItem(editEntity.getTheme().getImageId());
                GlideUtils.displayImage(this,ivEditTheme,editEntity.getTheme().getImgUrl(),R.drawable.ic_ppt_default);
            }
        }else{//创建课程的主题设置
            editdraftEntity = (EditdraftEntity) getIntent().getSerializableExtra("draf");
            if (editdraftEntity!=null){
                mAdapter.setSelectItem(editdraftEntity.getThemeId());
                GlideUtils.displayImage(this,ivEditTheme,editdraftEntity.getThemeImgUrl(),R.drawable.ic_ppt_default);
            }else {
                // With no draft, id 0 leaves the adapter's selection at position 0, which becomes
                // the blank entry once the list loads.
                mAdapter.setSelectItem(0);
            }
            String coverUrl = getIntent().getStringExtra("coverUrl");
            GlideUtils.displayImage(this,ivEditImage,coverUrl,R.drawable.ic_ppt_default);
        }

        mRecyclerView.setAdapter(mAdapter);
        // Selecting a row moves the highlight, redraws every row so the old highlight clears, and
        // shows that image in the large preview.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelectPosition(position);
            mAdapter.notifyDataSetChanged();
            ImageListBean bean = (ImageListBean) adapter.getItem(position);
            GlideUtils.displayImage(this,ivEditTheme,bean.getImgUrl(),R.drawable.bg_default_theme);
        });
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(SizeUtils.dp2px(5))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());

        // The list is requested after the adapter is attached, so the reply in onSuccess (action
        // "0") has an adapter to fill.
        getPresenter().getMeetingThemeMusic(0,1);
    }

    @Override
    public void onSuccess(String action, Object result) {
        if (action.equals("0")) {//获取主题
            ThemeMusicInfo data = (ThemeMusicInfo) result;
            if (data!=null) {
                List<ImageListBean> imageList = data.getImageList();
                if (imageList != null) {
                    // An entry with id 0 is put at the front, so position 0 is always this blank
                    // choice, and an id of 0 passed to setSelectItem maps to it.
                    imageList.add(0,new ImageListBean(0,"空白页","https://cdnfile.example/background/image/18092514303145059508.jpg"
                            ,"https://cdnfile.example/background/image/18092514303145059508.jpg"));
                }
                if (imageList != null && imageList.size() > 0) {
                    mAdapter.setNewData(imageList);
                    // A pending id other than -1 means convert has not yet matched it to a bound
                    // row, so the list scrolls to that item; with none pending, the preview shows
                    // the first entry.
                    if (mAdapter.getSelectImgId()!=-1){
                        for (int i=0;i<imageList.size();i++){
                            if (imageList.get(i).getId()==mAdapter.getSelectImgId()){
                                mRecyclerView.scrollToPosition(i);
                                break;
                            }
                        }
                    }else{
                        ImageListBean bean = imageList.get(0);
                        GlideUtils.displayImage(this, ivEditTheme, bean.getImgUrl(), R.drawable.bg_default_theme);
                    }

                    // Example: if draft theme id 12 is missing from the returned list, the
                    // highlight resets to position 0; if 12 is present, the pending id is left for
                    // convert to match.
                    if (editdraftEntity != null&&editdraftEntity.getThemeId()!=-1) {
                        // 修改图片主题为草稿箱
                        boolean found = false;
                        for (ImageListBean bean : imageList) {
                          if (bean.getId() == editdraftEntity.getThemeId()) {
                              found = true;
                          }
                        }
                        if (!found){
                            mAdapter.setSelectPosition(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Without a usable draft id the highlight is set to 0 now; a pending
                        // edit-mode id still overrides it when convert binds the matching row.
                        mAdapter.setSelectPosition(0);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

        }else if (action.equals("1")){//更新主题成功
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_right:
                // Edit mode saves through the presenter and waits for action "1" to close; create
                // mode skips the request and returns the selection to EditActivity.
                if (!createTag){
                    updateMeetingTheme();
                }else{
                    // No item comes back when the selection is not a valid row, such as -1 while a
                    // pending id is unmatched, so nothing is returned.
                    ImageListBean bean = mAdapter.getItem(mAdapter.getSelectPosition());
                    if (bean == null) {
                        break;
                    }
                    Intent intent=new Intent();
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("name",bean.getImgName() );
                    intent.putExtra("img",bean.getImgUrl() );
                    setResult(EditActivity.CODE_THEM,intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 更新主题
     */
    private void updateMeetingTheme() {
        ImageListBean bean = mAdapter.getItem(mAdapter.getSelectPosition());
        if (bean == null) {
            return;
        }
        getPresenter().updateMeetingTheme(courseId,bean.getId());
    }

    /**
     * Sets the image to a fixed width and a wrap-content height capped at five widths; a width
     * below 1 falls back to the display width, so 1080 px gives a 5400 px cap.
     */
    public static void autoSizeImageViewHeight(Context context, ImageView imageView, int screenWidth) {
        if (context == null || imageView == null) {
            return;
        }
        if (screenWidth < 1) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        ViewGroup.LayoutParams ivParams = imageView
                .getLayoutParams();
        ivParams.width = screenWidth;
        ivParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(ivParams);
        imageView.setMaxWidth(screenWidth);
        imageView.setMaxHeight(screenWidth*5);
    }

}
