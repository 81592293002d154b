/*
 * Holds the server config as public static fields. fetch calls ApiService.getConfig on the io
 * scheduler. On the main thread it copies a 200 answer's data object into the fields by
 * reflection, matching each JSON key to the field of the same name, then passes the whole answer
 * to the callback. A field keeps its previous value, or the Java default of null or 0, when its
 * key is absent, is JSON null, or the request fails. Callers get the subscription through
 * Callback.onSubscribe so they can dispose of it.
 */
package config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ApiClient;
import network.ApiService;

/**
 * The app config from the server: the ad switches, slot ids and intervals (minutes), the points
 * each task grants, and the WeChat / QQ ids. fetch fills every field that data names.
 */
public class AdConfig {
    public static String platform;
    public static String appId;
    public static int adSwitch;
    public static int adStatus;
    public static String splashId;
    public static String splashRequestId;
    public static int splashEnabled;
    public static String homeInterstitialId;
    public static int homeInterstitialEnabled;
    public static int homeIntervalMinutes;
    public static int homeResetMinutes;
    public static int homeResetFlag;
    public static String functionInterstitialId;
    public static int functionInterstitialEnabled;
    public static int functionIntervalMinutes;
    public static int functionResetMinutes;
    public static String bannerId;
    public static int bannerEnabled;
    public static int bannerIntervalMinutes;
    public static String rewardId;
    public static int rewardEnabled;
    public static String WX_APP_ID;
    public static String qqAppId;
    public static String shareUrl;
    public static int taskPoints;
    public static int vipMultiplier;
    public static int rewardVideoPoints;
    public static int rewardVideoSwitch;
    public static int shareWxPoints;
    public static int sharePengPoints;
    public static int shareQqPoints;

    /**
     * onSubscribe comes first with the disposable. onResult then follows once, with either the
     * full answer whatever its code, or null on error.
     */
    public interface Callback {
        void onResult(JsonObject value);

        void onSubscribe(Disposable d);
    }

    /**
     * Only adStatus 1 means enabled, so the default 0 before a fetch reads as off.
     */
    public static boolean isAdEnabled() {
        return adStatus == 1;
    }

    /** Answers the server's config, or null when it can't be had. */
    public static void fetch(Callback callback) {
        ApiClient.getInstance().getRetrofit().create(ApiService.class).getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(JsonObject value) {
                        // Fields change only for code 200. The callback still receives a non-200
                        // answer so it can read the code and message.
                        if (value.get("code").getAsInt() == 200) {
                            apply(value.getAsJsonObject("data"));
                        }
                        // Called after apply, so the callback already sees the new field values.
                        callback.onResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error reaches the callback as null and leaves every field as it was.
                        callback.onResult(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * getFields lists public fields, static ones included, and the static test skips any instance
     * field. A key must match the field name exactly, case included, so WX_APP_ID is read from
     * "WX_APP_ID".
     */
    private static void apply(JsonObject data) {
        for (Field field : AdConfig.class.getFields()) {
            JsonElement value = data.get(field.getName());
            if (!Modifier.isStatic(field.getModifiers()) || value == null || value.isJsonNull()) {
                continue;
            }
            try {
                // The field type decides the conversion: int fields take getAsInt and all others
                // getAsString. For example, data {"adStatus": 1} sets adStatus to 1, so
                // isAdEnabled returns true.
                field.set(null, field.getType() == int.class ? (Object) value.getAsInt() : value.getAsString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
