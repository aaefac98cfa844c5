package support;

import androidx.lifecycle.MediatorSource;
import androidx.lifecycle.MutableLiveData;
import collection.LinkedMap;
import collection.LinkedMapEntry;

/** A LiveData that merges sources: while it has active observers, it observes each source (source -> MediatorSource). */
public class MediatorData extends MutableLiveData<Object> {
    public final LinkedMap sources = new LinkedMap();
    /** 1 while this mediator has active observers, else 0. */
    public int activeCount;

    @Override
    protected void onActive() {
        activeCount++;
        plug(true);
    }

    @Override
    protected void onInactive() {
        activeCount--;
        plug(false);
    }

    private void plug(boolean on) {
        for (LinkedMapEntry e = sources.start; e != null; e = e.next) {
            MediatorSource source = (MediatorSource) e.value;
            if (on) {
                source.liveData.observeForever(source);
            } else {
                source.liveData.removeObserver(source);
            }
        }
    }
}
