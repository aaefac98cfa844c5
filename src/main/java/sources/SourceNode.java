/*
 * An empty class with no fields or methods.
 */
package sources;

public class SourceNode {
}
