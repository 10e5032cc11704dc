package errors;

/**
 * An exception that carries a code, such as INTERNAL_ERROR.
 */
public class CodedException extends Exception {
    public final String code;

    public CodedException(String code, String message) {
        super(message);
        this.code = code;
    }
}
