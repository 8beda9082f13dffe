package com.pritavel.pet.model;

import com.pritavel.pet.baseclass.MYData;

/**
 * MYModuleTitle
 * @desc: module 头部信息
 */
public class MYModuleTitle extends MYData
{
    /**
     * Bound by field name, so the JSON key must be title.
     */
    public String title ;   // 标题
    
 }
