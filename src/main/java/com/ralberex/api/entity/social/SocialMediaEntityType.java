/*
 * Maps each kind of shared feed entry to the fixed Long id it is stored under. The two ids are
 * distinct.
 */
package com.ralberex.api.entity.social;

/**
 * The kinds of entries shared to a social feed; the value is the id of its SocialFeedEntity, whose
 * type is the constant's name.
 */
public enum SocialMediaEntityType {
    FIT_STATUS(1L),
    PROGRESS_PHOTO(2L);

    private final Long value;

    SocialMediaEntityType(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }
}
