package camera2;

/** Work that a caller waits on (through a latch) until it has run. */
public interface BlockingTask extends Runnable {
}
