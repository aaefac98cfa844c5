// Stand-in for androidx.lifecycle.MediatorLiveData.Source (obfuscated name): hands each new value of source a on to b.
package androidx.lifecycle;

public class b0_2<V> implements d0_2<V> {
    public final c0_2<V> a;
    public final d0_2<? super V> b;
    /** The version of a last handed on, so a value is handed on once. */
    public int c = -1;

    public b0_2(c0_2<V> a, d0_2<? super V> b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void a(V value) {
        if (c != a.version) {
            c = a.version;
            b.a(value);
        }
    }
}
