/*
 * Checks the sort-column validator against the declared fields of `Sorted`, which make `id` and
 * `name` the only legal columns. One test shows the accepted forms and the other a list of inputs
 * that must be refused.
 */
package com.ralberex.persistence.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralberex.persistence.ContextTest;

import java.lang.reflect.Field;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class PersistenceUtilityTest extends ContextTest {

    static class Sorted {
        long id;
        String name;
    }

    private static final Field[] FIELDS = Sorted.class.getDeclaredFields();

    @Autowired
    IPersistenceUtility utility;

    @Test
    public void acceptsALegalSortByUnchangedAndGivesTheDefaultForABlankOne() throws Exception {
        // A legal request, with a direction and padding, comes back unchanged. A blank or null
        // request gives the default column.
        assertEquals(" name DESC, id ", utility.getSortByColumn("id", FIELDS, " name DESC, id "));
        assertEquals("id", utility.getSortByColumn("id", FIELDS, "  "));
        assertEquals("id", utility.getSortByColumn("id", FIELDS, null));
    }

    @Test
    public void refusesMalformedSortBysUnknownFieldsAndABadDefault() throws Exception {
        // Each pair is {default, request}. The requests are refused for an unknown direction, an
        // extra token, an empty list entry, an unknown field and a field-name prefix. The defaults
        // are refused for being an unknown field or empty.
        String[][] refused = {
            {"id", "name up"}, {"id", "name asc x"}, {"id", "name,,id"}, {"id", "age"}, {"id", "nam"}, {"age", ""}, {"", "id"}
        };
        // `fail` throws an AssertionError, which is not a RuntimeException, so a call that returns
        // instead of throwing is not swallowed by the catch.
        for (String[] request : refused) {
            try {
                utility.getSortByColumn(request[0], FIELDS, request[1]);
                fail(request[1]);
            } catch (RuntimeException expected) {
            }
        }
    }
}
