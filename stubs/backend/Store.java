package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.ToLongFunction;

/**
 * Replaces the app's backend, which cannot be had: the in-memory state of the replacement server
 * (accounts, tokens, SMS codes, meetings and their pages, platforms, units, contributions,
 * messages, wallet records, feedback, stored files, the advert and the version info), its seed
 * data and the changes that more than one call makes. Every access runs while holding this
 * object's monitor (the HTTP and WebSocket handlers and BackendServer's accessors do so).
 */
public final class Store {

    public static final long MINUTE = 60 * 1000L;
    public static final long DAY = 24 * 60 * MINUTE;

    /** Meetings a standard (1) or advanced (2) package may keep; professional (3) has no limit. */
    public static final int STANDARD_LIMIT = 5;
    public static final int ADVANCED_LIMIT = 30;

    /** Id of the built-in beginner-guide meeting (Meet.isGuide()). */
    public static final long GUIDE_ID = 1;

    /** A signed-up user. */
    public static final class Account {
        public long id;
        public String mobile = "";
        public String email = "";
        public String password = "";
        public String nickName = "";
        public String avatar;
        public String info = "";
        public String province = "";
        public String city = "";
        /** Third-party accounts by thirdPartyId (1 WeChat, 2 Sina). */
        public final Map<Integer, Binding> bindings = new TreeMap<>();
        /** Membership: 1 standard, 2 advanced, 3 professional. */
        public int packageId = 1;
        /** End of an advanced or professional package in epoch ms; 0 means no end. */
        public long packageExpireAt;
        /** A frozen account gets code 103 on every call. */
        public boolean frozen;
        public String jpushRegistrationId;
        /** Last used payee data of the wallet, handed back by wallet/info. */
        public String companyPayeeName = "";
        public String companyBankName = "";
        public String companyAccount = "";
        public String expressName = "";
        public String expressId = "";
        public int invoiceType;
        public String personalPayeeName = "";
        public String personalIdNum = "";
        public String personalAccount = "";
        public String idFaceUrl = "";
        public String idBackUrl = "";
        public String idImageId = "";
    }

    /** A third-party account bound to an Account. */
    public static final class Binding {
        public int thirdPartyId;
        public String uniqueId = "";
        public String nickName = "";
        public String gender = "";
    }

    /** A meeting (讲本) with its pages. */
    public static final class Meeting {
        public long id;
        /** 0 for the guide meeting, which belongs to nobody. */
        public long ownerId;
        public String title = "";
        public String info = "";
        public String coverUrl = "";
        /** 1 PPT, 4 photo. */
        public int sourceType = 4;
        /** 0 recorded, 1 live. */
        public int playType;
        public long createdAt;
        public int themeImgId;
        public int musicId;
        public int vol = 50;
        /** Viewing password, "" for none. */
        public String password = "";
        public boolean deliveryState;
        /** 0 not started, 1 running, 2 paused, 3 ended. Always 0 for recorded meetings. */
        public int liveState;
        public int livePage;
        public long startTime;
        public long endTime;
        /** Page the user left a recording on (meeting/record/exit). */
        public int playPage;
        public int currentDetailId;
        public final List<Page> pages = new ArrayList<>();

        public Page page(int detailId) {
            for (Page p : pages) {
                if (p.id == detailId) {
                    return p;
                }
            }
            return null;
        }

        public int totalSeconds() {
            int total = 0;
            for (Page p : pages) {
                total += p.duration;
            }
            return total;
        }
    }

    /** One page (slide) of a meeting. */
    public static final class Page {
        public int id;
        /** Position given by the picture upload ("sort"). */
        public int sort;
        public String imgUrl = "";
        public String videoUrl = "";
        public String courseTip = "";
        public String audioUrl = "";
        /** Seconds. */
        public int duration;
        /** Audio segments of a live lecture on this page, in upload order. */
        public final List<Segment> segments = new ArrayList<>();
    }

    /** An uploaded piece of live audio. */
    public static final class Segment {
        public String url;
        public int duration;
    }

    /** A contribution platform. Platform 1 lets the user pick a unit; the others have one unit. */
    public static final class Platform {
        public int id;
        public String platformName;
        public int unitId;
        public String icon;
    }

