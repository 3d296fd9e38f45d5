/*
 * Maps each announcement kind to its stored string. Only one kind exists, and its stored value is
 * camel case, unlike its constant name.
 */
package com.ralberex.api.type;

/**
 * The kinds of announcement; getType() is the value stored in an announcement's type column.
 */
public enum AnnouncementType {
    BODYSPACE_PROMOTION("bodyspacePromotion");

    private final String type;

    private AnnouncementType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
