/*
 * An application-scoped bean that routes an Executable to the hook matching an environment
 * identifier, taken from configuration when none is given. Unknown identifiers raise a
 * RuntimeException that lists the supported identifiers. That list is built once after
 * construction.
 */
package ci.gouv.dgbf.extension.environment;

import ci.gouv.dgbf.extension.core.StringHelper;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

@ApplicationScoped
public class Executor implements Serializable {

    @Inject StringHelper stringHelper;

    String environmentsIdentifiersMessage;

    @PostConstruct
    void listenPostConstruct() {
        // Joins the identifiers of all constants in declaration order (dev, preprod, default,
        // debug) through StringHelper, using the separators shown, for the error message.
        this.environmentsIdentifiersMessage = stringHelper().concatenate(List.of(Environment.values()).stream().map(
                environment -> environment.getIdentifier()).collect(Collectors.toList()), ",", " ou ");
    }

    public <RESULT> RESULT execute(Class<RESULT> resultClass,Executable<RESULT> executable,String environmentIdentifier,String
            exceptionMessage) {
        if(executable == null)
            throw new IllegalArgumentException("L'exécutable est obligatoire");
        // Each identifier matches at most one check; a null or unmatched identifier falls through
        // to the exception.
        if(Environment.isDev(environmentIdentifier))
            return executable.executeWhenDev();
        if(Environment.isPreprod(environmentIdentifier))
            return executable.executeWhenPreprod();
        if(Environment.isProd(environmentIdentifier))
            return executable.executeWhenProd();
        if(Environment.isDebug(environmentIdentifier))
            return executable.executeWhenDebug();
        throw new RuntimeException(String.format("%s car l'environnement <<%s>> n'est pas pris en charge. "
                + "veuillez spécifier l'un des environnements suivants : %s",exceptionMessage,environmentIdentifier,environmentsIdentifiersMessage));
    }

    public <RESULT> RESULT execute(Class<RESULT> resultClass,Executable<RESULT> executable,String environmentIdentifier) {
        return execute(resultClass, executable, environmentIdentifier, "Impossible d'exécuter");
    }

    public <RESULT> RESULT execute(Class<RESULT> resultClass,Executable<RESULT> executable) {
        // Uses the raw configured identifier rather than getCurrent, so a configured value such as
        // "test" throws here instead of falling back to DEV.
        return execute(resultClass, executable, Environment.getIdentifierFromConfiguration());
    }

    //Getters - Lazzy
    
    StringHelper stringHelper() {
        // Creates a helper when injection did not happen, so that listenPostConstruct can still
        // build its message.
        if(stringHelper == null)
            stringHelper = new StringHelper();
        return stringHelper;
    }

}
