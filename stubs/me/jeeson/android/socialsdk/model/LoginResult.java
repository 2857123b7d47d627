package me.jeeson.android.socialsdk.model;

/**
 * Stand-in for the social SDK's LoginResult (me.jeeson.android.socialsdk, not served by any
 * registry): the platform signed in with (the type asked for, 34 WeChat, 35 Sina) and its user.
 */
public class LoginResult {
    private final int type;
    private final BaseUser baseUser;

    public LoginResult(int type, BaseUser baseUser) {
        this.type = type;
        this.baseUser = baseUser;
    }

    public int getType() {
        return type;
    }

    public BaseUser getBaseUser() {
        return baseUser;
    }
}
