/*
 * Maps mybb2.profilesupplements with a generated id, owner, SKU and remove reason, and carries a
 * Product that is not persisted. Saving writes only the four columns, and getProduct stays null
 * after loading until setProduct is called.
 */
package com.ralberex.persistence.entities.profilesupplements;

import com.ralberex.persistence.entities.products.Product;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A supplement on a user's profile, by SKU. The product lives in the products unit and is
 * attached by the DAO; a nonzero removeReason hides the row.
 */
@Entity
@Table(name = "profilesupplements", catalog = "mybb2")
public class ProfileSupplement implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column(name = "userid")
	private long userId;

	@Column(name = "sku")
	private String sku;

	/**
	 * A primitive int, so a new row starts at 0 unless it is set.
	 */
	@Column(name = "removereason")
	private int removeReason;

	@Transient
	private Product product;

	public Long getId() {
		return id;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setRemoveReason(int removeReason) {
		this.removeReason = removeReason;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}
}
