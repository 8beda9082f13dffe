/*
 * Banner model filled from JSON, with "pic" read into an MYImage and "url" into the link;
 * getBannerUrl reaches the picture address through MYImage.getUrl.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

public class MYBannerData extends MYData {
    private static final long serialVersionUID = 217350830028803104L;
    
    /**
     * 
     * @ClassName: MYBannerData
     * @Description:banner的类型
     */
    public enum BannerType {
        none
    };
    
    @SerializedName("pic")
    public MYImage image_url;   //图片
    
    @SerializedName("url")
    public String target_url;   //跳转URL
    
    /**
     * Returns null when there is no picture or when its url is empty, because MYImage.getUrl turns
     * an empty string into null.
     */
    public String getBannerUrl() {
        if (image_url == null) {
            return null;
        }
        return image_url.getUrl();
    }
}
