/*
 * Keys the links an exercise can carry: one detail page, two finder pages, four thumbnails and
 * four videos, split by gender and length.
 */
package com.ralberex.api.entity.exercise;

/**
 * The contextual links an exercise carries: its detail page, its finder pages, thumbnails and videos.
 */
public enum ExerciseURLType {
    DETAIL,
    EQUIPMENT,
    MAIN_MUSCLE,
    THUMB_IMAGE_MALE1,
    THUMB_IMAGE_MALE2,
    THUMB_IMAGE_FEMALE1,
    THUMB_IMAGE_FEMALE2,
    VIDEO_MALE_SHORT,
    VIDEO_MALE_LONG,
    VIDEO_FEMALE_SHORT,
    VIDEO_FEMALE_LONG
}
