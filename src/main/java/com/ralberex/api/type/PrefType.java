/*
 * Ties each member preference to its numeric id and its default value, and looks a preference up
 * by id.
 */
package com.ralberex.api.type;

/**
 * The member preferences stored in PreferencesUser rows, each with its preference id and the value
 * a member has until a row is stored.
 */
public enum PrefType {
    FB_USERID(1, ""),
    MEMBER_SHOW_AGE(2, "1");

    private final int prefId;
    private final String prefDefault;

    PrefType(int prefId, String prefDefault) {
        this.prefId = prefId;
        this.prefDefault = prefDefault;
    }

    public int getPrefId() {
        return prefId;
    }

    public String getPrefDefault() {
        return prefDefault;
    }

    /**
     * Returns null for an id no preference has.
     */
    public static PrefType getById(Long prefId) {
        for (PrefType type : values()) {
            // A null id never matches, so a null id and an unknown id both give null. The Long is
            // unboxed for the == against the int id, so 2L finds MEMBER_SHOW_AGE.
            if (prefId != null && type.prefId == prefId) {
                return type;
            }
        }
        return null;
    }
}
