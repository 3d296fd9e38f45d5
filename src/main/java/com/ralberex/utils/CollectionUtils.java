/*
 * Static helpers: a difference of two collections that matches elements by comparator instead of
 * equals, and first-column extraction from Object[] rows.
 */
package com.ralberex.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class CollectionUtils {

    /**
     * The elements of source, in order, for which the comparator finds no equal element in
     * toRemove.
     */
    public static <T> Collection<T> removeAll(Collection<T> source, Collection<T> toRemove, Comparator<? super T> comparator) {
        List<T> result = new ArrayList<T>();
        for (T element : source) {
            boolean found = false;
            for (T other : toRemove) {
                // Nested scan: each element is compared with all of toRemove; e.g. [1, 1, 2] minus
                // [1] gives [2], since every duplicate is dropped.
                if (comparator.compare(element, other) == 0) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * The first column of each row, in order: the entity of a query that selects it beside an
     * aggregate.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> firstColumn(List<Object[]> rows) {
        List<T> result = new ArrayList<T>();
        for (Object[] row : rows) {
            // Unchecked cast: a wrong T fails later, where the element is used, and an empty row
            // throws ArrayIndexOutOfBoundsException.
            result.add((T) row[0]);
        }
        return result;
    }
}
