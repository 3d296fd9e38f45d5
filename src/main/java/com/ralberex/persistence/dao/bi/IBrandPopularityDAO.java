/*
 * Contract for reading brand popularity rows, clearing them all, and writing a whole incoming list
 * in one call.
 */
package com.ralberex.persistence.dao.bi;

import com.ralberex.api.entity.bi.BrandPopularityList;
import com.ralberex.persistence.entities.bi.BrandPopularity;

import java.util.List;

/**
 * Basic handling for updating brand popularities.
 */
public interface IBrandPopularityDAO {
    List<BrandPopularity> findAllBrandPopularities();
    List<BrandPopularity> findBrandPopularityByBrandId(String brandId);
    void deleteAllBrandPopularities();
    void setBrandPopularities(BrandPopularityList brandPopularityList);
}
