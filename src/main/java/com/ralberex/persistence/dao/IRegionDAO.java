/*
 * Declares lookup of a single Region by its numeric region id.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.Region;

public interface IRegionDAO {

	Region getRegionByRegionId(int regionId);

}
