/*
 * An empty class that declares no fields or methods.
 */
package plugin;

public class MessageSource {
}
