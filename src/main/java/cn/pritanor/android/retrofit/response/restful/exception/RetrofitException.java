/*
 * Carries a classified request failure: a category type, a code whose meaning depends on that
 * type, a display message, and the raw message of the underlying exception, which is kept as the
 * cause. The is-predicates combine type and code. Those that test a code check the type first,
 * because the same number means different things in different categories.
 */
package cn.pritanor.android.retrofit.response.restful.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.StringUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RetrofitException extends Exception {

    private int type;
    // Readable name of type, filled in by setType; it stays null if the type is not one of the six
    // categories.
    private String typeString;

    // HTTP status for HTTP_ERROR, server code for SERVER_ERROR, and SSL_ERROR_COMMON or
    // SSL_CERT_EXPIRED for SSL_ERROR; otherwise 0 unless set.
    private int code;
    private String message;

    @Nullable
    private String rawMessage;

    // The throwable becomes the cause, but no message is taken from it, so getMessage returns null
    // until setMessage is called.
    public RetrofitException(Throwable throwable, int type) {
        super(throwable);
        setType(type);
    }

    public int getCode() {
        return code;
    }

    // Overrides Throwable so that callers and logs see the display message rather than the cause's
    // text.
    @Override
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getRawMessage() {
        return rawMessage;
    }

    public int getType() {
        return type;
    }

    public String getTypeString() {
        return typeString;
    }

    public boolean isHttpError() {
        return type == CustomError.HTTP_ERROR;
    }

    public boolean isHttpUnAuthorized() {
        // True only for an HTTP failure whose status is 401; a server business code of 401 would
        // not match, because the type is checked first.
        return isHttpError() && code == CustomError.UNAUTHORIZED;
    }

    public boolean isNetworkError() {
        return type == CustomError.NETWORK_ERROR;
    }

    public boolean isParseError() {
        return type == CustomError.PARSE_ERROR;
    }

    public boolean isServerDataNotFound() {
        return isServerError() && code == CustomError.SERVER_DATA_NOT_FOUND;
    }

    public boolean isServerError() {
        return type == CustomError.SERVER_ERROR;
    }

    public boolean isServerInvalidParam() {
        return isServerError() && code == CustomError.SERVER_INVALID_PARAMETERS;
    }

    public boolean isServerPasswordNotMatch() {
        return isServerError() && code == CustomError.SERVER_PASSWORD_NOT_MATACH;
    }

    public boolean isServerTokenExpired() {
        return isServerError() && code == CustomError.SERVER_TOKEN_EXPIRED;
    }

    public boolean isServerTokenUnauthorized() {
        return isServerError() && code == CustomError.SERVER_TOKEN_UNAUTHORIZED;
    }

    public boolean isSslCertExpired() {
        return isSslError() && code == CustomError.SSL_CERT_EXPIRED;
    }

    public boolean isSslError() {
        return type == CustomError.SSL_ERROR;
    }

    public boolean isUnknownError() {
        return type == CustomError.UNKNOWN;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 描述需要展示给客户的信息，
     * 通常为{@link ServerException#getMessage()}
     *
     * @param message 详情参考方法描述
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(@StringRes int messageRes) {
        // Resolves the resource to text immediately, so the message follows the locale that is
        // active at wrap time.
        this.message = StringUtils.getString(messageRes);
    }

    public void setRawMessage(@Nullable String rawMessage) {
        this.rawMessage = rawMessage;
    }

    public void setType(int type) {
        this.type = type;
        // Any other value still sets type but leaves typeString as it was.
        switch (type) {
            case CustomError.SERVER_ERROR:
                typeString = "SERVER_ERROR";
                break;
            case CustomError.NETWORK_ERROR:
                typeString = "NETWORK_ERROR";
                break;
            case CustomError.HTTP_ERROR:
                typeString = "HTTP_ERROR";
                break;
            case CustomError.PARSE_ERROR:
                typeString = "PARSE_ERROR";
                break;
            case CustomError.SSL_ERROR:
                typeString = "SSL_ERROR";
                break;
            case CustomError.UNKNOWN:
                typeString = "UNKNOWN";
                break;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "RetrofitException{" +
                "type=" + typeString +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", rawMessage='" + rawMessage + '\'' +
                '}';
    }
}
