/*
 * Contract for product sold-30 figures. It covers lookups by row id, product id or list of product
 * ids, bulk and single writes, and clearing every row. The three setSingle overloads take an API
 * entity, a raw product id and count, or a persistence entity, and each returns a Long id.
 */
package com.ralberex.persistence.dao.bi;

import com.ralberex.api.entity.bi.ProductSold30Entity;
import com.ralberex.api.entity.bi.ProductSold30EntityList;
import com.ralberex.persistence.entities.bi.ProductSold30;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

/**
 * DAO layer for product.sold.30 business intelligence data.
 */
public interface IProductSold30DAO {

    ProductSold30 findById(int id);

    List<ProductSold30> findAll();

    List<ProductSold30> findByProductList(List<String> products);

    ProductSold30 findByProduct(String product);

    void setList(ProductSold30EntityList productSold30s)
            throws PersistenceException;

    Long setSingle(ProductSold30Entity pe) throws PersistenceException;

    Long setSingle(String productId, int sold30) throws PersistenceException;

    Long setSingle(ProductSold30 pe) throws PersistenceException;

    void deleteAll();
}
