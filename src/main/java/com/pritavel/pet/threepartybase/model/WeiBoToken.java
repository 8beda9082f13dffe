/*
 * An AuthToken subclass holding an access token, refresh token, uid and expiry time. Its fields
 * are public as well as having accessors, so they can be written without going through the
 * setters.
 */
package com.pritavel.pet.threepartybase.model;

public class WeiBoToken extends AuthToken {

    private static final long serialVersionUID = 1L;

    public String             access_token;
    /**
     * A primitive long, so it reads 0 rather than null when never set.
     */
    public long               expires_time;
    /**
     * Has no getter or setter, so it is read and written only through the public field.
     */
    public boolean            forcelogin;
    public String             refresh_token;
    public String             uid;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_time() {
        return expires_time;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
