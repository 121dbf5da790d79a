/*
 * The result of an authorization attempt, created only through the three factories: error carries
 * a cause, loggedIn carries a token and udsk, and notLoggedIn carries neither. The login flag,
 * token and cause are fixed at construction. The remaining fields are filled in afterwards through
 * setters and read null until set.
 */
package com.dorrodor.core.model.auth;

public class AuthorizationStatus {

    private final Throwable mException;
    private final String mToken;
    private final boolean mLoggedIn;
    private String mUdsk;
    private String mAccess;
    private String mIdentity;
    private String mMethod;
    /**
     * Boxed, so getCode() returns null until setCode() runs. Since setCode takes an int, the value
     * can never be set back to null.
     */
    private Integer mCode;

    private AuthorizationStatus(boolean loggedIn, String token, Throwable e) {
        mLoggedIn = loggedIn;
        mToken = token;
        mException = e;
    }

    /**
     * A better name could be authorizationStatusError
     */
    public static AuthorizationStatus error(Throwable e) {
        // Sets no token and logs nothing in. Because isError() checks only for a non-null cause,
        // error(null) behaves exactly like notLoggedIn().
        return new AuthorizationStatus(false, null, e);
    }

    public static AuthorizationStatus loggedIn(String token, String udsk) {
        // The token comes from the constructor, while udsk goes through its setter because the
        // constructor has no parameter for it.
        AuthorizationStatus authorizationStatus = new AuthorizationStatus(true, token, null);
        authorizationStatus.setUdsk(udsk);
        return authorizationStatus;
    }

    public static AuthorizationStatus notLoggedIn() {
        return new AuthorizationStatus(false, null, null);
    }

    public String getAccess() {
        return mAccess;
    }

    public Integer getCode() {
        return mCode;
    }

    public String getIdentity() {
        return mIdentity;
    }

    public String getMethod() {
        return mMethod;
    }

    public Throwable getReason() {
        return mException;
    }

    public String getUdsk() {
        return mUdsk;
    }

    /**
     * This depends only on a cause being present, so a loggedIn status is never an error.
     */
    public boolean isError() {
        return (mException != null);
    }

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    public void setAccess(String access) {
        mAccess = access;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setIdentity(String identity) {
        mIdentity = identity;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public void setUdsk(String udsk) {
        mUdsk = udsk;
    }

}
