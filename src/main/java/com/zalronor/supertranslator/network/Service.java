package com.zalronor.supertranslator.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The translation server's API: the text, its language ("auto" to detect it) and the target
 * language in; a JSON object whose "translatedText" holds the translation out.
 */
public interface Service {

    @GET("translate")
    Call<JsonObject> translate(@Query("q") String text, @Query("source") String source,
                               @Query("target") String target);
}
