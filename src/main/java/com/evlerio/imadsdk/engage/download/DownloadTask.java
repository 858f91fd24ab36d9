/*
 * Downloads one URL over HTTP or HTTPS into a local file path on an AsyncTask worker thread,
 * reporting to a DownloadListener. start() executes the task. doInBackground then opens a GET
 * connection, waits for the response code, fires onStart, and copies the body in 2048-byte chunks
 * to the destination while publishing percentage progress, which AsyncTask hands to
 * onProgressUpdate on the main thread. After the streams are closed, it fires onError or onFinish
 * from the worker thread.
 */
package com.evlerio.imadsdk.engage.download;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 下载任务，支持HTTP（包括https也是http请求）
 */
public class DownloadTask extends AsyncTask<Void, Float, Void> {
    /**
     * May be null, in which case every callback is skipped.
     */
    private DownloadListener listener;
    private String url;
    private String destination;

    public DownloadTask(DownloadListener listener, String url, String destination) {
        this.listener = listener;
        this.url = url;
        this.destination = destination;
    }

    /**
     * 开始下载，必须在主线程启动
     */
    public void start() {
        // AsyncTask lets an instance execute only once, so calling start() a second time on the
        // same task throws IllegalStateException.
        this.execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A null URL ends the task with no listener callback at all, not even onError.
        if (url == null) return null;

        Exception exception = null;
        BufferedInputStream inputStream = null;
        HttpURLConnection httpUrl = null;
        try {
            URL url = new URL(this.url);
            httpUrl = (HttpURLConnection) url.openConnection();
            httpUrl.setRequestProperty("Accept", "*/*");
            httpUrl.setRequestMethod("GET");
            // 发起一次连接
            httpUrl.getResponseCode();
            // onStart fires only after getResponseCode has returned, so a failed connection goes
            // straight to onError without onStart.
            if (listener != null) {
                listener.onStart();
            }
            // 网络请求

            inputStream = new BufferedInputStream(httpUrl.getInputStream());

            byte[] datas = new byte[2048];
            int len;
            int readSize = 0;
            // FileOutputStream creates the destination file or truncates an existing one.
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(destination));
            // 以响应的内容长度作为下载总大小（未知时为-1）
            int available = httpUrl.getContentLength();
            // 读取下载文件并逐块写入
            while ((len = inputStream.read(datas, 0, datas.length)) > 0) {
                readSize += len;
                // 写入
                fos.write(datas, 0, Math.min(len, datas.length));
                // Progress is a percentage of the response content length: 1024 bytes read of
                // 2048 gives 50. No progress is published when the length is unknown.
                if (available > 0) {
                    publishProgress(readSize * 100f / available);
                }
                // Flushing after each chunk writes data to the file as it arrives rather than only
                // at close.
                fos.flush();
            }
            fos.close();
        } catch (ConnectTimeoutException e) {
            // All three handlers do the same thing: any of them leaves exception set, so the
            // finally block reports onError instead of onFinish.
            e.printStackTrace();
            exception = e;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            exception = e;
        } catch (IOException e) {
            e.printStackTrace();
            exception = e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (httpUrl != null) {
                try {
                    httpUrl.disconnect();
                } catch (Throwable ignored) {
                }
            }
            // The outcome is delivered on the worker thread, unlike progress, and only the
            // exceptions caught above turn it into onError.
            if (listener != null) {
                if (exception != null) {
                    listener.onError(exception);
                } else {
                    listener.onFinish();
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        super.onProgressUpdate(progress);
        // Each publishProgress call above sends a single value, so the last element is that value;
        // an empty array is ignored.
        if (listener != null && progress.length > 0) {
            listener.onProgress(progress[progress.length - 1]);
        }
    }

    /**
     * 下载监听
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(float progress);

        void onError(Exception e);

        void onFinish();
    }
}
