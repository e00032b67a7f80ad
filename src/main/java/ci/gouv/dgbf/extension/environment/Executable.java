/*
 * A callback with one hook per environment; any hook not overridden returns null.
 */
package ci.gouv.dgbf.extension.environment;

public interface Executable<RESULT> {

    default RESULT executeWhenDev() {
        return null;
    }

    default RESULT executeWhenPreprod() {
        return null;
    }

    default RESULT executeWhenProd() {
        return null;
    }

    default RESULT executeWhenDebug() {
        return null;
    }

}
