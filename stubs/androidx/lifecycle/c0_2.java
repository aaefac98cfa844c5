// Stand-in for androidx.lifecycle.LiveData (obfuscated name): holds a value and tells its observers of each new one.
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class c0_2<T> {
    public final CopyOnWriteArrayList<d0_2<? super T>> observers = new CopyOnWriteArrayList<>();
    public T value;
    /** Counts the values set; -1 before the first. */
    public int version = -1;

    public void i(T value) {
        this.value = value;
        version++;
        for (d0_2<? super T> observer : observers) {
            observer.a(value);
        }
    }

    public T d() {
        return value;
    }

    /** Adds an always-active observer, which gets the current value at once if there is one; false if already added. */
    public boolean f(d0_2<? super T> observer) {
        if (!observers.addIfAbsent(observer)) {
            return false;
        }
        if (version >= 0) {
            observer.a(value);
        }
        return true;
    }

    public boolean j(d0_2<? super T> observer) {
        return observers.remove(observer);
    }
}
