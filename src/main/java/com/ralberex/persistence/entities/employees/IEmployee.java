/*
 * Contract for employee records, implemented by Employee: paired getters and setters for numeric
 * ids and sort priority, text profile fields, and three boolean flags. It extends Serializable, so
 * implementations must keep their state serializable.
 */
package com.ralberex.persistence.entities.employees;

import java.io.Serializable;

public interface IEmployee
	extends Serializable 
{
	/**
	 * Numeric members use primitive int, so an implementation with boxed fields must have them set
	 * before these getters are called.
	 */
	public int getID();
	public void setID( int id );
	
	public int getTimeClockID();
	public void setTimeClockID( int timeClockID );
	
	public int getSortPriority();
	public void setSortPriority( int sortPriority );
	
	public String getName();
	public void setName( String name );
	
	public String getNickName();
	public void setNickName( String nickName );
				
	public String getTitle();
	public void setTitle( String title );
	
	public String getDepartment();
	public void setDepartment( String department );
	
	public String getFavProdSKU1();
	public void setFavProdSKU1( String favProdSKU1 );
	
	public String getFavProdSKU2();
	public void setFavProdSKU2( String favProdSKU2 );
	
	public String getFavProdSKU3();
	public void setFavProdSKU3( String favProdSKU3 );

	public String getPhoto();
	public void setPhoto( String photo );
	
	public String getSmallPhoto();
	public void setSmallPhoto( String smallPhoto );
	
	public String getHobbies();
	public void setHobbies( String hobbies );
	
	public String getPackerName();
	public void setPackerName( String packerName );
	
	public String getBodyspaceURL();
	public void setBodyspaceURL( String bodyspaceURL );
	
	/**
	 * Flags are typed as booleans here; Employee converts them to and from "Yes"/"No" strings
	 * behind these methods.
	 */
	public boolean isActive();
	public void setActive( boolean active );
	
	public boolean isShowClocked();
	public void setShowClocked( boolean showClocked );

	public boolean isClocked();
	public void setClocked( boolean clocked );
}