    /** A unit that accepts contributions. */
    public static final class Unit {
        public int acceptId;
        public int platformId;
        public String acceptName;
        public String headimg;
        public int acceptCount;
        public String sign = "";
        public int type;
    }

    /** A meeting submitted to a unit. */
    public static final class Contribution {
        public long id;
        public long userId;
        public long meetingId;
        public int acceptId;
        public int platformId;
        public int remuneration;
        public String contact = "";
        /** 0 reviewing, 1 passed, 2 rejected. */
        public int auditState;
        public long deliveryTime;
        /** The meeting as it was when submitted. */
        public String title = "";
        public String coverUrl = "";
        public int playType;
        public String playTime = "";
    }

    /** A message to one user. */
    public static final class Message {
        public String id;
        public long userId;
        public String title;
        public String senderName;
        public String content;
        public long sendTime;
        public boolean read;
    }

    /** One wallet record: an income and, once withdrawn, the withdrawal order it belongs to. */
    public static final class WalletRecord {
        public String id;
        public long userId;
        /** Set when the record is withdrawn; records of one withdrawal share it. */
        public String orderId = "";
        public String courseName = "";
        public String acceptName = "";
        public String avatar = "";
        public double money;
        public double arrivalMoney;
        public double rate;
        /** 0 paid in (withdrawable), 1 and 2 under review, 3 rejected, 4 arrived. */
        public int state;
        /** 0 company, 1 personal. */
        public int orderType;
        public long updateTime;
        public String payeeName = "";
        public String account = "";
        public String bankName = "";
        /** 0 electronic, 1 paper. */
        public int invoiceType;
        public String expressName = "";
        public String expressId = "";
    }

    /** A feedback entry, with the URL of its image if one was sent. */
    public static final class Feedback {
        public String text;
        public String imageUrl;
    }

    /** The splash advert; no image means no advert. */
    public static final class Ad {
        public String imgUrl = "";
        public int countDown = 3;
        public String pageUrl = "";
    }

    /** The newest app version offered by version/newly. */
    public static final class Version {
        public int version = 1;
        public String versionStr = "1.0";
        public boolean forced;
        public String downLoadUrl = "";
        public String details = "";
        public int fileSize;
        public long updateTime;
    }

    /** A file kept in memory and served at files/NAME. */
    public static final class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** A theme image or a piece of background music of the catalogue. */
    public static final class CatalogueItem {
        public int id;
        public String name;
        public String url;
        public String timeStr = "";
    }

    final String baseUrl;
    private final Random random = new Random();

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Number that a user proved with an SMS code but that belongs to another account. */
    final Map<Long, String> pendingMerges = new LinkedHashMap<>();
    final Map<Long, Meeting> meetings = new LinkedHashMap<>();
    final List<CatalogueItem> themes = new ArrayList<>();
    final List<CatalogueItem> music = new ArrayList<>();
    final List<Platform> platforms = new ArrayList<>();
    final List<Unit> units = new ArrayList<>();
    final List<Contribution> contributions = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<WalletRecord> walletRecords = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** ID-card images of the personal withdrawal, by image id. */
    final Map<String, String> idImages = new LinkedHashMap<>();
    Ad ad;
    Version version;

