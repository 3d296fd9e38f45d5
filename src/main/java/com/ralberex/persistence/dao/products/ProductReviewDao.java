/*
 * Reads, creates, updates and deletes ProductReview entities in the "products" unit. The writes
 * run in "productsTxManager" transactions and the reads have no transaction annotation.
 * getByProduct and getAvgRatingByProduct filter by URL when one is given, otherwise by SKU, and
 * otherwise over all reviews.
 */
package com.ralberex.persistence.dao.products;

import com.ralberex.persistence.entities.products.ProductReview;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Provides access to product reviews
 *
 */


@Repository("productReviewDao")
public class ProductReviewDao implements IProductReviewDao {
	
	@PersistenceContext(name="products",unitName="products")
    EntityManager entityManager;   
	
	@Override
	public List<ProductReview> getProductReviewsByUserId(int userId) {
		Query query = entityManager.createQuery("select p from ProductReview p where p.prUserId = :userId");
		query.setParameter("userId", userId);
		
		List<ProductReview> productReviews = query.getResultList();
		
		// if there were no results return an empty list
		if(productReviews.isEmpty()){
			// Gives callers a new ArrayList whenever there are no matches.
			return new ArrayList<ProductReview>();
		} else {
			return productReviews;
		}
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public List<ProductReview> getByProduct(String url, String sku) {
		
		//build up our query
		String q = "select p from ProductReview p";
		
		// url takes priority: with url "x" and sku "y", only the URL filter is applied. When both
		// are null there is no where clause and every review is returned.
		if(url != null){
			q += " where p.prProductUrl = :url";
		} else if(sku != null){
			q += " where p.prSku = :sku";
		}
		
		Query query = entityManager.createQuery(q);
		
		// These branches must match the where clause chosen above. Binding a parameter that the
		// query text does not contain would fail.
		if(url != null){
			query.setParameter("url", url);
		} else if( sku != null){
			query.setParameter("sku", sku);
		}
		
		List<ProductReview> productReviews = query.getResultList();
		
		//If the list is empty, return an empty list instead of null (may make client code easier)
		if(productReviews.isEmpty()){
			return new ArrayList<ProductReview>();
		} else {
			return productReviews;
		}

	}


	@Override
	public Double getAvgRatingByProduct(String url, String sku) {
		//build up our query
		String q = "select avg(prRating) from ProductReview p";
		
		if(url != null){
			q += " where p.prProductUrl = :url";
		} else if(sku != null){
			q += " where p.prSku = :sku";
		}
		
		Query query = entityManager.createQuery(q);
		
		if(url != null){
			query.setParameter("url", url);
		} else if( sku != null){
			query.setParameter("sku", sku);
		}
		
		query.setMaxResults(1);
		
		if(query.getMaxResults() > 0){
			// avg() yields null when there are no matching reviews
			return (Double) query.getSingleResult();
		}
		
		return null; //there is nothing matching the data
	}

	@Transactional("productsTxManager")
	@Override
	public void save(ProductReview productReview) {
		// persist makes the new review managed, and the insert happens when the transaction
		// commits.
		entityManager.persist(productReview);		
	}
	
	@Transactional("productsTxManager")
	@Override
	public void update(ProductReview productReview) {
		// merge copies the state onto a managed instance. The argument stays detached.
		entityManager.merge(productReview);		
	}
	
	@Transactional("productsTxManager")
	@Override
	public void delete(ProductReview productReview) {
		// remove accepts only a managed entity, so a detached review is merged first and the
		// managed copy is removed.
		ProductReview mergedProductReview = entityManager.merge(productReview);
		entityManager.remove(mergedProductReview);
	}

	@Override
	public ProductReview getById(int productReviewId) {
		// Returns null when no review has this id.
		return entityManager.find(ProductReview.class, productReviewId);
	}


}
