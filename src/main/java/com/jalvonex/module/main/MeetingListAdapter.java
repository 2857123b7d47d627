/*
 * Draws each Meet into a card. It loads a center-cropped cover through GlideUtils, sets the title
 * and time text, and shows or hides the label, delete and live views. It also picks a share or
 * more icon and registers three child views for the adapter's child-click callback. It then sets
 * the card's margins by whether the position is even or odd, with the choice flipped when a header
 * exists, because headers shift item positions.
 */
package com.jalvonex.module.main;

import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.model.Meet;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.SizeUtils;
import com.jalvonex.utils.TimeUtils;

import java.util.List;

public class MeetingListAdapter extends BaseQuickAdapter<Meet, BaseViewHolder> {
    /**
     * The outer margin in pixels for 15dp. Inner sides use half of it.
     */
    private int padding=0;
    public MeetingListAdapter(List<Meet> data) {
        super(R.layout.adapter_meeting_list, data);
        // For example, if dp2px returns 45, padding/2 is 22 because of integer division.
        padding = SizeUtils.dp2px(15);
    }

    @Override
    protected void convert(BaseViewHolder helper, Meet item) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop()));
        GlideUtils.displayImage(mContext, helper.getView(R.id.iv_meeting_image), item.getCoverUrl(), R.drawable.ic_default_placeholder_homepage, R.drawable.ic_default_placeholder, requestOptions);
        helper.setText(R.id.tv_meeting_title, item.getTitle())
                .setText(R.id.tv_meeting_time, item.getPlayType() == 0 ? item.getPlayTime() : TimeUtils.millis2String(item.getStartTime(), "MM/dd HH:mm"))
                .setVisible(R.id.iv_meeting_label, item.isGuide())
                .setVisible(R.id.layout_meeting_delete, item.isGuide())
                .setVisible(R.id.tv_meeting_live, item.getPlayType() != 0)
                .setImageResource(R.id.iv_share, item.isGuide() ? R.drawable.ic_share : R.drawable.ic_more)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.cardview)
                .addOnClickListener(R.id.iv_meeting_delete);
        int headerLayoutCount = getHeaderLayoutCount();
        int adapterPosition = helper.getAdapterPosition();
        CardView cardView = helper.getView(R.id.CardView);
        // New params are made on every bind, replacing any margins a recycled view carried.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        if (headerLayoutCount > 0){
            // Example with a header: the first item sits at position 1, which is odd, so it gets
            // left 45 and right 22. Without a header, position 0 gets the same margins.
            if (adapterPosition % 2 == 0) {
                layoutParams.setMargins(padding/2,padding,padding,0);
            } else {
                layoutParams.setMargins(padding,padding,padding/2,0);
            }
        }else{
            if (adapterPosition % 2 == 0) {
                layoutParams.setMargins(padding,padding,padding/2,0);
            } else {
                layoutParams.setMargins(padding/2,padding,padding,0);
            }
        }
        cardView.setLayoutParams(layoutParams);
    }

}
