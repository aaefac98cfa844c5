/*
 * An empty class with no fields or methods.
 */
package channels;

public class ChannelHost {
}
