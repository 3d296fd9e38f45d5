/*
 * An immutable, serializable pair of a SKU id and the whole units sold for it over the last 30
 * days. Both values are fixed in the constructor and never change.
 */
package com.ralberex.api.entity.bi;

import java.io.Serializable;

/**
 * A SKU's units sold over the last 30 days.
 */
public class SkuSold30Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String skuId;

    private final int sold30;

    public SkuSold30Entity(String skuId, int sold30) {
        this.skuId = skuId;
        this.sold30 = sold30;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getSold30() {
        return sold30;
    }
}
