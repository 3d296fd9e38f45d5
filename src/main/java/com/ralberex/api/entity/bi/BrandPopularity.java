/*
 * An immutable, serializable record of one brand's id, display name and popularity count. All
 * three values are fixed in the constructor and only read afterwards, so one instance can be
 * shared between threads.
 */
package com.ralberex.api.entity.bi;

import java.io.Serializable;

/**
 * A brand's popularity figure, keyed by the brand's id.
 */
public class BrandPopularity implements Serializable {

    /**
     * A fixed serial version, so streams written by this class stay readable while the fields keep
     * their types.
     */
    private static final long serialVersionUID = 1L;

    private final String id;

    private final String name;

    private final int popularity;

    public BrandPopularity(String id, String name, int popularity) {
        this.id = id;
        this.name = name;
        this.popularity = popularity;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPopularity() {
        return popularity;
    }
}
