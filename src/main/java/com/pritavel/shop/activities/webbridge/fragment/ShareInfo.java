/*
 * Immutable holder of four share fields, all final and set only by the constructor. The
 * constructor does not check its arguments, so any field may be null.
 */
package com.pritavel.shop.activities.webbridge.fragment;

/**
 * What a page asks to share through a wanchongpets://share link: picture, title, text and link.
 */
public class ShareInfo {
    public final String imageUrl;
    public final String title;
    public final String content;
    public final String webUrl;

    public ShareInfo(String imageUrl, String title, String content, String webUrl) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
        this.webUrl = webUrl;
    }
}
