/*
 * JPA entity for the skusold30 table in catalog mybb2, holding an integer sold30 count and an
 * update timestamp for each SKU string. A unique constraint on sku keeps at most one row per SKU.
 * Rows are cached in Hibernate's second-level cache without locking. The two-argument constructor
 * sets updated to the current time, while the three-argument one keeps the given date.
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

@Entity
@Table(name="skusold30",uniqueConstraints = {@UniqueConstraint(columnNames = {"sku"})}, catalog="mybb2" )
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class SkuSold30 implements Serializable,IMappedPersistenceEntity {

	private static final long serialVersionUID = -8228597899009633812L;

	public SkuSold30(){
		
	}
	
	// updated records construction time, which may differ from the time the row is actually
	// written.
	public SkuSold30(String sku, int sold30){
		
		this.sku = sku;
		this.sold30 = sold30;
		this.updated = new Date();
		
	}
	
	public SkuSold30(String sku, int sold30, Date updated){

		this.sku = sku;
		this.sold30 = sold30;
		this.updated = updated;		
	}
	
	// The id starts at 0 until persistence assigns a generated key; new objects should not set it
	// by hand.
	@Id
	@GeneratedValue
	@Column(name = "id")
	private long id = 0;
	
	@Column(name ="sku")
	private String sku;
	
	@Column(name = "sold30")
	private int sold30;
	
	@Column(name = "updated")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updated;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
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
