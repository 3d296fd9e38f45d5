/*
 * The two genders the API uses for a member.
 */
package com.ralberex.api.type;

public enum Gender {
    MALE,
    FEMALE
}
