/*
 * Maps where a friendship began to the integer stored for it. getValue returns a boxed Integer, 1
 * or 2.
 */
package com.ralberex.api.entity.social;

/**
 * Where a friendship was made, stored as the ref value of its user_relationships rows.
 */
public enum FriendReferenceType {
    BODYSPACE(1),
    FACEBOOK(2);

    private final Integer value;

    FriendReferenceType(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
