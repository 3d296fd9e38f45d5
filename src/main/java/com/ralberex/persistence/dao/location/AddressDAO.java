/*
 * Looks up a single address by id through JPA.
 */
package com.ralberex.persistence.dao.location;

import com.ralberex.persistence.entities.location.Address;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("addressDAO")
public class AddressDAO implements IAddressDAO {
	@PersistenceContext(unitName = "mybb2")
	private EntityManager entityManager;

	@Override
	public Address getAddressById(Integer addressId) {
		Query q = entityManager
				.createQuery("SELECT address FROM Address address WHERE address.addressId = :id");
		q.setParameter("id", addressId);
		q.setMaxResults(1);
		// No match throws NoResultException; the one-row limit stops duplicates from raising an
		// error.
		return (Address) q.getSingleResult();
	}
}
