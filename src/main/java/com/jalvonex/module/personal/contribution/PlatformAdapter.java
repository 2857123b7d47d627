/*
 * Renders platform icons with rounded corners and marks one row as selected. The row whose adapter
 * position equals the stored position gets a white background and a visible tag view, while every
 * other row is transparent with the tag hidden. The selection starts at row 0 and changes through
 * setPosition, after which the caller must redraw the list for the highlight to move.
 */
package com.jalvonex.module.personal.contribution;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.model.Platform;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.SizeUtils;

import java.util.List;

public class PlatformAdapter extends BaseQuickAdapter<Platform, BaseViewHolder> {
    private int position=0;

    public PlatformAdapter(@Nullable List<Platform> data) {
        super(R.layout.adapter_platform_list, data);
    }
    public void setPosition(int position){
        this.position=position;
    }

    @Override
    protected void convert(BaseViewHolder helper, Platform item) {
        if (helper.getAdapterPosition() == position) {
            helper.itemView.setBackgroundResource(R.color.white);
            helper.setGone(R.id.tag,true);
        } else {
            helper.itemView.setBackgroundResource(R.color.transparent);
            helper.setGone(R.id.tag,false);
        }
        GlideUtils.displayImageRoundedCorner(mContext,helper.getView(R.id.iv_platform),item.getsIcon(),R.drawable.ic_default_square, SizeUtils.dp2px(6.0F));
    }
}
