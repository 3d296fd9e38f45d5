/*
 * Contract for sku sold-30 figures, shaped like the product variant. It covers lookups by row id,
 * sku or list of skus, a bulk write from an API list, three setSingle overloads returning a Long,
 * and deleteAll.
 */
package com.ralberex.persistence.dao.bi;

import com.ralberex.api.entity.bi.SkuSold30Entity;
import com.ralberex.api.entity.bi.SkuSold30EntityList;
import com.ralberex.persistence.entities.bi.SkuSold30;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

/**
 * DAO layer for sku.sold.30 business intelligence data.
 */
public interface ISkuSold30DAO {

    SkuSold30 findById(int id);

    List<SkuSold30> findAll();

    List<SkuSold30> findBySkuList(List<String> skus);

    SkuSold30 findBySku(String sku);

    void setList(SkuSold30EntityList skuSold30s) throws PersistenceException;

    Long setSingle(SkuSold30Entity se) throws PersistenceException;

    Long setSingle(String sku, int sold30) throws PersistenceException;

    Long setSingle(SkuSold30 se) throws PersistenceException;

    void deleteAll();
}
