/*
 * Binds each Contribute record to one row of the contribution list. For every row, convert loads
 * the cover image with a center crop and rounded corners, then fills in the time, status, title,
 * price, contact and live-badge views. getStatus maps the audit state to the status label.
 */
package com.jalvonex.module.personal.contribution;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.model.Contribute;
import com.jalvonex.utils.GlideUtils;
import com.jalvonex.utils.SizeUtils;
import com.jalvonex.utils.SpanUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UnitNumberContributionAdapter extends BaseQuickAdapter<Contribute, BaseViewHolder> {

    public UnitNumberContributionAdapter(List<Contribute> data) {
        super(R.layout.adapter_unitnumber_contribution, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contribute item) {
        // A new transformation is built on every bind: first a center crop, then rounding on all
        // four corners with a radius of 6 dp converted to pixels.
        MultiTransformation  multiTransformation = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(SizeUtils.dp2px(6f), 0, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions options = RequestOptions.bitmapTransform(multiTransformation);
        GlideUtils.displayImage(mContext, helper.getView(R.id.iv_contribution_image),
                item.getCoverUrl(), R.drawable.ic_default_square, R.drawable.ic_default_placeholder, options);
        helper
                .setText(R.id.tv_contribution_time, "投稿时间：" + item.getDeliveryTime())
                .setText(R.id.tv_contribution_status, getStatus(item.getAuditState()))
                .setTextColor(R.id.tv_contribution_status, ContextCompat.getColor(mContext, item.getAuditState() == 2 ? R.color.colorAccent : R.color.text_333333))
                .setText(R.id.tv_contribution_name, item.getTitle())
                .setText(R.id.tv_contribution_price, item.getRemuneration() == 0 ? "免费投稿" : new SpanUtils()
                        .appendLine("￥")
                        .setFontSize(12, true)
                        .append(String.valueOf(item.getRemuneration()))
                        .setFontSize(16, true)
                        .create())
                .setText(R.id.tv_contribution_contact, "联系方式：" + (TextUtils.isEmpty(item.getContact()) ? "暂无" : item.getContact()))
                .setVisible(R.id.tv_meeting_live, item.getPlayType() != 0);
    }

    /**
     * Returns a label for audit states 0, 1 and 2, and an empty string for any other value, so an
     * unknown state leaves the status view blank.
     */
    private String getStatus(int auditState) {
        String status = "";
        if (auditState == 0) {
            status = "审核中";
        } else if (auditState == 1) {
            status = "已通过";
        } else if (auditState == 2) {
            status = "未通过";
        }
        return status;
    }
}
