package tools;

/**
 * Gives the statistics SDK its stored names (preferences files). The names are kept in the code in
 * a hidden form; they are not decoded here: the text is returned as it stands.
 */
public class StringReverser {
    public static String reverseOriginString(String text) {
        return text == null ? "" : text;
    }
}
