/*
 * Checks that newsletter subscriptions made through the several subscribe methods each land under
 * a single section and frequency, and that unsubscribing the address clears them all.
 * sectionsHolding counts across every NewsletterType and NewsletterFrequency pair, so it also
 * catches an address listed in a section it was never subscribed to.
 */
package com.ralberex.persistence.dao.newsletter;

import static com.ralberex.api.entity.newsletter.NewsletterFrequency.DAILY;
import static com.ralberex.api.entity.newsletter.NewsletterFrequency.MONTHLY;
import static com.ralberex.api.entity.newsletter.NewsletterFrequency.WEEKLY;
import static com.ralberex.api.entity.newsletter.NewsletterType.AUTHOR;
import static com.ralberex.api.entity.newsletter.NewsletterType.NUTRITION;
import static com.ralberex.api.entity.newsletter.NewsletterType.PRODUCTS;
import static com.ralberex.api.entity.newsletter.NewsletterType.TRAINING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralberex.api.entity.newsletter.NewsletterFrequency;
import com.ralberex.api.entity.newsletter.NewsletterType;
import com.ralberex.persistence.ContextTest;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class NewsletterDaoTest extends ContextTest {

    @Autowired INewsletterDao newsletters;

    /**
     * Walks every pair of type and frequency, one DAO query per pair, and counts the pairs whose
     * address list contains the email.
     */
    private int sectionsHolding(String email) {
        int found = 0;
        for (NewsletterType type : NewsletterType.values()) {
            for (NewsletterFrequency frequency : NewsletterFrequency.values()) {
                found += newsletters.getAddressesForSection(type, frequency).contains(email) ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    public void subscriptionsListTheAddressUnderTheirSectionAndFrequencyOnly() {
        // A random address keeps this run's subscriptions apart from whatever else the lists hold.
        String email = UUID.randomUUID() + "@example.test";
        // The subscriptions made are three WEEKLY sections, then TRAINING DAILY, AUTHOR DAILY
        // through subscribeAuthor, and PRODUCTS MONTHLY through subscribeProduct.
        newsletters.subscribe(Arrays.asList(NUTRITION, TRAINING, AUTHOR), WEEKLY, email, "Nia");
        newsletters.subscribe(TRAINING, DAILY, email, "Nia");
        newsletters.subscribeAuthor(DAILY, email, "Nia", "Some Writer");
        newsletters.subscribeProduct(MONTHLY, email, "Nia", "Some Brand");

        assertTrue(newsletters.getAddressesForSection(NUTRITION, WEEKLY).contains(email));
        assertTrue(newsletters.getAddressesForSection(TRAINING, DAILY).contains(email));
        assertTrue(newsletters.getAddressesForSection(AUTHOR, DAILY).contains(email));
        assertTrue(newsletters.getAddressesForSection(PRODUCTS, MONTHLY).contains(email));
        // Six subscriptions were made but only 4 pairs may hold the address: TRAINING WEEKLY is
        // asserted absent, so a later subscription to the same section replaces the earlier
        // frequency. That leaves NUTRITION WEEKLY, TRAINING DAILY, AUTHOR DAILY and PRODUCTS
        // MONTHLY.
        assertFalse(newsletters.getAddressesForSection(TRAINING, WEEKLY).contains(email));
        assertEquals(4, sectionsHolding(email));

        newsletters.unSubscribe(email);
        assertEquals(0, sectionsHolding(email));
    }
}
