/*
 * Contract for storing, reading and clearing one float, plus checking whether a given value was
 * shown.
 */
package com.dorrodor.core.store;

public interface AtTempStore {
    float getAtTemp();
    void storeAtTemp(float atTemp);
    boolean wasAtTempShown(float atTemp);
    void clearAtTemp();

}
