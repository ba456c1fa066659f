/*
 * Builds and holds the app's HTTP clients as static singletons. The main Retrofit targets apiUrl,
 * and its OkHttp client adds auth headers and reports non-200 responses. A second Retrofit targets
 * easemobUrl with only the reporting interceptor, and an RxCache persists under CacheHelper's net
 * cache directory. Each create method builds its client lazily on first use. Reporting calls
 * createApi itself, so a failing request on either client starts a new request on the main client.
 */
package com.solvovio.client.network;

import android.os.Build;

import com.solvovio.client.App;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppInfo;

import io.rx_cache2.internal.RxCache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Each base URL comes from the matching system property when it is set, otherwise from the
     * built-in default.
     */
    public static String baseUrl = System.getProperty("api.baseUrl", "http://api.melo.example/");
    public static final String easemobUrl = System.getProperty("api.easemobUrl", "https://a1.easemob.com");
    public static final String cdnUrl = System.getProperty("api.cdnUrl", "http://cdn.melo.example/");

    private static Retrofit retrofit;
    private static Retrofit easemobRetrofit;
    private static RxCache rxCache;

    /**
     * These are computed once at class load from baseUrl as it is then. Assigning baseUrl later
     * does not change apiUrl or the URLs built from it below.
     */
    private static final String apiUrl = baseUrl + "api/";
    public static final String songViewUrl = apiUrl + "songView/";
    public static final String albumShareUrl = apiUrl + "album/{id}/shareDetail";
    public static final String mvViewUrl = apiUrl + "mvView/";
    public static final String videoShareUrl = baseUrl + "weixin/share/video?video_id=";
    public static final String protocolUrl = apiUrl + "protocol/detailHtml?protocol_id=";

    private static final Interceptor authInterceptor = chain -> addAuthHeaders(chain);
    private static final Interceptor errorReportInterceptor = chain -> interceptAndReport(chain);

    public static void init() {
        // Interceptors run in the order added, so the reporting interceptor sees the request after
        // the auth headers have been set.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(errorReportInterceptor);

        OkHttpClient okHttpClient = builder.build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // init rebuilds both retrofit and rxCache. A lazy init triggered by createCachedApi
        // therefore also replaces the main Retrofit, and one triggered by createApi replaces the
        // cache. The persisted cache is capped at 60 MB.
        rxCache = new RxCache.Builder()
                .setMaxMBPersistenceCache(60)
                .persistence(CacheHelper.getNetCacheDir(), new io.victoralbertos.jolyglot.GsonSpeaker());
    }

    public static void initEasemob(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(errorReportInterceptor);

        OkHttpClient okHttpClient = builder.build();

        // No converter factory is registered, so service methods on this client are limited to the
        // body types Retrofit handles natively.
        easemobRetrofit= new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(easemobUrl)
                .build();
    }


    /**
     * createApi and createApiService behave the same: each runs init when retrofit is null, then
     * returns a proxy for the given interface.
     */
    public static <T> T createApi(Class<T> service) {
        if (retrofit == null) {
            init();
        }
        return retrofit.create(service);
    }

    public static <T> T createApiService(Class<T> service) {
        if (retrofit == null) {
            init();
        }
        return retrofit.create(service);
    }

    public static <T> T createEasemobApi(Class<T> service){
        if (easemobRetrofit == null){
            initEasemob();
        }
        return easemobRetrofit.create(service);
    }

    public static <T> T createCachedApi(Class<T> service) {
        if (rxCache == null) {
            init();
        }
        return rxCache.using(service);
    }

    /**
     * Rebuilds the request with three headers that replace any existing values. The first is a
     * Bearer token, with nothing after "Bearer " when App.token is null. The second is a
     * User-Agent built from version name, Android release, manufacturer and model, and the third
     * is a language header. Method and body are carried over.
     */
    private static okhttp3.Response addAuthHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(
                request.newBuilder()
                        .header("Authorization", String.format("Bearer %s", App.token==null?"":App.token))
                        .header("User-Agent", String.format("%s/%s (Android; %s; %s; %s)", "MELO", AppInfo.getVersionName(), Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL))
                        .header("FXYYLanguage", String.format("%s", AppInfo.getLanguage()))
                        .method(request.method(), request.body())
                        .build());
    }

    /**
     * Returns every response unchanged. For any status other than 200, for example 404 or 201, it
     * queues an asynchronous report holding the URL plus the token and the network response's
     * text, and both report callbacks ignore the result. URLs containing catcherror are not
     * reported, which keeps such requests from starting further reports.
     */
    private static okhttp3.Response interceptAndReport(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        okhttp3.Response response = chain.proceed(request);
        if (response.code() != 200) {
            if (!request.url().toString().contains("catcherror")) {
                ApiClient.createApi(UserAPIService.class)
                        .sendBug(request.url().toString() + "&token=" + App.token, response.networkResponse().toString() + "\n")
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }
                        });
            }
        }

        return response;
    }

}
