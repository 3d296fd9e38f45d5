/*
 * Routes each connection request to the target data source registered under the calling thread's
 * key.
 */
package com.ralberex.persistence.utils;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DataSourceRouter extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        return DataSourceProvider.getDatasource();
    }

}
