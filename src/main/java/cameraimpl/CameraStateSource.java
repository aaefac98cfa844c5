/*
 * Owns one LiveDataObservable, made with the object; observable() returns that same instance on
 * every call.
 */
package cameraimpl;

import observable.LiveDataObservable;

public final class CameraStateSource {
    public final LiveDataObservable observable = new LiveDataObservable();

    public LiveDataObservable observable() {
        return observable;
    }
}
