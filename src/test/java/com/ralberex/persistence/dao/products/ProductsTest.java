/*
 * Exercises the products DAOs: community products and brands, product reviews, and profile
 * supplements linked to products by SKU. Each test instance draws a random id that serves as
 * product, user and review id and is folded into SKUs and names, so rows from separate runs stay
 * apart. insertProducts writes three products and a brand through the products persistence unit in
 * one transaction. The product test and the supplement test call it first.
 */
package com.ralberex.persistence.dao.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.profilesupplements.IProfileSupplementDao;
import com.ralberex.persistence.entities.products.Product;
import com.ralberex.persistence.entities.products.ProductReview;
import com.ralberex.persistence.entities.profilesupplements.ProfileSupplement;

import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class ProductsTest extends ContextTest {

    @Autowired
    ICommunityProductDAO products;

    @Autowired
    IProductReviewDao reviews;

    @Autowired
    IProfileSupplementDao supplements;

    @Autowired
    @Qualifier("productsTxManager")
    PlatformTransactionManager productsTxManager;

    @PersistenceContext(unitName = "products")
    EntityManager productsEm;

    /**
     * JUnit creates a fresh instance per test method, so each test gets its own id, and the two
     * calls to insertProducts write disjoint rows.
     */
    private final int id = 1 + new Random().nextInt(1_000_000_000);

    /** Three products of one brand: id (sold 50), id + 1 (sold exactly 10) and id + 2 (no photo). */
    void insertProducts() {
        // Native inserts let the test set ids, sold30 and photo directly.
        new TransactionTemplate(productsTxManager).executeWithoutResult(status -> {
            for (int i = 0; i < 3; i++) {
                // Row i gets id + i and sku + (id + i), but all three share the name name + id.
                // For example, id 7 gives sku7, sku8 and sku9, all named name7, so
                // findProductsByName finds all three.
                productsEm.createNativeQuery("insert into products.product (id, sku, name, photo, sold30, brand) values (?1, ?2, ?3, ?4, ?5, 'brand')")
                        .setParameter(1, id + i).setParameter(2, "sku" + (id + i)).setParameter(3, "name" + id)
                        .setParameter(4, i == 2 ? "" : "photo.jpg").setParameter(5, i == 0 ? 50 : 10).executeUpdate();
            }
            // The brand row takes the same id, which getAllBrands is checked for below.
            productsEm.createNativeQuery("insert into products.brand (id, name) values (?1, 'brand')").setParameter(1, id).executeUpdate();
        });
    }

    @Test
    public void communityProductsAndBrands() {
        insertProducts();
        Product product = products.findProductBySKU("sku" + id);
        assertEquals(id, product.getId());
        // A repeated lookup of the same SKU must return the very same instance as the first.
        assertSame(product, products.findProductBySKU("sku" + id));
        assertEquals(50, products.findById(id).getSold30());
        assertEquals("sku" + (id + 1), products.findBySku("sku" + (id + 1)).getSku());
        assertEquals(3, products.findProductsByName("name" + id).size());
        // A page of size 2 from offset 0 holds exactly two rows, whatever else the table contains.
        assertEquals(2, products.findAllProducts(0, 2).size());
        // Other rows may already exist, so these checks only require at least 3.
        assertTrue(products.findAllActiveProducts(null, null).size() >= 3);
        assertTrue(products.getTotalCount() >= 3);
        assertTrue(products.getAllBrands().stream().anyMatch(brand -> brand.getId() == id));
        // The top products (limit 1000) must include id, which sold 50. They must exclude id + 1,
        // which sold exactly 10, and id + 2, which has an empty photo, so either condition keeps a
        // product out.
        assertTrue(products.findTopProducts(1000).stream().anyMatch(top -> top.getId() == id));
        assertFalse(products.findTopProducts(1000).stream().anyMatch(top -> top.getId() == id + 1 || top.getId() == id + 2));
    }

    @Test
    public void productReviews() {
        ProductReview review = new ProductReview();
        // prId is set by hand and is the key getById looks the review up by.
        review.setPrId(id);
        review.setPrUserId(id);
        review.setPrSku("sku" + id);
        review.setPrProductUrl("https://example.test/" + id);
        review.setPrRating(2);
        reviews.save(review);
        assertEquals(2, reviews.getById(id).getPrRating());
        review.setPrRating(4);
        reviews.update(review);
        assertEquals(4, reviews.getById(id).getPrRating());
        assertEquals(1, reviews.getProductReviewsByUserId(id).size());
        // A null URL still matches by SKU, and a matching URL finds the review even when the SKU
        // matches nothing.
        assertEquals(id, reviews.getByProduct(null, "sku" + id).get(0).getPrId());
        assertEquals(id, reviews.getByProduct("https://example.test/" + id, "other").get(0).getPrId());
        // After the update, the average covers the single rating of 4 and is returned as a Double.
        assertEquals(Double.valueOf(4), reviews.getAvgRatingByProduct(null, "sku" + id));
        ProductReview other = new ProductReview();
        other.setPrId(id + 1);
        other.setPrUserId(id + 1);
        other.setPrSku("sku" + id);
        reviews.save(other);
        // other shares the SKU, so the product now has two reviews.
        assertEquals(2, reviews.getByProduct(null, "sku" + id).size());
        reviews.delete(other);
        reviews.delete(review);
        assertNull(reviews.getById(id));
        assertTrue(reviews.getProductReviewsByUserId(id).isEmpty());
    }

    @Test
    public void profileSupplementsWithTheirProducts() {
        insertProducts();
        // A supplement with a remove reason is saved first and must not be counted, so the user's
        // list holds only the second supplement.
        ProfileSupplement removed = new ProfileSupplement();
        removed.setUserId(id);
        removed.setSku("sku" + id);
        removed.setRemoveReason(1);
        supplements.save(removed);
        ProfileSupplement supplement = new ProfileSupplement();
        supplement.setUserId(id);
        supplement.setSku("sku" + id);
        supplements.save(supplement);
        assertEquals(1, supplements.getProfileSupplementsByUserId(id).size());
        // The product is resolved through the supplement's SKU. Changing the SKU to sku + (id + 1)
        // moves it to product id + 1, and an unknown SKU leaves the product null.
        assertEquals(id, supplements.getProfileSupplementsByUserId(id).get(0).getProduct().getId());
        assertEquals("sku" + id, supplements.getProfileSupplementById(supplement.getId()).getProduct().getSku());
        supplement.setSku("sku" + (id + 1));
        supplements.update(supplement);
        assertEquals(id + 1, supplements.getProfileSupplementsByUserId(id).get(0).getProduct().getId());
        supplement.setSku("none" + id);
        supplements.update(supplement);
        assertNull(supplements.getProfileSupplementById(supplement.getId()).getProduct());
        supplements.delete(supplement);
        assertTrue(supplements.getProfileSupplementsByUserId(id).isEmpty());
    }
}
