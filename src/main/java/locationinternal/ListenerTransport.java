package locationinternal;

import android.os.Binder;
import core.ListenerHolderRef;

/** Stands for a registered listener at the service. */
public class ListenerTransport extends Binder {
    public final ListenerHolderRef holderRef;

    public ListenerTransport(ListenerHolderRef holderRef) {
        this.holderRef = holderRef;
    }
}
