/*
 * JPA entity holding one row of the productsold30 table in catalog mybb2: a product id, an integer
 * sold30 count and the timestamp it was last updated. The unique constraint on product_id allows
 * at most one row per product. The two-argument constructor stamps updated with the current time,
 * while the three-argument one takes a caller-supplied date, for example when copying an existing
 * row.
 */
package com.ralberex.persistence.entities.bi;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * NONSTRICT_READ_WRITE caching takes no locks, so a cached copy can briefly show an older sold30
 * after a concurrent update; inserting a second row for the same product_id fails at the database.
 */
@Entity
@Table(name="productsold30",uniqueConstraints = {@UniqueConstraint(columnNames = {"product_id"})}, catalog="mybb2" )
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class ProductSold30 implements Serializable,IMappedPersistenceEntity {	

	static final long serialVersionUID = 1104441668087497199L;

	public ProductSold30(){		
	}
	
	// The timestamp is taken when the object is built, not when it is saved, so a delay before
	// persisting is not reflected in updated.
	public ProductSold30(String productId, int sold30){
		
		this.productId = productId;
		this.sold30 = sold30;
		this.updated = new Date();
		
	}
	
	public ProductSold30(String productId, int sold30, Date updated){
		
		this.productId = productId;
		this.sold30 = sold30;
		this.updated = updated;
		
	}
	
	// The initial 0 is replaced by the provider-generated key when the entity is persisted.
	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id = 0;
	
	@Column(name ="product_id")	
	private String productId;	

	@Column(name = "sold30")
	private int sold30;
	
	@Column(name ="updated")	
	@Temporal(TemporalType.TIMESTAMP)
	private Date updated;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getSold30() {
		return sold30;
	}

	public void setSold30(int sold30) {
		this.sold30 = sold30;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}
	
}
