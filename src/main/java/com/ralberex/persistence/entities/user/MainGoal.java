/*
 * Pairs each main goal with a numeric code and a display label, and getById turns a stored code
 * back into its constant.
 */
package com.ralberex.persistence.entities.user;

public enum MainGoal {
  MUSCLE(1, "Gain Muscle"),
  FAT(2, "Lose Fat"),
  TRANSFORM(4, "Transform My Body"),
  COMPETE(8, "Compete"),
  SPORT(16, "Improve For A Sport"),
  HEALTHY(32, "Live Healthier"),
  OTHER(64, "Other");

  private final int index;
  private final String goal;

  MainGoal(int index, String goal){
    this.index = index;
    this.goal = goal;
  }

  public int index() { return index; }
  public String goal() { return goal; }

  /**
   * Only exact codes match: 4 returns TRANSFORM, while 64, 0 or 3 all fall to the default and
   * return OTHER.
   */
  public static MainGoal getById(int id){
    switch(id){
      case 1: return MUSCLE;
      case 2: return FAT;
      case 4: return TRANSFORM;
      case 8: return COMPETE;
      case 16: return SPORT;
      case 32: return HEALTHY;
      default: return OTHER;
    }
  }
}
