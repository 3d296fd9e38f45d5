/*
 * Kept at run time so that reflection can find which fields or parameters form cache keys and
 * which key segment each one feeds.
 */
package com.ralberex.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value keys its object in the cache, or the parameter that holds a cached
 * method's key. The discriminator picks the key's segment (see Cache.getKey).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface CacheKey {

    // A mark that names no discriminator counts as the id key.
    Discriminator discriminator() default Discriminator.ID;

    enum Discriminator {
        ID,
        SLUG,
        NAME,
        SECONDARY_ID
    }
}
