package com.jalvonex.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.jalvonex.helper.SocialShareHelper;
import com.jalvonex.model.User;

/**
 * The app's persistent data. The static get/put/delete form a key/value store on SharedPreferences
 * that keeps each value's type: a value is saved as its class name and its JSON, and comes back
 * as an object of that class (Boolean, Integer, String, a bean, an ArrayList ...). The instance
 * keeps the signed-in user (one cached object), the login flag, the push registration id, the
 * guide and red-point flags. init(Context) must run first, in the Application.
 */
public class AppDataManager {

    private static final String PREFS_NAME = "app_data";
    private static final String TYPE_SEPARATOR = ":";

    private static final String KEY_LOGIN = "AppDataManager.login";
    private static final String KEY_USER = "AppDataManager.user";
    private static final String KEY_REGISTRATION_ID = "AppDataManager.registrationId";
    private static final String KEY_SHOW_GUIDE = "AppDataManager.showGuide";
    private static final String KEY_RED_POINT_MINE_MESSAGE = "AppDataManager.redPointMineMessage";
    private static final String KEY_RED_POINT_WALLET_MESSAGE = "AppDataManager.redPointWalletMessage";

    private static final AppDataManager INSTANCE = new AppDataManager();

    private static SharedPreferences preferences;

    private User user;

    private AppDataManager() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        INSTANCE.user = null;
    }

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the value under the key; null removes the key. The write to disk happens in the
     * background.
     */
    public static <T> void put(String key, T value) {
        if (value == null) {
            delete(key);
            return;
        }
        String stored = value.getClass().getName() + TYPE_SEPARATOR + JSON.toJSONString(value);
        preferences.edit().putString(key, stored).apply();
    }

    /**
     * The value stored under the key, as the type it was put with, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        int separator = stored.indexOf(TYPE_SEPARATOR);
        String type = stored.substring(0, separator);
        String json = stored.substring(separator + 1);
        try {
            Class<?> clazz = Class.forName(type, true, AppDataManager.class.getClassLoader());
            return (T) JSON.parseObject(json, clazz);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Unknown stored type " + type + " of " + key, e);
        }
    }

    /**
     * The value stored under the key, or defaultValue when there is none.
     */
    public static <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Removes the key; true when the store was written.
     */
    public static boolean delete(String key) {
        return preferences.edit().remove(key).commit();
    }

    /**
     * The page that shares the item with the given id.
     */
    public static String getShareUrl(String id) {
        return SocialShareHelper.getShareUrl(id);
    }

    public boolean isLogin() {
        return get(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        put(KEY_LOGIN, login);
    }

    /**
     * The signed-in user. The same object is returned each time, so changes made to it are kept
     * by updateUser().
     */
    public User getUser() {
        if (user == null) {
            user = get(KEY_USER);
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        updateUser();
    }

    /**
     * Saves the cached user again, with the changes made to it.
     */
    public void updateUser() {
        put(KEY_USER, user);
    }

    /**
     * The push registration id kept by the push receiver, or "".
     */
    public String getRegistrationId() {
        return get(KEY_REGISTRATION_ID, "");
    }

    public void setRegistrationId(String registrationId) {
        put(KEY_REGISTRATION_ID, registrationId);
    }

    /**
     * Whether the meeting list includes the beginner's guide; true until the user deletes it.
     */
    public boolean isShowGuide() {
        return get(KEY_SHOW_GUIDE, true);
    }

    public void setShowGuide(boolean showGuide) {
        put(KEY_SHOW_GUIDE, showGuide);
    }

    public boolean isRedPointMineMessage() {
        return get(KEY_RED_POINT_MINE_MESSAGE, false);
    }

    public void setRedPointMineMessage(boolean redPoint) {
        put(KEY_RED_POINT_MINE_MESSAGE, redPoint);
    }

    public boolean isRedPointWalletMessage() {
        return get(KEY_RED_POINT_WALLET_MESSAGE, false);
    }

    public void setRedPointWalletMessage(boolean redPoint) {
        put(KEY_RED_POINT_WALLET_MESSAGE, redPoint);
    }

    /**
     * The status text of an earning or withdrawal record. orderType 0 is a company withdrawal,
     * 1 a personal one.
     */
    public String getCashDetail(int state, int orderType) {
        switch (state) {
            case 0:
                return "收稿单位已向您支付稿酬";
            case 1:
            case 2:
                return orderType == 1 ? "个人提现审核中" : "企业提现审核中";
            case 3:
                return "您的提现申请被拒绝,请联系客服";
            case 4:
                return "提现已到账";
            default:
                return "";
        }
    }
}
