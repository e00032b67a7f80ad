/*
 * Unit tests for Environment. They check that getCurrent picks the environment named by the system
 * property CONFIGURATION_IDENTIFIER and falls back to DEV when the value is unknown or absent.
 * They also check that getByIdentifier maps an identifier to its constant or to null, and that
 * property names, host, port and text form come out as expected. The tests share static state in
 * Environment, so each test resets it.
 */
package ci.gouv.dgbf.extension.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnvironmentTest {

    @AfterEach
    void clear() {
        // Both the property and the static CURRENT are reset after every test, so the next test
        // starts with nothing set.
        System.clearProperty(Environment.CONFIGURATION_IDENTIFIER);
        Environment.CURRENT = null;
    }

    @Test
    void currentFromConfiguration() {
        System.setProperty(Environment.CONFIGURATION_IDENTIFIER, "preprod");
        assertEquals(Environment.PREPROD, Environment.getCurrent());
        assertTrue(Environment.isPreprod());
        // CURRENT is cleared before each change of the property, so the next getCurrent call does
        // not start from the value just read.
        Environment.CURRENT = null;
        System.setProperty(Environment.CONFIGURATION_IDENTIFIER, "staging");
        // An identifier with no matching environment, here staging, yields DEV rather than an
        // error.
        assertEquals(Environment.DEV, Environment.getCurrent());
        Environment.CURRENT = null;
        System.clearProperty(Environment.CONFIGURATION_IDENTIFIER);
        assertEquals(Environment.DEV, Environment.getCurrent());
        assertTrue(Environment.isDev());
    }

    @Test
    void getByIdentifier() {
        assertEquals(Environment.PROD, Environment.getByIdentifier("default"));
        assertNull(Environment.getByIdentifier("staging"));
    }

    @Test
    void buildConfigurationPropertyName() {
        assertEquals("preprod.database.url", Environment.PREPROD.buildConfigurationPropertyName("database", "url"));
        // A blank namespace and a null suffix are each rejected with their own message.
        assertEquals("Espace de nom requis", assertThrows(IllegalArgumentException.class,
                () -> Environment.DEV.buildConfigurationPropertyName(" ", "url")).getMessage());
        assertEquals("Suffixe requis", assertThrows(IllegalArgumentException.class,
                () -> Environment.DEV.buildConfigurationPropertyName("database", null)).getMessage());
    }

    @Test
    void description() {
        assertEquals("dev-platform.example", Environment.DEV.getHost());
        assertEquals("platform.example", Environment.PROD.getHost());
        assertEquals(80, Environment.PROD.getPort());
        assertEquals("Production(default)", Environment.PROD.toString());
    }

}
