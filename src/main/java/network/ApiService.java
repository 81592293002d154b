/*
 * Declares the app server's Retrofit endpoints, each answering as a raw Gson JsonObject that
 * callers read by field name; reportAd posts one ad event as form fields, the map that AdReporter
 * builds.
 */
package network;

import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    /** data is null when the running version is the newest. */
    @GET("api/version")
    Observable<JsonObject> getVersionInfo();

    @GET("api/config")
    Observable<JsonObject> getConfig();

    @FormUrlEncoded
    @POST("api/ad/report")
    Observable<JsonObject> reportAd(@FieldMap Map<String, String> event);
}
