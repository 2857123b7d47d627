/*
 * Binds each PlatFormEntity to an item_platform row that shows only the platform's icon. The icon
 * is loaded through GlideUtils with ic_default_platform as the fallback drawable.
 */
package com.jalvonex.module.contribute;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.utils.GlideUtils;

import java.util.List;

public class PlatFormAdapter extends BaseQuickAdapter<PlatFormEntity,BaseViewHolder> {


    public PlatFormAdapter(@Nullable List<PlatFormEntity> data) {
        super(R.layout.item_platform,data);

    }
    @Override
    protected void convert(BaseViewHolder helper, PlatFormEntity item) {
        GlideUtils.displayImage(mContext,helper.itemView.findViewById(R.id.item_img),item.getlIcon(),R.drawable.ic_default_platform);

    }
}
