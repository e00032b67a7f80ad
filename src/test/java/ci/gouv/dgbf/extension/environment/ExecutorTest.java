/*
 * Integration tests for Executor, run inside one CDI SE container that is opened before all tests
 * and closed after them. A shared Executable returns the name of the branch it runs in, so each
 * result shows which branch Executor picked, either from an explicit identifier or from the
 * configuration property.
 */
package ci.gouv.dgbf.extension.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.enterprise.inject.se.SeContainer;
import jakarta.enterprise.inject.se.SeContainerInitializer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExecutorTest {

    static SeContainer container;
    static Executor executor;

    /**
     * Overrides only the dev, preprod and debug branches, and the test expects null for default,
     * which has no override here.
     */
    static final Executable<String> EXECUTABLE = new Executable<>() {
        @Override
        public String executeWhenDev() {
            return "dev";
        }

        @Override
        public String executeWhenPreprod() {
            return "preprod";
        }

        @Override
        public String executeWhenDebug() {
            return "debug";
        }
    };

    @BeforeAll
    static void start() {
        container = SeContainerInitializer.newInstance().initialize();
        executor = container.select(Executor.class).get();
    }

    @AfterAll
    static void stop() {
        container.close();
    }

    @Test
    void executeByIdentifier() {
        for (String identifier : new String[] {"dev", "preprod", "debug"})
            assertEquals(identifier, executor.execute(String.class, EXECUTABLE, identifier));
        assertNull(executor.execute(String.class, EXECUTABLE, "default"));
        assertThrows(IllegalArgumentException.class, () -> executor.execute(String.class, null, "dev"));
        // An unknown identifier fails with a message that quotes it between << and >> and ends
        // with the accepted identifiers, the last two joined by ou.
        String message = assertThrows(RuntimeException.class,
                () -> executor.execute(String.class, EXECUTABLE, "staging")).getMessage();
        assertTrue(message.contains("<<staging>>"), message);
        assertTrue(message.endsWith(": dev,preprod,default ou debug"), message);
    }

    @Test
    void executeFromConfiguration() {
        System.setProperty(Environment.CONFIGURATION_IDENTIFIER, "debug");
        try {
            assertEquals("debug", executor.execute(String.class, EXECUTABLE));
        } finally {
            // Cleared in finally so that a failed assertion does not leave debug set for the other
            // tests.
            System.clearProperty(Environment.CONFIGURATION_IDENTIFIER);
        }
    }

}
