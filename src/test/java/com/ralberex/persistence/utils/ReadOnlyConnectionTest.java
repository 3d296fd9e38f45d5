/*
 * Checks that a method annotated with `@ReadOnlyConnection` gets its `mybb2DataSource` connection
 * from the read target, and that calls outside one get the write target. It also checks that
 * `DataSourceProvider` is back on WRITE after the annotated method returns or throws. `Caller` is
 * a bean so that the annotation applies when the test calls it through injection.
 */
package com.ralberex.persistence.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mysql.jdbc.LoadBalancedConnection;
import com.ralberex.persistence.ContextTest;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

public class ReadOnlyConnectionTest extends ContextTest {

    /**
     * A caller's bean: reports whether mybb2's connection came from the READ (loadbalance) target.
     */
    @Component
    public static class Caller {
        @Autowired
        @Qualifier("mybb2DataSource")
        DataSource mybb2;

        @ReadOnlyConnection
        public boolean readOnly() throws SQLException {
            // The plain `fromReadTarget` runs here inside the annotated call, so it sees the read
            // target.
            return fromReadTarget();
        }

        @ReadOnlyConnection
        public void readOnlyFailing() {
            throw new IllegalStateException("failed inside a read-only call");
        }

        public boolean fromReadTarget() throws SQLException {
            try (Connection connection = mybb2.getConnection()) {
                assertTrue(connection.isValid(5));
                // A `LoadBalancedConnection` marks the read target. Any other connection is taken
                // as coming from the write target.
                return connection instanceof LoadBalancedConnection;
            }
        }
    }

    @Autowired
    Caller caller;

    @Test
    public void readOnlyMethodsReadFromTheReplicasAndEverythingElseWrites() throws SQLException {
        // Checked before and after the read-only call, so a target that stayed on READ after the
        // call would fail the second check.
        assertFalse(caller.fromReadTarget());
        assertTrue(caller.readOnly());
        assertEquals(AvailableDataSources.WRITE, DataSourceProvider.getDatasource());
        assertFalse(caller.fromReadTarget());
        try {
            caller.readOnlyFailing();
            fail();
        } catch (IllegalStateException expected) {
            // The exception escapes the annotated method, and the provider must still have been
            // reset to WRITE.
            assertEquals(AvailableDataSources.WRITE, DataSourceProvider.getDatasource());
        }
    }
}
