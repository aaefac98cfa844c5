/*
 * Drives ServiceAdapter kind 6 as a Gson constructor factory: for each TypeToken it returns a
 * constructor whose construct() builds an instance. It chooses enum collections by element type,
 * uses declared constructors including private ones, and picks concrete classes for collection
 * interfaces. For types it cannot build, it throws JsonIOException with a message.
 */
package app.compat.bridge

import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import java.util.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test

class GsonFactoryTest {
    enum class E { A }
    abstract class Abs
    class P private constructor() { val v = 1 }
    class N(val v: Int) { val w = 2 }

    val a = ServiceAdapter(6, hashMapOf<Any, Any>(), arrayListOf<Any>())
    /**
     * Reified T keeps the full generic type, so EnumSet<E> and Map<String, Int> reach the factory
     * with their type arguments.
     */
    inline fun <reified T> make() = a.createTypeAdapter(object : TypeToken<T>() {})!!.construct()
    inline fun <reified T> fails() = assertThrows(JsonIOException::class.java) { make<T>() }.message!!

    @Test fun enumCollections() {
        assertTrue((make<EnumSet<E>>() as EnumSet<E>).add(E.A))
        assertNull((make<EnumMap<E, Int>>() as EnumMap<E, Int>).put(E.A, 1))
    }

    @Test fun constructors() {
        assertEquals(1, (make<P>() as P).v)
        // N has no no-argument constructor, so it is built without running any constructor, and w
        // stays 0 instead of 2.
        assertEquals(0, (make<N>() as N).w)
    }

    /**
     * A Map keyed by String yields Gson's LinkedTreeMap, while an Int key yields LinkedHashMap.
     */
    @Test fun collections() = assertEquals(
        "TreeSet LinkedHashSet ArrayDeque ArrayList ConcurrentSkipListMap ConcurrentHashMap TreeMap LinkedTreeMap LinkedHashMap",
        listOf(make<SortedSet<Int>>(), make<Set<Int>>(), make<Queue<Int>>(), make<List<Int>>(),
            make<ConcurrentNavigableMap<Int, Int>>(), make<ConcurrentMap<Int, Int>>(), make<SortedMap<Int, Int>>(),
            make<Map<String, Int>>(), make<Map<Int, Int>>()).joinToString(" ") { it.javaClass.simpleName })

    @Test fun failures() {
        assertEquals("Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. " +
            "Interface name: java.lang.Runnable", fails<Runnable>())
        assertTrue(fails<Abs>().startsWith("Abstract classes can't be instantiated!"))
        assertTrue(fails<EnumSet<*>>().startsWith("Invalid EnumSet type"))
        assertTrue(fails<Math>().startsWith("Failed making constructor 'java.lang.Math()' accessible"))
        // Entries in primary take precedence: with value 0 for Runnable and List, even List, which
        // was built without trouble above, now throws IllegalStateException.
        a.primary = hashMapOf(Runnable::class.java to 0, List::class.java to 0)
        assertThrows(IllegalStateException::class.java) { make<Runnable>() }
        assertThrows(IllegalStateException::class.java) { make<List<Int>>() }
    }

    @Test fun printsMap() = assertEquals("{1=2}", ServiceAdapter(6, hashMapOf(1 to 2), null).toString())
}
