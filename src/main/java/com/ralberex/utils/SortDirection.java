/*
 * The two directions a Sort can take, ascending and descending.
 */
package com.ralberex.utils;

public enum SortDirection {
    ASC,
    DESC
}
