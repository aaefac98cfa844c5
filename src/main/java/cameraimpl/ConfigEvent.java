/*
 * An event with no fields, passed to ConfigListener.onConfig.
 */
package cameraimpl;

public final class ConfigEvent {
}
