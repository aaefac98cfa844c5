package cameraimpl;

import androidx.lifecycle.Observer;

/** An observer of a LiveDataObservable's values. */
public interface StateObserver extends Observer<Result> {
}
