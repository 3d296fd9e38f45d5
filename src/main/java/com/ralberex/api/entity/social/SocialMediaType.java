/*
 * Maps each linkable social network to its fixed Long id. The two ids are distinct.
 */
package com.ralberex.api.entity.social;

/**
 * The social networks a member can link; the value is the network's id in SocialNetworks.
 */
public enum SocialMediaType {
    FACEBOOK(1L),
    TWITTER(2L);

    private final Long value;

    SocialMediaType(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }
}
