/*
 * Contract for pages whose status bar area shows an image resource, with a fit-system-windows flag
 * and a view ID.
 */
package com.pritavel.pet.theme.statsbar;

/**
 * 规范定义图片背景类型
 */
public interface StatusBarStyler  {

        /**
         * 当前页面的根布局是否要把状态栏也作用上
         */
        void setFitsSystemFlag(boolean fit);

        /**
         * 这里是为了设置图片，而不是设置颜色
         * 图片资源id
         */
        void setBackgroundPicture(int resId);

        void setStausBarView(int viewID);
}
