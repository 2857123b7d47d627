package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Part of the replacement for the app's backend, which cannot be had: the WebSocket server whose
 * address meeting/join hands out ({@code ws://localhost:<port>/ws?courseId=ID&token=TOKEN}). It
 * keeps the sockets of each course; a socket whose token belongs to the meeting's owner is the
 * app, any other one is a big screen or viewer. It answers the heartbeat {@code {"order":101}}
 * with {@code ok}, relays the app's page orders (1, 16, 17) to the other clients of the course
 * and their orders (19 and others) to the app, sends the app the number online (order 6) and
 * every client the live start time (order 15). Order 1 also moves the live to that page.
 */
final class CourseSockets extends WebSocketServer {

    /** What the server knows of one socket. */
    private static final class Peer {
        long courseId;
        boolean app;
    }

    private final Store store;
    private final Map<Long, List<WebSocket>> rooms = new LinkedHashMap<>();
    /** Heartbeats received per course. */
    private final Map<Long, Integer> heartbeats = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    /** Sends go out one after the other on their own thread, never while the state is locked. */
    private final ExecutorService outbox = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "backend-ws-send");
        t.setDaemon(true);
        return t;
    });

    CourseSockets(BackendServer server) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = server.store;
        setReuseAddr(true);
        // Robolectric's paused clock would make the lost-connection check close live sockets.
        setConnectionLostTimeout(0);
    }

    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("WebSocket server did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    private void post(WebSocket socket, String text) {
        outbox.execute(() -> {
            if (socket.isOpen()) {
                socket.send(text);
            }
        });
    }

    private static Map<String, String> query(String descriptor) {
        Map<String, String> map = new LinkedHashMap<>();
        int q = descriptor == null ? -1 : descriptor.indexOf('?');
        if (q >= 0) {
            ApiCall.readUrlEncoded(descriptor.substring(q + 1), map::put);
        }
        return map;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = query(conn.getResourceDescriptor());
        Peer peer = new Peer();
        synchronized (store) {
            Store.Meeting m = store.meeting(q.get("courseId"));
            if (m == null) {
                conn.close(1008, "course not found");
                return;
            }
            peer.courseId = m.id;
            Store.Account a = store.byToken(q.get("token"));
            peer.app = a != null && a.id == m.ownerId;
            conn.setAttachment(peer);
            rooms.computeIfAbsent(peer.courseId, k -> new ArrayList<>()).add(conn);
            if (peer.app) {
                post(conn, online(peer.courseId));
            } else {
                broadcast(peer.courseId, true, online(peer.courseId));
            }
            if (m.playType != 0 && m.startTime > 0 && (m.liveState == 1 || m.liveState == 2)) {
                post(conn, liveStart(m));
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Peer peer = conn.getAttachment();
        if (peer == null) {
            return;
        }
        synchronized (store) {
            List<WebSocket> room = rooms.get(peer.courseId);
            if (room == null || !room.remove(conn)) {
                return;
            }
            if (peer.app) {
                Store.Meeting m = store.meetings.get(peer.courseId);
                // The lecturer's app went away while live: the live is paused until it starts again.
                if (m != null && m.liveState == 1 && count(peer.courseId, true) == 0) {
                    m.liveState = 2;
                }
            } else {
                broadcast(peer.courseId, true, online(peer.courseId));
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Peer peer = conn.getAttachment();
        if (peer == null) {
            return;
        }
        JSONObject order;
        try {
            order = JSON.parseObject(message);
        } catch (RuntimeException e) {
            return;
        }
        if (order == null) {
            return;
        }
        int code = order.getIntValue("order");
        if (code == 101) {
            synchronized (store) {
                heartbeats.merge(peer.courseId, 1, Integer::sum);
            }
            post(conn, "ok");
            return;
        }
        synchronized (store) {
            if (peer.app) {
                Store.Meeting m = store.meetings.get(peer.courseId);
                if (m != null && code == 1) {
                    m.livePage = order.getIntValue("pageNum");
                    if (m.liveState == 2) {
                        m.liveState = 1;
                    }
                }
                broadcast(peer.courseId, false, message);
            } else {
                broadcast(peer.courseId, true, message);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // A broken socket is closed by the library; onClose tidies up.
    }

    // ---- used under the store's lock ----

    /** Sends the text to the app sockets ({@code app}) or the other sockets of the course. */
    void broadcast(long courseId, boolean app, String text) {
        List<WebSocket> room = rooms.get(courseId);
        if (room == null) {
            return;
        }
        for (WebSocket s : room) {
            Peer p = s.getAttachment();
            if (p != null && p.app == app) {
                post(s, text);
            }
        }
    }

    /** Sends the live start time (order 15) to every socket of the meeting. */
    void announceLiveStart(Store.Meeting m) {
        String text = liveStart(m);
        broadcast(m.id, true, text);
        broadcast(m.id, false, text);
    }

    /** Closes the sockets of a deleted meeting. */
    void closeCourse(long courseId) {
        List<WebSocket> room = rooms.get(courseId);
        if (room != null) {
            for (WebSocket s : new ArrayList<>(room)) {
                outbox.execute(() -> s.close(1000, "course deleted"));
            }
        }
    }

    int count(long courseId, boolean app) {
        synchronized (store) {
            int n = 0;
            List<WebSocket> room = rooms.get(courseId);
            if (room != null) {
                for (WebSocket s : room) {
                    Peer p = s.getAttachment();
                    if (p != null && p.app == app && s.isOpen()) {
                        n++;
                    }
                }
            }
            return n;
        }
    }

    int heartbeats(long courseId) {
        synchronized (store) {
            return heartbeats.getOrDefault(courseId, 0);
        }
    }

    private String online(long courseId) {
        JSONObject o = new JSONObject(true);
        o.put("order", 6);
        o.put("courseId", String.valueOf(courseId));
        o.put("onLines", count(courseId, false));
        return o.toJSONString();
    }

    private static String liveStart(Store.Meeting m) {
        JSONObject o = new JSONObject(true);
        o.put("order", 15);
        o.put("courseId", String.valueOf(m.id));
        o.put("pageNum", m.livePage);
        o.put("startTime", m.startTime);
        o.put("timestamp", Store.now());
        return o.toJSONString();
    }

    /** Closes every socket (between tests). */
    void closeAll() {
        List<WebSocket> all = new ArrayList<>();
        synchronized (store) {
            for (List<WebSocket> room : rooms.values()) {
                all.addAll(room);
            }
            rooms.clear();
            heartbeats.clear();
        }
        for (WebSocket s : all) {
            s.close(1001, "reset");
        }
    }
}
