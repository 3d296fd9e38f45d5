/*
 * Maps mybb2.Address with only its key column. The id is assigned, not generated, and as an
 * Integer a new instance holds null until it is set.
 */
package com.ralberex.persistence.entities.location;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A postal address, a row of mybb2.Address.
 */
@Entity
@Table(name = "Address", catalog = "mybb2")
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "addressId")
	private Integer addressId;

	public Integer getAddressId() {
		return addressId;
	}

	public void setAddressId(Integer addressId) {
		this.addressId = addressId;
	}
}
