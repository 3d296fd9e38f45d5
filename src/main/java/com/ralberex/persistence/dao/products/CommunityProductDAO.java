/*
 * Reads products and brands from the "products" persistence unit. findProductBySKU,
 * findProductsByName and findTopProducts go through CacheUtil.getBlocking. Each uses a key made
 * from the method name and its argument, the "products" area and ttl 300, and gives a populator
 * that calls the matching protected ...DB method when the value is not cached. The other methods
 * query directly. Several queries also set Hibernate's query-cache hint.
 */
package com.ralberex.persistence.dao.products;

import com.ralberex.common.cache.CacheUtil;
import com.ralberex.persistence.entities.products.Brand;
import com.ralberex.persistence.entities.products.Product;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Product lookups; some results are cached through CacheUtil, backed by the [method]DB methods.
 */
@Repository
public class CommunityProductDAO implements ICommunityProductDAO {

	@PersistenceContext(name="products",unitName="products")
    private EntityManager entityManager;

    /**
     * Shared by the three CacheUtil lookups. The unit of ttl is set by CacheUtil.
     */
    private static final String cacheArea = "products";
    private static final int ttl = 300;

    /**
     * A top product needs sold30 strictly greater than this, so a product with exactly 10 is left
     * out.
     */
    private final static int SOLD30MIN = 10;
    
	@Override
	public Product findProductBySKU(final String sku) {
		// For example, sku "A1" gives the key "findProductBySKU-A1", so each SKU is cached on its
		// own.
		return CacheUtil.getBlocking("findProductBySKU-" + sku, cacheArea, ttl, new CacheUtil.CachePopulator<Product>() {
			@Override
			public Product fetch() {
				return findProductBySKUDB(sku);
			}
			
		});
	}
	
	protected Product findProductBySKUDB(String sku) {
		Query q = entityManager.createQuery("SELECT p FROM Product p WHERE p.sku = :sku");
		q.setParameter("sku", sku);
		q.setHint("org.hibernate.cacheable", true);
		// getSingleResult throws NoResultException when nothing matches and
		// NonUniqueResultException when more than one row does.
		return (Product) q.getSingleResult();
	}

	@Override
	public ArrayList<Product> findProductsByName(final String name) {
		return CacheUtil.getBlocking("findProductsByName-" + name, cacheArea, ttl, new CacheUtil.CachePopulator<ArrayList<Product>>() {
			@Override
			public ArrayList<Product> fetch() {
				return findProductsByNameDB(name);
			}
			
		});
	}
	
	protected ArrayList<Product> findProductsByNameDB(String name) {
		Query q = entityManager.createQuery("SELECT p FROM Product p WHERE p.name = :name");
		q.setParameter("name", name);
		q.setHint("org.hibernate.cacheable", true);
		
		return new ArrayList<Product>(q.getResultList());
	}
	
	@Override
	public List<Product> findAllProducts(Integer startRow, Integer numRows) {
		Query q = entityManager.createQuery("SELECT p FROM Product p ");
		// A null startRow starts at the first row, and a null numRows leaves the count unlimited.
		if(startRow != null) {
			q.setFirstResult(startRow);
		}
		
		if(numRows != null) {
			q.setMaxResults(numRows);
		}
		
		return new ArrayList<Product>(q.getResultList()); 
	}

	@Override
	public List<Product> findAllActiveProducts(Integer startRow, Integer numRows) {
		return findAllProducts(startRow, numRows); // all products are currently active
	}
	
	@Override
	public List<Product> findTopProducts(final Integer limit) {
		// The limit is part of the key, so limits 5 and 10 are cached as separate entries.
		return CacheUtil.getBlocking("findTopProducts-" + limit, cacheArea, ttl, new CacheUtil.CachePopulator<ArrayList<Product>>() {
			@Override
			public ArrayList<Product> fetch() {
				return new ArrayList<Product>(findTopProductsDB(limit));	
			}
			
		});
	}
	
	protected ArrayList<Product> findTopProductsDB(Integer limit) {
		// Leaves out products whose photo is the empty string, then sorts by sold30 from highest
		// down and keeps the first limit rows.
		Query q = entityManager.createQuery("SELECT p FROM Product p " +
				"WHERE p.photo <> :empty AND  p.sold30 > :sold30 " +
				"ORDER BY p.sold30 DESC");
		q.setHint("org.hibernate.cacheable", true);
		q.setParameter("empty", "");
		q.setParameter("sold30", SOLD30MIN);
		q.setMaxResults(limit);
		
		return new ArrayList<Product>(q.getResultList());
	}

	@Override
	public Product findById(int productId) {
		// Returns null if no product has this id.
		return entityManager.find(Product.class, productId);
	}

	@Override
	public Product findBySku(String sku) {
		// The same lookup as findProductBySKUDB but without CacheUtil. setMaxResults(1) keeps
		// duplicate SKUs from raising NonUniqueResultException, while no match still throws
		// NoResultException.
		Query q = entityManager.createQuery("SELECT p FROM Product p WHERE p.sku = :sku");
		q.setHint("org.hibernate.cacheable", "true");
		q.setParameter("sku", sku);
		q.setMaxResults(1);
		
		return (Product) q.getSingleResult();
	}

	@Override
	public Long getTotalCount() {
		// JPQL COUNT yields a Long, which is why the cast holds.
		Query q = entityManager.createQuery("SELECT COUNT(p.id) FROM Product p");
		q.setHint("org.hibernate.cacheable", "true");
		return (Long) q.getSingleResult();
	}
	
	@Override
	public ArrayList<Brand> getAllBrands() {
		Query q = entityManager.createQuery("SELECT b FROM Brand b");
		q.setHint("org.hibernate.cacheable", "true");
		return new ArrayList<Brand>(q.getResultList());
	}
}
