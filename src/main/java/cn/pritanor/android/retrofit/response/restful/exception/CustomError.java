/*
 * Holds the integer codes used to classify request failures: business codes returned by the
 * server, SSL sub-codes, HTTP status codes, and six category values from 1000 to 1005 that become
 * the type of a wrapped exception. Values from different groups overlap (1 is both
 * SERVER_INVALID_PARAMETERS and SSL_ERROR_COMMON), so a code only has a meaning together with its
 * category.
 */
package cn.pritanor.android.retrofit.response.restful.exception;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"CanBeFinal", "CanBeTranslatedToSwitch"})
public class CustomError {
    // 参数错误
    public static final int SERVER_INVALID_PARAMETERS = 1;
    // 支付类非常规错误（例如执行注册流程时候，传入了一个支付流程中的sessionId,
    // 或是存在重复下单，且已支付的orderId传给了支付接口）
    public static final int SERVER_INTERNAL_ERROR = 3;
    // 数据库操作失败
    public static final int SERVER_DB_ERROR = 4;
    // 存在重复key
    public static final int SERVER_DUPLICATED_KEY = 5;
    // 数据不存在
    public static final int SERVER_DATA_NOT_FOUND = 6;
    // 无权限操作
    public static final int SERVER_PERMISSION_DENIED = 11;

    // 服务器端token过期
    public static final int SERVER_TOKEN_EXPIRED = 10020;
    // 服务器端错误密码
    public static final int SERVER_PASSWORD_NOT_MATACH = 10006;
    // 服务器端token未授权
    public static final int SERVER_TOKEN_UNAUTHORIZED = 10004;

    public static final int SERVER_FORCE_UPDATE = 19;

    // SSL expired
    public static final int SSL_CERT_EXPIRED = 2;
    // SSL Common error
    public static final int SSL_ERROR_COMMON = 1;

    // Standard HTTP status codes; for an HTTP_ERROR the wrapped code is the response status, so
    // 401 here matches an unauthorized response.
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int CONFLICT = 409;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;

    public static final int SERVER_ERROR = 1000;
    public static final int NETWORK_ERROR = 1001;
    public static final int HTTP_ERROR = 1002;
    public static final int PARSE_ERROR = 1003;
    public static final int SSL_ERROR = 1004;
    public static final int UNKNOWN = 1005;

    // Source-only annotation that limits an int to the six category values, so lint can flag other
    // numbers wherever the annotation is applied.
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            SERVER_ERROR, NETWORK_ERROR, HTTP_ERROR,
            PARSE_ERROR, SSL_ERROR, UNKNOWN
    })
    @interface ErrorType {
    }
}
