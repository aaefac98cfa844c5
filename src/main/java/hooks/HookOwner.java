/*
 * An empty class with no fields or methods.
 */
package hooks;

public class HookOwner {
}
