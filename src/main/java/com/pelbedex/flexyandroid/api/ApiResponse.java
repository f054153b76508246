/*
 * Builds the Retrofit client for ApiCalls and runs calls through it. Each constructor calls init,
 * which picks a token and builds an OkHttp client whose interceptors check connectivity or
 * substitute FakeServerInterceptor, then add headers. init stores the resulting ApiCalls in a
 * static field, so getApi returns whatever the most recently constructed instance built, and null
 * before any. customCall enqueues a Call and turns its outcome into calls on an ApiInterface; it
 * does not read the instance fields, which only feed init.
 */
package com.pelbedex.flexyandroid.api;

import android.text.TextUtils;

import com.pelbedex.flexyandroid.model.CustomerCredentials;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.MyGson;
import com.pelbedex.flexyandroid.util.Util;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiResponse<T> {

    private static final String LOGTAG = ApiResponse.class.getName();
    private static ApiCalls apiCalls;
    private boolean isPublic;
    private String manualPublicToken;
    private boolean shouldUseLocal;

    public ApiResponse(boolean isPublicApi, boolean shouldUseLocalApi, String token) {
        init(isPublicApi, shouldUseLocalApi, token);
    }

    public ApiResponse(boolean isPublicApi, boolean shouldUseLocalApi) {
        init(isPublicApi, shouldUseLocalApi, null);
    }

    public ApiResponse(boolean isPublicApi) {
        init(isPublicApi, false, null);
    }

    public void init(boolean isPublicApi, boolean shouldUseLocalApi, String token) {
        this.shouldUseLocal = shouldUseLocalApi;
        this.isPublic = isPublicApi;
        // This must be set before getPublicAuthenticationToken runs below, because that method
        // reads the field, not the parameter.
        this.manualPublicToken = token;

        //Create interceptor
        CustomerCredentials cc = MyApp.getPrefKit().getCustomerCrendentials();
        // A private API uses the stored customer token, or null without credentials. A public API
        // replaces it with the manual token if given, else the stored public token.
        String tokenDefault = cc == null ? null : cc.token;

        if (isPublicApi) {
            tokenDefault = getPublicAuthenticationToken();
        }

        final String finalToken = tokenDefault;

        // Only shouldUseLocalApi exempts a call from needing a token. MyApp.shouldFakeServer()
        // does not affect this check.
        Util.assertTrue(shouldUseLocalApi || !TextUtils.isEmpty(finalToken),
                "No token is defined when calling api and it is not a local use!");

        Gson gson = MyGson.getGson();

        // The token is captured here once, so later credential changes reach this client only
        // through a new init. header() replaces any existing value for each name rather than
        // adding a second one.
        Interceptor interceptor = chain -> {

            Request
                    originAll = chain.request();

            Request request = originAll
                    .newBuilder()
                    .header("Authorization", finalToken)
                    .header("Accept", "application/json, text/plain, */*")
                    .header("Accept-Language", "fr,fr-FR;q=0.8,en-US;q=0.5,en;q=0.3")
                    .header("Content-Type", "application/json;charset=utf-8")
                    .header("Connection", "keep-alive")
                    .method(originAll.method(), originAll.body())
                    .build();

            return chain.proceed(request);
        };

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Interceptors run in the order added, so the connectivity check, or FakeServerInterceptor
        // in fake or local mode, runs before the header interceptor.
        if (MyApp.shouldFakeServer() == 1 || shouldUseLocalApi) {
            httpClient.addInterceptor(new FakeServerInterceptor());
        } else {
            httpClient.addInterceptor(new MyInternetCheckerInterceptor()); // put before the other interceptor
        }

        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(14);

        httpClient.addInterceptor(interceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS).dispatcher(dispatcher);

        OkHttpClient client = httpClient.build();

        String apiUrl = GlobalVariables.FLEXY_URL;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        LogMe.i(LOGTAG, "Base URL = " + apiUrl);
        LogMe.i(LOGTAG, "Token defined = " + !TextUtils.isEmpty(finalToken));

        apiCalls = retrofit.create(ApiCalls.class);
    }

    private String getPublicAuthenticationToken() {
        if (manualPublicToken != null) {
            return manualPublicToken;
        }

        return MyApp.getPrefKit().getCurrentPublicToken();
    }

    public static ApiCalls getApi() {
        return apiCalls;
    }


    /**
     * Generic API call making
     */
    public void customCall(Call<T> call, ApiInterface<T> apiResponse) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                try {
                    LogMe.dDebug(LOGTAG, "Call = " + call.request().url());

                    // On a 2xx response, onComplete(null) runs before onSuccess. The body may be
                    // null, as with Call<Void>.
                    if (response.isSuccessful()) {
                        final T body = response.body();
                        LogMe.dDebug(LOGTAG, "Response 2 = " + body);
                        apiResponse.onComplete(null);
                        apiResponse.onSuccess(body);
                    } else {
                        String errorCode;
                        try {
                            // The errorCode field of a JSON error body wins. If the body is
                            // missing, not JSON, or lacks that field, the caught exception falls
                            // back to the HTTP status; for example, a 404 with an HTML page gives
                            // "404".
                            String body = response.errorBody().string();
                            LogMe.dDebug(LOGTAG, "****Error = >" + body + "<");

                            JSONObject jObjError = new JSONObject(body);
                            errorCode = jObjError.getString("errorCode");
                        } catch (Exception e) {
                            errorCode = response.code() + "";
                        }

                        LogMe.dDebug(LOGTAG, "Code = " + errorCode);

                        String finalMessage = apiResponse.getFinalMessage(errorCode);
                        apiResponse.onComplete(finalMessage);

                        // Here onComplete precedes onFailure, while in the two paths below it
                        // follows, because those need the message that onFailure returns.
                        apiResponse.onFailure(errorCode, finalMessage);
                    }
                } catch (Exception e) {
                    LogMe.e(LOGTAG, "Failure when processing API response !", e);

                    final String finalMessage = apiResponse.onFailure(response, e);
                    apiResponse.onComplete(finalMessage);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                final String finalMessage = apiResponse.onFailure(call, t);
                apiResponse.onComplete(finalMessage);
            }
        });
    }

    /**
     * This is a non-static inner class, so code outside ApiResponse needs an ApiResponse instance
     * to create one.
     */
    public class MyInternetCheckerInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response response;
            Request request;

            LogMe.i(LOGTAG, "Check if internet is available");
            // When the check fails, chain.proceed is never called. No network request is made and
            // later interceptors are skipped: the call fails as a transport failure.
            if (!Util.isInternetAvailable(3000)) {
                LogMe.e(LOGTAG, "No internet available => fail immediately !");

                // Retrofit delivers this to customCall's onFailure, which shows the no-connection
                // text.
                throw new IOException("No internet available");
            }

            LogMe.i(LOGTAG, "Internet available => proceed with query !");

            request = chain.request();

            response = chain.proceed(request);

            return response;

        }
    }

}
