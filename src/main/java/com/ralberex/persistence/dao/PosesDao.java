/*
 * Reads Pose entities from the mybb2 persistence unit through an injected EntityManager. One JPQL
 * query loads every pose, and findById uses EntityManager.find, which returns null when no pose
 * has that id.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.Pose;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("posesDao")
public class PosesDao implements IPosesDao
{
	@PersistenceContext(unitName="mybb2")
	private EntityManager entityManager;

	/**
	 * 
	 * @return list of all poses in the database
	 */
	@Override
	public List<Pose> findPoses()
	{
		Query q = this.entityManager.createQuery("SELECT p FROM Pose p");
		return (List<Pose>) q.getResultList();
	}
	@Override
	public Pose findById(Long poseId) {
		return this.entityManager.find(Pose.class, poseId);
	}
}
