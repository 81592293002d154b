/*
 * Lists the user's feedback. onCreate sets up the toolbar and a RecyclerView with an LAdapter row
 * binder, and each onResume fetches the list again through AuthApi.getFeedbackList. A 200 answer
 * replaces all rows with its data array and shows the empty label when there are none; other codes
 * and errors only toast. The toolbar's add item opens ZCFeedbackActivity, and coming back from it
 * triggers the reload.
 */
package com.draromex.zcpagelib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.adapter.LAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentevan.paizhaoshushu.R;

import java.util.ArrayList;
import java.util.List;

import api.AuthApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ApiClient;
import util.AppUtils;

/** The signed-in user's feedback and the server's replies; "add" in the toolbar writes a new one. */
public class ZCFeedbackListActivity extends BaseActivity {

    /**
     * Created once in onCreate and reused for every load; setItems replaces its rows.
     */
    private LAdapter<JsonObject> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ZCFeedbackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zc_feedback_list_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        applyStatusBarMargin(toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        adapter = new LAdapter<JsonObject>(R.layout.zc_feedback_list_item) {
            // created_at is in seconds and is multiplied by 1000 into milliseconds before
            // formatting, so 90 becomes 90000 ms. Content and reply go through text, so a missing
            // or JSON null value shows as empty.
            @Override
            public void onBindItem(View itemView, JsonObject item, int position) {
                ((TextView) itemView.findViewById(R.id.tv_content)).setText(text(item, "content"));
                ((TextView) itemView.findViewById(R.id.tv_date))
                        .setText(AppUtils.formatDate(item.get("created_at").getAsLong() * 1000L, "yyyy-MM-dd HH:mm"));
                TextView tvReply = itemView.findViewById(R.id.tv_reply);
                String reply = text(item, "reply");
                // A row with no reply hides the reply line. The text is still set, so a recycled
                // row never keeps an older reply.
                tvReply.setVisibility(reply.isEmpty() ? View.GONE : View.VISIBLE);
                tvReply.setText(getString(R.string.zc_feedback_reply, reply));
            }
        };
        ((RecyclerView) findViewById(R.id.rv_feedback)).setAdapter(adapter);
    }

    /**
     * Returns "" instead of null for an absent key or JSON null, so callers can test isEmpty; any
     * other value goes through getAsString.
     */
    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // Loaded on every return, so a feedback just written shows at once.
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onCreate on the first show, so each visit makes exactly one load
        // and no separate initial load is needed.
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zc_feedback_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The add item comes from the zc_feedback_list menu inflated above; any other item goes to
        // the default handling.
        if (item.getItemId() == R.id.add) {
            ZCFeedbackActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        AuthApi authApi = ApiClient.getInstance().getRetrofit().create(AuthApi.class);
        authApi.getFeedbackList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Every load adds its own disposable to the base activity's set.
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((JsonObject) o);
                    }

                    public void onSuccess(@NonNull JsonObject t) {
                        hideProgress();
                        // A non-200 answer leaves the rows from the previous load on screen.
                        if (t.get("code").getAsInt() != 200) {
                            showToast(t.get("message").getAsString());
                            return;
                        }
                        List<JsonObject> list = new ArrayList<>();
                        // Each element of data must be a JSON object, since getAsJsonObject throws
                        // otherwise.
                        for (JsonElement element : t.getAsJsonArray("data")) {
                            list.add(element.getAsJsonObject());
                        }
                        adapter.setItems(list);
                        // The empty label follows the new list: shown for zero rows, hidden
                        // otherwise.
                        findViewById(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // A failed load keeps whatever rows were already shown.
                        hideProgress();
                        showToast("网络错误，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
