/*
 * Wrapper whose content pairs a total count with a list of MYScoreList entries; total is an int,
 * so it reads 0 when never set.
 */
package com.pritavel.shop.api.dto.score;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.baseclass.MYData;
import com.pritavel.pet.model.score.MYScoreList;

import java.util.ArrayList;

public class ScoreListDto extends BaseDTO {
    public ScoreListData content;

    public static class ScoreListData extends MYData {

        public int total;// 积分明细列表数量
        public ArrayList<MYScoreList> score_lists; // 积分列表
    }

}
