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

    /** A builder that starts with the character. */
    public static StringBuilder builderWith(char first) {
        return new StringBuilder().append(first);
    }

    /** Appends the number and the character and returns the builder's text. */
    public static String appendIntChar(StringBuilder builder, int value, char last) {
        return builder.append(value).append(last).toString();
    }
}