    private long nextAccountId;
    private long nextMeetingId;
    private int nextPageId;
    private long nextContributionId;
    private long nextMessageId;
    private long nextRecordId;
    private long nextOrderId;
    private long nextFileId;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    /** Wall-clock time in epoch ms, as a real server would stamp it. */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    /** Drops everything and puts the seed data back. */
    void seed() {
        accounts.clear();
        tokens.clear();
        smsCodes.clear();
        pendingMerges.clear();
        meetings.clear();
        themes.clear();
        music.clear();
        platforms.clear();
        units.clear();
        contributions.clear();
        messages.clear();
        walletRecords.clear();
        feedback.clear();
        files.clear();
        idImages.clear();
        nextAccountId = 1;
        nextMeetingId = 2;
        nextPageId = 1;
        nextContributionId = 1;
        nextMessageId = 1;
        nextRecordId = 1;
        nextOrderId = 1;
        nextFileId = 1;
        ad = new Ad();
        version = new Version();
        version.updateTime = now();

        String[] themeNames = {"商务蓝", "清新绿", "活力橙", "典雅灰"};
        int[] themeColors = {0x2F6FD6, 0x3FAE6A, 0xF08A24, 0x8A8F99};
        for (int i = 0; i < themeNames.length; i++) {
            CatalogueItem t = new CatalogueItem();
            t.id = i + 1;
            t.name = themeNames[i];
            t.url = putFile("theme-" + t.id + ".png", Media.png(320, 180, themeColors[i]), "image/png");
            themes.add(t);
        }
        String[] musicNames = {"晨光", "微风", "远行"};
        for (int i = 0; i < musicNames.length; i++) {
            CatalogueItem m = new CatalogueItem();
            m.id = i + 1;
            m.name = musicNames[i];
            m.url = putFile("music-" + m.id + ".wav", Media.silentWav(3 + i), "audio/wav");
            m.timeStr = String.format("00:%02d", 3 + i);
            music.add(m);
        }

        Meeting guide = new Meeting();
        guide.id = GUIDE_ID;
        guide.title = "新手指引";
        guide.info = "三分钟了解如何制作讲本";
        guide.sourceType = 1;
        guide.createdAt = now();
        String[] tips = {"第一步：选择照片或导入PPT", "第二步：逐页录制讲解", "第三步：分享给听众"};
        int[] guideColors = {0xE8F0FE, 0xFDF2E3, 0xE6F4EA};
        for (int i = 0; i < tips.length; i++) {
            Page p = new Page();
            p.id = nextPageId++;
            p.sort = i;
            p.imgUrl = putFile("guide-" + (i + 1) + ".png", Media.png(320, 180, guideColors[i]), "image/png");
            p.courseTip = tips[i];
            guide.pages.add(p);
        }
        guide.coverUrl = guide.pages.get(0).imgUrl;
        meetings.put(guide.id, guide);

        addPlatform(1, "讲本投稿平台", 0, 0x2F6FD6);
        addPlatform(2, "企业学习平台", 901, 0x3FAE6A);
        addUnit(101, 1, "市第一中学", 128, "欢迎老师们投稿优秀课件", 0, 0x4A90E2);
        addUnit(102, 1, "青年创业协会", 46, "分享创业经验", 1, 0xF5A623);
        addUnit(103, 1, "社区学习中心", 12, "终身学习，从社区开始", 1, 0x7ED321);
        addUnit(104, 1, "职业技能培训学校", 67, "技能改变生活", 0, 0xBD10E0);
        addUnit(105, 1, "市科技馆", 3, "科普讲解征集中", 1, 0x50E3C2);
        addUnit(901, 2, "企业学习平台", 20, "企业内训课程", 1, 0x3FAE6A);
    }

    private void addPlatform(int id, String name, int unitId, int color) {
        Platform p = new Platform();
        p.id = id;
        p.platformName = name;
        p.unitId = unitId;
        p.icon = putFile("platform-" + id + ".png", Media.png(64, 64, color), "image/png");
        platforms.add(p);
    }

    void addUnit(int id, int platformId, String name, int count, String sign, int type, int color) {
        Unit u = new Unit();
        u.acceptId = id;
        u.platformId = platformId;
        u.acceptName = name;
        u.acceptCount = count;
        u.sign = sign;
        u.type = type;
        u.headimg = putFile("unit-" + id + ".png", Media.png(64, 64, color), "image/png");
        units.add(u);
    }

    // ---- files ----

    String putFile(String name, byte[] bytes, String contentType) {
        files.put(name, new StoredFile(bytes, contentType));
        return baseUrl + "files/" + name;
    }

