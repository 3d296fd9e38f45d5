package com.ralberex.persistence.dao.employees;

import com.ralberex.persistence.entities.employees.IDepartment;

import java.util.ArrayList;

/**
 * Defines an interface to retrieve department object from the employees
 * database information.
 */
public interface IDepartmentDAO {

	/**
	 * Retrieves a list of all IDepartments in the object store ordered by
	 * the sort priority of the departments.
	 * <p/>
	 * @return Returns an ArrayList of IDepartment objects
	 */
	public ArrayList<IDepartment> findAllDepartments();

	/**
	 * Retrieves the IDepartment object that matches the given department name
	 * <p/>
	 * @param department the string name of the department to retrieve
	 * @return the IDepartment department object that is defined with the given
	 * name
	 */
	public IDepartment findDepartment(String department);
}
