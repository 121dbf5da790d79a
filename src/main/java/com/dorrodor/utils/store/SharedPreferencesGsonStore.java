/*
 * Store that keeps one value as a JSON string under a single SharedPreferences key, using Gson to
 * convert to and from the given Type.
 */
package com.dorrodor.utils.store;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SharedPreferencesGsonStore<T> implements Store<T> {

	@NonNull
	private final SharedPreferences mSharedPreferences;
	@NonNull
	private final Gson mGson;
	@NonNull
	private final Type mClazz;
	@NonNull
	private final String mKey;

	public SharedPreferencesGsonStore(@NonNull SharedPreferences sharedPreferences, @NonNull Gson gson, @NonNull Type clazz, @NonNull String key) {
		mSharedPreferences = sharedPreferences;
		mGson = gson;
		mClazz = clazz;
		mKey = key;
	}

	@Nullable
	@Override
	public T get() {
		// A missing key returns null without calling Gson.
		String result = mSharedPreferences.getString(mKey, null);
		if (result == null) {
			return null;
		}
		return mGson.fromJson(result, mClazz);
	}

	@Override
	public void set(@NonNull T value) {
		// apply() writes to disk in the background, but get() sees the new value at once.
		mSharedPreferences.edit().putString(mKey, mGson.toJson(value)).apply();
	}

	@NonNull
	public T get(@NonNull T defValue) {
		// Also returns defValue when the stored JSON decodes to null, e.g. the text "null".
		T value = get();
		if (value == null) {
			return defValue;
		}
		return value;
	}
}
