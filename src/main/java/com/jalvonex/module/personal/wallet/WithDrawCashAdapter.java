/*
 * Renders WalletCash records as rows and tracks which rows are ticked as a set of adapter
 * positions. convert fills each row: avatar, names, state text, amount, date, a status dot and a
 * check icon read from the set. setCheckPosition and setAllCheckPosition change the set and redraw
 * every row. getCheckSet hands the same live set to the activity for enabling confirm and
 * collecting the selection.
 */
package com.jalvonex.module.personal.wallet;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.model.WalletCash;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.SpanUtils;
import com.jalvonex.utils.TimeUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WithDrawCashAdapter extends BaseQuickAdapter<WalletCash,BaseViewHolder>{

    /**
     * Positions, not records, are stored; getCheckSet returns this very set, so callers see and
     * share every change.
     */
    private Set<Integer> mCheckSet = new HashSet<>();

    public WithDrawCashAdapter(@Nullable List<WalletCash> data) {
        super(R.layout.adapter_withdrawcash_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletCash item) {
        ImageView imageView = helper.getView(R.id.iv_cash);
        GlideUtils.displayImageCircle(mContext, imageView, item.getAvatar(), R.drawable.ic_default_circle);
        // For state 4 the detail text gets the amount rounded to 2 decimals plus "元" appended; the
        // amount column shows "￥" at size 12 and the number at size 16.
        helper.setText(R.id.tv_cash_public, item.getAcceptName())
                .setText(R.id.tv_cash_title,item.getCourseName())
                .setText(R.id.tv_cash_detail,getCashDetail(item.getState()) + (item.getState() == 4 ? DoubleUtils.roundByScale(item.getMoney(),2)+"元" : ""))
                .setText(R.id.tv_cash_money, new SpanUtils().append("￥").setFontSize(12,true).append(DoubleUtils.roundByScale(item.getMoney(),2)).setFontSize(16,true).create())
                .setText(R.id.tv_cash_time,TimeUtils.millis2String(item.getUpdateTime(),"yyyy/MM/dd"))
                .setImageResource(R.id.iv_cash_status,item.getState() == 0 || item.getState() == 3 ? R.drawable.ic_circle_red : R.drawable.ic_circle_gray)
                .setImageResource(R.id.btn_check,mCheckSet.contains(helper.getAdapterPosition()) ? R.drawable.ic_checked : R.drawable.ic_uncheck)
                .addOnClickListener(R.id.btn_check);
    }

    public Set<Integer> getCheckSet(){
        return mCheckSet;
    }

    public void setCheckPosition(int position){
        // Toggle: a ticked position is removed, an unticked one added.
        if (mCheckSet.contains(position)){
            mCheckSet.remove(position);
        }else {
            mCheckSet.add(position);
        }
        // Redraws every row, not just the toggled one.
        notifyDataSetChanged();
    }

    public void setAllCheckPosition(boolean isCheck){
        // Cleared first, so passing false leaves nothing ticked.
        mCheckSet.clear();
        if (isCheck){
            // Ticks indices 0 to size-1 of the records loaded so far, e.g. 25 loaded gives 0..24;
            // pages loaded afterwards start unticked.
            for (int i = 0;i<getData().size();i++){
                mCheckSet.add(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * States 1 and 2 share the same review text; any unlisted state yields an empty string.
     */
    private String getCashDetail(int state){
        switch (state){
            case 0:
                return "收稿单位已向您支付稿酬";
            case 1:
                return "企业提现审核中";
            case 2:
                return "企业提现审核中";
            case 3:
                return "您的提现申请被拒绝,请联系客服";
            case 4:
                return "提现已到账";
            default:
                return "";
        }
    }
}
