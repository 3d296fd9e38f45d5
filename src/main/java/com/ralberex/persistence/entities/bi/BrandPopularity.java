/*
 * Maps one row of the brandpopularity table: a brand's id and name, an integer popularity score
 * and two timestamps, all written through setters. The key comes from the database identity
 * column, although setId also lets a caller set it directly.
 */
package com.ralberex.persistence.entities.bi;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A brand's popularity figure; a new row is stamped with its creation time.
 */
@Entity
@Table(name = "brandpopularity", catalog = "mybb2")
public class BrandPopularity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column(name = "brand_id")
	private String brandId;

	@Column(name = "brand_name")
	private String brandName;

	/**
	 * This is a primitive, so an unset score is saved as 0.
	 */
	@Column(name = "popularity")
	private int popularity;

	/**
	 * This is set to the construction time. Loading a row overwrites it with the stored value, so
	 * the default only matters for new objects.
	 */
	@Column(name = "date_created")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateCreated = new Date();

	/**
	 * There is no initializer, so this stays null until a caller sets it.
	 */
	@Column(name = "date_updated")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateUpdated;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getDateUpdated() {
		return dateUpdated;
	}

	public void setDateUpdated(Date dateUpdated) {
		this.dateUpdated = dateUpdated;
	}
}
