/*
 * Unchecked exception carrying only a message, so callers need no throws clause.
 */
package parse;

public class HtmlParseException extends RuntimeException {

    public HtmlParseException(String message) {
        super(message);
    }
}
