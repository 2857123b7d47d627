package me.jeeson.android.socialsdk.listener;

import me.jeeson.android.socialsdk.exception.SocialError;
import me.jeeson.android.socialsdk.model.LoginResult;

/**
 * Stand-in for the social SDK's OnLoginListener (me.jeeson.android.socialsdk, not served by any
 * registry): told on the main thread how a sign-in went.
 */
public interface OnLoginListener {

    void onStart();

    void onSuccess(LoginResult result);

    void onFailure(SocialError error);

    void onCancel();
}
