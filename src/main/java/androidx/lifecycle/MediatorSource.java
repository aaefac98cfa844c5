package androidx.lifecycle;

/**
 * A source of a support.MediatorData: hands each new value of liveData on to observer, once per version, also when
 * it is observed again. It lies in LiveData's package to read LiveData's version.
 */
public class MediatorSource<V> implements Observer<V> {
    public final LiveData<V> liveData;
    public final Observer<? super V> observer;
    /** The version of liveData last handed on. */
    public int version = LiveData.START_VERSION;

    public MediatorSource(LiveData<V> liveData, Observer<? super V> observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void onChanged(V value) {
        if (version != liveData.getVersion()) {
            version = liveData.getVersion();
            observer.onChanged(value);
        }
    }
}
