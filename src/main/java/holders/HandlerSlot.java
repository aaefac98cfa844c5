/*
 * Holds one CallHandler reference, null until set.
 */
package holders;

public class HandlerSlot {
    public handlers.CallHandler handler;
}
