package com.ralberex.persistence.cache;

import com.ralberex.cache.CacheKey;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Deprecated
@Aspect
public class ReadThroughInterceptor {

    private static Logger log = LoggerFactory.getLogger(ReadThroughInterceptor.class);

    @Autowired
    CacheUtils cacheUtils;

    @Around("@annotation(annotation)")
    public Object proceed(final ProceedingJoinPoint joinPoint,final ReadThrough annotation) throws Throwable {
        Object key = getCacheKey(joinPoint);
        // A key can be null if there are no method parameters; the method then runs uncached.
        if(key == null) {
            return joinPoint.proceed();
        }

        MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        Class returnType = methodSignature.getReturnType();

        // True when the declared return type is List or a supertype of it, such as Collection or
        // Object.
        if ((key instanceof List) && returnType.isAssignableFrom(List.class)) {
            return getObjectList(joinPoint,(List<Object>)key,annotation);
        }

        // With a Map return type, the map from the cache is returned as is.
        if ((key instanceof List) && returnType.isAssignableFrom(Map.class)) {
            return this.cacheUtils.get((List<Object>)key,annotation.discriminator(),joinPoint);
        }

        return getObject(joinPoint,key,annotation);
    }

    /**
     * Returns the cacheKey to be used for caching.  The CacheKey is found by looking at the method signature,
     * and finding the argument with the @CacheKey annotation. If there is only one argument, or no argument
     * is annotated, the first argument is the CacheKey.
     * @param joinPoint current joinPoint
     */
    private Object getCacheKey(final ProceedingJoinPoint joinPoint) {
        Object[] arguments = joinPoint.getArgs();
        MethodSignature signature=(MethodSignature)joinPoint.getSignature();
        final String methodName = signature.getMethod().getName();
        final Class[] parameterTypes = signature.getMethod().getParameterTypes();
        Method method= null;
        try {
            // The lookup uses the target's runtime class so that the implementation's parameter
            // annotations are read. A failed lookup yields a null key.
            method = joinPoint.getTarget().getClass().getMethod(methodName, parameterTypes);
        } catch (Exception e){
            log.error("ReadThroughInterceptor is failing because the method couldn't be found. This should never happen.", e);
            return null;
        }
        
        Annotation[][] annotations = method.getParameterAnnotations();
        Object key = null;
        // With a single argument the scan is skipped. If several arguments carry @CacheKey, the
        // last one wins.
        if(arguments.length > 1){
            for(int i = 0; i < arguments.length; i++){
                for(Annotation a: annotations[i]){
                    if(a instanceof CacheKey){
                        key = arguments[i];
                    }
                }
            }
        }
        // A null annotated argument also falls back to the first argument.
        if(arguments.length >= 1 && key == null){
            // In all other cases, we assume the first argument is the cacheKey
            key = arguments[0];
        }
        return key;
    }

    public Object getObjectList(final ProceedingJoinPoint joinPoint, final List<Object> keyList, final ReadThrough annotation) throws Throwable {
        Map<String,Serializable> cachedResults = this.cacheUtils.get(keyList,annotation.discriminator(),joinPoint);
        // Elements follow the returned map's value order, not necessarily keyList order.
        return new ArrayList<>(cachedResults.values());
    }

    public Object getObject(final ProceedingJoinPoint joinPoint, final Object key, final ReadThrough annotation) throws Throwable {
        log.debug(String.format("Calling CacheUtils.get() with key: %s, for method: %s", key, joinPoint.getSignature()));
        return this.cacheUtils.get(key,annotation.discriminator(),joinPoint);
    }
}
