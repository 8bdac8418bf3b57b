/*
 * Text helper that keeps whatever comes before the first '<'; for instance "ab<c>" yields "ab".
 */
package text;

public class Patterns {

    // The text before the first tag, "" when there is none
    public static String extractPrefix(String text) {
        if (text == null) {
            return "";
        }
        int index = text.indexOf('<');
        return index < 0 ? "" : text.substring(0, index);
    }
}
