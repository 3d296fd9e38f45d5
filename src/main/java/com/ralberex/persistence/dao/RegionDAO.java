/*
 * Looks up a single Region by its regionId through a JPQL query on the mybb2 persistence unit.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.Region;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("regionDAO")
public class RegionDAO implements IRegionDAO {
	
	@PersistenceContext(unitName="mybb2")
	private EntityManager entityManager;
	
	@Override
	public Region getRegionByRegionId(int regionId) {

		// Takes the first matching row; when no region matches, get(0) on the empty list throws
		// IndexOutOfBoundsException instead of returning null.
		Query query = this.entityManager.createQuery("SELECT region FROM Region region WHERE region.regionId = :regionId");
		query.setParameter("regionId", regionId);
		return (Region) query.getResultList().get(0);
	}
}
