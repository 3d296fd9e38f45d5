/*
 * Reads country rows through JPA by ISO code, id or name, or lists them all; nothing here writes.
 */
package com.ralberex.persistence.dao.location;

import com.ralberex.persistence.entities.location.Country;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("countryDAO")
public class CountryDAO implements ICountryDAO
{
	@PersistenceContext(unitName="mybb2")
	private EntityManager entityManager;
	
	@Override
	public Country getCountryByISO2(String ISO2)
	{
		Query query = entityManager.createQuery("SELECT c FROM Country c WHERE c.iso2 = :ISO2");
		query.setParameter("ISO2", ISO2);
		// No match throws NoResultException, and with no row limit here two countries sharing the
		// code throw NonUniqueResultException.
		return (Country)query.getSingleResult();
		
	}

	@Override
	public Country getCountryByISO3(String ISO3)
	{
		Query query = entityManager.createQuery("SELECT c FROM Country c WHERE c.iso3 = :ISO3");
		query.setParameter("ISO3", ISO3);
		return (Country)query.getSingleResult();		
	}

	@Override
	public Country getCountryById(Integer countryId) {
		Query q = entityManager.createQuery("SELECT c FROM Country c WHERE c.countryId = :id");
		q.setParameter("id", countryId);
		// The one-row limit means duplicates yield one row instead of throwing; no match still
		// throws.
		q.setMaxResults(1);
		return (Country)q.getSingleResult();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<Country> getAllCountries() {
		Query query = entityManager.createQuery("SELECT c FROM Country c");
		// There is no ORDER BY, so the list comes back in whatever order the database returns.
		return query.getResultList();
	}

	@Override
	public Country getCountryByName(String name) {
		Query q = entityManager.createQuery("SELECT c FROM Country c WHERE c.countryName = :name");
		q.setParameter("name", name);
		q.setMaxResults(1);
		// As with the id lookup, duplicate names give one row and a missing name throws.
		return (Country)q.getSingleResult();
	}
}
