/*
 * Read/write holder for a single value; get may return null.
 */
package com.dorrodor.utils.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Store<T> {

	@Nullable
	T get();

	void set(@NonNull T value);
}
