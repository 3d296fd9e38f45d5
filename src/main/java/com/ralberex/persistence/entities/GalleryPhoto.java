/*
 * JPA entity for gallery photos in the PhotosGallery table, joined to its Photo superclass row
 * through photoid = Photos.id. It adds the owning user, a description, a view count, a rating and
 * an integer category id that getCategory turns into a Category constant. Setters are protected,
 * and a nested comparator sorts photos by descending id.
 */
package com.ralberex.persistence.entities;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table(name="PhotosGallery")
@Inheritance(strategy=InheritanceType.JOINED)
@PrimaryKeyJoinColumn(name="photoid", referencedColumnName="id")
public class GalleryPhoto extends Photo implements Serializable {
	
	@ManyToOne(fetch= FetchType.LAZY)
	@JoinColumn(name="userid")
	private User user;
	
	/**
	 * The brackets quote the column name, because DESC is an SQL keyword.
	 */
	@Column(name="[desc]")
	private String description;
	
	/**
	 * New instances start with zero views and a 0.0 rating.
	 */
	@Column(name="views")
	private Integer views = 0;
	
	@Column
	private Float rating = 0.0f;
		
	/**
	 * Kept as the raw id 1–7; getCategory turns it into a Category.
	 */
	@Column(name="categoryid")
	private Integer category;
	
	public enum Category {
		MALE_UNDER_20, 
		MALE_20_39,
		MALE_OVER_40,
		FEMALE_UNDER_20,
		FEMALE_20_39,
		FEMALE_OVER_40,
		UNDECIDED;
		
		/**
		 * Ids 1–6 map to the six named groups; 7 and any other value, such as 0 or 9, give
		 * UNDECIDED. The id must not be null, since the switch unboxes it.
		 */
		public static Category fromCategoryId(Integer id) {
			switch (id) {
				case 1: 
					return MALE_UNDER_20;
				case 2:
					return MALE_20_39;
				case 3:
					return MALE_OVER_40;
				case 4:
					return FEMALE_UNDER_20;
				case 5:
					return FEMALE_20_39;
				case 6:
					return FEMALE_OVER_40;
				case 7:
					return UNDECIDED;
				default:
					return UNDECIDED;
			}
		}
		
		/**
		 * Inverse of fromCategoryId, so each constant survives a round trip; of the ids, only 1–7
		 * come back unchanged.
		 */
		public Integer toCategoryId() {
			switch (this) {
				case MALE_UNDER_20: 
					return 1;
				case MALE_20_39:
					return 2;
				case MALE_OVER_40:
					return 3;
				case FEMALE_UNDER_20:
					return 4;
				case FEMALE_20_39:
					return 5;
				case FEMALE_OVER_40:
					return 6;
				case UNDECIDED:
					return 7;
				default:
					return 7;
			}
		}
	}
	
	protected void setUser(User user) {
		this.user = user;
	}
	
	public User getUser() {
		return user;
	}
	
	protected void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
	
	protected void setViews(Integer views) {
		this.views = views;
	}
	
	public Integer getViews() {
		return views;
	}
	
	protected void setRating(Float rating) {
		this.rating = rating;
	}
	
	public Float getRating() {
		return rating;
	}
	
	protected void setCategory(Integer category) {
		this.category = category;
	}
	
	public Category getCategory() {
		return Category.fromCategoryId(category);
	}
	
	
	public static class GalleryPhotoIdComparator implements Comparator<GalleryPhoto>, Serializable
	{
		public int compare(GalleryPhoto o1, GalleryPhoto o2) {
			// Negating the comparison gives descending ids, so id 5 sorts before id 3.
			return o1.getId().compareTo(o2.getId())*-1;
		}
	}
}
