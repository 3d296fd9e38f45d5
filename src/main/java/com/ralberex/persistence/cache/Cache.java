/*
 * Maps each cacheable entity class to a key prefix and builds the string keys used to store and
 * look up its cached instances. Each constant formats keys its own way and throws
 * IllegalArgumentException for a discriminator it does not support. A static map, filled once when
 * the enum loads, finds the constant for a class. The static getKey methods use that map, so
 * callers can build keys from a class alone.
 */
package com.ralberex.persistence.cache;

import com.ralberex.api.entity.User;
import com.ralberex.cache.CacheKey;
import com.ralberex.persistence.entities.bodystats.BodyStat;
import com.ralberex.persistence.entities.media.ProfilePhoto;
import com.ralberex.persistence.entities.profile.ProfileSnapshot;
import com.ralberex.persistence.entities.profile.ProfileTextField;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public enum Cache {
    BODY_STAT(BodyStat.class, "body-stat") {
        @Override
        public String getKey(Object key, CacheKey.Discriminator kd) {
            // Only ID is accepted: a key of 42 gives "body-stat-id-42", and any other
            // discriminator throws.
            switch(kd){
                case ID:
                    return String.format("%s-id-%s", this.prefix, key.toString());
            }
            throw new IllegalArgumentException("BodyStat cache does not support discriminator: "+kd.toString());
        }
    },

    PROFILE_SNAPSHOT(ProfileSnapshot.class, "profile-snapshot"){
        @Override
        public String getKey(Object key, CacheKey.Discriminator kd) {
            switch(kd){
                case ID:
                    return String.format("%s-id-%s",this.prefix,key.toString());
            }
            throw new IllegalArgumentException("ProfileSnapshot cache does not support discriminator: "+kd.toString());
        }
    },

    PROFILE_TEXTFIELD(ProfileTextField.class, "profile-textfield"){
        @Override
        public String getKey(Object key, CacheKey.Discriminator kd) {
            switch(kd){
                case ID:
                    return String.format("%s-id-%s",this.prefix,key.toString());
            }
            throw new IllegalArgumentException("ProfileSnapshot cache does not support discriminator: "+kd.toString());
        }
    },

    SELECTED_PROFILE_PHOTO(ProfilePhoto.class, "selected-profile-photo") {
        @Override
        public String getKey(Object key, CacheKey.Discriminator kd) {
            // Keys this cache by user rather than by the photo's own ID: SECONDARY_ID with key 7
            // gives "selected-profile-photo-user-id-7".
            switch(kd){
                case SECONDARY_ID:
                    return String.format("%s-user-id-%s", this.prefix, key.toString());
            }
            throw new IllegalArgumentException("SELECTED_PROFILE_PHOTO cache does not support discriminator: "+kd.toString());
        }
    },

    USER(User.class,"api-user"){

        @Override
        public String getKey(Object key, CacheKey.Discriminator kd) {
            // Three lookups of the same user get separate entries: slug "abc" gives
            // "api-user-slug-abc", and ID 5 gives "api-user-id-5".
            switch(kd){
                case ID:
                    return String.format("%s-id-%s",this.prefix,key.toString());
                case SLUG:
                    return String.format("%s-slug-%s",this.prefix,key.toString());
                case NAME:
                    return String.format("%s-name-%s",this.prefix,key.toString());
            }
            throw new IllegalArgumentException("User cache does not support discriminator: "+kd.toString());
        }
    };


    private static final Map<Class,Cache> CACHE_MAP;

    static {
        // Five constants give an initial capacity of 5*3/2 = 7 in integer division, so the map
        // holds all entries without resizing.
        CACHE_MAP = new HashMap<Class, Cache>(Cache.values().length * 3/2);
        for(Cache c: Cache.values()){
            // Keys are exact classes, so a lookup by a subclass finds nothing. If two constants
            // shared a class, the later one would replace the earlier.
            CACHE_MAP.put(c.clazz,c);
        }
    }

    protected Class clazz;
    protected String prefix;

    Cache(Class clazz, String prefix){
        this.clazz = clazz;
        this.prefix = prefix;
    }

    public boolean isEligible(Object obj){
        // isInstance also accepts subclasses, which is looser than the exact-class map lookup.
        return this.clazz.isInstance(obj);
    }

    public String getKey(Object key){
        return getKey(key,CacheKey.Discriminator.ID);
    }

    public String getKey(Object key, CacheKey.Discriminator kd){
        return String.format("%s-%s-%s", this.prefix, kd.toString(), key.toString());
    }

    public static String getKey(Class clazz, Object key){
        return getKey(clazz, key, CacheKey.Discriminator.ID);
    }

    public static String getKey(Class clazz, Object key, CacheKey.Discriminator kd){
        // The explicit check turns an unconfigured class into a clear IllegalArgumentException
        // instead of a NullPointerException from a null map value.
        if(CACHE_MAP.containsKey(clazz)){
            return CACHE_MAP.get(clazz).getKey(key, kd);
        } else {
            throw new IllegalArgumentException(String.format("Class[%s] is not configured for caching.",clazz.toString()));
        }
    }

    public static Cache getFromClass(Class classKey){
        // Returns null for an unconfigured class, and callers treat that as "do not cache".
        return CACHE_MAP.get(classKey);
    }
}
