/*
 * Inserts a country, a zip code and an address with random keys straight through the mybb2 entity
 * manager. It then reads each back through its DAO, using every lookup those DAOs offer.
 */
package com.ralberex.persistence.dao.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.location.Address;
import com.ralberex.persistence.entities.location.Country;
import com.ralberex.persistence.entities.location.ZipCode;

import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class LocationDAOTest extends ContextTest {

    @Autowired
    ICountryDAO countries;

    @Autowired
    IZipCodeDAO zipCodes;

    @Autowired
    IAddressDAO addresses;

    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Test
    public void countriesZipCodesAndAnAddress() {
        Random random = new Random();
        int id = random.nextInt(Integer.MAX_VALUE);
        // The value lies between 17,576 and 17,576 × 36, which is above 36² = 1,296, so its
        // base-36 text has at least three characters. For example, 17,576 prints as "dk8" and
        // becomes "DK8". The first two of those letters serve as the ISO2 code.
        String iso3 = Integer.toString(17576 + random.nextInt(17576 * 35), 36).substring(0, 3).toUpperCase();
        Country country = new Country();
        country.setCountryId(id);
        country.setIso2(iso3.substring(0, 2));
        country.setIso3(iso3);
        country.setCountryName("country " + id);
        ZipCode zip = new ZipCode();
        zip.setZipcode("z" + id);
        zip.setState("state " + id);
        zip.setCity("City " + id);
        Address address = new Address();
        address.setAddressId(id);
        new TransactionTemplate(txManager).executeWithoutResult(status -> {
            // Any country already holding either code is deleted first, in the same transaction,
            // so the code lookups below can only find the new one.
            entityManager.createQuery("DELETE FROM Country c WHERE c.iso2 = :iso2 OR c.iso3 = :iso3")
                    .setParameter("iso2", iso3.substring(0, 2)).setParameter("iso3", iso3).executeUpdate();
            // The three entities are committed together before any DAO read.
            entityManager.persist(country);
            entityManager.persist(zip);
            entityManager.persist(address);
        });
        assertEquals(country.getCountryId(), countries.getCountryByISO2(iso3.substring(0, 2)).getCountryId());
        assertEquals(country.getCountryId(), countries.getCountryByISO3(iso3).getCountryId());
        assertEquals(country.getCountryId(), countries.getCountryById(id).getCountryId());
        assertEquals(country.getCountryId(), countries.getCountryByName("country " + id).getCountryId());
        assertTrue(countries.getAllCountries().stream().anyMatch(c -> c.getCountryId() == id));

        assertEquals(zip.getZipcode(), zipCodes.getZipCode("z" + id).getZipcode());
        // An unknown zip code gives null rather than an exception.
        assertNull(zipCodes.getZipCode("none " + id));
        // The state and city are queried in a different case from how they were stored, so these
        // lookups must match case-insensitively.
        assertEquals(zip.getZipcode(), zipCodes.getZipCodesForState("STATE " + id).get(0).getZipcode());
        assertEquals(zip.getZipcode(), zipCodes.getZipCodesForCity("city " + id).get(0).getZipcode());

        assertEquals(address.getAddressId(), addresses.getAddressById(id).getAddressId());
    }
}
