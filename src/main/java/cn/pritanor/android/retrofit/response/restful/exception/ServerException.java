/*
 * Unchecked exception that carries the numeric server code beside the message. Callers can branch
 * on getCode without parsing text.
 */
package cn.pritanor.android.retrofit.response.restful.exception;

/**
 * A failure the server reports in its envelope: its response_code and message.
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
