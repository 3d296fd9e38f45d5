/*
 * Holds the current thread's data source key, so each thread routes independently; clearing
 * removes the entry rather than storing null.
 */
package com.ralberex.persistence.utils;

public class DataSourceProvider {

    private static final ThreadLocal<AvailableDataSources> datasourceHolder = new ThreadLocal<>();

    public static void setDatasource(AvailableDataSources dataSource) {
        datasourceHolder.set(dataSource);
    }

    public static AvailableDataSources getDatasource() {
        return datasourceHolder.get();
    }

    public static void clearDatasource() {
        datasourceHolder.remove();
    }

}
