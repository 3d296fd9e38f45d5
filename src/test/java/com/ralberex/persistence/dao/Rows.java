/*
 * Static helpers that make rows through the caller's EntityManager and transaction; they neither
 * begin nor commit anything themselves.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.User;

import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Rows the community tests make, inside the caller's transaction on the unit of em.
 */
public final class Rows {

    public static final Random RANDOM = new Random();

    private Rows() {
    }

    /**
     * A user in group 2 with the given status, whose username and slug are one random name.
     */
    public static User user(EntityManager em, String status) {
        // Masking clears the sign bit, so the name never contains a minus sign.
        String name = "u" + (RANDOM.nextLong() & Long.MAX_VALUE);
        User user = new User();
        user.setUsername(name);
        user.setSlug(name);
        user.setStatus(status);
        user.setGroupid(2);
        // The flush sends the insert at once, so a generated id and any constraint failure appear
        // before the method returns.
        em.persist(user);
        em.flush();
        return user;
    }

    public static void insert(EntityManager em, String sql, Object... values) {
        Query q = em.createNativeQuery(sql);
        for (int i = 0; i < values.length; i++) {
            // Native query positional parameters start at 1, so values[0] binds to the first
            // placeholder.
            q.setParameter(i + 1, values[i]);
        }
        q.executeUpdate();
    }
}
