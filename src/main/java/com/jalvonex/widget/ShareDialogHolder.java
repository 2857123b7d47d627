/*
 * Builds the body of a share action sheet: two horizontal rows of icon-and-label items plus a
 * cancel label, with every tap sent to one OnItemClickListener. The primary row is filled from the
 * list passed to assingDatasAndEvents. The secondary row is filled from the list stored earlier by
 * setMoreInfo, so setMoreInfo must be called before assingDatasAndEvents for that row to be built.
 * The listener is read only when a tap happens, so setListener can be called at any point before
 * the user interacts.
 */
package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hss01248.dialog.adapter.SuperLvHolder;
import com.jalvonex.R;
import com.jalvonex.model.ShareInfo;

import java.util.List;

public class ShareDialogHolder extends SuperLvHolder<List<ShareInfo>> {

    private RecyclerView rvShare, rvMore;
    private View divider;
    /**
     * mAdapter serves the primary row and mMoreAdapter the secondary row; mMoreAdapter stays null
     * when no extra items were set.
     */
    private BaseQuickAdapter<ShareInfo, BaseViewHolder> mAdapter, mMoreAdapter;
    private TextView tvAlertCancel;

    private OnItemClickListener listener;
    /**
     * Kept until assingDatasAndEvents reads it; a null or empty list means the secondary row and
     * the divider are not set up.
     */
    private List<ShareInfo> moreInfo;

    public ShareDialogHolder(Context context){
        super(context);

    }

    @Override
    protected void findViews() {
        rvShare = rootView.findViewById(R.id.recyclerView_share);
        rvMore = rootView.findViewById(R.id.recyclerView_more);
        divider = rootView.findViewById(R.id.divider);
        tvAlertCancel = rootView.findViewById(R.id.tvAlertCancel);
    }

    @Override
    public void assingDatasAndEvents(Context context, @Nullable List<ShareInfo> data) {
        tvAlertCancel.setText("取消");
        tvAlertCancel.setOnClickListener(v->{
            if(null != listener) {
                listener.onBottomBtnClick();
            }
        });

        rvShare.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // An item's label is grey (text_CCCCCC) when isCanClick is false and dark otherwise; the
        // flag changes only the colour, because the click handler below forwards any item.
        rvShare.setAdapter(mAdapter = new BaseQuickAdapter<ShareInfo, BaseViewHolder>(R.layout.layout_dailog_item_share, data) {
            @Override
            protected void convert(BaseViewHolder helper, ShareInfo data) {
                helper.setImageResource(R.id.iv_icon, data.getIcon())
                        .setText(R.id.tv_name, data.getName())
                        .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, data.isCanClick() ? R.color.text_333333 : R.color.text_CCCCCC));
            }
        });
        mAdapter.setOnItemClickListener((adapter,view,position)->{
            if(null != listener) {
                // Passes the item's name as the text, its index within this row, and the item
                // itself. Positions restart at 0 in each row, so a caller must tell the rows apart
                // by name or data, not by index.
                listener.onItemClick(((ShareInfo)adapter.getData().get(position)).getName(), position, adapter.getData().get(position));
            }
        });

        // Checked only once, at assign time; when the list is empty, the divider's visibility and
        // rvMore stay as the layout defines them.
        if(null != moreInfo && moreInfo.size() > 0) {

            divider.setVisibility(View.VISIBLE);

            rvMore.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvMore.setAdapter(mMoreAdapter = new BaseQuickAdapter<ShareInfo, BaseViewHolder>(R.layout.layout_dailog_item_share, moreInfo) {
                @Override
                protected void convert(BaseViewHolder helper, ShareInfo data) {
                    helper.setImageResource(R.id.iv_icon, data.getIcon())
                            .setText(R.id.tv_name, data.getName())
                            .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, data.isCanClick() ? R.color.text_333333 : R.color.text_CCCCCC));
                }
            });
            mMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (null != listener) {
                    listener.onItemClick(((ShareInfo) adapter.getData().get(position)).getName(), position, adapter.getData().get(position));
                }
            });
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.layout_dialog_actionsheet;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMoreInfo(List<ShareInfo> extraInfos) {
        moreInfo = extraInfos;
    }

    /**
     * onItemClick serves both rows; onBottomBtnClick fires for the cancel label.
     */
    public interface OnItemClickListener {
        void onItemClick(CharSequence text, int position, Object data);
        void onBottomBtnClick();
    }

}
