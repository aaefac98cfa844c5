/*
 * Callback interface that receives one value of any type per call.
 */
package util;

public interface ValueListener {
    void onValue(Object value);
}
