package com.ralberex.persistence.cache;

import com.ralberex.cache.CacheKey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Caches the result of the annotated method. The cache key is the argument annotated with @CacheKey,
 * or else the first argument.
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReadThrough {
	/**
	 * Selects the key segment. The target Cache must support it, or getKey throws
	 * IllegalArgumentException.
	 */
	CacheKey.Discriminator discriminator();
}
