/*
 * The three states of a recommendation: waiting, accepted or declined.
 */
package com.ralberex.api.entity.recommendation;

/**
 * The state of a user recommendation; stored as its name.
 */
public enum RecommendationStatus {
    PENDING,
    ACCEPTED,
    DECLINED
}
