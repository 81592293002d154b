/*
 * A feedback form. The commit button reads the trimmed content and contact, refuses empty content
 * with a hint toast, and otherwise posts both through AuthApi.createFeedback. The request runs on
 * the io scheduler and answers on the main thread. There the progress is hidden, and the screen
 * either closes on success or shows the server's message. The subscription joins the base
 * activity's disposables.
 */
package com.draromex.zcpagelib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.draromex.utillib.activity.BaseActivity;
import com.google.gson.JsonObject;
import com.rentevan.paizhaoshushu.R;

import api.AuthApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ApiClient;

/** Writes one feedback (content and an optional contact) to the server. */
public class ZCFeedbackActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ZCFeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zc_feedback_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        applyStatusBarMargin(toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_commit).setOnClickListener(v -> {
            // Trimming makes whitespace-only content count as empty, so it is refused.
            String content = ((TextView) findViewById(R.id.et_content)).getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.zc_feedback_hint_content));
                return;
            }
            // An empty contact is still sent, as an empty string.
            sendFeedback(content, ((TextView) findViewById(R.id.et_contact)).getText().toString().trim());
        });
    }

    private void sendFeedback(String content, String contact) {
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        authApi.createFeedback(content, contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription goes into the base class's disposables, and the
                        // progress stays up until an answer or an error arrives.
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer hands over Object, so each item is cast to the
                        // JsonObject the call is expected to emit.
                        onSuccess((JsonObject) o);
                    }

                    // Not an Observer method; onNext calls it. Only code 200 counts as sent and
                    // closes the screen. Any other code keeps the form filled and shows the
                    // server's message.
                    public void onSuccess(@NonNull JsonObject t) {
                        hideProgress();
                        if (t.get("code").getAsInt() == 200) {
                            showToast(getString(R.string.zc_feedback_sent));
                            finish();
                        } else {
                            showToast(t.get("message").getAsString());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Any transport or parse failure ends here with a generic toast, and the
                        // form stays open so the user can try again.
                        hideProgress();
                        showToast("网络错误，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
