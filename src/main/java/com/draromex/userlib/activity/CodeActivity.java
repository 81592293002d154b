/*
 * Base for the three code screens. api() builds the AuthApi service, and request() runs one call
 * with shared progress, result and error handling.
 */
package com.draromex.userlib.activity;

import com.draromex.utillib.activity.BaseActivity;
import com.google.gson.JsonObject;

import api.AuthApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ApiClient;

/** The account screens that work with a code sent by SMS: their calls to the server. */
abstract class CodeActivity extends BaseActivity {

    /**
     * Creates a new service proxy from ApiClient's shared Retrofit on every call.
     */
    AuthApi api() {
        return ApiClient.getInstance().getRetrofit().create(AuthApi.class);
    }

    /** Runs the call with progress shown; a code other than 200 shows the server's message. */
    void request(Observable<JsonObject> call, Consumer<JsonObject> onSuccess) {
        showProgress();
        // The request runs on the io scheduler, and its result comes back on the main thread,
        // where the dialog and toasts are touched.
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    hideProgress();
                    if (t.get("code").getAsInt() == 200) {
                        onSuccess.accept(t);
                    } else {
                        showToast(t.get("message").getAsString());
                    }
                }, e -> {
                    hideProgress();
                    showToast("网络连接错误，请重试！");
                }));
    }
}
