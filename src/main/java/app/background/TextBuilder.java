package app.background;

/**
 * Builds log texts by appending the parts in order; a null part is written as "null", as
 * StringBuilder.append does. The builder forms leave the builder open for more appends. The
 * several names are the ones the callers use.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    /** For example start("a: ", 1, ", b: ", 2, ", c: ") holds "a: 1, b: 2, c: ". */
    public static StringBuilder start(Object first, Object second, Object third, Object fourth, Object fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder withStrings(Object first, Object second, Object third, Object fourth, Object fifth) {
        return start(first, second, third, fourth, fifth);
    }

    public static StringBuilder builderOf(Object first, Object second, Object third, Object fourth, Object fifth) {
        return start(first, second, third, fourth, fifth);
    }

    public static StringBuilder concatParts(Object first, Object second, Object third, Object fourth, Object fifth) {
        return start(first, second, third, fourth, fifth);
    }

    public static StringBuilder concatFive(Object first, Object second, Object third, Object fourth, Object fifth) {
        return start(first, second, third, fourth, fifth);
    }

    /** Appends the three parts to builder. */
    public static void appendThree(StringBuilder builder, Object first, Object second, Object third) {
        builder.append(first).append(second).append(third);
    }

    /** Appends the four parts to builder. */
    public static void appendAll(StringBuilder builder, Object first, Object second, Object third, Object fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** The text of head followed by the two parts. */
    public static String join(Object head, Object first, Object second) {
        return new StringBuilder().append(head).append(first).append(second).toString();
    }

    /** The text of head followed by the three parts. */
    public static String build(Object head, Object first, Object second, Object third) {
        return new StringBuilder().append(head).append(first).append(second).append(third).toString();
    }

    public static String appendAndBuild(Object head, Object first, Object second, Object third) {
        return build(head, first, second, third);
    }

    public static String buildMessage(Object head, Object first, Object second, Object third) {
        return build(head, first, second, third);
    }

    /** Appends value and its unit to builder, e.g. "takeTime=" then 120 and "ms", and returns the text. */
    public static String format(long value, String unit, StringBuilder builder) {
        return builder.append(value).append(unit).toString();
    }
}
