/*
 * Keeps each subscriber once, iterated in the order it was first added.
 */
package subscriptions;

import java.util.LinkedHashSet;
import java.util.Set;
import observers.Subscriber;

public final class SubscriberRegistry {
    /** Guarded by itself. */
    public final Set<Subscriber> subscribers = new LinkedHashSet<>();
}
