/*
 * Holds the signed-in member in static fields that every screen reads directly; refreshUserInfo
 * fetches the member through AuthApi on the io scheduler and writes the fields on the main thread,
 * and clear wipes both them and the stored token. Signed-in state comes only from TokenStore, not
 * from these fields.
 */
package user;

import android.app.Activity;

import com.google.gson.JsonObject;

import api.AuthApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ApiClient;

/**
 * The signed-in user as the screens read it: the member block of the last sign-in or refresh.
 * Times are in ms except vipTime (s). A VIP sees no ads and counts photos for free.
 */
public class AdRestriction {
    public static int isVip;
    /**
     * Starts as the empty string, and clear resets it to that, so readers need no null check.
     */
    public static String memberId = "";
    public static String mobile;
    public static String level;
    public static String headPortrait;
    public static String nickname;
    public static long createdAt;
    public static long vipTime;
    public static int points;
    public static long serverTime;

    public interface UserSessionCallback {
        void onSubscribe(Disposable d);

        void onSuccess();
    }

    public static boolean isVip() {
        return isVip == 1;
    }

    public static boolean isSignedIn() {
        return TokenStore.getToken() != null;
    }

    public static boolean isRestricted() {
        return isVip();
    }

    public static void clear() {
        TokenStore.clear();
        isVip = 0;
        memberId = "";
        mobile = level = headPortrait = nickname = null;
        createdAt = vipTime = 0;
        points = 0;
    }

    /** Reloads the member from the server when signed in; the callback's onSuccess comes either way. */
    public static void refreshUserInfo(Activity activity, String group, UserSessionCallback callback) {
        // Without a token there is nothing to fetch, so the callback runs at once on the caller's
        // thread and its onSubscribe is never called.
        if (!isSignedIn()) {
            callback.onSuccess();
            return;
        }
        ApiClient.getInstance().getRetrofit().create(AuthApi.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        // Any other code clears the session, token included, so a rejected token
                        // leaves the user signed out.
                        if (response.get("code").getAsInt() == 200) {
                            readMember(response.getAsJsonObject("data").getAsJsonObject("member"));
                            // The server timestamp is in seconds; multiplying by 1000 gives ms, so
                            // 5 becomes 5000.
                            serverTime = response.get("timestamp").getAsLong() * 1000L;
                        } else {
                            clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure keeps the fields as they were and still calls
                        // onSuccess, so the waiting screen always goes on.
                        callback.onSuccess();
                    }

                    @Override
                    public void onComplete() {
                        // Follows onNext, so the fields are already updated when callers resume.
                        callback.onSuccess();
                    }
                });
    }

    private static void readMember(JsonObject member) {
        isVip = member.get("is_vip").getAsInt();
        memberId = member.get("id").getAsString();
        // Nullable fields read JSON null as Java null (or 0 for created_at and points); created_at
        // is scaled from seconds to ms, while vip_time is kept as sent.
        mobile = member.get("mobile").isJsonNull() ? null : member.get("mobile").getAsString();
        level = member.get("level").isJsonNull() ? null : member.get("level").getAsString();
        headPortrait = member.get("head_portrait").isJsonNull() ? null : member.get("head_portrait").getAsString();
        nickname = member.get("nickname").isJsonNull() ? null : member.get("nickname").getAsString();
        createdAt = member.get("created_at").isJsonNull() ? 0 : member.get("created_at").getAsLong() * 1000L;
        vipTime = member.get("vip_time").getAsLong();
        points = member.get("account").isJsonNull() ? 0
                : member.getAsJsonObject("account").get("user_integral").getAsInt();
    }
}
