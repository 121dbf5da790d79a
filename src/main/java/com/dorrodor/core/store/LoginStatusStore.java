/*
 * Contract for reading and setting one login-status flag.
 */
package com.dorrodor.core.store;

public interface LoginStatusStore {
    boolean isLoginStatusEnabled();
    void enableLoginStatus(boolean enable);
}
