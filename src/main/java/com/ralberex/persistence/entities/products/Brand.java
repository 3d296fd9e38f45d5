/*
 * Maps products.brand as a read-only pair of an assigned int id and a name; with no setters,
 * instances come from loaded rows.
 */
package com.ralberex.persistence.entities.products;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A brand of the product catalogue.
 */
@Entity
@Table(name = "brand", catalog = "products")
public class Brand implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int key, never null.
     */
    @Id
    @Column(name = "id")
    private int id;

    @Column(name = "name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
