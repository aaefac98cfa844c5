// Stand-in for androidx.lifecycle.Observer (obfuscated name): told of each new value of a c0_2.
package androidx.lifecycle;

public interface d0_2<T> {
    void a(T value);
}
