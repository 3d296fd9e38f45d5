/*
 * Stores and reads profile supplement rows through one persistence unit and attaches to each one
 * read a product from a second unit, matched by SKU. Both reads keep only rows whose removeReason
 * is 0. Save persists and flushes at once, so database errors surface inside the call and come
 * back as PersistenceException. Update merges and flushes. Delete merges its argument before
 * removing it.
 */
package com.ralberex.persistence.dao.profilesupplements;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.products.Product;
import com.ralberex.persistence.entities.profilesupplements.ProfileSupplement;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("profileSupplementDao")
public class ProfileSupplementDao implements IProfileSupplementDao {
	
	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;
	
	/**
	 * Products live in a separate unit, so supplements and products are never joined in one query
	 * and are linked in Java by SKU.
	 */
	@PersistenceContext(name = "products", unitName = "products")
	EntityManager productsEm;
	
	public ProfileSupplementDao(){
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProfileSupplement> getProfileSupplementsByUserId(long userId) {
		Query q = entityManager.createQuery("select p from ProfileSupplement p where p.userId = :userId and p.removeReason = 0");
		q.setParameter("userId", userId);
		List<ProfileSupplement> profileSupplements = q.getResultList();
		// One product query runs per supplement, so n supplements cost n+1 queries. If several
		// products share a SKU, only the first one returned is attached; with none, the product is
		// left as loaded.
		for(Iterator<ProfileSupplement> iterator = profileSupplements.iterator();   iterator.hasNext();) {
			ProfileSupplement next = iterator.next();
			Query qProd = productsEm.createQuery("select p from Product p where p.sku = :sku");
			qProd.setParameter("sku", next.getSku());
			List<Product> productList = qProd.getResultList();
			if(productList != null && productList.size() > 0) {
				next.setProduct(productList.get(0));
			}
		}
		
		// An empty result is swapped for a new ArrayList; a non-empty one is returned as the query
		// gave it.
		if (profileSupplements.isEmpty()) {
			return new ArrayList<ProfileSupplement>();
		} else {
			return profileSupplements;
		}
		
	}

	@Override
	public ProfileSupplement getProfileSupplementById(long profileSupplementId) {
		Query q = entityManager.createQuery("select p from ProfileSupplement p where p.id= :profileSupplementId  and p.removeReason = 0", ProfileSupplement.class);
		q.setParameter("profileSupplementId", profileSupplementId);
		// Null when no kept row has this id.
		List<ProfileSupplement> found = q.getResultList();
		ProfileSupplement ps = found.isEmpty() ? null : found.get(0);
		if(ps != null) {
			// As in the list method: the first product with the SKU, or none when none matches.
			q = productsEm.createQuery("select p from Product p where p.sku = :sku");
			q.setParameter("sku", ps.getSku());
			List<Product> productList = q.getResultList();
			if(!productList.isEmpty()) {
				ps.setProduct(productList.get(0));
			}
		}
		return ps;
	}

	@Override
	@Transactional
	public ProfileSupplement save(ProfileSupplement ps) {
		try {

			entityManager.persist(ps);
			// Flushing forces the insert now rather than at commit, so a constraint failure is
			// raised inside the try and wrapped below.
			entityManager.flush();
			return ps;
		} catch (Throwable t) {
			t.printStackTrace();
			// Any Throwable becomes a GENERAL_ERROR PersistenceException after its stack trace is
			// printed; the cause reaches the caller only as message text.
			throw new PersistenceException("Unable to save supplement reason:" + t.getMessage(), ReturnCode.GENERAL_ERROR);
		}
	}
	
	@Override
	@Transactional
	public void update(ProfileSupplement ps) {
		entityManager.merge(ps);
		entityManager.flush();
	}

	@Override
	@Transactional
	public void delete(ProfileSupplement profileSupplement) {
		// Remove needs a managed instance, so a detached argument is first merged and the managed
		// copy is removed; the argument itself stays unmanaged.
		ProfileSupplement ps = entityManager.merge(profileSupplement);
		entityManager.remove(ps);
	}
}
