package me.jeeson.android.socialsdk.listener;

import me.jeeson.android.socialsdk.exception.SocialError;
import me.jeeson.android.socialsdk.model.ShareObj;

/**
 * Stand-in for the social SDK's OnShareListener (me.jeeson.android.socialsdk, not served by any
 * registry): told on the main thread how a share went.
 */
public interface OnShareListener {

    void onStart(int shareTarget, ShareObj obj);

    void onSuccess();

    void onFailure(SocialError error);

    void onCancel();
}
