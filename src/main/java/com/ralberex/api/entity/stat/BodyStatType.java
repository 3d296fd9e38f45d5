/*
 * Lists the body measurements a user can record and gives their stored names.
 */
package com.ralberex.api.entity.stat;

import java.util.ArrayList;
import java.util.List;

/**
 * The body measurements a user can record; stored lowercased in profilebodystats.name. ALL stands
 * for every type and is never stored.
 */
public enum BodyStatType {
    WEIGHT, BODYFAT, HEIGHT, CHEST, ARMS, WAIST, HIPS, THIGHS, CALVES, FOREARMS, SHOULDERS, NECK, ALL;

    /**
     * The stored names of every type but ALL.
     */
    public static List<String> getAllTypes() {
        // Walks values() in declaration order and skips the ALL marker, so the list has twelve
        // names, from "weight" to "neck". A new list is built on each call, so callers may change
        // it freely.
        List<String> types = new ArrayList<String>();
        for (BodyStatType type : values()) {
            if (type != ALL) {
                types.add(type.toString().toLowerCase());
            }
        }
        return types;
    }
}
