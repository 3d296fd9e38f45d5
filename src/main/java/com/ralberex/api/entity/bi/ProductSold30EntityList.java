/*
 * Wraps a list of product sold-30 figures in one serializable object. The list is kept by
 * reference, not copied, and a null list stays null.
 */
package com.ralberex.api.entity.bi;

import java.io.Serializable;
import java.util.List;

/**
 * A batch of product sold-30 figures.
 */
public class ProductSold30EntityList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<ProductSold30Entity> list;

    public ProductSold30EntityList(List<ProductSold30Entity> list) {
        this.list = list;
    }

    public List<ProductSold30Entity> getList() {
        return list;
    }
}
