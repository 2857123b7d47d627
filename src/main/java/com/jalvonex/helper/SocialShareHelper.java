/*
 * Builds share payloads for several social platforms and an encrypted share link. Each share
 * method wraps either a Meet's title, cover and link, or a bare image URL, in a ShareObj with the
 * fixed summary. It then passes that object to SocialShareManager with a platform code and the
 * caller's listener. getShareUrl builds a query string, encrypts it with encode using a key from
 * getRawKey, then URL-encodes the result and appends it to the base address.
 */
package com.jalvonex.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jalvonex.constant.Constants;
import com.jalvonex.model.Meet;

import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import me.jeeson.android.socialsdk.listener.OnShareListener;
import me.jeeson.android.socialsdk.manager.SocialShareManager;
import me.jeeson.android.socialsdk.model.ShareObj;
import me.jeeson.android.socialsdk.platform.ding.DDShare;

public class SocialShareHelper {

    /**
     * Shared caption for every payload; the Weibo path also appends the share link to it.
     */
    private static String SUMMARY = "我在用会讲，给图片/PPT加上了自己的声音。";

    /*
     分享到微信的会话
   */
    public static void shareWX(Context context, Meet meetData, OnShareListener listener) {
        ShareObj so = ShareObj.buildWebObj(meetData.getTitle(), SUMMARY, meetData.getCoverUrl(), meetData.getShareUrl());
        SocialShareManager.share(context, 51, so, listener);
    }
    public static void shareWX(Context context, String url, OnShareListener listener) {
        // This overload shares only an image from the given URL instead of a web card built from a
        // Meet.
        ShareObj so = ShareObj.buildImageObj(url, SUMMARY);
        SocialShareManager.share(context, 51, so, listener);
    }


    /*
       分享到微信朋友圈
     */
    public static void shareWxZone(Context context, Meet meetData, OnShareListener listener) {
        ShareObj so = ShareObj.buildWebObj(meetData.getTitle(), SUMMARY, meetData.getCoverUrl(), meetData.getShareUrl());
        SocialShareManager.share(context, 52, so, listener);
    }
    public static void shareWxZone(Context context, String url, OnShareListener listener) {
        ShareObj so = ShareObj.buildImageObj(url, SUMMARY);
        SocialShareManager.share(context, 52, so, listener);
    }

        /*
       分享到QQ
     */
        public static void shareQQ(Context context, Meet meetData, OnShareListener listener) {
            ShareObj so = ShareObj.buildWebObj(meetData.getTitle(), SUMMARY, meetData.getCoverUrl(), meetData.getShareUrl());
            SocialShareManager.share(context, 49, so, listener);
        }


        /*
       分享到微博
     */
        public static void shareSINA(Context context, Meet meetData, OnShareListener listener) {
            // Weibo gets an image whose caption is the summary followed directly by the share
            // link, since no separate link field is sent.
            ShareObj so = ShareObj.buildImageObj(meetData.getCoverUrl(), SUMMARY + meetData.getShareUrl());
            SocialShareManager.share(context, 54, so, listener);
        }

    public static void sharedd(Context context,Meet meetData) {
        // Goes through DDShare directly with no listener, so the caller gets no result callback.
        DDShare.shareDD(context,meetData.getTitle(), SUMMARY, meetData.getCoverUrl(), meetData.getShareUrl());
    }
    public static  String getShareUrl(String signId){
        String url = Constants.BASE_URL+"meeting/share?signature=";
        // A null or empty signId returns the base address with an empty signature, skipping
        // encryption.
        if(TextUtils.isEmpty(signId)){return url;}

        String sectionId = "";
        String local = "";
        boolean abroad = false;
        StringBuilder sb = new StringBuilder();
        // With these fixed values, signId "abc" becomes "abc&_local=&abroad=0".
        sb.append(signId).append("&_local=").append(local).append("&abroad=").append(abroad ? 1 :0);
        String req = sb.toString();
        try {
            // URL-encoding is needed because Base64 output can hold plus, slash, equals and
            // newlines; any exception returns the bare base address.
            req = URLEncoder.encode(SocialShareHelper.encode(sectionId, req), "utf-8");
        } catch (Exception exception) {
            return  url;
        }
        StringBuilder urlSb = new StringBuilder();
        urlSb.append(url).append(req);

        return urlSb.toString();
    }

    /**
     * Encrypts the default-charset bytes of clearText with DES/CBC/PKCS5Padding and returns Base64
     * text with line breaks from Base64.DEFAULT; any exception makes it return null.
     */
    public static String encode(String secKey, String clearText) {
        try {
            Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            encryptCipher.init(Cipher.ENCRYPT_MODE, getRawKey(secKey), iv);
            byte[] encryptedData = encryptCipher.doFinal(clearText.getBytes());
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * DESKeySpec reads the first eight key bytes and throws if fewer exist; encode catches that.
     */
    private static Key getRawKey(String key) throws Exception {
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(dks);
    }
}
