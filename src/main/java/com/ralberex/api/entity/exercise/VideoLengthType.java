/*
 * Mixed-case constants matching the stored length spelling, short or long.
 */
package com.ralberex.api.entity.exercise;

/**
 * The length of an exercise video, named as the length column spells it.
 */
public enum VideoLengthType {
    Short,
    Long
}
