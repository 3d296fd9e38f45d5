/*
 * Immutable pair of a sort field of any type and a direction.
 */
package com.ralberex.utils;

/**
 * A field to sort by and its direction.
 */
public class Sort<T> {

    /**
     * Fixed at construction; either may be null, as nothing checks them.
     */
    private final T field;
    private final SortDirection direction;

    public Sort(T field, SortDirection direction) {
        this.field = field;
        this.direction = direction;
    }

    public T getField() {
        return field;
    }

    public SortDirection getDirection() {
        return direction;
    }
}
