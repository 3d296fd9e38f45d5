package com.ralberex.api.type;

/**
 * A member preference, kept in PreferencesUser under its preference id.
 */
public enum PrefType {
    MEMBER_SHOW_AGE(3);

    private final int prefId;

    PrefType(int prefId) {
        this.prefId = prefId;
    }

    public int getPrefId() {
        return prefId;
    }
}
