/*
 * Loads a class by its fully qualified name, or throws ClassNotFoundException.
 */
package app;

public final class ReflectionHelper {
    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
