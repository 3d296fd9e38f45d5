/*
 * Reads and writes product sold-30 rows in the mybb2 unit, with each method running under the
 * txManager transaction manager. Reads return null or empty lists when nothing matches rather than
 * throwing. setList always inserts one new row per incoming item. The setSingle chain looks up an
 * existing row by product id, updates or creates it, stamps the update time, then persists or
 * merges depending on whether the id is 0.
 */
package com.ralberex.persistence.dao.bi;

import com.ralberex.api.entity.bi.ProductSold30Entity;
import com.ralberex.api.entity.bi.ProductSold30EntityList;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.bi.ProductSold30;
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

/**
 * Data access object for updating product.sold.30 business intelligence data.
 */
@Repository("productSold30Dao")
@Transactional
public class ProductSold30DAO implements IProductSold30DAO {

    @PersistenceContext(unitName = "mybb2")
    private EntityManager entityManager;
    private static Logger logger = LoggerFactory
            .getLogger(ProductSold30DAO.class);

    @Transactional("txManager")
    @Override
    public List<ProductSold30> findAll() {
        TypedQuery<ProductSold30> q = entityManager.createQuery(
                "SELECT ss FROM ProductSold30 ss", ProductSold30.class);
        return q.getResultList();
    }
    
    @Transactional("txManager")
    @Override
    public List<ProductSold30> findByProductList(List<String> products) {
        TypedQuery<ProductSold30> q = entityManager.createQuery(
                "SELECT ss FROM ProductSold30 ss WHERE ss.productId in (:products)", ProductSold30.class);
        q.setParameter("products", products);
        return q.getResultList();
    }

    @Transactional(value = "txManager", readOnly = false)
    @BatchSize(size = 50)
    @Override
    public void deleteAll() {
        // Rows are loaded and removed one at a time, so the work grows with the table size.
        List<ProductSold30> all = findAll();
        for (ProductSold30 pe : all) {
            entityManager.remove(pe);
        }
    }

    @Transactional("txManager")
    @Override
    public ProductSold30 findByProduct(String product) {
        ProductSold30 result = null;
        TypedQuery<ProductSold30> q = entityManager.createQuery(
                "SELECT ss FROM ProductSold30 ss WHERE ss.productId = :product",
                ProductSold30.class);
        q.setParameter("product", product);
        // getResultList is used instead of getSingleResult, so an absent product gives null and
        // duplicates give the first row without an exception.
        List<ProductSold30> resultList = q.getResultList();
        if (resultList.size() > 0) {
            result = resultList.get(0);
        }
        return result;
    }

    @Override
    @Transactional(value = "txManager", readOnly = false)
    @BatchSize(size = 50)
    public void setList(ProductSold30EntityList productSold30s)
            throws PersistenceException {

        int count = 0;
        // No lookup is made against stored rows, so a product already present gets a second row.
        for (ProductSold30Entity productSold30 : productSold30s.getList()) {
            ProductSold30 pe = new ProductSold30(productSold30.getProductId(),
                    productSold30.getSold30());
            entityManager.persist(pe);
            logger.debug("Persisted: " + pe.getProductId() + " = "
                    + pe.getSold30() + " TO row with ID: " + pe.getId());
            count++;
        }
        logger.warn("setList: Added " + count + " product records.");
    }

    @Override
    @Transactional(value = "txManager", readOnly = false)
    public Long setSingle(ProductSold30Entity productSold30)
            throws PersistenceException {
        return setSingle(productSold30.getProductId(), productSold30.getSold30());
    }

    @Override
    @Transactional(value = "txManager", readOnly = false)
    public Long setSingle(String productId, int sold30)
            throws PersistenceException {
        ProductSold30 pe = findByProduct(productId);

        // An id of 0 counts as not yet stored, so only a found row with a real id is updated in
        // place; otherwise a new entity is built and handed to the final overload.
        if (null != pe && pe.getId() != 0) {
            pe.setSold30(sold30);
        } else {
            pe = new ProductSold30(productId, sold30);
        }

        logger.warn("setSingle: Added 1 product records.");
        return setSingle(pe);
    }

    @Override
    @Transactional(value = "txManager", readOnly = false)
    public Long setSingle(ProductSold30 pe) throws PersistenceException {
        if (null == pe) {
            throw new PersistenceException("The entity can't be null.",
                    ReturnCode.MISSING_REQUIRED_PARAMETER);
        }

        // The timestamp is set before the persist-or-merge choice, so new and existing rows both
        // get it.
        pe.setUpdated(new Date());

        if (pe.getId() == 0) {
            entityManager.persist(pe);
            logger.debug("Persisted: " + pe.getProductId() + " = "
                    + pe.getSold30() + " TO row with ID: " + pe.getId());
        } else {
            // merge returns the managed copy, and reassigning pe makes the logged values and the
            // returned id come from that copy rather than the detached argument.
            pe = entityManager.merge(pe);
            logger.debug("Merged: " + pe.getProductId() + " = "
                    + pe.getSold30() + " TO row with ID: " + pe.getId());
        }

        logger.warn("setSingle: Added 1 product records.");

        return pe.getId();
    }

    @Transactional("txManager")
    @Override
    public ProductSold30 findById(int id) {
        // The int is widened to long so the key is boxed as a Long when passed to em.find.
        return entityManager.find(ProductSold30.class, (long) id);
    }
}
