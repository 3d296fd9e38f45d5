/*
 * Lists the lifts a user can record and gives their stored names.
 */
package com.ralberex.api.entity.stat;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifts a user can record; stored lowercased in profileliftingstats.name.
 */
public enum LiftingStatType {
    BENCH, SQUAT, DEADLIFT, BICEPCURL, BARBELLROWS, OVERHEADPRESS;

    /**
     * The stored names of every type.
     */
    public static List<String> getAllTypes() {
        // Builds a new list on each call, in declaration order, so "bench" comes first and
        // "overheadpress" last. Callers may change it freely.
        List<String> types = new ArrayList<String>();
        for (LiftingStatType type : values()) {
            types.add(type.toString().toLowerCase());
        }
        return types;
    }
}
