/*
 * Sends POST requests over HTTPS using one TLS SSLContext that is created on first use and then
 * shared by every call through a static field. sendPost hands an asynchronous request to xUtils,
 * sendSync runs it on the calling thread, and getRequestInputstream opens a raw HttpsURLConnection
 * and returns the response body. Each public method gets the context first and, if it cannot be
 * built, returns false or null without sending anything. The Context argument is passed along but
 * never read.
 */
package com.solnelin.cicada.common.network;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文件描述 https
 */
public class TTHttpsUtil {
    /**
     * Cached context: every later call reuses it instead of building a new one.
     */
    private static SSLContext	s_sSLContext	= null;

    // 向指定 URL 发送POST方法的请求
    public static boolean sendPost(Context context, RequestParams params, Callback.CommonCallback callBack) {
        SSLContext sslContext = getSSLContext(context);
        if (sslContext==null)
            return false;

        //如果是Https请求，需要配置Https证书认证，配置后http标准的post请求自动成为https请求
        params.setSslSocketFactory(sslContext.getSocketFactory());
        // Returns at once and the response arrives on callBack, so true only means the request was
        // queued.
        x.http().request(HttpMethod.POST, params, callBack);
        return true;
    }

    public static InputStream getRequestInputstream(Context context, String urlStr) throws Exception{
        SSLContext sslContext = getSSLContext(context);
        if (sslContext==null)
            return null;

        // Bad URLs and connection errors are thrown to the caller, since the method declares
        // throws Exception.
        URL url = new URL(urlStr);
        //建立Https连接
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        //注入安全检查
        conn.setSSLSocketFactory(sslContext.getSocketFactory());
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.connect();

        // The caller owns this stream and must close it; the connection is not disconnected here.
        return conn.getInputStream();
    }

    /**
     * 同步访问https
     */
    public static boolean sendSync(Context context, RequestParams params, Callback.TypedCallback callback) throws Throwable {
        SSLContext sslContext = getSSLContext(context);
        if (sslContext==null)
            return false;

        //如果是Https请求，需要配置Https证书认证，配置后http标准的post请求自动成为https请求
        params.setSslSocketFactory(sslContext.getSocketFactory());
        // Blocks the current thread until the request finishes; failures are thrown as Throwable.
        x.http().requestSync(HttpMethod.POST, params, callback);
        return true;
    }

    // 获得SSL上下文
    private static SSLContext getSSLContext(Context context) {
        if (s_sSLContext != null) {
            return s_sSLContext;
        }

        try {
            s_sSLContext = SSLContext.getInstance("TLS");
            //使用系统默认的证书校验
            s_sSLContext.init(null, null, new SecureRandom());

            return s_sSLContext;
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when TLS is unavailable or init fails; callers then report false or null.
        return null;
    }
}
