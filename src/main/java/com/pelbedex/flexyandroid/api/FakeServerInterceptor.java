package com.pelbedex.flexyandroid.api;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers the calls whose data the app ships, without the network: a call's path names a raw
 * resource ("param" is res/raw/param.json, "rest/sites" would be rest_sites). The app ships its
 * white-label parameters; other calls go on to the server.
 */
public class FakeServerInterceptor implements Interceptor {
    private static final String LOGTAG = FakeServerInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath().substring(HttpUrl.get(GlobalVariables.FLEXY_URL).encodedPath().length());
        String name = path.replaceAll("[^A-Za-z0-9]", "_").toLowerCase();
        int rawId = MyApp.getContext().getResources().getIdentifier(name, "raw", MyApp.getContext().getPackageName());
        if (rawId == 0) {
            return chain.proceed(request);
        }

        LogMe.i(LOGTAG, "Local answer for " + request.url());
        String json;
        try (InputStream inputStream = MyApp.getContext().getResources().openRawResource(rawId);
             Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A")) {
            json = scanner.hasNext() ? scanner.next() : "";
        }
        return new Response.Builder()
                .code(200)
                .message("OK")
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .body(ResponseBody.create(MediaType.parse("application/json"), json))
                .addHeader("content-type", "application/json")
                .build();
    }
}
