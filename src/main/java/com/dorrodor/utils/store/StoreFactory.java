/*
 * Injected factory that hands out Gson-backed stores sharing one SharedPreferences and one Gson
 * instance, each tied to its own key.
 */
package com.dorrodor.utils.store;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import javax.inject.Inject;

public class StoreFactory {

	@NonNull
	private final SharedPreferences mSharedPreferences;
	@NonNull
	private final Gson mGson;

	@Inject
	public StoreFactory(@NonNull SharedPreferences sharedPreferences, @NonNull Gson gson) {
		mSharedPreferences = sharedPreferences;
		mGson = gson;
	}

	/**
	 * Stores created with the same key read and write the same preference entry.
	 */
	public <T> Store<T> createStore(@NonNull String key, @NonNull Type clazz) {
		return new SharedPreferencesGsonStore<T>(mSharedPreferences, mGson, clazz, key);
	}
}
