package com.ralberex.persistence.dao.employees;

import com.ralberex.common.cache.CacheUtil;
import com.ralberex.persistence.entities.employees.IDepartment;

import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Implements the IDepartmentDAO interface by connecting directly to the
 * employees database and retrieving Department entities and related data.
 * Results are cached.
 */
@Repository
public class DepartmentDAO implements IDepartmentDAO {

	/**
	 * ttl is handed to CacheUtil with every lookup; its unit is whatever CacheUtil uses.
	 */
	@PersistenceContext(name="employees", unitName = "employeesPU")
	private EntityManager entityManager;
	private static final String cacheArea = "departments";
	private static final int ttl = 300;

	/**
	 * Retrieves a list of all IDepartments in the object store ordered by
	 * the sort priority of the departments.
	 * <p/>
	 * @return Returns an ArrayList of IDepartment objects
	 */
	@Override
	public ArrayList<IDepartment> findAllDepartments() {
		// On a cache miss the populator queries the database. Keys must stay unique within the
		// departments area.
		return CacheUtil.getBlocking("findAllDepartments", cacheArea, ttl,
				new CacheUtil.CachePopulator<ArrayList<IDepartment>>() {
					@Override
					public ArrayList<IDepartment> fetch() {
						return findAllDepartmentsDB();
					}
				});
	}

	/**
	 * Performs the lookup of all departments, bypassing CacheUtil.
	 */
	protected ArrayList<IDepartment> findAllDepartmentsDB() {
		Query q = entityManager.createQuery("SELECT d FROM Department d ORDER BY d.sortPriority DESC");
		// A Hibernate query-cache hint, separate from the CacheUtil layer around it.
		q.setHint( "org.hibernate.cacheable", true );
		// Copied into an ArrayList to match the declared return type of the cached value.
		return new ArrayList<IDepartment>(q.getResultList());
	}

	/**
	 * Retrieves the IDepartment object that matches the given department name
	 * <p/>
	 * @param department the string name of the department to retrieve
	 * @return the IDepartment department object that is defined with the given
	 * name
	 */
	@Override
	public IDepartment findDepartment(final String department) {

		// The key embeds the name, so each department is cached on its own; a null name gives
		// "findDepartmentByName-null".
		return CacheUtil.getBlocking("findDepartmentByName-" + department, cacheArea, ttl,
				new CacheUtil.CachePopulator<IDepartment>() {
					@Override
					public IDepartment fetch() {
						return findDepartmentDB(department);
					}
				});
	}

	/**
	 * Performs the lookup of a department by name, bypassing CacheUtil.
	 */
	protected IDepartment findDepartmentDB(String department) {
		Query q = entityManager.createQuery("SELECT d FROM Department d WHERE d.department = :name");
		q.setParameter("name", department);
		q.setHint( "org.hibernate.cacheable", true );
		// getSingleResult throws NoResultException when no department has the name, and
		// NonUniqueResultException when more than one does.
		return (IDepartment) q.getSingleResult();
	}
}
