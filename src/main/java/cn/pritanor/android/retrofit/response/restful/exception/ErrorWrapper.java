/*
 * Turns any throwable raised during a request into a RetrofitException carrying a category type, a
 * code and a user-facing message read from string resources. The checks run in a fixed order by
 * exception class: network, HTTP, server, parse, SSL, then everything else. The underlying text
 * goes into rawMessage so the display message can stay generic. For an expired certificate on
 * devices older than Android 6.0, a local broadcast is also sent.
 */
package cn.pritanor.android.retrofit.response.restful.exception;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pritanor.android.R;
import cn.pritanor.android.action.Application;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorWrapper extends CustomError {

    /**
     * Substring looked for, case-sensitively, in an SSL handshake message to treat the failure as
     * a certificate expiry.
     */
    public static final String SSL_CERT_EXPIRED_MESSAGE = "expire";

    /**
     * Never returns null, and the display message is resolved from resources at wrap time.
     * Network, parse and unknown failures keep the default code 0.
     */
    public static RetrofitException wrapException(Throwable throwable) {

        if (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException) {

            RetrofitException retrofitException = new RetrofitException(throwable, NETWORK_ERROR);
            retrofitException.setRawMessage(throwable.getMessage());
            retrofitException.setMessage(R.string.exception_network_error);

            return retrofitException;
        } else if (throwable instanceof HttpException) {

            HttpException http_e = (HttpException) throwable;
            RetrofitException retrofitException = new RetrofitException(throwable, HTTP_ERROR);
            retrofitException.setRawMessage(http_e.getMessage());
            int code = http_e.code();
            // Only a default branch exists, so every HTTP status gets the generic message and
            // keeps its status as code; a 404, for example, gives type HTTP_ERROR and code 404.
            switch (code) {
                default:
                    retrofitException.setMessage(R.string.exception_unknown_http_error);
                    retrofitException.setCode(http_e.code());
                    break;
            }
            return retrofitException;
        } else if (throwable instanceof ServerException) {

            ServerException server_e = (ServerException) throwable;
            RetrofitException retrofitException = new RetrofitException(server_e, SERVER_ERROR);
            // The code must be set before the password check below, because that check reads it. A
            // server code of 10006 replaces the server's text with the local password message, and
            // any other code keeps the server's own message.
            retrofitException.setCode(server_e.getCode());
            if (retrofitException.isServerPasswordNotMatch()) {
                retrofitException.setMessage(R.string.exception_password_not_match);
            } else {
                retrofitException.setMessage(server_e.getMessage());
            }
            return retrofitException;
        } else if (throwable instanceof JSONException
                || throwable instanceof JsonParseException
                || throwable instanceof ParseException) {

            RetrofitException retrofitException = new RetrofitException(throwable, PARSE_ERROR);
            retrofitException.setRawMessage(throwable.getMessage());
            retrofitException.setMessage(R.string.exception_parse_error);
            return retrofitException;
        } else if (throwable instanceof SSLHandshakeException) {
            String message = throwable.getMessage();
            RetrofitException retrofitException = new RetrofitException(throwable, SSL_ERROR);
            // Starts as the common SSL code and is raised to SSL_CERT_EXPIRED only when both the
            // message and the cause agree.
            retrofitException.setCode(SSL_ERROR_COMMON);
            retrofitException.setRawMessage(message);
            retrofitException.setMessage(R.string.exception_ssl_error);
            // 证书过期
            if (!TextUtils.isEmpty(message)
                    && message.contains(SSL_CERT_EXPIRED_MESSAGE)) {
                // A cause of any other type, or a null cause, leaves the common code in place.
                CertificateException ex = throwable.getCause() instanceof CertificateException
                        ? (CertificateException) throwable.getCause() : null;
                if (ex != null) {
                    retrofitException.setCode(SSL_CERT_EXPIRED);
                    retrofitException.setRawMessage(ex.getMessage());
                    // 如果是在低于 Android 6.0(不包括 6.0) 的设备上抛的证书过期错误
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        Intent intent = new Intent("cn.pritanor.android.action.sslcertexpiredbroadcast");
                        LocalBroadcastManager.getInstance(Application.getContext()).sendBroadcast(intent);
                    }
                }
            }
            return retrofitException;
        } else {
            // No raw message is recorded here, so rawMessage stays null for unknown failures.
            RetrofitException retrofitException = new RetrofitException(throwable, UNKNOWN);
            retrofitException.setMessage(R.string.exception_unknown);
            return retrofitException;
        }
    }
}
