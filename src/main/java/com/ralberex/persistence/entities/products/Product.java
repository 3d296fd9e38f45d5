/*
 * Maps products.product to the IProduct contract, with an overriding getter and setter for each
 * column. toString prints only the id and sku, so the description and the other text fields never
 * appear in it.
 */
package com.ralberex.persistence.entities.products;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A product of the catalogue, with its units sold over the last 30 days.
 */
@Entity
@Table(name = "product", catalog = "products")
public class Product implements IProduct {

    private static final long serialVersionUID = 1L;

    /**
     * An assigned key with no generator, so it must be set before persisting.
     */
    @Id
    @Column(name = "id")
    private int id;

    /**
     * ProfileSupplement refers to products by this sku value rather than by id.
     */
    @Column(name = "sku")
    private String sku;

    @Column(name = "name")
    private String name;

    @Column(name = "description")
    private String description;

    @Column(name = "url")
    private String url;

    @Column(name = "photo")
    private String photo;

    /**
     * A primitive int, which starts at 0 on a new instance.
     */
    @Column(name = "sold30")
    private int sold30;

    @Column(name = "flavor")
    private String flavor;

    @Column(name = "presents_text")
    private String presentsText;

    /**
     * The brand is stored as text here, not as a reference to the Brand entity's id.
     */
    @Column(name = "brand")
    private String brand;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getPhoto() {
        return photo;
    }

    @Override
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public int getSold30() {
        return sold30;
    }

    @Override
    public void setSold30(int sold30) {
        this.sold30 = sold30;
    }

    @Override
    public String getFlavor() {
        return flavor;
    }

    @Override
    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    @Override
    public String getPresentsText() {
        return presentsText;
    }

    @Override
    public void setPresentsText(String presentsText) {
        this.presentsText = presentsText;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String toString() {
        // Example: id 12 with sku "AB-1" prints Product[12, AB-1]; a null sku prints as null.
        return "Product[" + id + ", " + sku + "]";
    }
}
