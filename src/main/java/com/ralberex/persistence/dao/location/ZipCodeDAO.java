/*
 * Looks up zip code rows through JPA: one row by its exact code, or lists of rows by state or city
 * compared without regard to case.
 */
package com.ralberex.persistence.dao.location;

import com.ralberex.persistence.entities.location.ZipCode;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/** DAO methods for ZipCodes. */
@Repository("zipCodeDAO")
public class ZipCodeDAO implements IZipCodeDAO {

  @PersistenceContext(unitName = "mybb2")
  private EntityManager entityManager;

  /** {@inheritDoc}. */
  @Override
  public ZipCode getZipCode(final String zipCode) throws NoResultException {
    // The code is matched exactly, with no trimming or case folding.
    final Query query = entityManager.createQuery("SELECT z FROM ZipCode z WHERE z.zipcode = :zipCode");
    query.setParameter("zipCode", zipCode);
    ZipCode result = null;
    // No match yields null, so NoResultException never leaves this method; any other failure,
    // including several matches, is thrown.
    try{
      result = (ZipCode) query.getSingleResult();
    } catch (NoResultException e) {
      //Do Nothing
    }
    return result;
  }

  /** {@inheritDoc}. */
  @Override
  @SuppressWarnings("unchecked")
  public List<ZipCode> getZipCodesForState(final String state) {
    final Query query = entityManager.createQuery("SELECT z FROM ZipCode z WHERE upper(z.state) = :state");
    // Both sides are uppercased, so "ny" matches a stored "Ny" or "NY"; a null state throws
    // NullPointerException before any query runs.
    query.setParameter("state", state.toUpperCase());
    return query.getResultList();
  }

  /** {@inheritDoc}. */
  @Override
  @SuppressWarnings("unchecked")
  public List<ZipCode> getZipCodesForCity(final String city) {
    final Query query = entityManager.createQuery("SELECT z FROM ZipCode z WHERE upper(z.city) = :city");
    // Same case folding as the state lookup: "boston" and "BOSTON" find the same rows, and a null
    // city fails on toUpperCase.
    query.setParameter("city", city.toUpperCase());
    return query.getResultList();
  }

}
