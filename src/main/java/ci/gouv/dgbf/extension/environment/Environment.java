/*
 * An enum of the four deployment environments, each carrying a configuration identifier, a display
 * name, a host built from that identifier and port 80. The current environment is resolved lazily
 * from the MicroProfile Config key SIIB_ENVIRONMENT and cached in CURRENT. It falls back to DEV
 * when the key is missing, blank, unreadable or matches no identifier. The isX predicates compare
 * identifiers, and their no-argument forms test the current environment.
 */
package ci.gouv.dgbf.extension.environment;

import java.util.logging.Logger;

import lombok.Getter;

import org.eclipse.microprofile.config.ConfigProvider;

@Getter
public enum Environment {

    /**
     * PROD uses the identifier "default", so the configuration value "default" selects PROD, while
     * DEFAULT itself is DEV.
     */
    DEV("dev", "Développement"), PREPROD("preprod", "Préproduction"), PROD("default", "Production"),DEBUG("debug", "Debug");

    private String identifier;
    /**
     * Lombok's getName returns this display name, whereas the enum's built-in name() returns the
     * constant name; the two are used differently below.
     */
    private String name;
    private String host;
    private Integer port;

    private static final Logger LOGGER = Logger.getLogger(Environment.class.getName());

    /* Configuration */

    public static final String CONFIGURATION_IDENTIFIER = "SIIB_ENVIRONMENT";

    /* Defaults */

    public static final Environment DEFAULT = DEV;

    /* Current */

    public static Environment CURRENT;

    /* Constants */

    static final String HOST_SUFFIX = "platform.example";

    /* Constructing */

    Environment(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
        this.host = HOST_SUFFIX;
        // Only PROD keeps the bare suffix; DEV, for example, gets "dev-" prefixed to HOST_SUFFIX.
        if(!"default".equals(identifier)) {
            this.host = identifier+"-"+host;
        }
        this.port = 80;
    }

    /** Methods **/

    public String buildConfigurationPropertyName(String namespace,String suffix) {
        // Null or blank parts are rejected so that the result never contains an empty segment.
        if(namespace ==null || namespace.isBlank())
            throw new IllegalArgumentException("Espace de nom requis");
        if(suffix ==null || suffix.isBlank())
            throw new IllegalArgumentException("Suffixe requis");
        // Uses the lower-cased constant name rather than the identifier, so PREPROD with "db" and
        // "url" gives "preprod.db.url", and PROD gives "prod.…" rather than "default.…".
        return String.format("%s.%s.%s", name().toLowerCase(),namespace,suffix);
    }

    @Override
    public String toString() {
        // Yields, for example, "Production(default)".
        return String.format("%s(%s)", getName(),getIdentifier());
    }

    /* Calculate */

    /**
     * Retourner l’environnement qui possède l’identifiant
     */
    public static Environment getByIdentifier(String identifier) {
        // Matching is exact and case-sensitive; a null identifier matches nothing, so the method
        // logs a warning and returns null.
        for (Environment environment : Environment.values())
            if(environment.identifier.equals(identifier))
                return environment;
        LOGGER.warning(String.format("Aucun environnement identifié par %s.", identifier));
        return null;
    }

    /**
     * Est il le type développement?
     */
    public static Boolean isDev(String environmentIdentifier){
        return DEV.identifier.equals(environmentIdentifier);
    }

    /**
     * Est l’environement courant le type développement?
     */
    public static Boolean isDev(){
        // getCurrent never returns null, so dereferencing it here is sound.
        return isDev(getCurrent().getIdentifier());
    }

    /**
     * Est il le type préproduction?
     */
    public static Boolean isPreprod(String environmentIdentifier){
        return PREPROD.identifier.equals(environmentIdentifier);
    }

    /**
     * Est l’environement courant le type préproduction?
     */
    public static Boolean isPreprod(){
        return isPreprod(getCurrent().getIdentifier());
    }

    /**
     * Est il le type production?
     */
    public static Boolean isProd(String environmentIdentifier){
        return PROD.identifier.equals(environmentIdentifier);
    }

    /**
     * Est l’environement courant le type prod?
     */
    public static Boolean isProd(){
        return isProd(getCurrent().getIdentifier());
    }

    /**
     * Est il le type debug?
     */
    public static Boolean isDebug(String environmentIdentifier){
        return DEBUG.identifier.equals(environmentIdentifier);
    }

    /**
     * Est l’environement courant le type debug?
     */
    public static Boolean isDebug(){
        return isDebug(getCurrent().getIdentifier());
    }

    /**
     * Retourner l’idenetifant défini dans la configuration
     */
    public static String getIdentifierFromConfiguration() {
        String identifier = null;
        try {
            // MicroProfile Config's getValue throws when the property is absent; the catch logs
            // the problem and lets the default below apply.
            identifier = ConfigProvider.getConfig().getValue(CONFIGURATION_IDENTIFIER, String.class);
        }catch (Exception exception) {
            LOGGER.severe(exception.getMessage());
        }
        // An unset or whitespace-only value becomes "dev"; a non-blank value is returned
        // unchecked, even if no constant uses it.
        if(identifier == null || identifier.isBlank()) {
            identifier = DEFAULT.identifier;
            LOGGER.warning(String.format("Aucun identifiant d'environnement défini dans la configuration. "
                    + "Une valeur par défaut a été retournée : %s", identifier));
        }
        return identifier;
    }

    /**
     * Retourner l'environment courant
     */
    public static Environment getCurrent() {
        // Resolution happens once; later configuration changes are ignored unless CURRENT is reset
        // to null.
        if(CURRENT == null) {
            CURRENT = getByIdentifier(getIdentifierFromConfiguration());
            // Reached when the configured value, e.g. "test", matches no identifier.
            if(CURRENT == null) {
                CURRENT = DEFAULT;
                LOGGER.config(String.format("L'environnement par défaut (%s) est défini comme le courant.", CURRENT));
            }
            LOGGER.config(String.format("L'environnement courant est : %s", CURRENT));
        }
        return CURRENT;
    }


}
