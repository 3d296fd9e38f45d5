/*
 * Wraps a list of brand popularity figures in one serializable object. The list passed in is kept
 * as given, not copied, so later changes to it show through the getter. A null list stays null.
 */
package com.ralberex.api.entity.bi;

import java.io.Serializable;
import java.util.List;

/**
 * A batch of brand popularity figures.
 */
public class BrandPopularityList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<BrandPopularity> brandPopularities;

    public BrandPopularityList(List<BrandPopularity> brandPopularities) {
        this.brandPopularities = brandPopularities;
    }

    public List<BrandPopularity> getBrandPopularities() {
        return brandPopularities;
    }
}
