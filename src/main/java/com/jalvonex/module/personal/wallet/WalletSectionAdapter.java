/*
 * Renders the wallet list's two row kinds for BaseSectionQuickAdapter: month header items and cash
 * record items. convertHead splits the header text into a large month and a small remainder.
 * convert fills a record row and registers its card, so WalletActivity's child click handler can
 * open the record's details.
 */
package com.jalvonex.module.personal.wallet;


import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.model.WalletCash;
import com.jalvonex.model.WalletCashSection;
import com.jalvonex.utils.DoubleUtils;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.SpanUtils;
import com.jalvonex.utils.TimeUtils;

import java.util.List;

public class WalletSectionAdapter extends BaseSectionQuickAdapter<WalletCashSection,BaseViewHolder> {

    /**
     * The one-argument constructor uses the default content and header layouts.
     */
    public WalletSectionAdapter(List data) {
        this(R.layout.adapter_walletsection_content, R.layout.adapter_walletsection_section_head, data);
    }

    public WalletSectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, WalletCashSection item) {
        // Expects at least two characters; with the "MM/yyyy" headers WalletActivity builds, the
        // month digits render at size 22 and the "/" plus the year at 12.
        helper.setText(R.id.header,new SpanUtils().append(item.header.substring(0,2)).setFontSize(22,true)
                .append(item.header.substring(2,item.header.length())).setFontSize(12,true).create());
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletCashSection item) {
        WalletCash cash = item.t;

        // Registers the card for child clicks, which WalletActivity routes by view id.
        helper.addOnClickListener(R.id.cardview);
        GlideUtils.displayImageCircle(mContext, helper.getView(R.id.iv_cash),cash.getAvatar(),R.drawable.ic_default_circle);
        // The detail text is the label getCashDetail returns for the state and order type; for
        // state 4 it adds an amount rounded to two places with 元 after it, using the arrival money
        // for order type 1 and the plain money otherwise. The status icon is red for states 0 and
        // 3 and gray for any other state.
        helper.setText(R.id.tv_cash_public,cash.getAcceptName())
                .setText(R.id.tv_cash_title,cash.getCourseName())
                .setText(R.id.tv_cash_detail, AppDataManager.getInstance().getCashDetail(cash.getState(),cash.getOrderType()) + (cash.getState() == 4 ? DoubleUtils.roundByScale(cash.getOrderType() == 1 ? cash.getArrivalMoney() : cash.getMoney(),2) + "元" : ""))
                .setText(R.id.tv_cash_money,new SpanUtils().append("￥").setFontSize(12,true).append(DoubleUtils.roundByScale(cash.getMoney(),2)).setFontSize(16,true).create())
                .setText(R.id.tv_cash_time, TimeUtils.millis2String(cash.getUpdateTime(),"yyyy/MM/dd"))
                .setImageResource(R.id.iv_cash_status,cash.getState() == 0 || cash.getState() == 3 ? R.drawable.ic_circle_red : R.drawable.ic_circle_gray);
    }

}
