package support;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import collection.LinkedMap;
import collection.LinkedMapEntry;

/** A LiveData that merges sources: while it has observers, it observes each source (source -> b0_2). */
public class MediatorData extends c0_2<Object> {
    public final LinkedMap sources = new LinkedMap();
    /** The number of observers of this mediator. */
    public int activeCount;

    @Override
    public boolean f(d0_2<? super Object> observer) {
        if (!super.f(observer)) {
            return false;
        }
        if (activeCount++ == 0) {
            plug(true);
        }
        return true;
    }

    @Override
    public boolean j(d0_2<? super Object> observer) {
        if (!super.j(observer)) {
            return false;
        }
        if (--activeCount == 0) {
            plug(false);
        }
        return true;
    }

    private void plug(boolean on) {
        for (LinkedMapEntry e = sources.start; e != null; e = e.next) {
            b0_2 source = (b0_2) e.value;
            if (on) {
                source.a.f(source);
            } else {
                source.a.j(source);
            }
        }
    }
}
