package com.ralberex.persistence.dao.location;

import com.ralberex.persistence.entities.location.ZipCode;

import java.util.List;

/** DAO interface for the ZipCode entity. */
public interface IZipCodeDAO {

	// Return a zip code by its key
	ZipCode getZipCode(String zipCode);

	// For a given state returns a list of all the zip codes in that state
	List<ZipCode> getZipCodesForState(String state);

	// For a given city returns a list of all the zip codes in that city
	List<ZipCode> getZipCodesForCity(String city);

}
