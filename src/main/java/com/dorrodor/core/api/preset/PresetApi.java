/*
 * Retrofit endpoints for the current user's presets: get reads the whole list, and update replaces
 * it by sending the full list in one PUT.
 */
package com.dorrodor.core.api.preset;

import com.dorrodor.core.model.preset.Preset;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;

import rx.Observable;

public interface PresetApi {

    @GET("/me/presets")
    Observable<List<Preset>> get();

    @PUT("/me/presets")
    Observable<Response> update(@Body List<Preset> presets);
}
