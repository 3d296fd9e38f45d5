/*
 * Inserts a department and three employees with plain JDBC, then reads them back through the
 * employee and department DAOs. A fourth employee is added afterwards, and the DAOs must still
 * return their earlier results, so those reads are served from data cached on the first calls.
 */
package com.ralberex.persistence.dao.employees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.employees.Employee;
import com.ralberex.persistence.entities.employees.IDepartment;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class EmployeesTest extends ContextTest {

    @Autowired IEmployeeDAO employees;
    @Autowired IDepartmentDAO departments;
    @Autowired @Qualifier("employeesPUDataSource") DataSource db;

    private static List<String> names(List<Employee> list) {
        return list.stream().map(Employee::getName).collect(Collectors.toList());
    }

    @Test
    public void employeesAndDepartmentsAreReadThroughTheCache() {
        JdbcTemplate jdbc = new JdbcTemplate(db);
        // An eight-character UUID prefix keeps the department and employee names unique between
        // runs.
        String dept = "dept" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO departments (sort_priority, department) VALUES (1, ?)", dept);
        String insert = "INSERT INTO employees (name, Dept, Active, sort_priority) VALUES (?, ?, ?, ?)";
        jdbc.update(insert, dept + "-ann", dept, "Yes", 2);
        jdbc.update(insert, dept + "-bob", dept, "Yes", 3);
        // cy is inactive and has the lowest sort priority.
        jdbc.update(insert, dept + "-cy", dept, "No", 1);
        try {
            long count = employees.countEmployees();
            assertEquals((long) jdbc.queryForObject("SELECT COUNT(*) FROM employees", Long.class), count);
            assertEquals(count, employees.findAllEmployees().size());
            // Only active employees are returned, highest sort_priority first: bob (3), then ann
            // (2).
            assertEquals(Arrays.asList(dept + "-bob", dept + "-ann"), names(employees.findEmployeesByDepartment(dept)));
            // Passing false selects the inactive employees instead.
            assertEquals(Arrays.asList(dept + "-cy"), names(employees.findEmployeesByDepartment(dept, false)));
            Employee ann = employees.findEmployee(dept + "-ann");
            assertEquals(ann.getName(), employees.findEmployee(ann.getID()).getName());
            assertEquals(dept, departments.findDepartment(dept).getDepartment());
            List<IDepartment> all = departments.findAllDepartments();
            assertTrue(all.stream().anyMatch(d -> d.getDepartment().equals(dept)));

            // Added directly through JDBC after the first reads, bypassing the DAOs.
            jdbc.update(insert, dept + "-dee", dept, "Yes", 4);
            // The unchanged name list, count and department list show that these calls returned
            // cached results and did not see dee.
            assertEquals(Arrays.asList(dept + "-bob", dept + "-ann"), names(employees.findEmployeesByDepartment(dept)));
            assertEquals(count, employees.findAllEmployees().size());
            assertEquals(all, departments.findAllDepartments());
        } finally {
            // Runs even when an assert fails; it deletes the department row by name.
            jdbc.update("DELETE FROM departments WHERE department = ?", dept);
        }
    }
}
