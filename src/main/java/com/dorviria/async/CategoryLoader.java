package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import com.dorviria.model.CategoryList;

/**
 * 获取分类属性
 */
class CategoryLoader implements Runnable {

	final ApiClient client;
	private final String productId;
	private final String sessionId;
	private final int categoryType;

	CategoryLoader(ApiClient client, String productId, String sessionId, int categoryType) {
		this.client = client;
		this.productId = productId;
		this.sessionId = sessionId;
		this.categoryType = categoryType;
	}

	/**
	 * There is no try/catch here. A null response posts "isError". categoryType is echoed back
	 * under "categorys_type" so the handler can tell which request this reply answers.
	 */
	public void run() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pid", this.productId);
		if (this.sessionId == null || "".equals(this.sessionId)) {
			params.put("sid", client.getSessionId());
		} else {
			params.put("sid", this.sessionId);
		}
		String url = client.buildUrl("goods.category", params);

		String responseStr = client.fetch(url);
		// Same raw substring status test as ProductLoader; a failed request or any other status posts
		// only "isError".
		if (responseStr == null || responseStr.indexOf("\"status\":\"NORMAL\"") < 0 && responseStr.indexOf("\"status\":\"NOT_FOUND_RECOREDS\"") < 0) {
			Message msg = new Message();
			Bundle props = new Bundle();
			props.putBoolean("isError", true);
			msg.setData(props);
			client.handler.sendMessage(msg);
			return;
		}

		CategoryList category = ApiClient.parseCategories(client, responseStr);

		Message msg = new Message();
		Bundle props = new Bundle();
		props.putSerializable("categorys", category);
		props.putInt("categorys_type", this.categoryType);
		msg.setData(props);
		client.handler.sendMessage(msg);

	}

}
