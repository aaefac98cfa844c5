package results;

/** The message a chained call replies with. */
public final class Payload {
}
