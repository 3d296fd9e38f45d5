/*
 * JPA entity for a row of the employees table, exposed through IEmployee. Plain fields map to
 * columns of the same name. The three yes/no flags live in enum columns as the strings "Yes" and
 * "No", and their accessors convert them to and from booleans. The full constructor stores each
 * argument through its setter, so a fresh instance holds "Yes" or "No" in every flag. toString
 * renders a short framed text summary.
 */
package com.ralberex.persistence.entities.employees;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 
 * employees table
 */
@Entity
@Table( name = "employees" )
public class Employee 
	implements IEmployee 
{
	@Id
	@GeneratedValue
	private Integer id;
	
	/**
	 * Mapped by default name and exposed as an int, so getTimeClockID needs a value loaded or set
	 * first.
	 */
	private Integer timeClockID;
	
	@Column( name = "sort_priority", columnDefinition = "tinyint" )
	private Integer sortPriority;
	
	private String name;
	private String nickName;
	private String title;
	
	/**
	 * Kept as free text rather than a reference to Department; whatever string the Dept column
	 * holds is returned as is.
	 */
	@Column( name = "Dept", columnDefinition = "enum" )
	private String department;
	
	/**
	 * Stored as "Yes" or "No"; the private field is read and written only through isShowClocked
	 * and setShowClocked.
	 */
	@Column( name = "ShowClocked", columnDefinition = "enum" )
	private String showClocked;
	
	@Column( name = "Clocked", columnDefinition = "enum" )
	private String clocked;
	
	@Column( name = "Active", columnDefinition = "enum" )
	private String active;
	
	private String favProdSKU1;
	private String favProdSKU2;
	private String favProdSKU3;
	private String photo;
	private String smallPhoto;
	private String hobbies;
	private String packerName;
	private String bodyspaceURL;
	
	/**
	 * No-argument constructor for JPA; the flag fields stay null until their setters run or a row
	 * is loaded.
	 */
	public Employee() {}
	public Employee( 
		int id, 
		int timeClockID, 
		int sortPriority, 
		String name, 
		String nickName, 
		String title, 
		String email, 
		String department, 
		String favProdSKU1, 
		String favProdSKU2, 
		String favProdSKU3, 
		String photo, 
		String smallPhoto, 
		String hobbies, 
		String packerName, 
		String bodyspaceURL, 
		boolean showEmail, 
		boolean active, 
		boolean showClocked, 
		boolean clocked 
	) {
		this.setID( id );
		this.setTimeClockID( timeClockID );
		this.setSortPriority( sortPriority );
		this.setName( name );
		this.setNickName( nickName );
		this.setTitle( title );
		this.setDepartment( department );
		this.setFavProdSKU1( favProdSKU1 );
		this.setFavProdSKU2( favProdSKU2 );
		this.setFavProdSKU3( favProdSKU3 );
		this.setPhoto( photo );
		this.setSmallPhoto( smallPhoto );
		this.setHobbies( hobbies );
		this.setPackerName( packerName );
		this.setBodyspaceURL( bodyspaceURL );
		
		// Flags go through the boolean setters, so the columns receive "Yes" or "No" rather than
		// raw booleans.
		this.setActive( active );
		this.setShowClocked( showClocked );
		this.setClocked( clocked );
	}
	
	@Override
	public int getID() {
		return this.id;
	}
	
	@Override
	public void setID( int id ) {
		this.id = id;
	}

	@Override
	public int getTimeClockID() {
		return this.timeClockID;
	}
	
	@Override
	public void setTimeClockID( int timeClockID ) {
		this.timeClockID = timeClockID;
	}

	@Override
	public int getSortPriority() {
		return this.sortPriority;
	}
	
	@Override
	public void setSortPriority( int sortPriority ) {
		this.sortPriority = sortPriority;
	}

	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public void setName( String name ) {
		this.name = name;
	}

	@Override
	public String getNickName() {
		return this.nickName;
	}
	
	@Override
	public void setNickName( String nickName ) {
		this.nickName = nickName;
	}

	@Override
	public String getTitle() {
		return this.title;
	}
	
	@Override
	public void setTitle( String title ) {
		this.title = title;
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
	public String getFavProdSKU1() {
		return this.favProdSKU1;
	}
	
	@Override
	public void setFavProdSKU1( String favProdSKU1 ) {
		this.favProdSKU1 = favProdSKU1;
	}

	@Override
	public String getFavProdSKU2() {
		return this.favProdSKU2;
	}
	
	@Override
	public void setFavProdSKU2( String favProdSKU2 ) {
		this.favProdSKU2 = favProdSKU2;
	}

	@Override
	public String getFavProdSKU3() {
		return this.favProdSKU3;
	}
	
	@Override
	public void setFavProdSKU3( String favProdSKU3 ) {
		this.favProdSKU3 = favProdSKU3;
	}

	@Override
	public String getPhoto() {
		return this.photo;
	}
	
	@Override
	public void setPhoto( String photo ) {
		this.photo = photo;
	}

	@Override
	public String getSmallPhoto() {
		return this.smallPhoto;
	}
	
	@Override
	public void setSmallPhoto( String smallPhoto ) {
		this.smallPhoto = smallPhoto;
	}

	@Override
	public String getHobbies() {
		return this.hobbies;
	}
	
	@Override
	public void setHobbies( String hobbies ) {
		this.hobbies = hobbies;
	}

	@Override
	public String getPackerName() {
		return this.packerName;
	}
	
	@Override
	public void setPackerName( String packerName ) {
		this.packerName = packerName;
	}

	@Override
	public String getBodyspaceURL() {
		return this.bodyspaceURL;
	}
	
	@Override
	public void setBodyspaceURL( String bodyspaceURL ) {
		this.bodyspaceURL = bodyspaceURL;
	}

	@Override
	public boolean isActive() {
		// Only the exact string "Yes" reads as true; "No", "yes" or any other stored value reads
		// as false.
		return this.active.equals( "Yes" );
	}

	@Override
	public void setActive( boolean active ) {
		// true maps to "Yes" and false to "No", the only two values this class writes.
		if ( active ) {
			this.active = "Yes";
		}
		else {
			this.active = "No";
		}
	}
	
	@Override
	public boolean isShowClocked() {
		// Same exact-match comparison as isActive: true only for "Yes".
		return this.showClocked.equals( "Yes" );
	}

	@Override
	public void setShowClocked( boolean showClocked ) {
		if ( showClocked ) {
			this.showClocked = "Yes";
		}
		else {
			this.showClocked = "No";
		}
	}

	@Override
	public boolean isClocked() {
		// True only when the Clocked column holds exactly "Yes".
		return this.clocked.equals( "Yes" );
	}
	
	@Override
	public void setClocked( boolean clocked ) {
		if ( clocked ) {
			this.clocked = "Yes";
		}
		else {
			this.clocked = "No";
		}
	}
	
	@Override
	public String toString() {
		// Prints name, nick name, department and hobbies on separate lines between two rule lines;
		// null fields appear as "null" through string concatenation.
		StringBuffer sb = new StringBuffer();
		sb.append( "===============================================\n" );
		sb.append( "name: " + this.getName() + "\n" );
		sb.append( "nick name: " + this.getNickName() + "\n" );
		sb.append( "department: " + this.getDepartment() + "\n" );
		sb.append( "hobbies: " + this.getHobbies() + "\n" );
		sb.append( "===============================================\n" );
		
		return sb.toString();
	}
}
