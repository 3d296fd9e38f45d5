/*
 * Runs the example against the test context with output captured in memory, then checks the
 * printed lines.
 */
package com.ralberex.persistence.example;

import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class PersistenceExampleTest extends ContextTest {

    @Autowired
    ApplicationContext context;

    @Test
    public void exampleWritesAndReadsBack() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PersistenceExample.run(context, new PrintStream(bytes, true));
        String printed = bytes.toString();
        // `(?s)` lets `.*` span the review lines. The backreference `\1` requires the username and
        // the URL's last segment to repeat the snapshot id, and 4.5 is the mean of ratings 4 and
        // 5.
        assertTrue(printed, printed.matches("(?s)profile snapshot (\\d+): username=example\\1 weight=81.5\n.*"
                + "average rating of \\S+/\\1: 4.5\n"));
        // The review lines are checked separately, so their order does not matter.
        assertTrue(printed, printed.contains(": rated 4 rating=4\n") && printed.contains(": rated 5 rating=5\n"));
    }
}
