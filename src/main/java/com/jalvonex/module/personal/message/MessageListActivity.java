/*
 * Shows a paged list of messages. initData asks for page 1, and SmartRefreshLayout's load-more
 * gesture asks for the next page. onSuccess replaces or appends rows, then advances the page
 * counter. pageNum is shared by the request sites and the result handler, so it advances only
 * after a page arrives. Tapping a row opens the detail screen with that message's id. Errors show
 * a toast and end any running load-more animation.
 */
package com.jalvonex.module.personal.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.model.Message;
import com.jalvonex.model.MessageInfo;
import com.jalvonex.utils.SizeUtils;
import com.jalvonex.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class MessageListActivity extends BaseActivity<MessagePresenter> implements MessageContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.RecyclerView)
    RecyclerView
            mRecyclerView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Next page to request, starting at 1. If it is still 1 when results arrive, the list is
     * replaced rather than appended to.
     */
    private int pageNum = 1;
    private MessageListAdapter mAdapter;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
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
        toolbarTitle.setText("消息中心");
    }

    @Override
    protected void initData() {
        // Load-more reuses the current pageNum, which already points one past the last page
        // received.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPresenter().getUserMsgList(pageNum, 10);
            }
        });
        // Divider of thickness 1, inset by 70dp at the start and 18dp at the end.
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.text_e5e5e5))
                .thickness(1).paddingStart(SizeUtils.dp2px(70)).paddingEnd(SizeUtils.dp2px(18))
                .create());
        // Starts with no rows; rows arrive through setNewData or addData in onSuccess.
        mAdapter = new MessageListAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                MessgeDetailActivity.newInstance(this, ((MessageInfo) adapter.getItem(position)).getId()));
        mRecyclerView.setAdapter(mAdapter);
        getPresenter().getUserMsgList(pageNum, 10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messagelist;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Only the list tag is handled, so any other tag from the shared presenter is ignored.
        if (tag.equals("getUserMsgList")) {
            Message message = (Message) data;
            List<MessageInfo> messageList = message.getDataList();
            if (pageNum == 1) {
                mAdapter.setNewData(messageList);
            } else {
                mAdapter.addData(messageList);
            }
            // A page shorter than the page size of 10 is taken as the last one. For example, 7
            // items on page 3 turns load-more off. A full page of 10 leaves it on, and if the next
            // request then returns 0 items, that turns it off.
            if (messageList.size() < 10) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
            // Advances only on success, so after a failure the next load-more asks for the same
            // page again.
            pageNum++;
            stopRefresh();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(this, error);
        stopRefresh();
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Finishes the load-more animation only if one is running, so the first load and errors
     * outside a load-more leave the layout alone.
     */
    public void stopRefresh() {
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }
}
