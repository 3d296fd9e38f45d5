/*
 * Maps mybb2.ZipCode keyed by the postal code string itself, so the zip must be set before
 * persisting and two rows cannot share it; state and city are write-only here.
 */
package com.ralberex.persistence.entities.location;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A postal code with its state and city, a row of mybb2.ZipCode.
 */
@Entity
@Table(name = "ZipCode", catalog = "mybb2")
public class ZipCode implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String key keeps leading zeros that a number would drop.
	 */
	@Id
	@Column(name = "zipcode")
	private String zipcode;

	@Column(name = "state")
	private String state;

	@Column(name = "city")
	private String city;

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
