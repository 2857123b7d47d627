/*
 * Binds each UnitEntity to an item_his row that shows its head image, accept name and submission
 * count.
 */
package com.jalvonex.module.contribute;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.utils.GlideUtils;

import java.util.List;

public class HisAdapter extends BaseQuickAdapter<UnitEntity,BaseViewHolder> {


    public HisAdapter(@Nullable List<UnitEntity> data) {
        super(R.layout.item_his,data);

    }
    @Override
    protected void convert(BaseViewHolder helper, UnitEntity item) {
        GlideUtils.displayImage(mContext,helper.itemView.findViewById(R.id.iv_logo),item.getHeadimg(),R.drawable.ic_head_defalut);
        helper.setText(R.id.tv_title,item.getAcceptName());
        // Counts above 99 are capped in the label, so 150 shows as 99+. A count of 99 or less
        // shows the exact number after the prefix.
        if(item.getAcceptCount()>99){
            helper.setText(R.id.tv_post,"已投99+");
        }else{
            helper.setText(R.id.tv_post,"已投"+item.getAcceptCount());
        }

    }
}
