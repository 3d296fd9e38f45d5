/*
 * Drives the load-balance strategy through real Connector/J `loadbalance` URLs to the local
 * `mybb2` database, with credentials from persistence.properties. It covers a normal connection, a
 * missing `canonicalSlaves` setting, every host refusing, and a refusing host that must be
 * blacklisted while a live one serves.
 */
package com.ralberex.persistence.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class DNSRandomBalanceStrategyTest {

    /**
     * Connector/J loads the strategy by its class name, taken from this URL parameter.
     */
    private static final String STRATEGY = "loadBalanceStrategy=" + DNSRandomBalanceStrategy.class.getName();

    private static Connection connect(String hosts, String options) throws Exception {
        Properties properties = new Properties();
        properties.load(DNSRandomBalanceStrategyTest.class.getResourceAsStream("/persistence.properties"));
        // Callers' options must begin with "&" because they are appended right after the strategy
        // parameter.
        return DriverManager.getConnection("jdbc:mysql:loadbalance://" + hosts + "/mybb2?" + STRATEGY + options,
                properties.getProperty("db.user"), properties.getProperty("db.password"));
    }

    /**
     * Follows `getCause` to the innermost throwable, because the driver wraps the strategy's
     * exception.
     */
    private static Throwable rootCause(Throwable thrown) {
        while (thrown.getCause() != null) {
            thrown = thrown.getCause();
        }
        return thrown;
    }

    @Test
    public void resolvesTheCanonicalHostAndReachesTheDatabase() throws Exception {
        // `canonicalSlaves` names the same host as the URL, which is the configuration expected to
        // succeed.
        try (Connection connection = connect("localhost:3306", "&canonicalSlaves=localhost:3306");
             ResultSet rs = connection.createStatement().executeQuery("select database()")) {
            rs.next();
            assertEquals("mybb2", rs.getString(1));
        }
    }

    @Test
    public void refusesToStartWithoutCanonicalSlaves() throws Exception {
        try {
            connect("localhost:3306", "").close();
            fail();
        } catch (SQLException expected) {
            // Connector/J reports the strategy's failure with its own message; the cause is init's.
            Throwable cause = rootCause(expected);
            // The innermost message must come from the strategy's own check, not from the driver.
            assertTrue(cause.getMessage(), cause.getMessage().contains("canonicalHosts must be configured"));
        }
    }

    @Test
    public void retriesWhenEveryHostRefusesAndReportsTheRealCause() throws Exception {
        try {
            // Nothing listens on port 1, so every attempt is refused, and `retriesAllDown=2`
            // limits the retries.
            connect("localhost:1", "&canonicalSlaves=localhost:1&retriesAllDown=2").close();
            fail();
        } catch (SQLException expected) {
            // After its retries the pick reports the refused connection, not a generic error.
            Throwable cause = rootCause(expected);
            assertTrue(cause.toString(), cause instanceof ConnectException);
        }
    }

    @Test
    public void blacklistsARefusingHostAndPicksALiveOne() throws Exception {
        // One dead host and one live one. Ten connections each have to come up valid whichever
        // host the strategy tries first.
        String hosts = "localhost:1,localhost:3306";
        for (int i = 0; i < 10; i++) {
            // The 60-second blacklist timeout keeps the dead host listed until the reflective
            // check below.
            try (Connection connection = connect(hosts, "&canonicalSlaves=" + hosts + "&loadBalanceBlacklistTimeout=60000")) {
                assertTrue(connection.isValid(5));
            }
        }
        Field blackList = DNSRandomBalanceStrategy.class.getDeclaredField("blackList");
        blackList.setAccessible(true);
        assertTrue(((Map<?, ?>) blackList.get(null)).containsKey("127.0.0.1:1"));
    }
}
