package com.gartavo.lib.utils;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        // Built on the first call and reused on every later call.
        if (retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api-host.example/")
                    .addConverterFactory(retrofit2.a.a.a.a())
                    .build();
        }
        return retrofit;
    }
}
