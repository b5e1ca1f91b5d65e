/*
 * Carries an API error: either a server code with its message, or a wrapped cause with code -1 and
 * a null message.
 */
package net.alvatro.circle.api;

public class ApiException extends Exception {
    private int code;
    private String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiException(Throwable cause) {
        super(cause);
        this.code = -1;
    }

    public int getCode() { return code; }

    @Override
    public String getMessage() { return this.message; }
}
