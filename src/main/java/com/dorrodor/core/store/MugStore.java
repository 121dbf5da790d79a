/*
 * Contract for storing, reading and clearing a single address string.
 */
package com.dorrodor.core.store;

public interface MugStore {
    void setAddress(String address);
    String getAddress();
    void clear();
}
