package com.ralberex.persistence.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Persistent row of the Region table. The Java property names differ from the columns: getName and
 * setName use regionName, and the ISO accessors use iso2 and iso3.
 */
@Entity
@Table(name = "Region")
public class Region implements Serializable
{
	
	@Column(name = "regionName")
    private String regionName; 
    @Column(name="iso2") 
    private String iso2; 
    @Column(name="iso3")  
    private String iso3;
    @Column(name="regionCode")
    private String regionCode;
    @Column(name="countryId")
    private Integer countryId;   
    /**
     * regionId is the primary key. No generation strategy is declared, so the caller must assign
     * it before saving.
     */
    @Column(name="regionId")    
    @Id
    private Integer regionId;   
    
    /**
	 * Name of the region
	 * 
	 * @return region name
	 */
	public String getName() {
		return regionName;
	}

	/**
	 * Sets name of the region.
	 * 
	 * @param name
	 *            Name of the region.
	 */
	public void setName(String name) {
		this.regionName = name;
	}

	/**
	 * Returns the iso2 column, the two letter code.
	 */
	public String getIsoEntryAlpha2Code() {
		return iso2;
	}

	/**
	 * Two letter ISO code of this region.
	 * 
	 * @param isoEntryAlpha2Code
	 */
	public void setIsoEntryAlpha2Code(String isoEntryAlpha2Code) {
		this.iso2 = isoEntryAlpha2Code;
	}

	public String getIsoEntryAlpha3Code() {
		return iso3;
	}

	public void setIsoEntryAlpha3Code(String isoEntryAlpha3Code) {
		this.iso3 = isoEntryAlpha3Code;
	}

	/**
	 * @return regionCode  
	 */
	public String getRegionCode() {
		return regionCode;
	}

	/**
	 * @param regionCode  
	 */
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	/**
	 * @return countryId  
	 */
	public Integer getCountryId() {
		return countryId;
	}

	/**
	 * @param countryId  
	 */
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	/**
	 * @return regionId  
	 */
	public int getRegionId() {
		return regionId;
	}

	/**
	 * @param regionId  
	 */
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
 
    
}
