package core;

/** Shared pointer to the holder of a listener: a newer holder for the same key takes it over. */
public class ListenerHolderRef {
    public ListenerHolder holder;

    public ListenerHolderRef(ListenerHolder holder) {
        this.holder = holder;
    }

    public synchronized ListenerHolder getHolder() {
        return holder;
    }
}
