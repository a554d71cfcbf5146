package app.common.text.util;

/**
 * String building shortcuts used across the app, plus the two float helpers that were filed under
 * the same name.
 */
public class StringUtils {

    /**
     * A new StringBuilder holding text.
     */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * A new StringBuilder holding text.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * A new StringBuilder holding text.
     */
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * A new StringBuilder holding first followed by second.
     */
    public static StringBuilder builderWith(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Appends first and second to builder and returns the whole text.
     */
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, int second) {
        return first + second;
    }

    /**
     * (a - b) * c + d. Called as lerp(to, from, fraction, from) it moves from "from" towards
     * "to" by fraction.
     */
    public static float lerp(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * Same formula as lerp: (a - b) * c + d. BrushCursor passes (y, y2, dy, dx * dx) and gets
     * dx * dx + dy * dy, the squared distance.
     */
    public static float getAngle(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
