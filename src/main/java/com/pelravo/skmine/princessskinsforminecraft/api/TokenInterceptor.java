/*
 * OkHttp interceptor that adds an Authorization header to each outgoing request. The header value
 * is the access token encrypted with AESCrypt under SECRET, and it is computed again for every
 * request.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

import com.scottyab.aescrypt.AESCrypt;

import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private static final String ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";
    private static final String SECRET = "YOUR_SECRET";

    @Override
    public Response intercept(Chain chain) throws IOException {
        String authKey = null;
        try {
            authKey = AESCrypt.encrypt(ACCESS_TOKEN, SECRET);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        Request newRequest = chain.request().newBuilder()
                .addHeader("Authorization", authKey)
                .build();
        return chain.proceed(newRequest);
    }
}
