/*
 * Contract for department records: id, name and sort priority accessors, Serializable so instances
 * can be serialized.
 */
package com.ralberex.persistence.entities.employees;

import java.io.Serializable;

public interface IDepartment
	extends Serializable 
{
	public int getId();
	public void setId( int id );
	
	public String getDepartment();
	public void setDepartment( String department );
	
	public int getSortPriority();
	public void setSortPriority( int sortPriority ); 
}
