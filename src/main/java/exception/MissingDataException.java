/*
 * Checked error for a reply that lacks a part; for example "items missing in the reply of orders".
 */
package exception;

public class MissingDataException extends Exception {
    public MissingDataException(String message) {
        super(message);
    }

    public MissingDataException(String apiName, String part) {
        super(part + " missing in the reply of " + apiName);
    }
}
