/*
 * Maps each relationship kind to the integer stored for it, and back again. The stored values run
 * 1 to 3.
 */
package com.ralberex.api.entity.friend;

/**
 * The kind of a user_relationships row, stored as its relationship_type value.
 */
public enum UserRelationshipType {
    FRIEND(1),
    FOLLOWER(2),
    PENDING_FRIEND_REQUEST(3);

    private final int value;

    UserRelationshipType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for a value no type has.
     */
    public static UserRelationshipType getById(int value) {
        // A linear search over the three constants, so an unknown value such as 0 or 4 gives null,
        // which callers must check.
        for (UserRelationshipType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
