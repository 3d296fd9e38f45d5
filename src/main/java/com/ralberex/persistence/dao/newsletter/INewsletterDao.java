package com.ralberex.persistence.dao.newsletter;

import com.ralberex.api.entity.newsletter.NewsletterFrequency;
import com.ralberex.api.entity.newsletter.NewsletterType;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

public interface INewsletterDao {
	/**
	 * Returns each address once from the table named by the section type's getType(), keeping only
	 * rows with the given frequency, in row id order.
	 */
	public List<String> getAddressesForSection(NewsletterType sectionType, NewsletterFrequency frequency) throws PersistenceException;
	
	/**
	 * Subscribes to each listed type in turn. ALL, AUTHOR and PRODUCTS entries are skipped rather
	 * than rejected.
	 */
	public void subscribe(List<NewsletterType> types, NewsletterFrequency frequency, String email, String name) throws PersistenceException;
	/**
	 * Author subscriptions also store an author. A null or empty email or author raises
	 * PersistenceException.
	 */
	public void subscribeAuthor(NewsletterFrequency frequency, String email, String name, String author) throws PersistenceException, IllegalArgumentException;
	public void subscribeProduct(NewsletterFrequency frequency, String email, String name, String brand) throws PersistenceException, IllegalArgumentException;

	/**
	 * Subscribe to a particular type of newsletter. If the email and type are already subscribed,
	 * the frequency is updated.
	 * 
	 * @param type - Type of newsletter to subscribe to (AUTHOR and PRODUCTS have their own methods)
	 * @param frequency - How often user should receive the newsletter
	 * @param email - user's email address
	 * @param name - name of person to be emailed (user input. may differ from user account name, i.e. nicknames)
	 * @throws PersistenceException - if subscription fails or the email is null/empty
	 * @throws IllegalArgumentException - if type is PRODUCTS or AUTHOR
	 */
	public void subscribe(NewsletterType type, NewsletterFrequency frequency, String email, String name) throws PersistenceException;
	
	/**
	 * Remove any entries for the email address. If the user is subscribed to multiple newsletter types then
	 * the user is unsubscribed from each type
	 * @param email
	 * @throws PersistenceException - if unable to unsubscribe or if parameter passed in is null/empty
	 */
	public void unSubscribe(String email) throws PersistenceException;


}
