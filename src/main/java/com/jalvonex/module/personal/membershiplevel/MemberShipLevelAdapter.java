/*
 * Shows the seven membership perks as grid cells, each an icon and a label, for one membership
 * level. setLevel picks which of three parallel icon arrays is used and how many leading perks
 * count as included. convert then draws each cell from its position, using the first text color
 * for included perks and the second color for the rest. setLevel does not refresh the list itself,
 * so it must be called before the cells are bound.
 */
package com.jalvonex.module.personal.membershiplevel;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;

import java.util.List;

/**
 * @function 会员等级列表
 */

public class MemberShipLevelAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    // 名
    public static String[] name = new String[]{
            "投屏录播","投屏直播","拍照上传","无广告","水印开关","不限讲本","自定义水印"
    };

    // 标准图标
    private int[] standardIcon = new int[] {
            R.drawable.ic_standard_castscreen,R.drawable.ic_standard_livebroadcast,
            R.drawable.ic_standard_uploadphoto,R.drawable.ic_standard_noadvertising,
            R.drawable.ic_standard_watermark,R.drawable.ic_standard_nolimitbook,
            R.drawable.ic_standard_watermask_custom
    };

    // 高级图标
    private int[] advancedIcon = new int[] {
            R.drawable.ic_advanced_castscreen,R.drawable.ic_advanced_livebroadcast,
            R.drawable.ic_advanced_uploadphoto,R.drawable.ic_advanced_noadvertising,
            R.drawable.ic_advanced_watermark,R.drawable.ic_advanced_nolimitbook,
            R.drawable.ic_advanced_watermask_custom
    };

    // 专业图标
    private int[] professionalIcon = new int[] {
            R.drawable.ic_professional_castscreen,R.drawable.ic_professional_livebroadcast,
            R.drawable.ic_professional_uploadphoto,R.drawable.ic_professional_noadvertising,
            R.drawable.ic_professional_watermark,R.drawable.ic_professional_nolimitbook,
            R.drawable.ic_professional_watermask_custom
    };

    // 等级
    private int level = 1;
    // 不同等级对比对应的索引
    private int itemPosition = 0;


    public MemberShipLevelAdapter(List<String> data) {
        super(R.layout.adapter_membershiplevel_list, data);
    }

    /**
     * Level 1 includes the first 3 perks, level 2 the first 5 and level 3 all 7. Any other value
     * leaves itemPosition as it was, which is 0 by default.
     */
    public void setLevel(int level) {
        this.level = level;
        if(level == 1) {
            itemPosition = 3;
        }else if (level == 2){
            itemPosition = 5;
        }else if (level == 3) {
            itemPosition = 7;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each icon array is indexed by layout position and has seven entries, so the data list
        // must not be longer than the name array.
        if (level == 1) {
            helper.setImageResource(R.id.iv_membershiplevel_icon, standardIcon[helper.getLayoutPosition()])
                    .setText(R.id.tv_membershiplevel_name, item);
        }else if(level == 2) {
            helper.setImageResource(R.id.iv_membershiplevel_icon, advancedIcon[helper.getLayoutPosition()])
                    .setText(R.id.tv_membershiplevel_name, item);
        }else if (level == 3){
            helper.setImageResource(R.id.iv_membershiplevel_icon, professionalIcon[helper.getLayoutPosition()])
                    .setText(R.id.tv_membershiplevel_name, item);
        }
        // For example, at level 2 the threshold is 5, so the cell at position 4 keeps the first
        // color and the one at position 5 gets the second.
        if(helper.getAdapterPosition()<itemPosition) {
            helper.setTextColor(R.id.tv_membershiplevel_name, ContextCompat.getColor(mContext, R.color.text_333333));
        }else {
            helper.setTextColor(R.id.tv_membershiplevel_name, ContextCompat.getColor(mContext, R.color.text_33333333));
        }
    }
}
