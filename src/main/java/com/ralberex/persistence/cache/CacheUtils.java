package com.ralberex.persistence.cache;

import com.ralberex.cache.CacheKey;
import com.ralberex.common.cache.IBlockingCache;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

@Deprecated
public class CacheUtils {
    /**
     * 3600 * 23 = 82800, which is 23 hours when read as seconds.
     */
    public static final int DEFAULT_TTL = 3600 * 23;
    /**
     * This is the literal string "null", not a null reference.
     */
    public static final String AREA = "null";
    private static final Logger log = LoggerFactory.getLogger(CacheUtils.class);

    IBlockingCache cacheProvider;

    boolean testClassEligility = true;

    public void put(Object value, Cache cache){
        // Null values are not cached. While eligibility testing is on, values of another class are
        // not cached either. Both cases return silently.
        if(value == null || (this.testClassEligility && !cache.isEligible(value))){
            return;
        }
        // getDeclaredFields sees only the runtime class's own fields, not inherited ones. One
        // entry is written per non-null @CacheKey field.
        for(Field f: value.getClass().getDeclaredFields()){
            if(f.isAnnotationPresent(CacheKey.class)){
                f.setAccessible(true);
                CacheKey cacheKey = f.getAnnotation(CacheKey.class);
                try {
                    Object keyVal = f.get(value);
                    if(keyVal != null){
                        String generatedKey = cache.getKey(keyVal,cacheKey.discriminator());
                        // The existing entry is removed first so that getBlocking takes the new
                        // value from ObjectPopulator instead of keeping the old one.
                        this.cacheProvider.remove(generatedKey, AREA);
                        // The value must be Serializable; a ClassCastException is caught below
                        // like any other failure.
                        this.cacheProvider.getBlocking(generatedKey,AREA,DEFAULT_TTL,false,new ObjectPopulator((Serializable)value));
                    }
                } catch (Exception e) {
                    log.error("CacheUtils.put failed. ", e);
                }
            }
        }
    }
    /**
     * A null key returns null without touching the cache. No populator is passed, so a miss is
     * never filled here.
     */
    public Object get(Object key, Cache cache, CacheKey.Discriminator discriminator){
        if(key == null){
            return null;
        }
        String generatedKey = cache.getKey(key,discriminator);
        return this.cacheProvider.get(generatedKey,AREA);
    }

    /**
     * Should only be used by ReadThroughInterceptor
     */
    public Object get(Object key, CacheKey.Discriminator discriminator, ProceedingJoinPoint joinPoint) throws Throwable{
        if(key == null){
            return joinPoint.proceed();
        }

        // The Cache is chosen from the intercepted method's declared return type.
        Cache cache = getCacheFromJoinPoint(joinPoint);

        if (cache == null) {
            // Unsupported return type: the method runs without caching.
            return joinPoint.proceed();
        }

        String generatedKey = cache.getKey(key,discriminator);
        // On a miss, the populator runs the intercepted method and its result is stored; what the
        // method threw is thrown on to the caller.
        ProceedingJoinPointPopulator populator = new ProceedingJoinPointPopulator(joinPoint);
        Object value = this.cacheProvider.getBlocking(generatedKey,AREA,DEFAULT_TTL,false,populator);
        if (populator.failure != null) {
            throw populator.failure;
        }
        return value;
    }

    public void remove(Object key, final JoinPoint joinPoint){
        Cache cache = getCacheFromJoinPoint(joinPoint);

        if(cache == null){
            return;
        }

        // Every non-null @CacheKey field of the argument evicts one entry.
        for(Field f: key.getClass().getDeclaredFields()){
            if(f.isAnnotationPresent(CacheKey.class)){
                f.setAccessible(true);
                CacheKey cacheKey = f.getAnnotation(CacheKey.class);
                try {
                    Object keyVal = f.get(key);
                    if(keyVal != null){
                        this.cacheProvider.remove(cache.getKey(keyVal,cacheKey.discriminator()), AREA);
                    }
                } catch (Exception e) {
                    log.error(String.format("CacheUtils.remove failed for cache=%s, disc=%s, key=%s.",cache, cacheKey.discriminator(), cacheKey),e);
                }
            }
        }
    }

