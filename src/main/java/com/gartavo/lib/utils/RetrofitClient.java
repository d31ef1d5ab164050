/*
 * Lazily builds one shared Retrofit instance with a Gson converter, and takes the base URL from
 * the api.base.url system property when that is set.
 */
package com.gartavo.lib.utils;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        if (retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://api-host.example/"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
