package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.Serializable;
import java.util.List;

@ApplicationScoped
public class StringHelper implements Serializable {

    /**
     * Joindre les chaînes par le séparateur, les deux dernières par le dernier séparateur
     */
    public String concatenate(List<String> strings, String separator, String lastSeparator) {
        // Fewer than two strings need no separator: an empty list gives "" and a single string
        // comes back unchanged.
        if(strings.size() < 2)
            return strings.isEmpty() ? "" : strings.get(0);
        int last = strings.size() - 1;
        // Example: ["a","b","c"] with ", " and " et " gives "a, b et c".
        return String.join(separator, strings.subList(0, last)) + lastSeparator + strings.get(last);
    }

}
