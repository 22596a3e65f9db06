package textutils;

/**
 * Starts the builders the app joins its texts with.
 */
public class LogText {

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return builderOf(text);
    }
}
