/*
 * Stores and removes newsletter subscriptions with native SQL on the "newsletterPU" unit, using
 * one table per NewsletterType, named by type.getType(). The list form of subscribe drops ALL,
 * AUTHOR and PRODUCTS and passes each remaining type to the single-type subscribe, which upserts a
 * row holding the frequency and today's date. Author and product subscriptions go to their own
 * tables, which have an extra column. unSubscribe deletes the email from the table of every enum
 * constant. getAddressesForSection reads the distinct emails in one table for one frequency.
 */
package com.ralberex.persistence.dao.newsletter;

import com.ralberex.api.entity.newsletter.NewsletterFrequency;
import com.ralberex.api.entity.newsletter.NewsletterType;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("newsletterDao")
public class NewsletterDao implements INewsletterDao {
	
	@PersistenceContext(unitName = "newsletterPU")
	EntityManager em;
	
	/**
	 * Reads the table named by sectionType.getType() and keeps only rows whose Often column equals
	 * the frequency's value. DISTINCT drops repeated addresses, and the rows come back in ID
	 * order.
	 */
	@Override
	@Transactional(readOnly=true)
	public List<String> getAddressesForSection(NewsletterType sectionType, NewsletterFrequency frequency) 
			throws PersistenceException {
		
		Query q = em.createNativeQuery("SELECT DISTINCT Email from "
				+ sectionType.getType()
				+ " where Often = '"
				+ frequency.getFrequencey()
				+ "' ORDER BY ID");
		return q.getResultList();
	}

	@Override
	@Transactional("newsletterTxManager")
	public void subscribe(List<NewsletterType> types, NewsletterFrequency frequency, String email, String name) {
		// An empty list subscribes nothing. The types are handled one at a time, so an exception
		// from one type ends the loop.
		for(NewsletterType type: types) {
			// Skipping these types, rather than letting the single-type method throw, keeps one
			// unsupported entry from stopping the other subscriptions.
			if(type == NewsletterType.ALL || type == NewsletterType.AUTHOR || type == NewsletterType.PRODUCTS ){
				//do not support this from this endpoint
				continue;
			}
			// Called on this, so it runs inside this method's transaction.
			subscribe(type, frequency, email, name);
		}
	}
	
	@Override
	@Transactional("newsletterTxManager")
	public void subscribe(NewsletterType type, NewsletterFrequency frequency, String email, String name) {
		
		// An empty string is rejected just like null.
		if (null == email || email.isEmpty()) {
			throw new PersistenceException("email cannot be null", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		
		// AUTHOR and PRODUCTS tables need an Author or Brand value, which this insert does not
		// supply.
		if(type == NewsletterType.PRODUCTS || type == NewsletterType.AUTHOR) {
			throw new IllegalArgumentException("You must call the specific subscribe function (i.e. subscibeAuthor(), subscribeProduct()");
		}
		
		// On a duplicate key, the existing row keeps its Name and Last and takes the new Often.
		// Email is rewritten with the same value. CURDATE() fills Last only when a new row is
		// inserted.
		String queryStr = new StringBuilder()
			.append("INSERT INTO ").append(type.getType())
			.append(" (Name, Email, Often, Last) ")
			.append(" VALUES (:name, :email, :frequency, CURDATE()) ")
			.append(" ON DUPLICATE KEY UPDATE Email = VALUES(Email), Often = VALUES(Often);")
			.toString();

		Query q = em.createNativeQuery(queryStr);
		q.setParameter("name", name); 
		q.setParameter("email", email);
		// Concatenating with "" binds the frequency as a string whatever type getFrequencey
		// returns.
		q.setParameter("frequency", ""+frequency.getFrequencey());
		
		try {
			q.executeUpdate();
		} catch (Exception e) {
			// The original exception is not attached, and its message is not included.
			throw new PersistenceException("Unable to subscribe to newsletter ", ReturnCode.GENERAL_ERROR);
		}
	}

	@Override
	@Transactional("newsletterTxManager")
	public void unSubscribe(String email) throws PersistenceException {
		if (null == email || email.isEmpty()) {
			throw new PersistenceException("email cannot be null", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		
		try {
			// Deletes from the table of every enum constant. A table with no row for the email
			// just deletes zero rows. The first delete that throws stops the loop, and its message
			// is appended to the wrapped exception.
			for(NewsletterType type:  NewsletterType.values()) {
				Query q = em.createNativeQuery("DELETE FROM " + type.getType() + " WHERE Email = :email");
				q.setParameter("email",email);
				
				q.executeUpdate();
			}
		} catch (Exception e) {
			throw new PersistenceException("Unable to delete subscriptions " + e.getMessage(), ReturnCode.GENERAL_ERROR);
		}
		
		
	}

	@Override
	@Transactional("newsletterTxManager")
	public void subscribeAuthor(NewsletterFrequency frequency, String email, String name, String author) throws PersistenceException {
		if (null == email || email.isEmpty()) {
			throw new PersistenceException("email cannot be null", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		
		if(null == author || author.isEmpty()) {
			throw new PersistenceException("author cannot be null", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		
		// The same upsert as subscribe, except that a duplicate key also replaces Author.
		String queryStr = "INSERT INTO authormails (Name, Email, Often, Last, Author)  VALUES (:name, :email, :frequency, CURDATE(), :author)  " +
				"ON DUPLICATE KEY UPDATE Email = VALUES(Email), Often = VALUES(Often), Author = VALUES(Author);";
		
	
		System.out.println(queryStr);
		Query q = em.createNativeQuery(queryStr);
		q.setParameter("name", name); 
		q.setParameter("email", email);
		q.setParameter("frequency", ""+frequency.getFrequencey());
		q.setParameter("author", author);
		// Unlike subscribe, a failure here propagates unwrapped.
		q.executeUpdate();
		
	}

	@Override
	@Transactional("newsletterTxManager")
	public void subscribeProduct(NewsletterFrequency frequency, String email, String name, String brand) {
		if (null == email || email.isEmpty()) {
			throw new PersistenceException("email cannot be null", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		
		if(null == brand || brand.isEmpty()) {
			throw new PersistenceException("brand cannot be null", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		
		// The same upsert, except that a duplicate key also replaces Brand. A failure propagates
		// unwrapped.
		String queryStr = "INSERT INTO prodmails (Name, Email, Often, Last, Brand)  VALUES (:name, :email, :frequency, CURDATE(), :brand)  " +
				"ON DUPLICATE KEY UPDATE Email = VALUES(Email), Often = VALUES(Often), Brand = VALUES(Brand);";
		
		Query q = em.createNativeQuery(queryStr);
		q.setParameter("name", name); 
		q.setParameter("email", email);
		q.setParameter("frequency", ""+frequency.getFrequencey());
		q.setParameter("brand", brand);
		q.executeUpdate();
		
	}

}
