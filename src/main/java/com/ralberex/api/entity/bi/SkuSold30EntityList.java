/*
 * Wraps a list of SKU sold-30 figures in one serializable object. The list is kept by reference,
 * not copied, and a null list stays null.
 */
package com.ralberex.api.entity.bi;

import java.io.Serializable;
import java.util.List;

/**
 * A batch of SKU sold-30 figures.
 */
public class SkuSold30EntityList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<SkuSold30Entity> list;

    public SkuSold30EntityList(List<SkuSold30Entity> list) {
        this.list = list;
    }

    public List<SkuSold30Entity> getList() {
        return list;
    }
}
