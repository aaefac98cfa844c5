/*
 * A callback with one method, onConfig, which takes a ConfigEvent.
 */
package cameraimpl;

public interface ConfigListener {
    void onConfig(ConfigEvent event);
}
