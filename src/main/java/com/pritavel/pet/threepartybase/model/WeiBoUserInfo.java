/*
 * Plain holder for the Weibo display name and avatar URL. The getters return the public fields as
 * they are, and they are null when unset.
 */
package com.pritavel.pet.threepartybase.model;

/**
 * Weibo profile; field names follow Weibo's user JSON, so they keep snake_case.
 */
public class WeiBoUserInfo extends AuthUser {

    private static final long serialVersionUID = 1L;

    public String name;
    public String profile_image_url;

    public String getName() {
        return name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }
}
