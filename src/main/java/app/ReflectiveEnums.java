/*
 * Returns an enum constant's position in its declaration, counting from 0.
 */
package app;

public final class ReflectiveEnums {
    public static int indexOfEnum(Enum<?> value) {
        return value.ordinal();
    }
}
