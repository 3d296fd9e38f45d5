/*
 * After each @InvalidateCache method returns or throws, removes the cache entries named by the
 * @CacheKey fields of its first argument, choosing the cache from the method's declared return
 * type.
 */
package com.ralberex.persistence.cache;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;

@Deprecated
@Aspect
public class InvalidateCacheInterceptor {
    @Autowired
    CacheUtils cacheUtils;

    @After("@annotation(invalidateCache)")
    public void invalidate(final JoinPoint joinPoint, InvalidateCache invalidateCache){
        final Object[] args = joinPoint.getArgs();
        if(args.length >= 1){
            final Object key = args[0];
            this.cacheUtils.remove(key, joinPoint);
        }
    }
}
