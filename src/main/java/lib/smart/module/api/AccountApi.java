/*
 * Retrofit description of the account server. Each call posts a form and yields the parsed JSON
 * reply as a single Observable. Checking the code, switching threads and showing dialogs are left
 * to the caller.
 */
package lib.smart.module.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Replies are {"code": 0, "msg": "...", "data": {...}}; another code fails with msg as the reason.
 * A user: token, phone_number, nickname, head_img_url, create_timestamp (ms).
 */
public interface AccountApi {

    /** data: registered, has_password */
    @FormUrlEncoded
    @POST("user/check")
    Observable<JsonObject> checkPhone(@Field("phone") String phone);

    /**
     * Asks the server to text a code to the phone; sendSmsCode ignores the reply's data and only
     * starts the countdown.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<JsonObject> sendSms(@Field("phone") String phone);

    /**
     * The code is null when the caller's checkPassed is set; the new user comes back as data.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<JsonObject> register(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /** By password or by SMS code: the other one is null and not sent. */
    @FormUrlEncoded
    @POST("user/login")
    Observable<JsonObject> login(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/reset")
    Observable<JsonObject> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * Deletes, on the server, the account that the token belongs to.
     */
    @FormUrlEncoded
    @POST("user/delete")
    Observable<JsonObject> deleteUser(@Field("token") String token);

    /**
     * params and scene are sent as plain strings alongside the WeChat auth code.
     */
    @FormUrlEncoded
    @POST("wechat/login")
    Observable<JsonObject> wechatLogin(@Field("app_id") String appId, @Field("code") String code,
            @Field("device_id") String deviceId, @Field("params") String params, @Field("scene") String scene);
}
