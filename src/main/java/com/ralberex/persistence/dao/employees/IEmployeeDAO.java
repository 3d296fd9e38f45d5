package com.ralberex.persistence.dao.employees;

import com.ralberex.persistence.entities.employees.Employee;

import java.util.List;

/**
 * Defines an interface to retrieve employee object from the employees
 * database information.
 */
public interface IEmployeeDAO {

	/**
	 * Retrieves a list of all Employee's in the object store ordered by
	 * sort priority.
	 * <p/>
	 * @return Returns a list of Employee objects
	 */
	public List<Employee> findAllEmployees();

	/**
	 * Convenience method to retrieve a list of employees in a given department
	 * that are currently active by default.
	 * <p/>
	 * @param department the string name of the department to retrieve
	 * @return Evaluates the given department, retrieves the
	 * corresponding records from the employees table
	 */
	public List<Employee> findEmployeesByDepartment(String department);

	/**
	 * Retrieves a list of Employee records for the given department, limited
	 * to active employees if the flag is true, or to inactive ones if false.
	 * <p/>
	 * @param department the string name of the department to retrieve
	 * @return Evaluates the given department, retrieves the
	 * corresponding records from the Employees table
	 */
	public List<Employee> findEmployeesByDepartment(String department, boolean active);

	/**
	 * Retrieves an Employee object that matches the given integer ID
	 * <p/>
	 * @param id the Id of the Employee object to retrieve
	 * @return Evaluates the given id, retrieves the
	 * corresponding Employee record from the database
	 */
	public Employee findEmployee(Integer id);

	/**
	 * Retrieves an Employee object that matches the given name
	 * <p/>
	 * @param name the name of the Employee to retrieve
	 * @return Evaluates the given name, retrieves the
	 * corresponding Employee record from the database
	 */
	public Employee findEmployee(String name);

	/**
	 * Counts the number of employees currently defined in the database.
	 * @return a long corresponding to the number of defined employees
	 */
	public long countEmployees();
}
