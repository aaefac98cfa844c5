package cameraimpl;

import androidx.lifecycle.d0_2;

/** An observer of a LiveDataObservable's values. */
public interface StateObserver extends d0_2<Result> {
}
