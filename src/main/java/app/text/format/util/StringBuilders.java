package app.text.format.util;

/** Helpers for building strings. */
public class StringBuilders {
    /** Appends the parts to the builder and returns its text. */
    public static String appendStrings(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
