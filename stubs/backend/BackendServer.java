package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Replaces the app's backend, which cannot be had. {@link #start()} starts, once per class
 * loader, an HTTP server and a WebSocket server on free loopback ports with in-memory state, and
 * points the app at them by setting the system property {@code jalvonex.base_url} (read by
 * Constants.BASE_URL, so start it before the app's classes load). The HTTP server answers every
 * path of ApiService relative to BASE_URL and the upload URLs of UploadUrl in the envelope
 * {@code {"code":..,"err":"..","data":..}}, serves stored files at {@code files/NAME} and the
 * web pages at {@code meeting/share} (share URLs) and {@code article/tax} (Constants.URL_Tax).
 * The WebSocket server is {@link CourseSockets}. The other methods let a test read and change the
 * state; {@link Store} holds it.
 */
public final class BackendServer {

    /** Answers one call with the data of the envelope (null for none) or throws a Failure. */
    interface Handler {
        Object handle(ApiCall call) throws ApiCall.Failure;
    }

    private static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    /** The page at Constants.URL_Tax (article/tax). */
    private static final String TAX_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>缴税说明</title></head><body>"
            + "<h3>缴税说明</h3><p>个人提现按稿酬所得代扣代缴个人所得税，税率20%，到账金额为提现金额的80%。</p>"
            + "<p>对公提现需开具发票，不代扣税款，到账金额等于提现金额。</p></body></html>";

    private static BackendServer instance;

    private final HttpServer http;
    private final CourseSockets sockets;
    private final String baseUrl;
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** While true the HTTP server drops every request unanswered, as when the phone is offline. */
    private volatile boolean offline;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        sockets = new CourseSockets(this);
        sockets.startAndWait();
        new AccountApi(this).register();
        new MeetingApi(this).register();
        new DeliveryApi(this).register();
        new WalletApi(this).register();
        http.createContext("/", this::serve);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /**
     * Starts the servers on the first call and sets {@code jalvonex.base_url} to
     * {@code http://localhost:<port>/}; later calls return the same instance.
     */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("jalvonex.base_url", instance.baseUrl);
        return instance;
    }

    /** Closes every WebSocket and puts the state back to the seed data. */
    public void reset() {
        offline = false;
        sockets.closeAll();
        synchronized (store) {
            store.seed();
        }
    }

    /** {@code http://localhost:<port>/}, the value given to jalvonex.base_url. */
    public String baseUrl() {
        return baseUrl;
    }

    void route(String path, boolean open, Handler handler) {
        routes.put(path, new Route(open, handler));
    }

    CourseSockets sockets() {
        return sockets;
    }

    /** The socket address that meeting/join hands out for a meeting. */
    String wsUrl(long courseId, String token) {
        return "ws://localhost:" + sockets.getPort() + "/ws?courseId=" + courseId + "&token=" + (token == null ? "" : token);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        if (offline) {
            exchange.close();
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("files/")) {
                serveFile(exchange, path.substring("files/".length()));
                return;
            }
            if (path.equals("article/tax")) {
                send(exchange, 200, "text/html; charset=utf-8", TAX_PAGE.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("meeting/share")) {
                ApiCall call = ApiCall.read(exchange);
                String page;
                synchronized (store) {
                    page = sharePage(call.param("courseId"));
                }
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                reply(exchange, 404, envelope(404, "接口不存在", null));
                return;
            }
            ApiCall call = ApiCall.read(exchange);
            JSONObject envelope;
            synchronized (store) {
                try {
                    if (!route.open) {
                        call.user = signedIn(call.token);
                    }
                    envelope = envelope(0, "", route.handler.handle(call));
                } catch (ApiCall.Failure f) {
                    envelope = envelope(f.code, f.err, null);
                }
            }
            reply(exchange, 200, envelope);
        } catch (RuntimeException e) {
            reply(exchange, 500, envelope(500, "服务器内部错误", null));
        } finally {
            exchange.close();
        }
    }

    /** The account of the token: code 100 when it is missing or unknown, 103 when frozen. */
    private Store.Account signedIn(String token) throws ApiCall.Failure {
        Store.Account a = store.byToken(token);
        if (a == null) {
            throw new ApiCall.Failure(100, "登录已过期，请重新登录");
        }
        checkNotFrozen(a);
        return a;
    }

    /** Code 103 for a frozen account. */
    static void checkNotFrozen(Store.Account a) throws ApiCall.Failure {
        if (a.frozen) {
            throw new ApiCall.Failure(103, "账号异常，已被冻结");
        }
    }

    private static JSONObject envelope(int code, String err, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("err", err);
        o.put("data", data);
        return o;
    }

    private static void reply(HttpExchange exchange, int status, JSONObject envelope) throws IOException {
        String text = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Store.StoredFile f;
        synchronized (store) {
            f = store.files.get(name);
        }
        if (f == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, f.contentType, f.bytes);
        }
    }

    /** The web page a share URL opens: the meeting's pages with their audio. */
    private String sharePage(String courseId) {
        Store.Meeting m = courseId == null ? null : store.meeting(courseId.trim());
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>");
        if (m == null) {
            html.append("讲本</title></head><body><h3>")
                    .append(courseId == null ? "讲本分享，请在讲本App中查看" : "讲本不存在或已删除")
                    .append("</h3></body></html>");
            return html.toString();
        }
        html.append(escape(m.title)).append("</title></head><body><h3>").append(escape(m.title)).append("</h3>");
        if (!m.info.isEmpty()) {
            html.append("<p>").append(escape(m.info)).append("</p>");
        }
        for (Store.Page p : m.pages) {
            html.append("<div><img style=\"width:100%\" src=\"").append(escape(p.imgUrl)).append("\">");
            if (!p.courseTip.isEmpty()) {
                html.append("<p>").append(p.courseTip).append("</p>");
            }
            if (!p.audioUrl.isEmpty()) {
                html.append("<audio controls src=\"").append(escape(p.audioUrl)).append("\"></audio>");
            }
            html.append("</div>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Page {@code pageNum} (from 1) of {@code pageSize} items; a size of 0 or less means all. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = (Math.max(pageNum, 1) - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // ---- state for tests ----

    /** The SMS code last sent to the number by user/sendCaptcha (what the user would read), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Adds an account that signs in with this phone number. */
    public Store.Account addPhoneUser(String mobile, String nickName) {
        synchronized (store) {
            Store.Account a = store.newAccount();
            a.mobile = mobile;
            a.nickName = nickName == null ? "" : nickName;
            return a;
        }
    }

    /** Adds an account that signs in with e-mail and password. */
    public Store.Account addEmailUser(String email, String password, String nickName) {
        synchronized (store) {
            Store.Account a = store.newAccount();
            a.email = email;
            a.password = password;
            a.nickName = nickName == null ? "" : nickName;
            return a;
        }
    }

    /** Adds an account known by a third-party id (1 WeChat, 2 Sina), without a phone number. */
    public Store.Account addThirdPartyUser(int thirdPartyId, String uniqueId, String nickName) {
        synchronized (store) {
            Store.Account a = store.newAccount();
            a.nickName = nickName == null ? "" : nickName;
            Store.Binding b = new Store.Binding();
            b.thirdPartyId = thirdPartyId;
            b.uniqueId = uniqueId;
            b.nickName = a.nickName;
            a.bindings.put(thirdPartyId, b);
            return a;
        }
    }

    /** The account with this phone number or e-mail address, or null. */
    public Store.Account account(String mobileOrEmail) {
        synchronized (store) {
            Store.Account a = store.byMobile(mobileOrEmail);
            return a != null ? a : store.byEmail(mobileOrEmail);
        }
    }

    /** The account that the token signs in, or null. */
    public Store.Account accountOfToken(String token) {
        synchronized (store) {
            return store.byToken(token);
        }
    }

    public List<Store.Account> accounts() {
        synchronized (store) {
            return new ArrayList<>(store.accounts.values());
        }
    }

    /** Signs the account in as a login does and returns the new token. */
    public String issueToken(Store.Account account) {
        synchronized (store) {
            return store.issueToken(account);
        }
    }

    /**
     * Adds a meeting of {@code owner} with {@code pageCount} image pages (a plain picture and a
     * tip each), as the web side makes PPT (sourceType 1) and live (playType 1) meetings.
     */
    public Store.Meeting addMeeting(Store.Account owner, String title, int playType, int sourceType, int pageCount) {
        synchronized (store) {
            Store.Meeting m = store.newMeeting(owner, playType, sourceType);
            m.title = title;
            for (int i = 0; i < pageCount; i++) {
                Store.Page p = store.newPage(m, i);
                int color = 0x406080 + (int) ((m.id * 37 + i * 53) % 120) * 0x010101;
                p.imgUrl = store.putFile("page-" + p.id + ".png", Media.png(320, 180, color), "image/png");
                p.courseTip = "第" + (i + 1) + "页要点";
            }
            if (!m.pages.isEmpty()) {
                m.coverUrl = m.pages.get(0).imgUrl;
            }
            return m;
        }
    }

    /** The meeting with this id (1 is the guide), or null. */
    public Store.Meeting meeting(long id) {
        synchronized (store) {
            return store.meetings.get(id);
        }
    }

    /** The owner's meetings, oldest first. */
    public List<Store.Meeting> meetings(Store.Account owner) {
        synchronized (store) {
            return store.meetingsOf(owner);
        }
    }

    /** The splash advert; set imgUrl (e.g. from putFile) to show one. */
    public Store.Ad ad() {
        synchronized (store) {
            return store.ad;
        }
    }

    /** The version that version/newly offers; the app's own versionCode is 1. */
    public Store.Version version() {
        synchronized (store) {
            return store.version;
        }
    }

    public Store.Message addMessage(Store.Account to, String title, String senderName, String htmlContent) {
        synchronized (store) {
            return store.addMessage(to, title, senderName, htmlContent);
        }
    }

    public List<Store.Message> messages(Store.Account to) {
        synchronized (store) {
            return store.messagesOf(to);
        }
    }

    public List<Store.Contribution> contributions(Store.Account from) {
        synchronized (store) {
            return store.contributionsOf(from);
        }
    }

    /** Adds a unit that takes contributions on the platform, e.g. to have more than a page of them. */
    public void addUnit(int platformId, String acceptName) {
        synchronized (store) {
            store.addUnit(1000 + store.units.size(), platformId, acceptName, 0, "", 0, 0x4A90E2);
        }
    }

    /**
     * The unit's verdict on a contribution: a message to the user and, when passed with a fee, a
     * withdrawable wallet record.
     */
    public void audit(Store.Contribution contribution, boolean passed) {
        synchronized (store) {
            store.audit(contribution, passed);
        }
    }

    /** Pays money into the account's wallet as a withdrawable record (state 0). */
    public Store.WalletRecord addIncome(Store.Account to, String courseName, String acceptName, double money) {
        synchronized (store) {
            return store.addIncome(to, courseName, acceptName, "", money);
        }
    }

    public List<Store.WalletRecord> walletRecords(Store.Account of) {
        synchronized (store) {
            return store.recordsOf(of);
        }
    }

    public List<Store.Feedback> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** Keeps a file and returns the URL at which this server serves it. */
    public String putFile(String name, byte[] bytes, String contentType) {
        synchronized (store) {
            return store.putFile(name, bytes, contentType);
        }
    }

    /** The bytes this server serves at the URL, or null. */
    public byte[] file(String url) {
        synchronized (store) {
            Store.StoredFile f = store.file(url);
            return f == null ? null : f.bytes;
        }
    }

    /** Open sockets of the meeting's owner (the app) for this course. */
    public int appSockets(long courseId) {
        return sockets.count(courseId, true);
    }

    /** Heartbeats ({@code {"order":101}}) the course's sockets have sent. */
    public int heartbeats(long courseId) {
        return sockets.heartbeats(courseId);
    }

    /** Drops (true) or answers again (false) every HTTP request; the WebSockets stay open. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** Open sockets of other clients (big screens, viewers) for this course: the number online. */
    public int viewers(long courseId) {
        return sockets.count(courseId, false);
    }

    /** Connects a big screen to the course's socket and waits until it is open. */
    public BigScreen connectScreen(long courseId) {
        BigScreen screen = new BigScreen(URI.create(wsUrl(courseId, null)), courseId);
        try {
            if (!screen.connectBlocking(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("big screen could not connect");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        return screen;
    }
}
