/*
 * init builds an OkHttpClient whose interceptor adds the headers to each outgoing request. It then
 * builds a Retrofit on that client with Gson conversion and RxJava3 call adapters, which screens
 * use through getRetrofit().create. Both getters return null until init has run.
 */
package network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rentevan.paizhaoshushu.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import user.TokenStore;

/**
 * The app's HTTP client for its server. The base URL is the api_base_url setting; every request
 * carries the channel, the app id, the app version and, once signed in, the saved token.
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();
    private OkHttpClient httpClient;
    private Retrofit retrofit;

    public static ApiClient getInstance() {
        return instance;
    }

    public void init(Context context, String channel, String appId) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // OkHttp rejects null header values, so a missing versionName is sent as an empty string.
        final String appVersion = version == null ? "" : version;
        httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            // header replaces any value of the same name the call already set, and runs on every
            // request, so the headers reflect the state at send time.
            Request.Builder request = chain.request().newBuilder()
                    .header("channel", channel)
                    .header("appid", appId)
                    .header("version", appVersion);
            // Read on every request, so a token saved after init is sent at once. While getToken
            // returns null, no Authorization header is sent, and the client never needs
            // rebuilding.
            String token = TokenStore.getToken();
            if (token != null) {
                request.header("Authorization", "Bearer " + token);
            }
            return chain.proceed(request.build());
        }).build();
        // Retrofit's builder rejects a base URL without a trailing slash, so api_base_url must end
        // in one.
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
