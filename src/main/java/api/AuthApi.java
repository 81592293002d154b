/*
 * Retrofit turns this interface into a service via ApiClient's create(AuthApi.class). Each method
 * returns an Observable<JsonObject> that makes its HTTP request only when subscribed. Form-encoded
 * POSTs send each @Field as a form field. sendCode's event names the purpose of the code: the code
 * screens send bind_mobile, reset_pwd and logoff, each paired with the call that consumes that
 * code. Callers read code and message from the object themselves, as CodeActivity.request does.
 */
package api;

import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The account, VIP, wallet and day-record calls of the app's server. Every answer is the
 * envelope {code, message, data}; code 200 is success.
 */
public interface AuthApi {
    @FormUrlEncoded
    @POST("api/login/password")
    Observable<JsonObject> signInByPassword(@Field("mobile") String phone, @Field("password") String password,
                                            @Field("group") String group);

    @FormUrlEncoded
    @POST("api/login/wechat")
    Observable<JsonObject> signInByWxCode(@Field("code") String code, @Field("group") String group);

    /**
     * Sends the third-party identity (openid, unionid) and profile fields as form strings, gender
     * included.
     */
    @FormUrlEncoded
    @POST("api/login/third")
    Observable<JsonObject> signInByThirdParty(@Field("openid") String openId, @Field("unionid") String union,
                                              @Field("nickname") String nick, @Field("head_portrait") String url,
                                              @Field("gender") String gender, @Field("token") String token);

    /**
     * Unlike signInByThirdParty's gender, sex here is an int, which Retrofit sends as its decimal
     * text.
     */
    @FormUrlEncoded
    @POST("api/member/bind")
    Observable<JsonObject> bindAccount(@Field("openid") String openId, @Field("unionid") String union,
                                       @Field("sex") int sex, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/register")
    Observable<JsonObject> register(@Field("mobile") String account, @Field("password") String pwd,
                                    @Field("password_repetition") String pwdAgain, @Field("group") String group);

    @FormUrlEncoded
    @POST("api/member/password")
    Observable<JsonObject> updatePassword(@Field("old_password") String pwdOld, @Field("password") String pwd,
                                          @Field("password_repetition") String pwdAgain, @Field("group") String group);

    @POST("api/logout")
    Observable<JsonObject> logout();

    /** The stand-in keeps the code it "sends" instead of texting it. */
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<JsonObject> sendCode(@Field("mobile") String mobile, @Field("event") String event);

    @FormUrlEncoded
    @POST("api/password/reset")
    Observable<JsonObject> resetPassword(@Field("mobile") String mobile, @Field("code") String code,
                                         @Field("password") String pwd, @Field("password_repetition") String pwdAgain);

    /**
     * Takes the code from sendCode(mobile, "bind_mobile"); BindActivity passes the same field
     * value to both.
     */
    @FormUrlEncoded
    @POST("api/member/mobile")
    Observable<JsonObject> bindMobile(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * Only the code is sent; LogoutActivity requests it with event logoff for the number in
     * AdRestriction.mobile.
     */
    @FormUrlEncoded
    @POST("api/member/logoff")
    Observable<JsonObject> logoff(@Field("code") String code);

    @GET("api/feedback/list")
    Observable<JsonObject> getFeedbackList();

    @FormUrlEncoded
    @POST("api/feedback/create")
    Observable<JsonObject> createFeedback(@Field("content") String content, @Field("contact") String contact);

    @GET("api/member/info")
    Observable<JsonObject> getUserInfo();

    /**
     * Every map entry becomes its own form field next to id. Retrofit rejects a null key or value
     * in the map.
     */
    @FormUrlEncoded
    @POST("api/member/update")
    Observable<JsonObject> updateUserInfo(@FieldMap Map<String, String> fields, @Field("id") String memberId);

    @Multipart
    @POST("api/member/avatar")
    Observable<JsonObject> uploadAvatar(@Part MultipartBody.Part file);

    @GET("api/vip/goods")
    Observable<JsonObject> getVipGoods();

    @FormUrlEncoded
    @POST("api/vip/order")
    Observable<JsonObject> createOrder(@Field("product_id") String productId);

    /**
     * data carries JSON text as a single form field; pay_type is the only int.
     */
    @FormUrlEncoded
    @POST("api/pay")
    Observable<JsonObject> pay(@Field("order_type") String orderType, @Field("pay_type") int payType,
                               @Field("trade_type") String tradeType, @Field("data") String paramJson);

    /**
     * These are the same four fields as changeValue, but num comes first here and type first
     * there; swapped arguments still compile and send wrong values.
     */
    @FormUrlEncoded
    @POST("api/wallet/consume")
    Observable<JsonObject> consumeDiamonds(@Field("num") int num, @Field("type") int type,
                                           @Field("remark") String remark, @Field("value_type") String valueType);

    @FormUrlEncoded
    @POST("api/wallet/change")
    Observable<JsonObject> changeValue(@Field("type") int type, @Field("num") int num,
                                       @Field("remark") String remark, @Field("value_type") String valueType);

    /**
     * Returns the rows of one named table in data. createData and updateData write the same
     * tables, with content as text the caller formats.
     */
    @GET("api/table/list")
    Observable<JsonObject> queryData(@Query("table") String table);

    @FormUrlEncoded
    @POST("api/table/create")
    Observable<JsonObject> createData(@Field("table") String table, @Field("content") String content);

    @FormUrlEncoded
    @POST("api/table/update")
    Observable<JsonObject> updateData(@Field("id") String id, @Field("table") String table,
                                      @Field("content") String content);
}
