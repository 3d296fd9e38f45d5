/*
 * Stores and reads per-SKU integer counts (SkuSold30 rows with an update timestamp) through the
 * "mybb2" persistence unit. Reads are JPQL lookups by SKU, by a list of SKUs or by id. Bulk writes
 * through setList always insert new rows. Single writes chain through the setSingle overloads: an
 * entity or SKU/count pair is turned into an existing row found by SKU, or a new one. The last
 * overload then stamps the time and either persists or merges. deleteAll loads every row and
 * removes each one.
 */
package com.ralberex.persistence.dao.bi;

import com.ralberex.api.entity.bi.SkuSold30Entity;
import com.ralberex.api.entity.bi.SkuSold30EntityList;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.bi.SkuSold30;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.hibernate.annotations.BatchSize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("skuSold30Dao")
@Transactional
public class SkuSold30DAO implements ISkuSold30DAO 
{
	@PersistenceContext(unitName="mybb2")
	private EntityManager entityManager;
	private static Logger logger = LoggerFactory.getLogger(SkuSold30DAO.class);
	
	@Override
	@Transactional("txManager")
	public List<SkuSold30> findAll() 
	{
		TypedQuery<SkuSold30> q = entityManager.createQuery("SELECT ss FROM SkuSold30 ss", SkuSold30.class);
		return q.getResultList();
	}

	@Override
	@Transactional("txManager")
	public List<SkuSold30> findBySkuList(List<String> skus) 
	{
		// The list is bound as one collection parameter, so the query matches a row whose SKU
		// equals any element. The query has no ORDER BY, so result order is not fixed.
		TypedQuery<SkuSold30> q = entityManager.createQuery("SELECT ss FROM SkuSold30 ss WHERE ss.sku in (:skus)", SkuSold30.class);
		q.setParameter ("skus", skus);
		return q.getResultList();
	}
	
	@Override
	@Transactional(value="txManager", readOnly=false)
	@BatchSize(size=50)
	public void deleteAll() {
		// Every row is loaded into the persistence context and removed one at a time: one select,
		// then one delete per entity when the transaction flushes.
		List<SkuSold30> all = this.findAll();
		for (SkuSold30 pe : all) {
			entityManager.remove(pe);
		}
	}

	@Override
	@Transactional("txManager")
	public SkuSold30 findBySku(String sku) 
	{
		SkuSold30 result = null;
		TypedQuery<SkuSold30> q = entityManager.createQuery("SELECT ss FROM SkuSold30 ss WHERE ss.sku = :sku", SkuSold30.class);
		q.setParameter ("sku", sku);
		List<SkuSold30> resultList = q.getResultList();
		// Returns the first match, or null when nothing matches. The query has no ORDER BY, so if
		// several rows share a SKU, the database decides which one comes first.
		if (resultList.size() > 0) {
			result = resultList.get(0);
		}
		return result;
	}

	@Override
	@Transactional(value="txManager", readOnly=false)
	@BatchSize(size=50)
	public void setList(SkuSold30EntityList skuSold30s) throws PersistenceException 
	{
		// Each entry is persisted as a new entity with no lookup by SKU, unlike setSingle(String,
		// int).
		for (SkuSold30Entity skuSold30 : skuSold30s.getList()) 
		{
			SkuSold30 pe = new SkuSold30 (skuSold30.getSkuId(), skuSold30.getSold30());
			entityManager.persist(pe);
			
			logger.debug("Persisted: " + pe.getSku() + " = " + pe.getSold30() + " TO row with ID: " + pe.getId());
		}
	}
	
	@Override
	public Long setSingle(SkuSold30Entity skuSold30) throws PersistenceException
	{
		return setSingle(skuSold30.getSkuId(), skuSold30.getSold30());
	}
	
	@Override
	public Long setSingle(String sku, int sold30) throws PersistenceException 
	{
		SkuSold30 pe = findBySku(sku);
		// An id of 0 marks an entity that was never saved. Only a found row with a non-zero id is
		// updated in place; otherwise a fresh entity is built.
		if (null != pe && pe.getId() != 0)
		{
			pe.setSold30(sold30);
		} else
		{
			pe = new SkuSold30(sku, sold30);
		}
		
		// Both branches end in setSingle(SkuSold30), which sets the timestamp and picks persist or
		// merge from the id.
		return setSingle(pe);
	}
	
	@Override
	@Transactional(value="txManager", readOnly=false)
	public Long setSingle(SkuSold30 pe) throws PersistenceException
	{
		// A null entity is rejected with MISSING_REQUIRED_PARAMETER before any database work.
		if (null == pe)
		{
			throw new PersistenceException("The entity can't be null.", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		
		pe.setUpdated(new Date());
		
		// An id of 0 means insert. Any other id goes through merge, whose returned managed copy
		// replaces pe, so the logged values and returned id come from that copy.
		if (pe.getId() == 0)
		{
			entityManager.persist(pe);
			logger.debug("Persisted: " + pe.getSku() + " = " + pe.getSold30() + " TO row with ID: " + pe.getId());
		} else
		{
			pe = entityManager.merge(pe);
			logger.debug("Merged: " + pe.getSku() + " = " + pe.getSold30() + " TO row with ID: " + pe.getId());
		}
		return pe.getId();
	}

	@Override
	@Transactional("txManager")
	public SkuSold30 findById(int id) {
		// The int is widened to long to match the key type passed to find. find returns null when
		// no row has that id.
		return entityManager.find(SkuSold30.class, (long) id);
		
	}
	
}
