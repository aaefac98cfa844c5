/*
 * Makes an empty collection or map of the kind an instance was given, for gson's object factory.
 * Also holds a static helper that throws for failed requirements.
 */
package support;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/** requireFailed throws a failed requirement. An instance makes gson's default collection or map of its kind. */
public final class DefaultConstructor implements gsoninternal.ObjectFactory {
    public final int kind;

    public DefaultConstructor(int kind) {
        this.kind = kind;
    }

    public static void requireFailed(String message) {
        // Always throws, so a call never returns normally.
        throw new IllegalArgumentException(message);
    }

    @Override
    public Object construct() {
        // Kinds 9 to 16 each pick one type; every other kind, not only 17, falls to the default,
        // so kind 3 also gives an empty TreeMap.
        return switch (kind) {
            case 9 -> new LinkedHashMap<>();
            case 10 -> new com.google.gson.internal.LinkedTreeMap<>();
            case 11 -> new TreeSet<>();
            case 12 -> new LinkedHashSet<>();
            case 13 -> new ArrayDeque<>();
            case 14 -> new ArrayList<>();
            case 15 -> new ConcurrentSkipListMap<>();
            case 16 -> new ConcurrentHashMap<>();
            default -> new TreeMap<>(); // 17
        };
    }
}
