/*
 * Contract for reading and setting one share-data flag.
 */
package com.dorrodor.core.store;

public interface PrivacyPolicyStore {

    boolean isShareDataEnabled();
    void enableShareData(boolean enable);
}
