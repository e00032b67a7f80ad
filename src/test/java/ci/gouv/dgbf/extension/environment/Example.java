/*
 * Starts a CDI SE container and gets the Executor bean from it. Prints the current environment
 * with its host, its port and a built property name. Then runs an Executable that overrides only
 * the dev and preprod branches, and prints what it returns.
 */
package ci.gouv.dgbf.extension.environment;

import jakarta.enterprise.inject.se.SeContainer;
import jakarta.enterprise.inject.se.SeContainerInitializer;

/**
 * Exemple : ce qu'une application hôte fait pour exécuter selon l'environnement
 */
public class Example {

    public static void main(String[] args) {
        try (SeContainer container = SeContainerInitializer.newInstance().initialize()) {
            Executor executor = container.select(Executor.class).get();
            Environment current = Environment.getCurrent();
            System.out.printf("Environnement courant : %s, hôte %s, port %d%n", current, current.getHost(), current.getPort());
            System.out.println("Propriété : " + current.buildConfigurationPropertyName("database", "url"));
            Executable<String> executable = new Executable<>() {
                @Override
                public String executeWhenDev() {
                    return "branche développement";
                }

                @Override
                public String executeWhenPreprod() {
                    return "branche préproduction";
                }
            };
            // With no argument, the environment comes from configuration; otherwise the first
            // argument is taken as the environment identifier.
            String result = args.length == 0 ? executor.execute(String.class, executable)
                    : executor.execute(String.class, executable, args[0]);
            System.out.println("Résultat : " + result);
        }
    }

}
