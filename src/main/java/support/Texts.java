/*
 * Joins three strings in order; a null part appears as the text null.
 */
package support;

public final class Texts {
    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }
}
