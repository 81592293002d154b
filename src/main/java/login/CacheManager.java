/*
 * A singleton that chains three QQ SDK calls, each answered by a Step. Login saves the openid and
 * token, user info saves the nickname, avatar and gender, and union info saves the union id and
 * asks the listener to bind. These fields are shared across the steps and read again by
 * onBindResult. init must therefore run before login, and the sign-in activity must forward its
 * results through onActivityResult. The listener field also marks a sign-in in progress: fail,
 * onBindError and clear empty it, and every later SDK callback is then ignored.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import config.AdConfig;

/**
 * QQ sign-in for the sign-in screens. login() signs in to QQ and reads the QQ profile and union
 * id, then the screen has the server bind that QQ account (LoginListener.bindThirdParty) and hands
 * the answer back: a bound account goes on to sign in (LoginListener.onThirdPartyLogin). Each
 * failure ends in LoginListener.onError, except a failed bind request, which the screen reports.
 */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();
    /**
     * The application context, so the singleton never holds the sign-in activity.
     */
    private Context context;
    private Tencent tencent;
    private LoginListener listener;
    /**
     * Filled step by step during one sign-in. clear empties them and a new login overwrites them.
     */
    private String openId, union, nick, url, gender, token;

    public static CacheManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        context = activity.getApplicationContext();
        // login needs this instance, so init must run first; until then tencent is null.
        tencent = Tencent.createInstance(AdConfig.qqAppId, context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the SDK's activity result to the login step, which is where the first QQ answer
        // arrives.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginUiListener);
    }

    public void login(Activity activity, LoginListener listener) {
        this.listener = listener;
        // The listener is saved before the SDK call because every step checks it before doing
        // anything.
        tencent.login(activity, "all", loginUiListener);
    }

    /**
     * The server's answer to bindThirdParty. Code 200 hands the saved QQ fields to
     * onThirdPartyLogin, and anything else fails with the server's message. After success the
     * listener stays set.
     */
    public void onBindResult(JsonObject response) {
        LoginListener l = listener;
        if (l == null) return;
        if (response.get("code").getAsInt() == 200) {
            l.onThirdPartyLogin(openId, union, nick, url, gender, token);
        } else {
            fail(response.get("message").getAsString());
        }
    }

    /**
     * Emptying the listener silences any remaining callbacks without calling onError, since the
     * screen reports the failed request itself.
     */
    public void onBindError() {
        listener = null;
    }

    /** Signs out of QQ and forgets the QQ account (on sign-out and log-off). */
    public void clear() {
        if (tencent != null) tencent.logout(context);
        listener = null;
        openId = union = nick = url = gender = token = null;
    }

    /**
     * Clears the listener before calling onError, so a failure is reported once and late callbacks
     * find no listener.
     */
    private void fail(String message) {
        LoginListener l = listener;
        listener = null;
        if (l != null) l.onError(message);
    }

    /** One step of the QQ sign-in: a JSON answer with a non-zero "ret" is a failure. */
    private abstract class Step implements IUiListener {
        abstract void onResult(JSONObject json) throws JSONException;

        @Override
        public void onComplete(Object response) {
            // A callback that arrives after a failure, a bind error or clear is dropped.
            if (listener == null) return;
            JSONObject json = (JSONObject) response;
            // A missing ret counts as 0, so only an explicit non-zero code fails the step.
            if (json.optInt("ret", 0) != 0) {
                fail(json.optString("msg"));
                return;
            }
            try {
                // A missing required key throws JSONException inside a step and becomes a failure
                // carrying its message.
                onResult(json);
            } catch (JSONException e) {
                fail(e.getMessage());
            }
        }

        @Override
        public void onError(UiError error) {
            fail(error.errorMessage);
        }

        @Override
        public void onCancel() {
            fail("QQ登录已取消！");
        }

        @Override
        public void onWarning(int code) {
        }
    }

    private final IUiListener loginUiListener = new Step() {
        @Override
        void onResult(JSONObject json) throws JSONException {
            // getString throws when openid, access_token or expires_in is missing, which ends the
            // chain through fail.
            openId = json.getString("openid");
            token = json.getString("access_token");
            // The openid and token must be set before getQQToken is read for the user info call.
            tencent.setOpenId(openId);
            tencent.setAccessToken(token, json.getString("expires_in"));
            new UserInfo(context, tencent.getQQToken()).getUserInfo(userInfoListener);
        }
    };

    private final IUiListener userInfoListener = new Step() {
        @Override
        void onResult(JSONObject json) {
            // optString gives "" for a missing value, so these profile fields never stop the
            // chain.
            nick = json.optString("nickname");
            url = json.optString("figureurl_qq_2");
            gender = json.optString("gender");
            new UnionInfo(context, tencent.getQQToken()).getUnionId(unionListener);
        }
    };

    private final IUiListener unionListener = new Step() {
        @Override
        void onResult(JSONObject json) throws JSONException {
            union = json.getString("unionid");
            // Maps the two gender strings QQ uses to 1 and 2; any other value, including "",
            // becomes 0.
            int sex = "男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0;
            // listener is non-null here, because onComplete checked it just before calling
            // onResult.
            listener.bindThirdParty(openId, union, sex, token);
        }
    };

    public interface LoginListener {
        void onThirdPartyLogin(String openId, String union, String nick, String url, String gender, String token);

        void bindThirdParty(String openId, String union, int sex, String token);

        void onError(String message);
    }
}
