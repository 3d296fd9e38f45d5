/*
 * Declares lookups for Pose records: the full list, or one pose by id.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.Pose;

import java.util.List;

public interface IPosesDao
{
	public List<Pose> findPoses();

	public Pose findById(Long poseId);

}
