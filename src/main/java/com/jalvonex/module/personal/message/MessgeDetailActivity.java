/*
 * Shows one message. newInstance puts the message id in the intent, initData reads it back and
 * asks the presenter for that message, and onSuccess fills in the title, the sender with date, and
 * the body. Errors only show a toast.
 */
package com.jalvonex.module.personal.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.model.MessageInfo;
import com.jalvonex.utils.TimeUtils;
import com.jalvonex.utils.ToastUtils;

public class MessgeDetailActivity extends BaseActivity<MessagePresenter> implements MessageContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message_sender)
    TextView tvMessageSender;
    @BindView(R.id.tv_message_content)
    TextView tvMessageContent;

    public static void newInstance(Context context,String id) {
        Intent intent = new Intent(context, MessgeDetailActivity.class);
        // The "id" key must match the one read in initData.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initView() {
        setDefaultStatusBarColor();
        initToolBar(toolbar);
    }

    @Override
    protected void initData() {
        // Null if the activity was started without the extra; the value goes to the presenter as
        // is.
        String id=getIntent().getStringExtra("id");
        getPresenter().getUserMsgInfo(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messge_detail;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if(tag.equals("getUserMsgInfo")){
            MessageInfo info = (MessageInfo) data;
            tvMessageTitle.setText(info.getTitle());
            // Sender and date are joined by two spaces, and the date uses the same yyyy/MM/dd
            // pattern as the list rows.
            tvMessageSender.setText(info.getSenderName()+"  "+TimeUtils.millis2String(info.getSendTime(),"yyyy/MM/dd"));
            // The content is parsed as HTML, so markup in the message shows as styled text rather
            // than as tags.
            tvMessageContent.setText(Html.fromHtml(info.getContent()));
        }
    }

    @Override
    public void onError(String error) {
        // Unlike the list screen, no loading state needs ending here, so the toast is the only
        // reaction.
        ToastUtils.show(this,error);
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
