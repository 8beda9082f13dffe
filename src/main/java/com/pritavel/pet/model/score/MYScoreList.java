/*
 * Score history entry with description, score and creation text. The is_locked JSON key fills
 * lock, and type is parsed by the ScoreType constant names.
 */
package com.pritavel.pet.model.score;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.baseclass.MYData;

public class MYScoreList extends MYData {
  public String desc;
  public String score;
  public String created;
  @SerializedName("is_locked")
  public int lock;
  public ScoreType type;

  public enum ScoreType {
    score_in, score_out
  }

  /**
   * Only 1 counts as locked; 0, 2 or any other value gives false.
   */
  public boolean isLocked() {
    return (lock == 1) ? true : false;
  }
}
