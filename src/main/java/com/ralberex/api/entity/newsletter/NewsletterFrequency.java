/*
 * Maps each newsletter frequency to its one-letter code.
 */
package com.ralberex.api.entity.newsletter;

/**
 * How often a subscriber gets a newsletter; getFrequencey() is the code kept in the Often column.
 */
public enum NewsletterFrequency {
    DAILY('D'),
    WEEKLY('W'),
    MONTHLY('M');

    /**
     * The three codes are distinct, so each stored code belongs to exactly one frequency.
     */
    private final char frequency;

    NewsletterFrequency(char frequency) {
        this.frequency = frequency;
    }

    public char getFrequencey() {
        return frequency;
    }
}
