/*
 * JPA entity for one row of the departments table, holding a generated id, a sort priority and the
 * department name behind the IDepartment accessors. The full constructor routes each value through
 * its setter, so it builds the same state as the no-argument constructor followed by three set
 * calls.
 */
package com.ralberex.persistence.entities.employees;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table( name = "departments" )
public class Department 
	implements IDepartment 
{
	/**
	 * Boxed, so the key can stay unset until one is generated; getId unboxes it and therefore
	 * needs it set first.
	 */
	@Id
	@GeneratedValue
	@Column( name = "dept_id", columnDefinition = "tinyint" )
	private Integer id;
	
	@Column( name = "sort_priority", columnDefinition = "tinyint" )
	private Integer sortPriority;
	
	@Column( name = "department" )
	private String department;
	
	public Department() {}
	public Department( int id, int sortPriority, String department ) {
		this.setId( id );
		this.setSortPriority( sortPriority );
		this.setDepartment( department );
	}
	
	@Override
	public int getId() {
		return this.id;
	}
	
	@Override
	public void setId( int id ) {
		this.id = id;
	}

	@Override
	public String getDepartment() {
		return this.department;
	}
	
	@Override
	public void setDepartment( String department ) {
		this.department = department;
	}
	
	@Override
	public int getSortPriority() {
		return this.sortPriority;
	}
	
	@Override
	public void setSortPriority( int sortPriority ) {
		this.sortPriority = sortPriority;
	}
}
