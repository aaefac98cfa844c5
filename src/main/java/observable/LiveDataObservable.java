/*
 * Keeps the latest camera result in a LiveData and lets state observers be removed from it.
 */
package observable;

import androidx.lifecycle.MutableLiveData;
import cameraimpl.Result;
import cameraimpl.StateObserver;

public final class LiveDataObservable {
    public final MutableLiveData<Result> liveData = new MutableLiveData<>();

    public void removeObserver(StateObserver observer) {
        liveData.removeObserver(observer);
    }
}
