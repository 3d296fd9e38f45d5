package com.ralberex.persistence.dao.employees;

import com.ralberex.common.cache.CacheUtil;
import com.ralberex.persistence.entities.employees.Employee;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Implements the IEmployeeDAO interface by connecting directly to the employees
 * database and retrieving Employee entities and related data.
 * Lookups are cached in the employees cache area.
 */
@Repository
public class EmployeeDAO implements IEmployeeDAO {

	@PersistenceContext(name="employees", unitName = "employeesPU")
	private EntityManager entityManager;

	/**
	 * Cache area and ttl passed to CacheUtil with every lookup in this class.
	 */
	private final String cacheArea = "employees";
	private final int ttl = 300;


	/**
	 * Retrieves a list of all Employee's in the object store ordered by
	 * sort priority.
	 * <p/>
	 * @return Returns an ArrayList of Employee objects
	 */
	@Override
	public List<Employee> findAllEmployees() {
		return CacheUtil.getBlocking("findAllEmployees", cacheArea, ttl,
			new CacheUtil.CachePopulator<ArrayList<Employee>>() {
				@Override
				public ArrayList<Employee> fetch() {
					return findAllEmployeesFromDB();
				}
			});
	}

	/**
	 * Retrieve the list of all employees
	 */
	protected ArrayList<Employee> findAllEmployeesFromDB() {
		// Higher sortPriority comes first.
		Query q = entityManager.createQuery("SELECT e FROM Employee e ORDER BY e.sortPriority DESC");
		q.setHint( "org.hibernate.cacheable", true );
		List<Employee> employees = q.getResultList();
		return new ArrayList<Employee>(employees);
	}

	/**
	 * Convenience method to retrieve a list of employees in a given department
	 * that are currently active by default.
	 * <p/>
	 * @param department the string name of the department to retrieve
	 * @return Evaluates the given department, retrieves the
	 * corresponding records from the employees table
	 */
	@Override
	public List<Employee> findEmployeesByDepartment(String department) {

		// Defaults to active employees only.
		return findEmployeesByDepartment(department, true);
	}

	/**
	 * Retrieves a list of Employee records for the given department, limited
	 * to active employees if the flag is true, or to inactive ones if false.
	 * <p/>
	 * @param department the string name of the department to retrieve
	 * @return Evaluates the given department, retrieves the
	 * corresponding records from the Employees table
	 */
	@Override
	public List<Employee> findEmployeesByDepartment(final String department, final boolean active) {

		// The key carries both department and flag, so active and inactive lists are cached apart.
		// For example, "Sales" with true gives "findEmployeesByDepartment-Sales-true".
		return CacheUtil.getBlocking("findEmployeesByDepartment-" + department + "-" + active, cacheArea, ttl,
			new CacheUtil.CachePopulator<ArrayList<Employee>>() {
				@Override
				public ArrayList<Employee> fetch() {
					return findEmployeesByDepartmentDB(department, active);
				}
			});
	}

	/**
	 * Performs the fetch of employees from the database.
	 */
	protected ArrayList<Employee> findEmployeesByDepartmentDB(String department, boolean active) {

		// The active column holds the strings "Yes" and "No", not a boolean.
		String isActive = (active) ? "Yes" : "No";

		Query q = entityManager.createQuery("SELECT e FROM Employee e WHERE e.department = :department "
				+ "and e.active = :active ORDER BY e.sortPriority DESC");
		q.setHint( "org.hibernate.cacheable", true );
		q.setParameter("department", department);
		q.setParameter("active", isActive);
		return new ArrayList<Employee>(q.getResultList());
	}

	/**
	 * Retrieves an Employee object that matches the given integer ID
	 * <p/>
	 * @param id the Id of the Employee object to retrieve
	 * @return Evaluates the given id, retrieves the
	 * corresponding Employee record from the database
	 */
	@Override
	public Employee findEmployee(final Integer id) {

		// The -id- and -name- prefixes keep an id and a name from sharing a key. Id 5 gives
		// "findEmployee-id-5", while the name "5" gives "findEmployee-name-5".
		return CacheUtil.getBlocking("findEmployee-id-" + id, cacheArea, ttl,
				new CacheUtil.CachePopulator<Employee>() {
					@Override
					public Employee fetch() {
						return findEmployeeDB(id);
					}
				});
	}

	/**
	 * Simple lookup of the employee by ID, bypassing CacheUtil.
	 */
	protected Employee findEmployeeDB(Integer id) {
		Query q = entityManager.createQuery("SELECT e from Employee e WHERE e.id = :id");
		q.setHint( "org.hibernate.cacheable", true );
		q.setParameter("id", id);
		// Throws NoResultException when no employee has this id.
		return (Employee) q.getSingleResult();
	}

	/**
	 * Retrieves an Employee object that matches the given name
	 * <p/>
	 * @param name the name of the Employee to retrieve
	 * @return Evaluates the given name, retrieves the
	 * corresponding Employee record from the database
	 */
	@Override
	public Employee findEmployee(final String name) {

		return CacheUtil.getBlocking("findEmployee-name-" + name, cacheArea, ttl,
				new CacheUtil.CachePopulator<Employee>() {
					@Override
					public Employee fetch() {
						return findEmployeeDB(name);
					}
				});
	}

	/**
	 * Performs the lookup by name, bypassing CacheUtil. Throws NoResultException when no employee
	 * has the name, and NonUniqueResultException when several share it.
	 */
	protected Employee findEmployeeDB(String name) {
		Query q = entityManager.createQuery("SELECT e from Employee e WHERE e.name = :name");
		q.setParameter("name", name);
		q.setHint( "org.hibernate.cacheable", true );
		return (Employee) q.getSingleResult();
	}

	/**
	 * Retrieves an Employee object that matches the given name and department
	 * <p/>
	 * @param name the name of the Employee to retrieve
	 * @param department the department of the Employee to retrieve
	 * @return Evaluates the given name and department, retrieves the
	 * corresponding Employee record from the database
	 */
	public Employee findEmployee(final String name, final String department) {

		// There is no separator between the prefix and the name. Name "Ann" with department "Ops"
		// gives "findEmployee-name-departmentAnn-Ops". This overload is not declared in
		// IEmployeeDAO, so it is reachable only through the EmployeeDAO type.
		return CacheUtil.getBlocking("findEmployee-name-department" + name + "-" + department, cacheArea, ttl,
				new CacheUtil.CachePopulator<Employee>() {
					@Override
					public Employee fetch() {
						return findEmployeeDB(name, department);
					}
				});
	}

	/**
	 * Both name and department must match. Throws NoResultException or NonUniqueResultException
	 * when not exactly one row does.
	 */
	protected Employee findEmployeeDB(String name, String department) {
		Query q = entityManager.createQuery("SELECT e from Employee e WHERE e.name = :name AND e.department = :department");
		q.setParameter("name", name);
		q.setParameter("department", department);
		q.setHint( "org.hibernate.cacheable", true );
		return (Employee) q.getSingleResult();
	}

	/**
	 * Counts the employees in the database.
	 */
	@Override
	public long countEmployees() {
		Query q = entityManager.createQuery("SELECT COUNT(e) FROM Employee e");
		q.setHint( "org.hibernate.cacheable", true );
		return (Long) q.getSingleResult();
	}

}
