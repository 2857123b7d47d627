package me.jeeson.android.socialsdk.listener.impl;

import me.jeeson.android.socialsdk.exception.SocialError;
import me.jeeson.android.socialsdk.listener.OnShareListener;
import me.jeeson.android.socialsdk.model.ShareObj;

/**
 * Stand-in for the social SDK's SimpleShareListener (me.jeeson.android.socialsdk, not served by
 * any registry): an OnShareListener that ignores every call, for subclasses to override what
 * they need.
 */
public class SimpleShareListener implements OnShareListener {

    @Override
    public void onStart(int shareTarget, ShareObj obj) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(SocialError error) {
    }

    @Override
    public void onCancel() {
    }
}
