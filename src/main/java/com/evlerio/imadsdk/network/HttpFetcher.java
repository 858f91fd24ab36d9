/*
 * Runs HTTP requests on a fixed pool of background threads and returns each result as a Future of
 * Response. request wraps a URL in an HttpTask set to GET. The task opens the connection, sets
 * headers, writes a body only for POST, reads the whole response into a byte array and always
 * disconnects. Success is reported only when the status is 200 and the body was read without an IO
 * error.
 */
package com.evlerio.imadsdk.network;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpFetcher implements Fetcher{


	/**
	 * Ten threads, so at most ten requests run at once and later ones queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(10);

	

	@Override
	public Future<Response> request(String url) {
		// Headers, body and params are all null here, so the request carries only the default
		// Accept header.
		return executor.submit(new HttpTask(url,"GET",null,null,null));
	}

	private static class HttpTask implements Callable<Response>{
		private String url;
		private String method;
		private Map<String,String> headers;
		private String body;
		private Object[] params;

		public HttpTask(String url,String method,Map<String,String> headers,String body,Object[] params) {
			this.url = url;
			this.method = method;
			this.body = body;
			this.headers = headers;
			this.params = params;
		}

		@Override
		public Response call() {
			if(url == null){
				return null;
			}
			if(method == null){
				method = "GET";
			}
			HttpURLConnection connection = null;
			BufferedInputStream in = null;
			BufferedWriter osw = null;
			ByteArrayOutputStream bout = null;
			// Starts non-null, so any caught IO failure yields a Response marked unsuccessful,
			// with null data if reading never finished.
			String error = "-50";
			byte[] data = null;
			try {
				connection = (HttpURLConnection) (new URL(this.url)
						.openConnection());
				connection.setRequestProperty("Accept", "*/*");
				if (this.headers != null) {
					for (String key : this.headers.keySet()) {
						connection.setRequestProperty(key,
								headers.get(key));
					}
				}
				connection.setRequestMethod(this.method);
				if (this.method.equalsIgnoreCase("POST")) {
					connection.setDoOutput(true);
					if (body != null) {
						osw = new BufferedWriter(new OutputStreamWriter(
								connection.getOutputStream(), "UTF-8"));
						osw.write(this.body);
						osw.flush();
						osw.close();
						Log.d("NetworkManager", "After writing output");
					}
				}

				// For a status of 400 or above, getInputStream below throws IOException, so error
				// stays -50.
				Integer responseCode = connection.getResponseCode();
				String responseError;
				if(responseCode == HttpURLConnection.HTTP_OK){
					responseError = null;
				}
				else{
					responseError = responseCode.toString();
				}
				Log.d("NetworkManager", "HTTP Code : "
						+ responseCode);
				in = new BufferedInputStream(connection.getInputStream());
				byte[] buffer = new byte[2048];
				int read = 0;
				bout = new ByteArrayOutputStream();

				do {
					// read returns -1 at end of stream, which ends the loop.
					read = in.read(buffer, 0, buffer.length);
					if (read > 0) {
						bout.write(buffer, 0, Math.min(read,buffer.length));
					}

				} while (read > 0);

				bout.flush();
				data = bout.toByteArray();
				bout.close();
				// the status only counts once the whole body has been read
				error = responseError;
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			}catch (SocketTimeoutException e) {
				e.printStackTrace();
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
			finally{
				if (osw != null) {
					try {
						osw.close();
					} catch (Throwable e) {
					}
				}

				if (in != null) { 
					try {
						in.close();
					} catch (Throwable e) {
					}
				}

				if (connection != null) { 
					try {
						connection.disconnect();
					} catch (Throwable e) {
					}
				}
			}

			// Example: a 204 reply sets error to "204", so the Response is unsuccessful even with
			// data read.
			return new Response(url, error == null ? true : false, params, data != null ? data : null);
		}
	}

}
