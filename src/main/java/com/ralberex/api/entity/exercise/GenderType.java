/*
 * Mixed-case constants matching the stored gender spelling, one per gender.
 */
package com.ralberex.api.entity.exercise;

/**
 * The gender an exercise image or video shows, named as the gender column spells it.
 */
public enum GenderType {
    Male,
    Female
}
