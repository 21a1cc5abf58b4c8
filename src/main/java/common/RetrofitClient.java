/*
 * Builds a new Retrofit instance on every call. It reads the base URL from the preferences file
 * named by PREFERENCES and falls back to a string resource when no value is stored. Every instance
 * shares one OkHttpClient, so both APIs use the same connection and thread pools.
 */
package common;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dalveno.seliconPlus.unicorn.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the main API and of the micro-service. Their base URLs are
 * settings ({@link #PREFERENCES}); callbacks run on the main thread.
 */
public class RetrofitClient {
    public static final String PREFERENCES = "RetrofitClient";
    public static final String KEY_BASE_URL = "base_url";
    public static final String KEY_MICRO_SERVICE_URL = "micro_service_url";

    /**
     * Single static client reused by every Retrofit that build creates.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Retrofit getRetrofit(Context context) {
        return build(context, KEY_BASE_URL, R.string.default_base_url);
    }

    public static Retrofit getMicroServiceClient(Context context) {
        return build(context, KEY_MICRO_SERVICE_URL, R.string.default_micro_service_url);
    }

    private static Retrofit build(Context context, String key, int defaultUrlRes) {
        // A stored URL that has a path must end in a slash, or Retrofit's baseUrl throws
        // IllegalArgumentException.
        String url = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(key, context.getString(defaultUrlRes));
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
    }
}
