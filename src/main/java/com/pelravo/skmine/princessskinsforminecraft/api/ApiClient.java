package com.pelravo.skmine.princessskinsforminecraft.api;

import com.pelravo.skmine.princessskinsforminecraft.MyConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit that every call to the skin server goes through: each request carries the
 * Authorization header of TokenInterceptor.
 */
public class ApiClient {

    private static final String BASE_URL = "https://www.skinhost.example/";
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new TokenInterceptor())
            .build();

    public static Retrofit getApiClient() {
        return new Retrofit.Builder()
                .baseUrl(MyConfig.server(BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
