/*
 * Contract for reading countries by two- or three-letter ISO code, by id or by name, or listing
 * all.
 */
package com.ralberex.persistence.dao.location;

import com.ralberex.persistence.entities.location.Country;

import java.util.List;

public interface ICountryDAO{

	Country getCountryByISO2(String ISO2);
	Country getCountryByISO3(String ISO3);
	List<Country> getAllCountries();
	Country getCountryById(Integer countryId);
	Country getCountryByName(String name);
}
