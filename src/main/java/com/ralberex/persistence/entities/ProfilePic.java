/*
 * JPA entity in the profilepic table for one profile image of a user, with sizes for the full
 * image, thumbnail and avatar. Three stored paths become URLs by prefixing a fixed image base. The
 * timeline is stored as epoch seconds but read and written as a Date. Static mappers build
 * instances from ProfilePhoto media objects, and a nested comparator sorts by descending id.
 */
package com.ralberex.persistence.entities;

import com.ralberex.api.entity.media.ImageFilesets;
import com.ralberex.api.mapper.IMappedPersistenceEntity;
import com.ralberex.persistence.entities.media.ProfilePhoto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="profilepic")
public class ProfilePic implements Serializable, IMappedPersistenceEntity {

	private static final long serialVersionUID = 2660551534349885715L;
	
	protected static final String IMAGE_URL_PREFIX = "http://images.example";
	
	@Id
	@GeneratedValue
	@Column(name="profilepicid")
	private Long id;
	
	/**
	 * Plain id column; no user entity is loaded.
	 */
	@Column(name="userid")
	Long userId;
	
	@Column(name="thumb_width")
	private int thumbWidth;

	@Column(name="thumb_height")
	private int thumbHeight;

	@Column(name="thumb_path")
	private String thumbPath;
	
	@Column(name="path")
	private String path;
	
	@Column(name="original_path")
	private String originalPath;
	
	@Column
	Boolean selected;
	
	@Column
	int width;
	
	@Column
	int height;
	
	@Column
	int pose;
	
	@Column(name="avatar_width")
	int avatarWidth;
	
	@Column(name="avatar_height")
	int avatarHeight;
	
	/**
	 * Seconds since the epoch, not milliseconds.
	 */
	@Column
	Long timeline;
	
	public int getThumbWidth() {
		return thumbWidth;
	}

	public void setThumbWidth(int thumbWidth) {
		this.thumbWidth = thumbWidth;
	}

	public int getThumbHeight() {
		return thumbHeight;
	}
	
	public String getThumbPath() {
		return thumbPath;
	}

	public String getPath() {
		return path;
	}
	
	public String getOriginalPath() {
		return originalPath;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public int getAvatarWidth() {
		return avatarWidth;
	}

	public void setAvatarWidth(int avatarWidth) {
		this.avatarWidth = avatarWidth;
	}

	public int getAvatarHeight() {
		return avatarHeight;
	}

	public void setAvatarHeight(int avatarHeight) {
		this.avatarHeight = avatarHeight;
	}

	public String getThumburl(){
		return IMAGE_URL_PREFIX + getThumbPath();
	}
	
	public String getUrl(){
		return IMAGE_URL_PREFIX + getPath();
	}
	
	public String getOriginalUrl() {
		return IMAGE_URL_PREFIX + getOriginalPath();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public int getPose() {
		return pose;
	}

	public void setPose(int pose) {
		this.pose = pose;
	}

	public Date getTimeline() {
		if (timeline != null) {
			// Seconds are scaled to milliseconds: a stored 1000 becomes a Date 1,000,000 ms after
			// the epoch.
			return new Date(timeline*1000);
		}
		return null;
	}

	public void setTimeline(Date d) {
		if (d != null) {
			// Integer division drops the milliseconds, so 1999 ms is stored as 1; a null Date
			// leaves the old value in place.
			this.timeline = d.getTime()/1000;
		}
	}

	public static class ProfilePicComparator implements Comparator<ProfilePic>, Serializable {
		public int compare(ProfilePic o1, ProfilePic o2) {
			// Negated comparison, so higher ids come first.
			return o1.getId().compareTo(o2.getId())*-1;
		}
	}

	public void setThumbHeight(int thumbHeight) {
		this.thumbHeight = thumbHeight;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	/**
	 * Raw-seconds setter; unlike the Date overload, it stores whatever it is given.
	 */
	public void setTimeline(Long timeline) {
		this.timeline = timeline;
	}
	
	/* Profile Photo Mapping */
	
	public static ProfilePic fromProfilePhoto(final ProfilePhoto profilePhoto) {
		// Copies the id, user, selected flag and pose; sizes stay 0 and timeline stays null. The
		// display path and thumbnail path are derived from the file-system path by ImageFilesets,
		// and the original path is that file-system path as is.
		final ProfilePic pic = new ProfilePic();
		
		pic.setId(profilePhoto.getMediaId());
		pic.setUserId(profilePhoto.getUserId());
		pic.setSelected(profilePhoto.isSelected());
		pic.setPose(profilePhoto.getPose());
		
		pic.setPath(ImageFilesets.getProfilePhotoPath(profilePhoto.getFileSystemPath()));
		pic.setOriginalPath(profilePhoto.getFileSystemPath());
		
		pic.setThumbPath(ImageFilesets.getThumbnailPath(profilePhoto.getFileSystemPath()));
		
		return pic;
	}
	
	public static List<ProfilePic> fromProfilePhotos(final Collection<ProfilePhoto> profilePhotos) {
		// profilePhotos must not be null, since its size presizes the list; an empty collection
		// yields an empty list, and order follows the collection's iteration order.
		final List<ProfilePic> mappedPics = new ArrayList<ProfilePic>(profilePhotos.size());
		for (final ProfilePhoto profilePhoto : profilePhotos) {
			mappedPics.add(fromProfilePhoto(profilePhoto));
		}
		// Callers get a read-only view and cannot add or remove entries.
		return Collections.unmodifiableList(mappedPics);
	}
}
