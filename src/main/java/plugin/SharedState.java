/*
 * An empty class; it declares no fields or methods of its own.
 */
package plugin;

public class SharedState {
}
