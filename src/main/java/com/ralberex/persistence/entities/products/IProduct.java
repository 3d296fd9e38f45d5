/*
 * Defines the deprecated contract for a serializable product bean, with a get/set pair for each
 * product attribute.
 */
package com.ralberex.persistence.entities.products;

import java.io.Serializable;

/**
 * Interface for products
 */
@Deprecated
public interface IProduct extends Serializable {

    /**
     * The id is a primitive int, so implementations have no null or unset state and default to 0.
     */
    public int getId();

    public void setId(int id);
	
	public String getSku();

	public void setSku(String sku);
	
	public String getName();

	public void setName(String name);
	
	public String getDescription();

	public void setDescription(String description);
	
	public String getUrl();

	public void setUrl(String url);
	
	public String getPhoto();

	public void setPhoto(String photo);
	
	public int getSold30();

	public void setSold30(int sold30);
	
	public String getFlavor();

	public void setFlavor(String flavor);
	
	public String getPresentsText();

	public void setPresentsText(String presentsText);

	public String getBrand();

	public void setBrand(String brand);

	/**
	 * Every class already inherits toString from Object, so this declaration adds no obligation
	 * for implementors.
	 */
	public String toString();

}
