package me.jeeson.android.socialsdk.model;

/**
 * Stand-in for the social SDK's signed-in user (me.jeeson.android.socialsdk, not served by any
 * registry). Gender 1 is male.
 */
public class BaseUser {
    private final String userId;
    private final String userNickName;
    private final int userGender;
    private final String userHeadUrl;

    public BaseUser(String userId, String userNickName, int userGender, String userHeadUrl) {
        this.userId = userId;
        this.userNickName = userNickName;
        this.userGender = userGender;
        this.userHeadUrl = userHeadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public int getUserGender() {
        return userGender;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }
}
