package com.ixdevo.videoprojector.exit;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RestClient {

	String url;
	String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * Sends the request and keeps the body for getResponse; 0 is GET, the only method the app uses.
	 */
	public void execute(int method) throws Exception {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			response = EntityUtils.toString(httpClient.execute(new HttpGet(url)).getEntity());
		} finally {
			// Runs on success and failure alike; a failure's exception still propagates and
			// response keeps its earlier value.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public String getResponse() {
		return response;
	}
}
