/*
 * Maps mybb2.Country with an assigned Integer key and three data columns that are written through
 * setters. Only the id has a getter, so it is the only value that can be read back from an
 * instance.
 */
package com.ralberex.persistence.entities.location;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A country with its ISO 3166 two and three letter codes, a row of mybb2.Country; regions refer to
 * it by countryId.
 */
@Entity
@Table(name = "Country", catalog = "mybb2")
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "countryId")
	private Integer countryId;

	/**
	 * Column iso2 holds the two-letter code and iso3 the three-letter one; neither length is
	 * checked here.
	 */
	@Column(name = "iso2")
	private String iso2;

	@Column(name = "iso3")
	private String iso3;

	@Column(name = "countryName")
	private String countryName;

	public Integer getCountryId() {
		return countryId;
	}

	public void setCountryId(Integer countryId) {
		this.countryId = countryId;
	}

	public void setIso2(String iso2) {
		this.iso2 = iso2;
	}

	public void setIso3(String iso3) {
		this.iso3 = iso3;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
