/*
 * Ties each newsletter to the name of the table holding its subscribers.
 */
package com.ralberex.api.entity.newsletter;

/**
 * The newsletters one can subscribe to; getType() names the table that holds a newsletter's
 * subscribers.
 */
public enum NewsletterType {
    ALL("allmails"),
    NUTRITION("nutritionmails"),
    TRAINING("trainingmails"),
    AUTHOR("authormails"),
    PRODUCTS("prodmails");

    /**
     * The five table names are distinct and fixed here, so each newsletter, ALL included, has its
     * own subscriber list.
     */
    private final String type;

    NewsletterType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
