/*
 * Lookup keys choosing between the read and write data sources.
 */
package com.ralberex.persistence.utils;

public enum AvailableDataSources {
    READ,
    WRITE
}
