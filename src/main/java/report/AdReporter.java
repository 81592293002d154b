/*
 * Keeps one shared instance whose started flag gates every send; report and reportError build the
 * same four form fields, add either a mediation marker or the error message, and post them through
 * ApiService.reportAd on RxJava's io scheduler without waiting for the answer.
 */
package report;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ApiClient;
import network.ApiService;

/**
 * Sends each ad event to the app's server: event "1" loaded, "2" shown, "3" clicked, and the error
 * codes "-1" load failed, "-2" show failed (with a message). It sends between init and release;
 * events outside that time are dropped, and so is an event whose request fails, so reporting never
 * stops an ad.
 */
public class AdReporter {
    private static final AdReporter instance = new AdReporter();
    /**
     * Volatile so that init or release on one thread is seen at once by send on any thread.
     */
    private volatile boolean started;

    public static AdReporter getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        started = true;
    }

    public void release() {
        started = false;
    }

    /**
     * manager is the mediation side of a CSJ ad, null in the other SDK branches; the server is told
     * which of the two it was.
     */
    public void report(String appId, String adId, String event, String adType, MediationBaseManager manager) {
        Map<String, String> fields = fields(appId, adId, event, adType);
        // "1" when a mediation manager came with the event, "0" when it is null.
        fields.put("mediation", manager != null ? "1" : "0");
        send(fields);
    }

    public void reportError(String appId, String adId, String code, String adType, String msg) {
        Map<String, String> fields = fields(appId, adId, code, adType);
        fields.put("msg", msg);
        send(fields);
    }

    private static Map<String, String> fields(String appId, String adId, String event, String adType) {
        Map<String, String> fields = new HashMap<>();
        fields.put("app_id", appId);
        fields.put("ad_id", adId);
        fields.put("event", event);
        fields.put("ad_type", adType);
        return fields;
    }

    /**
     * Checked at send time, so an event raised before init or after release makes no request.
     */
    private void send(Map<String, String> fields) {
        if (!started) {
            return;
        }
        // The empty error handler swallows a failed request; without it RxJava would pass the
        // error to its global handler.
        ApiClient.getInstance().getRetrofit().create(ApiService.class).reportAd(fields)
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> {
                }, error -> {
                });
    }
}
