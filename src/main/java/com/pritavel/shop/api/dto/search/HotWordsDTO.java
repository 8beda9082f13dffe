/*
 * Wrapper whose content holds a single MYHotWordInfo list under recommend_words; the nested
 * HotWords does not extend MYData.
 */
package com.pritavel.shop.api.dto.search;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.search.MYHotWordInfo;

import java.util.ArrayList;

public class HotWordsDTO extends BaseDTO {

    public static class HotWords {

        public ArrayList<MYHotWordInfo> recommend_words;
    }

    public HotWords content;
}
