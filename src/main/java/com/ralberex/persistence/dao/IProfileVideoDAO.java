/*
 * Declares storage for profile videos: a paged popularity listing with a total count, a paged
 * per-user and per-type listing with its own count, lookup by id, delete checked against the
 * owner, and save.
 */
package com.ralberex.persistence.dao;

import com.ralberex.api.type.ProfileVideoType;
import com.ralberex.persistence.entities.ProfileVideo;

import java.util.List;

public interface IProfileVideoDAO
{

	public List<ProfileVideo> getMostPopularVideos(int offset, int numVideos);
	public Long getNumTotalVideos();
	public ProfileVideo findById(long id);
	public List<ProfileVideo> findAllByUserIdAndType(long userId, ProfileVideoType type, int offset, int limit);
	public long findCountByUserIdAndType(long userId, ProfileVideoType type);
	public boolean deleteByUserAndId(long userId, long id);
	public void save(ProfileVideo profileVideo);
}
