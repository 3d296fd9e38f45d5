/*
 * Read access to products and brands: lookup by SKU, name or id, paged listings, a top-products
 * list, a total count and all brands.
 */
package com.ralberex.persistence.dao.products;

import com.ralberex.persistence.entities.products.Brand;
import com.ralberex.persistence.entities.products.Product;

import java.util.ArrayList;
import java.util.List;

public interface ICommunityProductDAO {
	public Product findProductBySKU(String sku);
	
	public ArrayList<Product> findProductsByName(String name);
	
	public List<Product> findAllProducts(Integer startRow, Integer numRows);
	public List<Product> findAllActiveProducts(Integer startRow, Integer numRows);
	public List<Product> findTopProducts(Integer limit);
	
	public Product findById(int productId);
    
    public Product findBySku(String sku);
    
    public Long getTotalCount();
    
    public List<Brand> getAllBrands();
}