    /** Keeps an uploaded file under a new name with the extension of the uploaded one. */
    String keepUpload(String prefix, String fileName, byte[] bytes, String contentType) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
        }
        String type = contentType;
        if (type == null || type.isEmpty() || type.startsWith("application/octet-stream")) {
            type = Media.contentType(ext);
        }
        return putFile(prefix + "-" + (nextFileId++) + ext, bytes, type);
    }

    StoredFile file(String url) {
        String prefix = baseUrl + "files/";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        return files.get(url.substring(prefix.length()));
    }

    // ---- accounts ----

    Account newAccount() {
        Account a = new Account();
        a.id = nextAccountId++;
        accounts.put(a.id, a);
        addMessage(a, "欢迎使用讲本", "系统通知", "<p>欢迎使用讲本！选择照片即可制作讲本，逐页录制讲解后分享给听众。</p>");
        return a;
    }

    Account byMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    Account byEmail(String email) {
        if (email == null || email.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    Account byBinding(int thirdPartyId, String uniqueId) {
        for (Account a : accounts.values()) {
            Binding b = a.bindings.get(thirdPartyId);
            if (b != null && b.uniqueId.equals(uniqueId)) {
                return a;
            }
        }
        return null;
    }

    Account byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    String issueToken(Account a) {
        String token;
        do {
            token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        } while (tokens.containsKey(token));
        tokens.put(token, a.id);
        return token;
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** True when the code is the one last sent to the number; a matching code is used up. */
    boolean useSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /**
     * Moves everything of {@code from} (bindings, meetings, messages, contributions, wallet, its
     * tokens) to {@code into} and removes {@code from}.
     */
    void merge(Account from, Account into) {
        for (Binding b : from.bindings.values()) {
            if (!into.bindings.containsKey(b.thirdPartyId)) {
                into.bindings.put(b.thirdPartyId, b);
            }
        }
        if (into.nickName.isEmpty()) {
            into.nickName = from.nickName;
        }
        if (into.avatar == null) {
            into.avatar = from.avatar;
        }
        for (Meeting m : meetings.values()) {
            if (m.ownerId == from.id) {
                m.ownerId = into.id;
            }
        }
        for (Message m : messages) {
            if (m.userId == from.id) {
                m.userId = into.id;
            }
        }
        for (Contribution c : contributions) {
            if (c.userId == from.id) {
                c.userId = into.id;
            }
        }
        for (WalletRecord r : walletRecords) {
            if (r.userId == from.id) {
                r.userId = into.id;
            }
        }
        for (Map.Entry<String, Long> e : tokens.entrySet()) {
            if (e.getValue() == from.id) {
                e.setValue(into.id);
            }
        }
        pendingMerges.remove(from.id);
        accounts.remove(from.id);
    }

    /** The package in force: an ended advanced or professional package falls back to standard. */
    int effectivePackage(Account a) {
        if (a.packageId > 1 && a.packageExpireAt > 0 && now() >= a.packageExpireAt) {
            return 1;
        }
        return a.packageId;
    }

    /** Meetings the package allows, 0 for no limit. */
    int meetingLimit(Account a) {
        int p = effectivePackage(a);
        return p == 1 ? STANDARD_LIMIT : p == 2 ? ADVANCED_LIMIT : 0;
    }

    /** Days left of the package, -1 when it has no end. */
    int expireDays(Account a) {
        if (effectivePackage(a) == 1 || a.packageExpireAt == 0) {
            return -1;
        }
        long left = a.packageExpireAt - now();
        return (int) ((left + DAY - 1) / DAY);
    }

    /** The user's meetings, oldest first. */
    List<Meeting> meetingsOf(Account a) {
        List<Meeting> list = new ArrayList<>();
        for (Meeting m : meetings.values()) {
            if (m.ownerId == a.id && m.id != GUIDE_ID) {
                list.add(m);
            }
        }
        list.sort((x, y) -> Long.compare(x.createdAt, y.createdAt) != 0
                ? Long.compare(x.createdAt, y.createdAt) : Long.compare(x.id, y.id));
        return list;
    }

    /** The meetings the package shows: beyond its limit the newest ones are hidden. */
    List<Meeting> visibleMeetings(Account a) {
        List<Meeting> all = meetingsOf(a);
        int limit = meetingLimit(a);
        if (limit > 0 && all.size() > limit) {
            return new ArrayList<>(all.subList(0, limit));
        }
        return all;
    }

    int hiddenMeetings(Account a) {
        return meetingsOf(a).size() - visibleMeetings(a).size();
    }

    // ---- meetings ----

    Meeting newMeeting(Account owner, int playType, int sourceType) {
        Meeting m = new Meeting();
        m.id = nextMeetingId++;
        m.ownerId = owner.id;
        m.playType = playType;
        m.sourceType = sourceType;
        m.createdAt = now();
        meetings.put(m.id, m);
        return m;
    }

    Page newPage(Meeting m, int sort) {
        Page p = new Page();
        p.id = nextPageId++;
        p.sort = sort;
        m.pages.add(p);
        m.pages.sort((x, y) -> Integer.compare(x.sort, y.sort));
        return p;
    }

    /** The meeting with this id, or null when the text is null, no number or no meeting's id. */
    Meeting meeting(String id) {
        if (id == null) {
            return null;
        }
        try {
            return meetings.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Finds a page of any meeting by its id. */
    Meeting meetingOfPage(int detailId) {
        for (Meeting m : meetings.values()) {
            if (m.page(detailId) != null) {
                return m;
            }
        }
        return null;
    }

    String shareUrl(long meetingId) {
        return baseUrl + "meeting/share?courseId=" + meetingId;
    }

    // ---- messages, contributions, wallet ----

    Message addMessage(Account to, String title, String senderName, String content) {
        Message m = new Message();
        m.id = "M" + (nextMessageId++);
        m.userId = to.id;
        m.title = title;
        m.senderName = senderName;
        m.content = content;
        m.sendTime = now();
        messages.add(m);
        return m;
    }

    /** The user's messages, oldest first. */
    List<Message> messagesOf(Account a) {
        return ofUser(messages, m -> m.userId, a);
    }

    /** The user's contributions, oldest first. */
    List<Contribution> contributionsOf(Account a) {
        return ofUser(contributions, c -> c.userId, a);
    }

    /** The user's wallet records, oldest first. */
    List<WalletRecord> recordsOf(Account a) {
        return ofUser(walletRecords, r -> r.userId, a);
    }

    private static <T> List<T> ofUser(List<T> all, ToLongFunction<T> userId, Account a) {
        List<T> list = new ArrayList<>();
        for (T item : all) {
            if (userId.applyAsLong(item) == a.id) {
                list.add(item);
            }
        }
        return list;
    }

    Contribution newContribution() {
        Contribution c = new Contribution();
        c.id = nextContributionId++;
        c.deliveryTime = now();
        contributions.add(c);
        return c;
    }

    Unit unit(int acceptId) {
        for (Unit u : units) {
            if (u.acceptId == acceptId) {
                return u;
            }
        }
        return null;
    }

    Platform platform(int id) {
        for (Platform p : platforms) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    WalletRecord addIncome(Account a, String courseName, String acceptName, String avatar, double money) {
        WalletRecord r = new WalletRecord();
        r.id = "W" + (nextRecordId++);
        r.userId = a.id;
        r.courseName = courseName;
        r.acceptName = acceptName;
        r.avatar = avatar == null ? "" : avatar;
        r.money = money;
        r.arrivalMoney = money;
        r.updateTime = now();
        walletRecords.add(r);
        return r;
    }

    String newOrderId() {
        return "O" + (nextOrderId++);
    }

    String newIdImageId() {
        return "ID" + (nextFileId++);
    }

    /** The unit's verdict on a contribution; a passed one with a fee pays into the wallet. */
    void audit(Contribution c, boolean passed) {
        c.auditState = passed ? 1 : 2;
        Account a = accounts.get(c.userId);
        Unit u = unit(c.acceptId);
        if (a == null) {
            return;
        }
        String unitName = u == null ? "" : u.acceptName;
        if (passed) {
            addMessage(a, "投稿审核通过", unitName, "<p>您的讲本《" + c.title + "》已通过" + unitName + "的审核。</p>");
            if (c.remuneration > 0) {
                addIncome(a, c.title, unitName, u == null ? "" : u.headimg, c.remuneration);
            }
        } else {
            addMessage(a, "投稿未通过审核", unitName, "<p>很遗憾，您的讲本《" + c.title + "》未通过" + unitName + "的审核。</p>");
        }
    }
}
