package observable;

import androidx.lifecycle.c0_2;
import cameraimpl.Result;
import cameraimpl.StateObserver;

public final class LiveDataObservable {
    public final c0_2<Result> liveData = new c0_2<>();

    public void removeObserver(StateObserver observer) {
        liveData.j(observer);
    }
}
