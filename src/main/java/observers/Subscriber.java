/*
 * Empty interface; SubscriberRegistry keeps its implementations in a set.
 */
package observers;

public interface Subscriber {
}
