/*
 * Fetches search suggestions over HTTP and returns them as a list whose first entry is always the
 * query itself. fetchSuggestions does the blocking request and can be called directly;
 * requestSuggestions runs it on the fixed pool through a SuggestionTask, which sends the list to
 * the given Handler. After shutdown, further requestSuggestions submissions are rejected by the
 * executor.
 */
package com.dorviria.async;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SuggestionFetcher {

	private ExecutorService executor;

	public SuggestionFetcher(int threadNum) {
		executor = Executors.newFixedThreadPool(threadNum);
	}

	public ArrayList fetchSuggestions(String query) {

		InputStream is = null;
		ArrayList sugs = new ArrayList();
		try {
			// The base URL can be overridden with the dorviria.suggest.url system property; the
			// query is URL-encoded as UTF-8 and appended.
			String suggestionUrl = System.getProperty("dorviria.suggest.url", "http://unionsug.baidu.com//su?wd=") + URLEncoder.encode(query, "utf-8");

			HttpClient httpclient = new DefaultHttpClient();
			HttpGet request = new HttpGet(suggestionUrl);
			HttpResponse response = httpclient.execute(request);
			HttpEntity entity = response.getEntity();

			is = entity.getContent();

			// The response text is decoded with the GBK charset.
			BufferedReader buffer = new BufferedReader(new InputStreamReader(is, "gbk"));
			StringBuilder jsonString = new StringBuilder();
			String lines = "";
			try {
				while ((lines = buffer.readLine()) != null) {
					// Lines are joined with spaces, so line breaks never split a match.
					jsonString.append(lines + " ");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				is = null;
			}

			// Matches each double-quoted run non-greedily, so every quoted string becomes a
			// candidate whatever its JSON role; a body of {q:"ab",s:["ab","abc"]} with query ab
			// yields [ab, abc].
			String regex = "\"[\\s\\S]*?\"";

			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(jsonString.toString());
			sugs.add(query);
			while (matcher.find()) {

				// Strings equal to the query are skipped so it appears once, at the front.
				if (!matcher.group().replace("\"", "").equals(query)) {
					sugs.add(matcher.group().replace("\"", ""));
				}
			}
		} catch (Exception e) {
			// If the failure came before the query was added, the list is returned holding the
			// query alone.
			if (sugs.size() == 0) {
				sugs.add(query);
			}
		}
		return sugs;
	}

	public void shutdown() {
		// Interrupts running lookups as well as dropping queued ones.
		executor.shutdownNow();
	}

	public void requestSuggestions(final Handler handler, final String query) {

		executor.submit(new SuggestionTask(this, handler, query));

	}

}
