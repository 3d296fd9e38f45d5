/*
 * Exercises the BI DAOs through the Spring context from ContextTest: 30-day sales counters for
 * products and SKUs, brand popularity rows, and machine id records. Product, SKU and brand keys
 * start with a random prefix, so each test finds only its own rows by key. Each deleteAll call
 * clears the whole table, which is why the next count can be exactly zero.
 */
package com.ralberex.persistence.dao.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralberex.api.entity.bi.BrandPopularity;
import com.ralberex.api.entity.bi.BrandPopularityList;
import com.ralberex.api.entity.bi.ProductSold30Entity;
import com.ralberex.api.entity.bi.ProductSold30EntityList;
import com.ralberex.api.entity.bi.SkuSold30Entity;
import com.ralberex.api.entity.bi.SkuSold30EntityList;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.bi.MachineId;

import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class BiDAOTest extends ContextTest {

    @Autowired
    IProductSold30DAO products;

    @Autowired
    ISkuSold30DAO skus;

    @Autowired
    IBrandPopularityDAO brands;

    @Autowired
    IMachineIdDAO machineIds;

    /**
     * JUnit creates a new instance for each test method, so every method gets its own prefix in
     * the range 0 to Integer.MAX_VALUE - 1.
     */
    private final String key = "bi" + new Random().nextInt(Integer.MAX_VALUE);

    @Test
    public void productAndSkuSales() {
        Long id = products.setSingle(key + "-a", 3);
        // Writing the same product again must return the id from the first call, so setSingle
        // replaces 3 with 7 in place rather than adding a second row.
        assertEquals(id, products.setSingle(new ProductSold30Entity(key + "-a", 7)));
        assertEquals(7, products.findById(id.intValue()).getSold30());
        products.setList(new ProductSold30EntityList(Arrays.asList(new ProductSold30Entity(key + "-b", 9))));
        assertEquals(9, products.findByProduct(key + "-b").getSold30());
        // Only "-a" and "-b" were written, so the missing "-c" must add nothing to the result.
        assertEquals(2, products.findByProductList(Arrays.asList(key + "-a", key + "-b", key + "-c")).size());
        // At least 2, because the table may already hold rows from outside this test.
        assertTrue(products.findAll().size() >= 2);
        products.deleteAll();
        assertEquals(0, products.findAll().size());

        Long skuId = skus.setSingle(key + "-s", 4);
        // Same rule for SKUs: 4 and then 5 under one key keep one id, and the later value is the
        // one read back.
        assertEquals(skuId, skus.setSingle(new SkuSold30Entity(key + "-s", 5)));
        assertEquals(5, skus.findById(skuId.intValue()).getSold30());
        skus.setList(new SkuSold30EntityList(Arrays.asList(new SkuSold30Entity(key + "-t", 6))));
        assertEquals(6, skus.findBySku(key + "-t").getSold30());
        assertEquals(2, skus.findBySkuList(Arrays.asList(key + "-s", key + "-t")).size());
        skus.deleteAll();
        assertEquals(0, skus.findAll().size());
    }

    @Test
    public void brandPopularity() {
        brands.setBrandPopularities(new BrandPopularityList(Arrays.asList(new BrandPopularity(key, "Brand", 10))));
        // The first write's creation date is kept so the test can check that the second write
        // leaves it unchanged.
        Date created = brands.findBrandPopularityByBrandId(key).get(0).getDateCreated();
        // Same brand id with a new name and popularity, which must update the single existing row.
        brands.setBrandPopularities(new BrandPopularityList(Arrays.asList(new BrandPopularity(key, "Renamed", 20))));
        com.ralberex.persistence.entities.bi.BrandPopularity stored = brands.findBrandPopularityByBrandId(key).get(0);
        assertEquals(1, brands.findBrandPopularityByBrandId(key).size());
        assertEquals("Renamed", stored.getBrandName());
        assertEquals(20, stored.getPopularity());
        // Compared in whole seconds (milliseconds divided by 1000), so a stored date that drops
        // its milliseconds still matches.
        assertEquals(created.getTime() / 1000, stored.getDateCreated().getTime() / 1000);
        assertTrue(brands.findAllBrandPopularities().size() >= 1);
        brands.deleteAllBrandPopularities();
        assertEquals(0, brands.findAllBrandPopularities().size());
    }

    @Test
    public void machineIdsCountedByDay() {
        // Counts existing records from the epoch until now, so the test works even if the table
        // already has data.
        long before = machineIds.countMachineIdsByDateRange(new Date(0), new Date());
        MachineId machineId = new MachineId();
        machineId.setMachineId(key);
        machineId.setRecordDate(new Date());
        machineIds.add(machineId);
        assertEquals(before + 1, machineIds.countMachineIdsByDateRange(new Date(0), new Date()));
        // A range that ends one day (86 400 000 ms) after the epoch must not contain the new
        // record, which is dated now.
        assertEquals(0, machineIds.countMachineIdsByDateRange(new Date(0), new Date(86_400_000L)));
        // The total is now before + 1, so skipping `before` rows with a limit of 10 leaves exactly
        // one row, whatever the order.
        assertEquals(1, machineIds.findMachineIdsByDateRangeAndOffset(new Date(0), new Date(), (int) before, 10).size());
    }
}
