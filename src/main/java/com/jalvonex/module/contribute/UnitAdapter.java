/*
 * Renders UnitEntity rows in the item_hot_his layout for the hot, history and search lists,
 * showing a logo image, the name and a count label.
 */
package com.jalvonex.module.contribute;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.WidgetUtils;

import java.util.List;

public class UnitAdapter extends BaseQuickAdapter<UnitEntity,BaseViewHolder> {
    /**
     * Null for the hot and history lists. When it is non-empty, convert passes each name through
     * WidgetUtils.signKeyWord together with it.
     */
    private String keyword=null;
    public UnitAdapter(@Nullable List<UnitEntity> data) {
        super(R.layout.item_hot_his, data);
    }
    public UnitAdapter(@Nullable List<UnitEntity> data,String keyword) {
        super(R.layout.item_hot_his, data);
        this.keyword=keyword;
    }
    @Override
    protected void convert(BaseViewHolder helper, UnitEntity item) {
        ImageView imageView= helper.itemView.findViewById(R.id.iv_logo);
        GlideUtils.displayImage(mContext,imageView,item.getHeadimg(),R.drawable.ic_default_circle);
        if(!TextUtils.isEmpty(keyword)){
            helper.setText(R.id.tv_title, WidgetUtils.signKeyWord(item.getAcceptName(),keyword));
        }else {
            helper.setText(R.id.tv_title, item.getAcceptName());
        }
        // Counts above 99 are capped in the label: 150 shows 99+, while 42 shows the exact 42.
        if (item.getAcceptCount() > 99) {
            helper.setText(R.id.tv_post,"已投99+");
        } else {
            helper.setText(R.id.tv_post,"已投"+item.getAcceptCount());
        }
    }
}
