package com.ralberex.persistence.dao.products;

import com.ralberex.persistence.entities.products.ProductReview;

import java.util.List;

/**
 * Persistence access to product reviews
 *
 */
public interface IProductReviewDao {
	/**
	 * Get product reviews by user id.
	 * @param userId user id associated with the reviews
	 * @return product reviews of the user, or an empty list if none exist
	 */
	public List<ProductReview> getProductReviewsByUserId(int userId);
	/**
	 * Get product review by its id. 
	 * @param productReviewId the Product Review id
	 * @return product review with the associated id, or null if none exists
	 */
	public ProductReview getById(int productReviewId);
	/**
	 * Save the new product review to the data base.
	 * @param productReview
	 */
	public void save(ProductReview productReview);
	
	/**
	 * Save the updates
	 * @param productReview
	 */
	public void update(ProductReview productReview);
	/**
	 * Delete the specified product review
	 * @param productReview
	 */
	public void delete(ProductReview productReview);
	/**
	 * look for product reviews by their product url or sku 
	 * 
	 * @param url
	 * @param sku
	 * @return Product Review List, empty if none exist
	 */
	public List<ProductReview> getByProduct(String url, String sku);
	/**
	 * Get the average user rating for this product
	 * 
	 * @param url
	 * @param sku
	 * @return Ratings average or null if none exist
	 */
	public Double getAvgRatingByProduct(String url, String sku);
}
