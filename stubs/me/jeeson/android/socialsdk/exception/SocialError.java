package me.jeeson.android.socialsdk.exception;

/**
 * Stand-in for the social SDK's SocialError (me.jeeson.android.socialsdk, not served by any
 * registry): why a share or sign-in failed. The stand-in's shares and sign-ins do not fail.
 */
public class SocialError extends Exception {
}
