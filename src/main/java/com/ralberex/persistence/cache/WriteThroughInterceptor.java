/*
 * Runs each @WriteThrough method, then stores a non-null result under keys taken from its
 * @CacheKey fields; if the method throws, nothing is cached and the exception propagates.
 */
package com.ralberex.persistence.cache;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;

@Deprecated
@Aspect
public class WriteThroughInterceptor {
    @Autowired
    CacheUtils cacheUtils;

    @Around("@annotation(writeThrough)")
    public Object proceed(final ProceedingJoinPoint joinPoint,final WriteThrough writeThrough) throws Throwable {
        Object value = joinPoint.proceed();
        // The lookup uses the exact runtime class, so a result of an unconfigured class, or of a
        // subclass, is returned without being stored.
        Cache cache = value != null ? Cache.getFromClass(value.getClass()) : null;

        if (value != null && cache != null) {
            this.cacheUtils.put(value,cache);
        }

        return value;
    }
}
