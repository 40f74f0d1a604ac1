// Stand-in for the HanLP part-of-speech tag: a named tag, kept in a registry so tags can be added
// at run time.
package com.hankcs.hanlp.corpus.tag;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Nature {
    private static final Map<String, Nature> REGISTRY = new LinkedHashMap<>();

    private final String name;

    private Nature(String name) {
        this.name = name;
    }

    /** The registered tag with this name; throws IllegalArgumentException when there is none. */
    public static synchronized Nature valueOf(String name) {
        Nature nature = REGISTRY.get(name);
        if (nature == null) {
            throw new IllegalArgumentException("no nature " + name);
        }
        return nature;
    }

    /** The registered tag with this name, registered first when absent. */
    public static synchronized Nature create(String name) {
        Nature nature = REGISTRY.get(name);
        if (nature == null) {
            nature = new Nature(name);
            REGISTRY.put(name, nature);
        }
        return nature;
    }

    @Override
    public String toString() {
        return name;
    }
}
