/*
 * Lets static code reach the mybb2 entity manager and a shared logger. Spring calls the setter
 * when it builds this component, so getEntityManager returns null until then.
 */
package com.ralberex.persistence.dao.networks;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Component;

/**
 * Static access, for code that Spring does not build, to the "mybb2" entity manager that the
 * context injects here, and a log for the networks DAOs.
 */
@Component
public class EntityManagerHelper {
	private static final Logger logger = Logger.getLogger(EntityManagerHelper.class.getName());

	private static EntityManager entityManager;

	@PersistenceContext(unitName = "mybb2")
	public void setEntityManager(EntityManager em) {
		// A static field written by an instance setter, so the last instance Spring builds decides
		// which manager every static caller gets.
		entityManager = em;
	}

	public static EntityManager getEntityManager() {
		return entityManager;
	}

	public static void log(String info, Level level, Throwable ex) {
		// info is the message, and ex may be null, in which case no stack trace is logged.
		logger.log(level, info, ex);
	}
}
