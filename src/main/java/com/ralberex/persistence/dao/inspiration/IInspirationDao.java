/*
 * Contract for inspiration links between users. It covers listing a user's links, finding one
 * active link between two users, and saving, updating and deleting links. It also ranks the
 * members most often named as inspiring others, optionally by gender, one page at a time.
 */
package com.ralberex.persistence.dao.inspiration;

import com.ralberex.api.type.Gender;
import com.ralberex.persistence.entities.inspiration.InspirationalProfiles;
import com.ralberex.persistence.entities.inspiration.TopInspirationalMember;

import java.util.List;

public interface IInspirationDao {
	public List<InspirationalProfiles> getInspirationalProfilesByUserId(long userId);
	public InspirationalProfiles getInspirationalProfilesByInSpireIdandInspiresId(long inspired, long inspires);
	/**
	 * A null row or count falls back to 0 and 100.
	 */
	public List<TopInspirationalMember> getRecommendedInspirationalTopMembersForUser(final Long id, final Integer row, final Integer count);
	/**
	 * A null gender adds no gender filter.
	 */
	public List<TopInspirationalMember> getRecommendedInspirationalTopMembersForUser(final Long id, final Gender gender, final Integer row, final Integer count);
	public void save(InspirationalProfiles inspirationalProfiles);
	public void update(InspirationalProfiles inspirationalProfiles);
	public void delete(InspirationalProfiles inspirationalProfile);
}
