// Stand-in for com.google.android.gms.common.api.Api (Google Play services base, not on Maven
// Central): names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

/**
 * One Play services API, with options of type O.
 */
public final class Api<O> {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
