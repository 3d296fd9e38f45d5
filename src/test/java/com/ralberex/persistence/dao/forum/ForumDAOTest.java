/*
 * Runs one forum user through creation, user-field and text-field setup, lookups, update and
 * delete on the mdbb data source, checking one stored column with plain JDBC. Then it checks how
 * the censor-word setting is read and split into words.
 */
package com.ralberex.persistence.dao.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.forum.ForumUser;
import com.ralberex.persistence.entities.forum.ForumUserField;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class ForumDAOTest extends ContextTest {

    @Autowired IForumDao forum;
    @Autowired @Qualifier("mdbbDataSource") DataSource mdbb;
    @Autowired @Qualifier("mdbb") PlatformTransactionManager mdbbTxManager;

    @Test
    public void forumUsersFieldsAndSettings() {
        // A random eight-character suffix keeps the username from clashing with rows from earlier
        // runs.
        String name = "forum" + UUID.randomUUID().toString().substring(0, 8);
        ForumUser user = new ForumUser();
        user.setUsername(name);
        user.setTimezoneoffset("2");
        forum.create(user);
        Long id = user.getUserId();
        ForumUserField field = new ForumUserField();
        field.setUserid(id);
        field.setOccupation("coach");
        forum.createUserField(field);
        // The signature check below relies on this call having created the user's text-field row
        // with an empty signature.
        forum.createMinimumUserTextFields(id);

        assertEquals("coach", forum.findById(id).getUserFields().getOccupation());
        assertEquals(id, forum.findByUsername(name).getUserId());
        // No user has id -1, so the returned map is keyed by the real id only.
        assertEquals(Collections.singleton(id), forum.findById(Arrays.asList(id, -1L)).keySet());
        // The timezone offset "2" is read as hours: 2 × 3,600,000 = 7,200,000 ms.
        assertEquals(2 * 3600000, forum.findById(id).getCalculatedTimeZoneOffsetMillis());
        user.setEmail(name + "@example.test");
        // The test expects that setting bit 128 in the options and saving raises the calculated
        // offset by one hour, to 3 × 3,600,000 ms.
        user.setOptions(user.getOptions() | 128);
        forum.save(user);
        field.setOccupation("judge");
        forum.saveUserField(field);
        assertEquals(name + "@example.test", forum.findById(id).getEmail());
        assertEquals(3 * 3600000, forum.findById(id).getCalculatedTimeZoneOffsetMillis());
        assertEquals("judge", forum.findById(id).getUserFields().getOccupation());
        JdbcTemplate jdbc = new JdbcTemplate(mdbb);
        assertEquals("", jdbc.queryForObject("SELECT signature FROM usertextfield WHERE userid = ?", String.class, id));
        // The delete runs inside an mdbb transaction. Afterwards findById returns null rather than
        // throwing.
        new TransactionTemplate(mdbbTxManager).executeWithoutResult(status -> forum.delete(forum.findById(id)));
        assertNull(forum.findById(id));

        // REPLACE INTO overwrites any existing censorwords row. The value mixes a double space and
        // a newline, yet the list read back must hold exactly three words with no empty entries.
        jdbc.update("REPLACE INTO setting (varname, value) VALUES ('censorwords', ?)", "darn  heck\nfrick");
        assertEquals("darn  heck\nfrick", forum.findForumSettingString("censorwords"));
        assertEquals(Arrays.asList("darn", "heck", "frick"), forum.findCensoredWordsList());
        // The read inside the transaction must see the setting gone and return an empty list.
        // setRollbackOnly then keeps the work bound to this transaction from being committed.
        new TransactionTemplate(mdbbTxManager).executeWithoutResult(status -> {
            jdbc.update("DELETE FROM setting WHERE varname = 'censorwords'");
            assertEquals(Collections.emptyList(), forum.findCensoredWordsList());
            status.setRollbackOnly();
        });
    }
}
