/*
 * Around any method carrying ReadOnlyConnection, sets the calling thread's routing key to READ,
 * runs the method, then restores the previous key, or WRITE when there was none. Connections
 * opened inside the call therefore come from the read data source.
 */
package com.ralberex.persistence.utils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.Ordered;

@Aspect
public class ReadOnlyConnectionInterceptor implements Ordered, InitializingBean{

    private static final Logger log = LoggerFactory.getLogger(ReadOnlyConnectionInterceptor.class);

    /**
     * Ordered treats lower values as higher precedence, so this decides whether the key is set
     * before or after other advice on the same method.
     */
    private int order = 20;

    public void setOrder(final int order) {
        this.order = order;
    }

    @Override
    public int getOrder()  {
        return this.order;
    }

    @Around("@annotation(readOnlyConnection)")
    public Object proceed(ProceedingJoinPoint pjp, ReadOnlyConnection readOnlyConnection) throws Throwable {
        Object result = null;
        // The caller's key, put back afterwards so a read-only caller keeps reading.
        final AvailableDataSources previous = DataSourceProvider.getDatasource();
        try{

            //sets for the read only connection
            DataSourceProvider.setDatasource(AvailableDataSources.READ);

            result = pjp.proceed();

        } catch (Exception e){
            // Exceptions are logged with the method signature and rethrown unchanged; other
            // Throwables skip the log, yet the finally block still restores the key.
            log.error(
                String.format(
                    "There was an error managing the read-only datasource for method: %s.",
                    pjp.getSignature()
                ),
                e
            );

            throw e;
        } finally {

            //revert to the caller's datasource, the write one when it had none
            DataSourceProvider.setDatasource(previous == null ? AvailableDataSources.WRITE : previous);

        }

        return result;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
    }
}
