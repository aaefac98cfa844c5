/*
 * Holds the MethodResult that a pending plugin call answers through.
 */
package plugin;

import messaging.MethodResult;

public final class PendingCall {
    public MethodResult result;
}
