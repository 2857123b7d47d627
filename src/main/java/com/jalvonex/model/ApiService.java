/*
 * Retrofit declaration of the app's HTTP API: each method names a path resolved against the base
 * URL the Retrofit instance is built with, and arguments go out as URL query parameters unless
 * marked as multipart parts or form fields, so even POST calls mostly carry their data in the
 * query string. Every method returns an RxJava Observable; most bodies are unwrapped into
 * HttpResponseResult of the given type, while getSinaInfo, getServiceRule and bindPhone return the
 * raw body as a String and getIdCardocr uses TencentResult.
 */
package com.jalvonex.model;

import com.jalvonex.http.result.HttpResponseResult;
import com.jalvonex.module.contribute.PlatFormEntity;
import com.jalvonex.module.contribute.UnitEntity;
import com.jalvonex.module.edit.live.LiveEntity;
import com.jalvonex.module.edit.live.StarEntity;
import com.jalvonex.module.edit.meet.EditEntity;
import com.jalvonex.module.edit.meet.MeetEntity;
import com.jalvonex.module.edit.meet.MusicEntity;
import com.jalvonex.module.main.AdEntity;
import com.jalvonex.module.main.PosterEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The three login variants share this path and differ only in which query parameters they
     * send: email and password here, mobile and captcha next, third-party profile fields after
     * that.
     */
    @POST("user/login")
    Observable<HttpResponseResult<User>> login(@Query("email") String email, @Query("password") String psw, @Query("thirdPartyId") int thirdPartyId);

    @POST("user/login")
    Observable<HttpResponseResult<User>> captchalogin(@Query("mobile") String mobile, @Query("captcha") String captcha, @Query("thirdPartyId") int thirdPartyId);

    /**
     * Every profile field is a separate query parameter; Retrofit drops a parameter whose String
     * value is null, so missing fields are simply not sent.
     */
    @POST("user/login")
    Observable<HttpResponseResult<User>> thirdLogin(@Query("thirdPartyId") int thirdPartyId, @Query("uniqueId") String uniqueId, @Query("nickName") String nickName, @Query("gender") String gender, @Query("country") String country, @Query("province") String province, @Query("city") String city, @Query("district") String district, @Query("avatar") String avatar);

    /**
     * 绑定手机号
     */
    @POST("user/bindMobile")
    Observable<HttpResponseResult<String>> bindMobile(@Query("mobile") String mobile, @Query("captcha") String captcha);

    @POST("user/info")
    Observable<HttpResponseResult<User>> updateUserInfo();

    @POST("user/logout")
    Observable<HttpResponseResult<String>> quitLogin();

    /**
     * Paging is by pageNum and pageSize; needGuide is a primitive int, so unlike the Integer
     * parameters elsewhere it is sent on every call.
     */
    @POST("meeting/list")
    Observable<HttpResponseResult<MeetInfo>> getMeetingList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("needGuide") int needGuide);

    /**
     * The id is a long here while deleteAudio takes an int, so callers pass the meeting id without
     * narrowing.
     */
    @POST("meeting/delete")
    Observable<HttpResponseResult<MeetInfo>> deleteMeeting(@Query("id") long meetId);

    @POST("meeting/audio/delete")
    Observable<HttpResponseResult<String>> deleteAudio(@Query("id") int id);


    @POST("meeting/join")
    Observable<HttpResponseResult<RecordEntity>> getCourseMsg(@Query("courseId") String id);

    @POST("version/newly")
    Observable<HttpResponseResult<UpdateInfo>> getNewVersion();

    /**
     * GET on this path loads data with no arguments; the POST below on the same path takes a
     * courseId and returns an EditEntity instead.
     */
    @GET("meeting/edit")
    Observable<HttpResponseResult<MeetEntity>> getMeetMsg();

    @POST("meeting/edit")
    Observable<HttpResponseResult<EditEntity>> enterEdit(@Query("courseId") String id);

    /**
     * Same path as createMeet, but every field goes in the query string; createMeet sends them as
     * a form-encoded body built from a map.
     */
    @POST("meeting/mini/update")
    Observable<HttpResponseResult<String>> updateEdit(@Query("courseId") String courseId, @Query("title") String title, @Query("imgId") String imgId, @Query("musicId") String musicId, @Query("info") String info, @Query("vol") String vol);

    @POST("advert/advert")
    Observable<HttpResponseResult<AdEntity>> getAdvert();

    @POST("email/findPwd")
    Observable<HttpResponseResult<Object>> findPsw(@Query("email") String email);

    //发送验证码
    @POST("user/sendCaptcha")
    Observable<HttpResponseResult<Object>> getCaptcha(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * thirdPartyId is a boxed Integer, so passing null leaves it out of the request rather than
     * sending zero.
     */
    @POST("user/changeBindStatus")
    Observable<HttpResponseResult<Object>> changeBindStatus(@Query("uniqueId") String uniqueId, @Query("thirdPartyId") Integer thirdPartyId,
                                                            @Query("nickName") String nickName, @Query("gender") String gender,
                                                            @Query("avatar") String avatar);

    @POST("user/updateInfo")
    Observable<HttpResponseResult<Object>> updateInfo(@Query("nickName") String nickName, @Query("info") String info);

    @POST("user/feedback")
    Observable<HttpResponseResult<String>> feekback(@Query("questionDescribe") String questionDescribe);

    @POST("meeting/record/data")
    Observable<HttpResponseResult<RecordFinishEntity>> getPPTShareMsg(@Query("courseId") String courseId);

    @GET("meeting/star/code")
    Observable<HttpResponseResult<StarEntity>> finishStar(@Query("courseId") String courseId);

    @GET("meeting/live/over")
    Observable<HttpResponseResult<LiveEntity>> overLive(@Query("courseId") String courseId);

    /**
     * The get and set calls below share the id; a null type Integer in setMeetingPassword is
     * omitted from the query.
     */
    @POST("meeting/get/password")
    Observable<HttpResponseResult<Password>> getMeetingPassword(@Query("id") String id);

    @POST("meeting/set/password")
    Observable<HttpResponseResult<String>> setMeetingPassword(@Query("id") String id, @Query("type") Integer type, @Query("password") String password);

    @POST("meeting/theme")
    Observable<HttpResponseResult<ThemeMusicInfo>> getMeetingThemeMusic(@Query("type") Integer type, @Query("showType") Integer showType);

    @GET("meeting/theme/music/more")
    Observable<HttpResponseResult<MusicEntity>> getMoreMusic();

    @GET("meeting/theme/image/more")
    Observable<HttpResponseResult<MeetEntity>> getMoreTheme();

    @POST("meeting/update/music")
    Observable<HttpResponseResult<ThemeMusicInfo>> updateMeetingMusic(@Query("courseId") String courseId, @Query("musicId") Integer musicId, @Query("vol") Integer vol);

    /**
     * An absolute URL replaces the base URL for this call only; the reply is returned as an
     * unparsed String, which needs a converter able to produce String.
     */
    @GET("https://api.weibo.com/2/users/show.json")
    Observable<String> getSinaInfo(@Query("access_token") String token, @Query("uid") String uid,@Query("screen_name") String screenName);

    @POST("meeting/update/img")
    Observable<HttpResponseResult<ThemeMusicInfo>> updateMeetingTheme(@Query("courseId") String courseId, @Query("imgId") Integer imgId);

    @POST("user/msg/list")
    Observable<HttpResponseResult<Message>> getUserMsgList(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize);

    @POST("user/msg/info")
    Observable<HttpResponseResult<MessageInfo>> getUserMsgInfo(@Query("id") String id);

    @POST("meeting/scan/callback")
    Observable<HttpResponseResult<ScreenEntity>> screenMsg(@Query("courseId") String courseId);

    /**
     * pageNum and over are primitive ints, so both are sent on every call, including a value of 0.
     */
    @GET("meeting/record/exit")
    Observable<HttpResponseResult<Object>> quitRecord(@Query("courseId") String courseId, @Query("pageNum") int pageNum, @Query("over") int over);

    @POST("meeting/video/next")
    Observable<HttpResponseResult<String>> liveVideo(@Query("courseId") String courseId, @Query("detailId") String detailId);

    @POST("meeting/expire/date")
    Observable<HttpResponseResult<StarEntity>> requestTime(@Query("courseId") String courseId);

    /**
     * The article comes back as the raw String body, not wrapped in HttpResponseResult.
     */
    @GET("article/view")
    Observable<String> getServiceRule(@Query("id") String id);

    @GET("wallet/info")
    Observable<HttpResponseResult<WalletInfo>> getWalletInfo();

    @POST("wallet/cash/list")
    Observable<HttpResponseResult<WalletCashResult>> getWalletCashList(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize);

    @POST("wallet/detail")
    Observable<HttpResponseResult<WalletCash>> getWalletDetail(@Query("id") String id);


    @POST("wallet/cash")
    Observable<HttpResponseResult<Wallet>> getWalletCash(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize);

    @POST("wallet/invoice/detail")
    Observable<HttpResponseResult<InvoiceDetailResult>> getWalletInvoiceDetail(@Query("orderId") String orderId);

    /**
     * A MultipartBody.Part is sent under the name it was built with, while the other fields still
     * travel as query parameters; a String array such as ids is repeated as ids=a&ids=b.
     */
    @Multipart
    @POST("wallet/personal/cash")
    Observable<HttpResponseResult<IDNumResult>> getWalletPersonnalCash(@Part MultipartBody.Part image, @Query("payeeName") String payeeName, @Query("account") String account, @Query("idNum") String idNum, @Query("id") String id, @Query("ids") String[] ids);

    /**
     * Overload on the same path that sends only the image part, with no payee or account query
     * fields.
     */
    @Multipart
    @POST("wallet/personal/cash")
    Observable<HttpResponseResult<IDNumResult>> getWalletPersonnalCash(@Part MultipartBody.Part image);

    /**
     * ids again expands to one repeated query parameter per array element; an empty array adds
     * none.
     */
    @POST("wallet/company/cash")
    Observable<HttpResponseResult<String>> getWalletCompanyCash(@Query("invoiceType") Integer invoiceType,@Query("payeeName")String payeeName,@Query("bankName")String bankName,
                                                                @Query("account")String account,@Query("expressName")String expressName,@Query("expressId")String expressId,
                                                                @Query("ids")String[] ids);


    /**
     * Absolute URL to the OCR service; each map entry becomes one multipart part named by its key,
     * and the result is parsed as TencentResult instead of HttpResponseResult.
     */
    @Multipart
    @POST("https://api.ai.qq.com/fcgi-bin/ocr/ocr_idcardocr")
    Observable<TencentResult<TencentIDCard>> getIdCardocr(@PartMap Map<String, RequestBody> map);

    /**
     * Same path as bindMobile, but the response body is returned as a raw String instead of
     * HttpResponseResult.
     */
    @POST("user/bindMobile")
    Observable<String> bindPhone(@Query("mobile") String mobile, @Query("captcha") String captcha);

    @POST("user/merge/account")
    Observable<HttpResponseResult<User>> mergeAccount(@Query("mobile") String mobile);

    /**
     * The list endpoints here return HttpResponseResult wrapping a List directly, with paging,
     * where present, driven only by pageNum and pageSize.
     */
    @GET("delivery/platform")
    Observable<HttpResponseResult<List<PlatFormEntity>>> getPlatformList();

    @GET("delivery/hot/unit/list")
    Observable<HttpResponseResult<List<UnitEntity>>> getHotList();

    @GET("delivery/paginate")
    Observable<HttpResponseResult<List<UnitEntity>>> getHistoryList(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize,@Query("platformId") Integer platformId);

    /**
     * FormUrlEncoded sends the map entries as the request body; Retrofit rejects a null map key or
     * value with an exception.
     */
    @FormUrlEncoded
    @POST("meeting/mini/update")
    Observable<HttpResponseResult<String>> createMeet(@FieldMap Map<String, String> map);

    /**
     * Any of acceptId, sourceId, remuneration or platformId passed as null is left out of the
     * query rather than sent as zero.
     */
    @POST("delivery/push/unit")
    Observable<HttpResponseResult<Object>>  postToUnit(@Query("acceptId") Integer acceptId, @Query("sourceId") Long sourceId, @Query("remuneration") Integer remuneration, @Query("contact") String contact, @Query("platformId") Integer platformId);

    @POST("delivery/history/list")
    Observable<HttpResponseResult<List<UnitEntity>>> getContributeHistory(@Query("pageNum")Integer pageNum, @Query("pageSize")Integer pageSize);

    @GET("delivery/user/detail")
    Observable<HttpResponseResult<List<Contribute>>> getDeliveryDetail(@Query("pageNum")Integer pageNum, @Query("pageSize")Integer pageSize, @Query("acceptId")Integer acceptId, @Query("platformId")Integer platformId);

    @POST("delivery/search/unit")
    Observable<HttpResponseResult<List<UnitEntity>>> searchUnit(@Query("pageNum")Integer pageNum, @Query("pageSize")Integer pageSize, @Query("keyWord")String keyWord);

    @GET("delivery/history")
    Observable<HttpResponseResult<List<Platform>>> getDeliveryHistory();

    @POST("meeting/build/poster")
    Observable<HttpResponseResult<PosterEntity>> getPoster(@Query("courseId") String courseId);

    @GET("meeting/shareUrl")
    Observable<HttpResponseResult<ShareEntity>> getShare(@Query("courseId") String courseId);

    /**
     * Retrofit URL-encodes the imgUrl value, so characters such as & or = in it cannot break the
     * query string.
     */
    @GET("meeting/live/start")
    Observable<HttpResponseResult<String>> startLive(@Query("courseId") String courseId, @Query("imgUrl") String imgUrl, @Query("firstClk") int firstClk, @Query("pageNum") int pageNum);

    /**
     * Sends the push registration id as a query parameter of a POST whose body is empty.
     */
    @POST("user/bindJPush")
    Observable<HttpResponseResult<String>> bindJPush(@Query("registrationId") String registrationId);
}
