/*
 * Two mutable flags for whether a use case is attached and active, both false on construction.
 */
package cameraimpl;

public final class UseCaseAttachInfo {
    public boolean attached;
    public boolean active;
}
