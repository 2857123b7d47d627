/*
 * Checks the message list and the message detail. With one added message plus a welcome message,
 * the list shows two items, newest first, with dates as yyyy/MM/dd. Opening one shows the sender
 * and date and the content with its HTML tags removed, and the server marks that message read. The
 * second test adds 19 messages and checks that they load ten a page, keep their order and stop
 * loading after the last page.
 */
package com.jalvonex.module.personal.message;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.model.MessageInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import backend.Store;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The message list, ten a page, and one message's text.
 */
public class MessageTest extends AppTest {

    @Test
    public void listAndOneMessage() {
        signIn("13800000051");
        Store.Account a = account("13800000051");
        Store.Message news = server.addMessage(a, "投稿审核通过", "某某单位", "<p>您的讲本<b>《春》</b>已通过审核。</p>");
        MessageListActivity list = start(MessageListActivity.class);
        RecyclerView view = list.findViewById(R.id.RecyclerView);
        // Two items: the added message and a welcome message the account already holds.
        waitUntil(() -> view.getAdapter().getItemCount() == 2);
        // Lets 100 ms pass before the rows are read.
        pass(Duration.ofMillis(100));
        assertEquals("投稿审核通过", itemText(view, 0, R.id.tv_message_title));
        assertEquals("欢迎使用讲本", itemText(view, 1, R.id.tv_message_title));
        // The expected date uses the same pattern in the local time zone.
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(news.sendTime));
        assertEquals(day, itemText(view, 0, R.id.tv_message_time));

        view.findViewHolderForAdapterPosition(0).itemView.performClick();
        MessgeDetailActivity detail = next(list, MessgeDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_message_title).equals("投稿审核通过"));
        // The sender and the date are joined by two spaces.
        assertEquals("某某单位  " + day, text(detail, R.id.tv_message_sender));
        // trim() drops surrounding whitespace, such as line breaks the paragraph leaves after the
        // tags are removed.
        assertEquals("您的讲本《春》已通过审核。", text(detail, R.id.tv_message_content).trim());
        assertTrue(news.read);
    }

    @Test
    public void pagesOfTen() {
        signIn("13800000052");
        Store.Account a = account("13800000052");
        // Nineteen messages plus the welcome make 20, exactly two full pages of ten.
        for (int i = 1; i <= 19; i++) {
            server.addMessage(a, "消息" + i, "系统通知", "<p>" + i + "</p>");
        }
        MessageListActivity list = start(MessageListActivity.class);
        SmartRefreshLayout refresh = list.findViewById(R.id.SmartRefreshLayout);
        MessageListAdapter adapter = (MessageListAdapter) ((RecyclerView) list.findViewById(R.id.RecyclerView)).getAdapter();
        waitUntil(() -> adapter.getItemCount() == 10);
        // A full second page is appended and more may follow; the empty third page ends the list.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        assertEquals(20, adapter.getData().size());
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        List<MessageInfo> items = adapter.getData();
        assertEquals("消息19", items.get(0).getTitle());
        // Newest first, so index 0 is "消息19", index 10 (the start of page two) is "消息9", and the
        // older welcome message is last at index 19.
        assertEquals("消息9", items.get(10).getTitle());
        assertEquals("欢迎使用讲本", items.get(19).getTitle());
        // Once the list has ended, autoLoadMore starts no further load.
        assertFalse(refresh.autoLoadMore());
    }

    private static String itemText(RecyclerView view, int position, int id) {
        // Reads a TextView from the item view bound at that adapter position.
        return ((TextView) view.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
