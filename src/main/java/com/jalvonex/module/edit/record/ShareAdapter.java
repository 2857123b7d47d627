/*
 * Supplies the share row with a fixed list of five icon drawables and binds each one into
 * item_img. ShareActivity maps click positions 0 to 4 to share actions in this same order, so
 * reordering the icons changes which action each tap runs.
 */
package com.jalvonex.module.edit.record;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

  List<Integer> imgs = new ArrayList<>();

    /**
     * Whatever list is passed in is replaced through setNewData with the five icons added here.
     */
    public ShareAdapter( @Nullable List<Integer> data) {
        super(R.layout.item_share, data);
        imgs.add(R.drawable.ic_share_wechat);
        imgs.add(R.drawable.ic_share_wechat_friend);
        imgs.add(R.drawable.ic_share_qq);
        imgs.add(R.drawable.ic_share_dingding);
        imgs.add(R.drawable.ic_share_sina);
        setNewData(imgs);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // item is a drawable resource id taken from imgs.
        helper.setImageResource(R.id.item_img,item);
    }
}
