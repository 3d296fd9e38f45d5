/*
 * Declares lookups for gallery photos. Single and batch fetch by id, fetch of profile and progress
 * pictures by id, and paged listings of the latest photos or of one category's photos. Each
 * listing has a matching count method, so callers can work out page totals; findBasePhoto returns
 * the shared Photo type.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.GalleryPhoto;
import com.ralberex.persistence.entities.Photo;
import com.ralberex.persistence.entities.ProfilePic;
import com.ralberex.persistence.entities.ProgressPic;

import java.util.List;

public interface IImageDAO {
	public GalleryPhoto findById(Long id);
	
	public List<GalleryPhoto> findByIds(List<Long> ids);

	public ProfilePic findProfilePicById(Long id);

	public ProgressPic findProgressPicById(Long id);

	public abstract List<GalleryPhoto> getLatestPhotos(int startRow, int limit);

	public abstract List<GalleryPhoto> getCategoryPhotos(GalleryPhoto.Category category,
			int offset, int limit);

	public abstract Long getCategoryPhotoCount(GalleryPhoto.Category category);

	public abstract Long getLatestPhotoCount();

	public abstract Photo findBasePhoto(Long id);

}
