/*
 * Compares mixed Number types by their truncated long values.
 */
package com.ralberex.utils;

import java.util.Comparator;

/**
 * Compares numbers of any type by their long values.
 */
public class LongValueComparator implements Comparator<Number> {

    @Override
    public int compare(Number a, Number b) {
        // longValue drops fractions, so 2.9 and 2 compare equal.
        return Long.compare(a.longValue(), b.longValue());
    }
}
