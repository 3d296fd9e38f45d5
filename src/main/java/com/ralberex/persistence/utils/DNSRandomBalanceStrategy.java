/*
 * Picks a replication slave connection for a MySQL load-balancing proxy by expanding configured
 * canonical host:port names into the addresses they resolve to over DNS and choosing among them at
 * random. Each pick refreshes the resolution cache when it is older than the DNS timeout,
 * reconciles the proxy's host list with the resolved addresses, then draws from the hosts not on
 * the blacklist, blacklisting any whose connection fails with a failover-triggering error. All
 * state is static, so every instance shares the cache, blacklist and settings, and the latest init
 * call sets them for all. init must run before pickConnection, which reads canonicalHosts.
 */
package com.ralberex.persistence.utils;

import com.mysql.jdbc.BalanceStrategy;
import com.mysql.jdbc.Connection;
import com.mysql.jdbc.ConnectionImpl;
import com.mysql.jdbc.LoadBalancingConnectionProxy;
import com.mysql.jdbc.SQLError;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DNSRandomBalanceStrategy implements BalanceStrategy {

    private static Logger log = LoggerFactory.getLogger(DNSRandomBalanceStrategy.class);

    /**
     * Thirty seconds in milliseconds, used when dnsTimeout is absent or not a long.
     */
    private static final long DNS_TIMEOUT_DEFAULT = 30 * 1000;
    private static final long BLACKLIST_TIMEOUT_DEFAULT = 30 * 1000;
    private static long dnsTimeout;
    /**
     * Maps each canonical host:port to its resolved address:port list; emptied whenever the DNS
     * timeout elapses.
     */
    private static Map<String, List<String>> actualHosts;
    /**
     * Maps a host:port to the time in milliseconds when its blacklisting ends.
     */
    private static Map<String, Long> blackList;
    private static long blackListTimeout;
    /**
     * Time of the last cache reset; starting at zero makes the first pick clear the empty cache
     * and set it.
     */
    private static long dnsCheckTimestamp;
    /**
     * Configured canonical host:port names; only these are resolved, and they never stay in the
     * host list handed back for picking.
     */
    private static Set<String> canonicalHosts;


    /**
     * Initializes the shared static maps on first use.
     */
    public DNSRandomBalanceStrategy() {
        // The maps are created only once and wrapped synchronized because all connections share
        // them. The class lock keeps two first constructions from each creating one.
        synchronized (DNSRandomBalanceStrategy.class) {
            if (actualHosts == null) {
                actualHosts = Collections.synchronizedMap(new HashMap<String,List<String>>());
            }

            if (blackList == null) {
                blackList = Collections.synchronizedMap(new HashMap<String,Long>());
            }
        }
    }

    @Override
    public void destroy() {
        //do nothing
    }

    @Override
    public void init(final Connection conn, final Properties props)
        throws SQLException
    {
        // A missing or unparseable value leaves the default in place, with only a warning.
        Object dnsTimeoutObject = props.get("dnsTimeout");
        dnsTimeout = DNS_TIMEOUT_DEFAULT;

        if(dnsTimeoutObject != null){
            try{
                dnsTimeout = Long.parseLong(dnsTimeoutObject.toString());
            } catch(NumberFormatException e){
                log.warn(
                    String.format(
                        "Could not parse %s into a long. " +
                        "Using default value for DNS timeout: %s",
                        dnsTimeoutObject,
                        DNS_TIMEOUT_DEFAULT
                    )
                );
            }
        }

        // With the property absent the timeout is 0, so a blacklisted host expires at the next
        // cleanup; a value that is not an int fails init with SQLState S1009.
        String blackListTimeoutAsString = props.getProperty("loadBalanceBlacklistTimeout", "0");

        try
        {
            blackListTimeout = (blackListTimeoutAsString == null) ? BLACKLIST_TIMEOUT_DEFAULT :
                    Integer.parseInt(blackListTimeoutAsString);
        }
        catch (NumberFormatException nfe)
        {
            throw SQLError.createSQLException("The configured blacklist timeout was invalid with value: " + blackListTimeoutAsString, "S1009", null);
        }

        Object allCanonicalHostsObject = props.get("canonicalSlaves");

        if (allCanonicalHostsObject == null) {
            throw SQLError.createSQLException(
                "canonicalHosts must be configured to match the replication slaves.",
                "S1009",
                null
            );
        }

        // Entries are not trimmed, so each must match the proxy's host strings exactly, with no
        // space after a comma; a value of only commas, such as ",", splits to an empty array and
        // is rejected below.
        String[] canonicalHostsArray = allCanonicalHostsObject.toString().split(",");

        if( canonicalHostsArray.length<=0 ){
            throw SQLError.createSQLException(
                String.format(
                    "canonicalHosts, %s, must be configured to match the replication slaves.",
                    Arrays.asList(canonicalHostsArray)
                ),
                "S1009",
                null
            );
        }

        canonicalHosts = new HashSet<String>(Arrays.asList(canonicalHostsArray));
    }

    @Override
    public ConnectionImpl pickConnection(
        final LoadBalancingConnectionProxy proxy,
        final List<String> currentHosts,
        final Map<String,ConnectionImpl> liveConnections,
        final long[] responseTimes,
        final int numRetries
    )
        throws SQLException
    {
        // Resolution and reconciliation run on every pick, so DNS changes reach the proxy within
        // one DNS timeout.
        final long beginTime = System.currentTimeMillis();
        final List<String> actualHosts = this.getActualHosts(currentHosts);
        final List<String> newCurrentHosts =
        this.reconcileHosts(currentHosts, actualHosts, proxy);
        
        // Empty when no canonical host resolved and no other resolved host remained, for example
        // after every DNS lookup failed.
        if (newCurrentHosts.isEmpty()) {
            logExecutionTime(beginTime);
            throw new SQLException("None of the following hosts could be resolved: " + currentHosts);
        }

        final int numHosts = newCurrentHosts.size();
        SQLException ex = null;

        List<String> whiteList = new ArrayList<String>(numHosts);
        whiteList.addAll(newCurrentHosts);

        cleanBlackList(proxy.isGlobalBlacklistEnabled());

        whiteList.removeAll(blackList.keySet());

        // Position of each host in whiteList, used to remove a failed host by index; rebuilt after
        // every removal because later indices shift.
        Map<String,Integer> whiteListMap = this.getArrayIndexMap(whiteList);


        // attempts only grows when the whitelist runs dry, so one round may try every host before
        // counting once; a connection or a non-failover error ends the loop at once, and with
        // numRetries zero or less it never runs and null is returned.
        for (int attempts = 0; attempts < numRetries;) {
            // Math.random is below 1, so random falls in 0 to size minus 1; with an empty list it
            // is 0 and the check below throws before get.
            int random = (int) Math.floor((Math.random() * whiteList.size()));

            if (whiteList.size() == 0) {
                throw SQLError.createSQLException("No hosts configured", null);
            }

            String hostPortSpec = whiteList.get(random);

            // An existing live connection to the chosen host is reused without connecting again.
            ConnectionImpl conn = liveConnections.get(hostPortSpec);

            if (conn == null) {
                try {
                    log.debug("Establishing connection for " + hostPortSpec);
                    conn = proxy.createConnectionForHost(hostPortSpec);
                } catch (SQLException sqlEx) {
                    ex = sqlEx;

                    log.error("Failed to establish connection for " + hostPortSpec);

                    // Only errors the proxy classes as failover triggers blacklist the host and
                    // retry; any other error is rethrown immediately.
                    if (proxy.shouldExceptionTriggerFailover(sqlEx)) {
                        Integer whiteListIndex = whiteListMap.get(hostPortSpec);

                        if (whiteListIndex != null) {
                            whiteList.remove(whiteListIndex.intValue());
                            whiteListMap = this.getArrayIndexMap(whiteList);
                        }

                        log.debug("Adding host to global blacklist: " + hostPortSpec);
                        // The entry ends blackListTimeout milliseconds from now and is removed at
                        // the first cleanup after that.
                        blackList.put(
                            hostPortSpec,
                            System.currentTimeMillis() + blackListTimeout
                        );
                        //also check whiteList is empty
                        if (whiteList.size() == 0) {
                            // Each exhausted pass counts one attempt and pauses 250 ms before
                            // refilling the list.
                            attempts++;
                            try {
                                //reached end of list, try again after some time
                                Thread.sleep(250);
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag so callers can still see it; the
                                // refill proceeds without the full pause.
                                Thread.currentThread().interrupt();
                            }

                            whiteListMap = new HashMap<String,Integer>(numHosts);
                            // The whitelist is empty here, so it becomes the reconciled hosts
                            // minus the blacklist once expired entries are purged. If all are
                            // still blacklisted, the next iteration throws.
                            whiteList.addAll(newCurrentHosts);

                            //now remove black list
                            cleanBlackList(proxy.isGlobalBlacklistEnabled());
                            whiteList.removeAll(blackList.keySet());
                            whiteListMap = this.getArrayIndexMap(whiteList);

                        }

                        continue;
                    }

                    logExecutionTime(beginTime);
                    throw sqlEx;
                }
            }

            logExecutionTime(beginTime);

            return conn;
        }

        // Reached after numRetries exhausted passes, so the last connection error is thrown.
        if (ex != null) {
            logExecutionTime(beginTime);
            throw ex;
        }

        return null;
    }

    /**
     * Later duplicates overwrite earlier indices, so a repeated host maps to its last position.
     */
    private Map<String,Integer> getArrayIndexMap(final List<String> list) {
        final Map<String,Integer> indexMap = new HashMap<String,Integer>(list.size());

        for (int i = 0; i < list.size(); i++) {
            indexMap.put(list.get(i), i);
        }

        return indexMap;
    }

    /**
     * Returns resolved address:port strings for the canonical hosts in currentHosts, skipping any
     * other host; for example "db:3306" resolving to two addresses yields two entries, each the
     * address text plus ":3306", cached under "db:3306" until the next reset.
     */
    private List<String> getActualHosts(final List<String> currentHosts) {
        //if the timeout value has been reached, reset the map so we don't get stale values.
        if ( (System.currentTimeMillis() - dnsCheckTimestamp) > dnsTimeout) {
            actualHosts.clear();
            dnsCheckTimestamp = System.currentTimeMillis();
        }

        final List<String> actualHostsList = new ArrayList<String>();

        for(String selectedHost : currentHosts) {

            if( !canonicalHosts.contains(selectedHost) ){
                continue;
            }

            List<String> savedHosts = actualHosts.get(selectedHost);

            if(savedHosts!=null){
                actualHostsList.addAll(savedHosts);
                continue;
            }

            // Entries are expected as host:port; only the first two colon-separated parts are
            // used.
            final String[] hostPortPair = selectedHost.split(":");
            final String hostName = hostPortPair[0];
            final String portNumber = hostPortPair[1];

            savedHosts = new ArrayList<String>();
            try {
                for (InetAddress address : InetAddress.getAllByName(hostName)) {

                    String ipAddressPortPair = address.getHostAddress() + ":" + portNumber;

                    actualHostsList.add(ipAddressPortPair);

                    savedHosts.add(ipAddressPortPair);
                }

                actualHosts.put(selectedHost, savedHosts);

            } catch (UnknownHostException e) {
                // An unresolvable host contributes no addresses and is not cached, so it is looked
                // up again on the next pick.
                log.error(String.format("Could not find the JDBC host: %s:%s", hostName, portNumber), e);
            }
        }

        return actualHostsList;
    }

    private void logExecutionTime(final long beginTime) {
        log.debug(String.format("Returning a connection took: %sms", (System.currentTimeMillis() - beginTime)));
    }

    private void cleanBlackList(final boolean blackListEnabled) {
        // With the proxy's global blacklist disabled, a host stays blacklisted only within a
        // single round of a pick.
        if (!blackListEnabled) {
            log.debug("Clearing blacklist.");
            blackList.clear();
            return;
        }

        long currentTime = System.currentTimeMillis();

        String host = null;
        Long timeout = null;

        // Iterating a synchronized map's key set requires holding the map's lock, or a concurrent
        // put could break the iteration.
        synchronized (blackList) {
            Iterator<String> iterator = blackList.keySet().iterator();

            while (iterator.hasNext()) {
                host = iterator.next();
                timeout = blackList.get(host);

                // An entry whose end time is at or before now is removed.
                if (timeout <= currentTime) {

                    log.debug(String.format(
                        "REMOVING HOST FROM BLACKLIST: %s, currentTime: %s, timeout: %s", host, currentTime, timeout
                    ));

                    iterator.remove();
                }
            }
        }
    }

    /**
     * Removes hosts that are neither resolved addresses nor canonical hosts from the proxy,
     * drops the canonical hosts from the returned list and adds the newly resolved addresses
     * to both the proxy and the returned list.
     */
    private List<String> reconcileHosts(final List<String> currentHosts, final List<String> actualHosts, final LoadBalancingConnectionProxy proxy){
        // Example: current hosts [db:3306, a:3306, old:3306] with db canonical and resolving to
        // [a:3306, b:3306]; old is removed from the proxy, a stays, db is dropped from the list
        // and b is added, giving [a:3306, b:3306].
        final List<String> actualHostsCopy   = new ArrayList<String>(actualHosts);
        final List<String> newCurrentHosts   = new ArrayList<String>(currentHosts);

        for(String currentHost : currentHosts){

            final boolean isCanonicalHost = canonicalHosts.contains(currentHost);

            //this is a resolution problem, erase the host completely
            if( !actualHosts.contains(currentHost) && !isCanonicalHost){
                try{
                    proxy.removeHost(currentHost);
                    newCurrentHosts.remove(currentHost);

                } catch(Exception e){
                    // A failed removal keeps the host in the returned list and only logs.
                    log.warn(
                        "There was an error removing the host: " + currentHost,
                        e
                    );
                }
            } else {
                // Already known hosts are dropped from the copy so that only newly resolved
                // addresses get added below.
                actualHostsCopy.remove(currentHost);

                //just need to remove the canonical host from the current list
                if(isCanonicalHost){
                    log.debug(
                        "Removing canonical host: " + currentHost
                    );

                    newCurrentHosts.remove(currentHost);
                }
            }
        }

        // New addresses join the proxy so it can create connections to them.
        for(String newHost : actualHostsCopy){
            proxy.addHost(newHost);
            newCurrentHosts.add(newHost);
        }

        return newCurrentHosts;
    }
}
