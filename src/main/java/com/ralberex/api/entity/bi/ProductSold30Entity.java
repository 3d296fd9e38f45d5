/*
 * An immutable, serializable pair of a product id and the whole units sold for it over the last 30
 * days. Both values are fixed in the constructor.
 */
package com.ralberex.api.entity.bi;

import java.io.Serializable;

/**
 * A product's units sold over the last 30 days.
 */
public class ProductSold30Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String productId;

    /**
     * A plain int, so a product with no sales must be given 0.
     */
    private final int sold30;

    public ProductSold30Entity(String productId, int sold30) {
        this.productId = productId;
        this.sold30 = sold30;
    }

    public String getProductId() {
        return productId;
    }

    public int getSold30() {
        return sold30;
    }
}