    /**
     * Get method for a list of primary keys of the same type.
     * @param keyList List of keys to grab results for.
     * @param discriminator Discriminator from the annotation, to help generate the cache key.
     * @param joinPoint ProceedingJoinPoint. Used for the caching provider (to get the method to fetch objects) and the Cache (which is determined by checking the value type of the join point's return type))
     */
    public Map<String,Serializable> get(final List<Object> keyList, final CacheKey.Discriminator discriminator, final ProceedingJoinPoint joinPoint) throws Throwable {
        // Returns an immutable empty map without calling the method.
        if (keyList == null || keyList.isEmpty()) {
            return Collections.emptyMap();
        }

        // The Cache is chosen from the last type argument of the declared return type, e.g.
        // ProfileSnapshot for Map<String,ProfileSnapshot>; the raw Map type has none.
        Type returnType = ((MethodSignature)joinPoint.getSignature()).getMethod().getGenericReturnType();
        Type[] typeArguments = returnType instanceof ParameterizedType ? ((ParameterizedType)returnType).getActualTypeArguments() : new Type[0];
        Type valueType = typeArguments.length > 0 ? typeArguments[typeArguments.length - 1] : null;
        Cache cache = valueType instanceof Class ? Cache.getFromClass((Class)valueType) : null;

        if (cache == null) {
            // No cache for this return type, so call the method directly without caching
            return (Map<String,Serializable>)joinPoint.proceed();
        }

        List<String> fullKeyList = new LinkedList<String>();
        for (Object curKey : keyList) {
            // Keys are built in the same order as keyList.
            fullKeyList.add(cache.getKey(curKey, discriminator));
        }

        ProceedingJoinPointPopulator populator = new ProceedingJoinPointPopulator(joinPoint);
        Map<String,Serializable> values = this.cacheProvider.getBlocking(fullKeyList, "",AREA,DEFAULT_TTL,false,populator);
        if (populator.failure != null) {
            throw populator.failure;
        }
        return values;
    }

    @Required
    public void setCacheProvider(IBlockingCache cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    public static Cache getCacheFromJoinPoint(final JoinPoint joinPoint) {
        final MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();

        Class returnType = methodSignature.getReturnType();
        Cache cache = Cache.getFromClass(returnType);

        // Returns null with a warning; callers then run the method uncached.
        if (cache == null) {
            log.warn("Attempting to retrieve the cache for a type that isn't supported: "+ returnType+", for method: "+methodSignature);
        }

        return cache;
    }

    /**
     * Populator that just hands back a value already in hand, used by put.
     */
    private class ObjectPopulator implements IBlockingCache.CachePopulator<Serializable>{
        private Serializable object;
        public ObjectPopulator(){}
        public ObjectPopulator(Serializable object){
            this.object = object;
        }

        @Override
        public Serializable fetch(){
            return this.object;
        }
    }

    /** CachePopulator/CacheMultiPopulator which executes a ProceedingJoinPoint to pull results from the database. */
    private class ProceedingJoinPointPopulator implements IBlockingCache.CachePopulator<Serializable>, IBlockingCache.CacheMultiPopulator<String,Serializable> {
        private ProceedingJoinPoint joinPoint;
        /** What the method threw, for CacheUtils.get to throw on once the cache has returned. */
        private Throwable failure;

        public ProceedingJoinPointPopulator(ProceedingJoinPoint joinPoint) {
            this.joinPoint = joinPoint;
        }

        @Override
        public Serializable fetch() {
            try {
                // Exceptions from the method are logged and kept in failure; the null returned is
                // not stored.
                return (Serializable)this.joinPoint.proceed();
            } catch(Throwable t) {
                log.warn(String.format("There was a problem caching the value for the method: %s",this.joinPoint.getSignature()), t);
                this.failure = t;
                return null;
            }
        }

        /** Executes the ProceedingJoinPoint to fetch the values. The method should return a Map<key,Serializable>. */
        public Map<String,Serializable> fetch(List<String> keyList) {
            try {
                // Returns the method's whole result whatever keyList is given; on failure it keeps
                // the exception in failure and returns an empty map, which stores nothing.
                return (Map<String,Serializable>)this.joinPoint.proceed();
            } catch (Throwable t) {
                log.warn(String.format("There was a problem caching the values for the method: %s",this.joinPoint.getSignature()), t);
                this.failure = t;
            }

            return Collections.emptyMap();
        }
    }
}
