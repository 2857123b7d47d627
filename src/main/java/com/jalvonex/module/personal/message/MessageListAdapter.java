/*
 * Binds each MessageInfo to a row layout, showing its title and its send time as a date.
 */
package com.jalvonex.module.personal.message;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvonex.R;
import com.jalvonex.model.MessageInfo;
import com.jalvonex.utils.TimeUtils;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {
    public MessageListAdapter(@Nullable List<MessageInfo> data) {
        super(R.layout.adapter_meeagelist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        // The send time is treated as epoch milliseconds and shown as year, month and day
        // separated by slashes.
        helper.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_time, TimeUtils.millis2String(item.getSendTime(), "yyyy/MM/dd"));

    }
}
