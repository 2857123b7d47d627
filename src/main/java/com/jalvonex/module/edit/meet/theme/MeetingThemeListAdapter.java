/*
 * Draws the theme image rows and tracks which row is selected. A selection can be given by image
 * id before the rows exist, and convert turns it into a position when the matching row is bound.
 */
package com.jalvonex.module.edit.meet.theme;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.model.ImageListBean;
import com.jalvonex.utils.GlideUtils;

import java.util.List;

public class MeetingThemeListAdapter extends BaseQuickAdapter<ImageListBean,BaseViewHolder> {
    private int selectPosition = 0;
    /**
     * -1 means no pending id; any other value is the id waiting to be matched by convert.
     */
    private int     imgId =-1 ;
    public MeetingThemeListAdapter(List<ImageListBean> data) {
        super(R.layout.adapter_meeting_imagelist,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageListBean item) {
        GlideUtils.displayImage(mContext,helper.getView(R.id.iv_theme_image),item.getImgUrl(),R.drawable.bg_default_theme);
        // The first bound row with the pending id becomes the selection, and the pending id is
        // cleared.
        if(imgId != -1 && item.getId() == imgId){
            selectPosition = helper.getAdapterPosition();
            imgId = -1;
        }
        helper.setText(R.id.iv_theme_title,item.getImgName())
                .setVisible(R.id.iv_theme_title,selectPosition == helper.getAdapterPosition())
                .setVisible(R.id.iv_theme_mask,selectPosition == helper.getAdapterPosition())
                .setVisible(R.id.iv_theme_select,selectPosition == helper.getAdapterPosition());
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setSelectItem(int id){
        // Id 0 is ignored and the current selection is kept; any other id becomes pending, and
        // selectPosition -1 hides every highlight until that id is matched.
        if(id != 0){
            // 设置主题显示
            imgId = id;
            selectPosition = -1;
        }

    }
    /**
     * 选择的图片id
     * */
    public int getSelectImgId() {
        return imgId;
    }
}
