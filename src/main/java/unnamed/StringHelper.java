/*
 * Two small builders: one starts from a string, the other from two joined strings.
 */
package unnamed;

public class StringHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder join(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
