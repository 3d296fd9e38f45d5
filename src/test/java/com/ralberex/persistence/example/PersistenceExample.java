/*
 * Starts an in-memory MongoDB server on the host and port of the configured `mongo.uri` before the
 * Spring context loads, so a Mongo connection made while loading has a listener. `main` owns both
 * and tears them down in reverse: the context closes at the end of the try block, and only then
 * does the server shut down in `finally`. `run` takes any context and stream, so a test can drive
 * it with its own context and capture the output. Each write goes through a `TransactionTemplate`
 * over the named transaction manager for its unit, so the data is committed before the DAOs read
 * it back.
 */
package com.ralberex.persistence.example;

import com.ralberex.persistence.dao.products.IProductReviewDao;
import com.ralberex.persistence.dao.profile.IProfileSnapshotDao;
import com.ralberex.persistence.entities.products.ProductReview;
import com.ralberex.persistence.entities.profile.ProfileSnapshot;

import java.io.PrintStream;
import java.net.URI;
import java.util.Properties;
import java.util.Random;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * The start: runs the MongoDB stand-in on mongo.uri's port, loads the library's context and calls
 * its DAOs on the local MariaDB, printing what they read back.
 */
public class PersistenceExample {

    public static void main(String[] args) throws Exception {
        MongoServer mongo = startMongoStandIn();
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("persistence-context.xml")) {
            run(context, System.out);
        } finally {
            mongo.shutdownNow();
        }
    }

    /**
     * The in-memory MongoDB server bound to the port of persistence.properties' mongo.uri.
     */
    public static MongoServer startMongoStandIn() throws Exception {
        Properties properties = new Properties();
        // If the resource is missing, `getResourceAsStream` returns null and `load` throws a
        // NullPointerException.
        properties.load(PersistenceExample.class.getResourceAsStream("/persistence.properties"));
        URI uri = URI.create(properties.getProperty("mongo.uri"));
        MongoServer server = new MongoServer(new MemoryBackend());
        // The URI must carry an explicit port, because `getPort` returns -1 when there is none.
        server.bind(uri.getHost(), uri.getPort());
        return server;
    }

    /**
     * Writes a profile snapshot and a product review as a calling service would, inside a
     * transaction of each unit, and prints what the DAOs read back.
     */
    public static void run(ApplicationContext context, PrintStream out) {
        IProfileSnapshotDao snapshots = context.getBean(IProfileSnapshotDao.class);
        IProductReviewDao reviews = context.getBean(IProductReviewDao.class);
        Random random = new Random();
        // A random id from 1 to 1,000,000,000 keeps this run's rows apart from earlier ones. It
        // serves as the snapshot id, the review user and the product URL suffix.
        int userId = 1 + random.nextInt(1_000_000_000);

        ProfileSnapshot snapshot = new ProfileSnapshot();
        // The snapshot's id is the user id, which is why `getByUserId(userId)` finds it.
        snapshot.setId((long) userId);
        snapshot.setUsername("example" + userId);
        snapshot.setWeight(81.5f);
        // The save runs and commits in its own "txManager" transaction before the read that
        // follows.
        inTransaction(context, "txManager").executeWithoutResult(status -> snapshots.save(snapshot));
        ProfileSnapshot read = snapshots.getByUserId(userId);
        out.printf("profile snapshot %d: username=%s weight=%s%n", read.getId(), read.getUsername(), read.getWeight());

        String url = "https://example.test/product/" + userId;
        // Both reviews, rated 4 and 5, are saved in one "productsTxManager" transaction for the
        // same URL, so the average printed afterwards is 4.5.
        inTransaction(context, "productsTxManager").executeWithoutResult(status -> {
            for (int rating = 4; rating <= 5; rating++) {
                ProductReview review = new ProductReview();
                // The review id is a random non-negative int, not derived from the user.
                review.setPrId(random.nextInt(Integer.MAX_VALUE));
                review.setPrUserId(userId);
                review.setPrProductUrl(url);
                review.setPrSku("sku-" + rating);
                review.setPrRating(rating);
                review.setPrReview("rated " + rating);
                // Seconds since the epoch, narrowed to int.
                review.setPrDate((int) (System.currentTimeMillis() / 1000));
                reviews.save(review);
            }
        });
        for (ProductReview review : reviews.getProductReviewsByUserId(userId)) {
            out.printf("product review %d: %s rating=%d%n", review.getPrId(), review.getPrReview(), review.getPrRating());
        }
        out.printf("average rating of %s: %s%n", url, reviews.getAvgRatingByProduct(url, null));
    }

    /**
     * Builds a new template with default settings around the transaction manager bean of the given
     * name. It fails if no such bean exists.
     */
    private static TransactionTemplate inTransaction(ApplicationContext context, String manager) {
        return new TransactionTemplate(context.getBean(manager, PlatformTransactionManager.class));
    }
}
