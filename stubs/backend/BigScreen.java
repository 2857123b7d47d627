package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Part of the replacement for the app's backend, which cannot be had: a big screen (the
 * projection page that shows a meeting) connected to the course's socket of the replacement
 * server, for tests. It sees the orders the app sends (1, 16, 17) and the live start time, and
 * turns the app's page with order 19. Made by {@link BackendServer#connectScreen(long)}.
 */
public final class BigScreen extends WebSocketClient {

    private final long courseId;
    private final List<String> received = new ArrayList<>();
    private final LinkedBlockingQueue<String> unread = new LinkedBlockingQueue<>();

    BigScreen(URI uri, long courseId) {
        super(uri);
        this.courseId = courseId;
        setConnectionLostTimeout(0);
    }

    /** Tells the app to show page {@code pageNum} (order 19), as dragging the screen's pages does. */
    public void turnPage(int pageNum) {
        JSONObject o = new JSONObject(true);
        o.put("order", 19);
        o.put("courseId", String.valueOf(courseId));
        o.put("pageNum", pageNum);
        send(o.toJSONString());
    }

    /** Every text received so far, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * The next not yet returned message whose order is {@code order}, waiting up to
     * {@code timeoutMillis} of real time for it; null if none came. Messages of other orders
     * passed over while looking are not returned later by this method (received() keeps them).
     */
    public JSONObject awaitOrder(int order, long timeoutMillis) {
        long deadline = Instant.now().toEpochMilli() + timeoutMillis;
        try {
            while (true) {
                long left = deadline - Instant.now().toEpochMilli();
                if (left <= 0) {
                    return null;
                }
                String text = unread.poll(left, TimeUnit.MILLISECONDS);
                if (text == null) {
                    return null;
                }
                try {
                    JSONObject o = JSON.parseObject(text);
                    if (o != null && o.getIntValue("order") == order) {
                        return o;
                    }
                } catch (RuntimeException ignored) {
                    // not an order
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        synchronized (received) {
            received.add(message);
        }
        unread.add(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
