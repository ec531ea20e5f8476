/*
 * Fetches goods.detail on a worker thread with the caller's parameters and maps the data object
 * onto a Product, including its attributes, supported-mall list and a price comparison across
 * malls. It then posts the product under product to the client's handler. Each field is read only
 * when present and not JSON null, and string fields holding the text "null" are stored as null. A
 * bad status sends a separate isError message and returns early instead.
 */
package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorviria.model.Mall;
import com.dorviria.model.Product;
import com.dorviria.model.ProductCompare;
import com.dorviria.model.ProductSelectItem;

/**
 * 获取产品详情
 */
class ProductLoader implements Runnable {

	final ApiClient client;
	private final Map params;

	ProductLoader(ApiClient client, Map params) {
		this.client = client;
		this.params = params;
	}

	/**
	 * A null response posts "isError", as a bad status does. Only JSONException is caught: a
	 * NumberFormatException from the numeric fields escapes run and posts nothing. After a
	 * JSONException the partly filled product is still sent.
	 */
	public void run() {

		// The product exists before the request so it can be sent even after a JSON error stops
		// the mapping partway.
		Product product = new Product();
		try {
		
			String url = client.buildUrl("goods.detail", this.params);

			String responseStr = client.fetch(url);

			// The status test is a raw substring match, so it only matches the exact text
			// "status":"NORMAL" with no whitespace around the colon. A failed request or any other
			// status posts only "isError".
			if (responseStr == null || responseStr.indexOf("\"status\":\"NORMAL\"") < 0 && responseStr.indexOf("\"status\":\"NOT_FOUND_RECOREDS\"") < 0) {
				Message msg = new Message();
				Bundle props = new Bundle();
				props.putBoolean("isError", true);
				msg.setData(props);
				client.handler.sendMessage(msg);
				return;
			}
			// Every empty array in the text becomes an empty object, so getJSONObject on attr,
			// comparemall or mall returns an empty object instead of throwing when the server
			// sends []. mallsupport is read as an array, so its empty form is turned back. For
			// example, "attr":[] yields no select items rather than a JSONException.
			responseStr = responseStr.replace("[]", "{}");
			responseStr = responseStr.replace("\"mallsupport\":{}","\"mallsupport\":[]");
		
			JSONObject jo = new JSONObject(responseStr);
			jo = jo.getJSONObject("data");
			if (!jo.isNull("goodsid")) {
				String goodsid = jo.getString("goodsid");
				// isNull covers both an absent key and JSON null; the extra check catches a value
				// sent as the string "null".
				product.setGoodsid(goodsid.equals("null") ? null : goodsid);
			}
			if (!jo.isNull("name")) {
				String name = jo.getString("name");
				product.setName(name.equals("null") ? null : name);
			}
			if (!jo.isNull("saleprice")) {
				String salePrice = jo.getString("saleprice");
				product.setSaleprice(salePrice.equals("null") ? null : salePrice);
			}
			if (!jo.isNull("saleprice_isup")) {
				// saleprice_isup must be numeric; anything else throws JSONException and stops the
				// mapping with only the fields set so far.
				product.setSalepriceIsup(jo.getInt("saleprice_isup"));
			}
			if (!jo.isNull("cover")) {
				String cover = jo.getString("cover");
				product.setCover(cover.equals("null") ? null : cover);
			}
			
			if (!jo.isNull("reviews")) {
				// getString returns the text of a number too, so reviews may arrive as "12" or 12
				// and both parse to 12.
				product.setReviews(Integer.parseInt(jo.getString("reviews")));
			}
			if (!jo.isNull("reviewscore")) {
				// A reviewscore of the text "null" is read as "0.0", so the product gets a score
				// of 0 instead of failing to parse.
				String reviewscore = jo.getString("reviewscore").equals("null") ? "0.0" : jo.getString("reviewscore");
				product.setReviewscore(Float.parseFloat(reviewscore));
			}
			if (!jo.isNull("attr")) {
				JSONObject attr = jo.getJSONObject("attr");
				// Each attribute key with a non-null value becomes one name/value item; keys with
				// null values are dropped, and order follows the keys iterator.
				Iterator keys = attr.keys();
				ArrayList<ProductSelectItem> productSelectItems = new ArrayList<ProductSelectItem>();
				while (keys.hasNext()) {
					String key = (String)keys.next();
					ProductSelectItem item = new ProductSelectItem();
					if (!attr.isNull(key)) {
						item.setName(key);
						item.setValue(attr.getString(key));
						productSelectItems.add(item);
					}
					
				}
				product.setAttr(productSelectItems);
			}
			if (!jo.isNull("description")) {
				String description = jo.getString("description");
				product.setDescription(description.equals("null") ? null : description);
			}
			if (!jo.isNull("mallid")) {
				String mallid = jo.getString("mallid");
				product.setMallid(mallid.equals("null") ? null : mallid);
			}
			if (!jo.isNull("mallname")) {
				String mallname = jo.getString("mallname");
				product.setMallname(mallname.equals("null") ? null : mallname);
			}
			if (!jo.isNull("mallsupport")) {
				
				List<String> mallSupport = new ArrayList<String>();
				// Entries are taken as strings, so numeric entries become their text.
				JSONArray ja = jo.getJSONArray("mallsupport");
				for (int i=0; i < ja.length(); i++) {
					mallSupport.add(ja.getString(i));
				}
				
				product.setMallsupport(mallSupport);
			}
			if (!jo.isNull("mall_detailurl")) {
				String mallDetailUrl = jo.getString("mall_detailurl");
				product.setMallDetailurl(mallDetailUrl.equals("null") ? null : mallDetailUrl);
			}
			if (!jo.isNull("mall_buyurl")) {
				String mallBuyUrl = jo.getString("mall_buyurl");
				product.setMallBuyurl(mallBuyUrl.equals("null") ? null : mallBuyUrl);
			}
			
			if (!jo.isNull("catid")) {
				String catId = jo.getString("catid");
				product.setCatid(catId.equals("null") ? null : catId);
			}
			if (!jo.isNull("catname")) {
				String catName = jo.getString("catname");
				product.setCatname(catName.equals("null") ? null : catName);
			}
			if (!jo.isNull("brandid")) {
				String brandId = jo.getString("brandid");
				product.setBrandid(brandId.equals("null") ? null : brandId);
			}
			if (!jo.isNull("brandname")) {
				String brandName = jo.getString("brandname");
				product.setBrandname(brandName.equals("null") ? null : brandName);
			}
			if (!jo.isNull("detailurl")) {
				String detailurl = jo.getString("detailurl");
				product.setDetailurl(detailurl.equals("null") ? null : detailurl);
			}
			if (!jo.isNull("buyurl")) {
				String buyurl = jo.getString("buyurl");
				product.setBuyurl(buyurl.equals("null") ? null : buyurl);
			}
			if (!jo.isNull("comparemall")) {
				ProductCompare compareProducts = new ProductCompare();
				JSONObject comparemall = jo.getJSONObject("comparemall");
				if (!comparemall.isNull("goodsnum")) {
					// Counts use getInt, which also accepts numeric strings, while prices are
					// parsed from their string form into floats.
					compareProducts.setGoodsnum(comparemall.getInt("goodsnum"));
				}
				if (!comparemall.isNull("mallnum")) {
					compareProducts.setMallnum(comparemall.getInt("mallnum"));
				}
				if (!comparemall.isNull("minprice")) {
					compareProducts.setMinprice(Float.parseFloat(comparemall.getString("minprice")));
				}
				if (!comparemall.isNull("maxprice")) {
					compareProducts.setMaxprice(Float.parseFloat(comparemall.getString("maxprice")));
				}
				if (!comparemall.isNull("mall")) {
					JSONObject mall = comparemall.getJSONObject("mall");
					Iterator keys = mall.keys();
					List<Mall> malls = new ArrayList<Mall>();
					while (keys.hasNext()) {
						String key = (String)keys.next();
						// Each entry under mall must itself be an object; its key is used only for
						// lookup and is not stored, and an entry with none of the fields still
						// adds an empty Mall.
						JSONObject mall_ = mall.getJSONObject(key);
						Mall mall_Object = new Mall();
						if (!mall_.isNull("mallid")) {
							String mallid = mall_.getString("mallid");
							mall_Object.setMallid(mallid.equals("null") ? null : mallid);
						}
						if (!mall_.isNull("mallname")) {
							String mallname = mall_.getString("mallname");
							mall_Object.setMallname(mallname.equals("null") ? null : mallname);
						}
						if (!mall_.isNull("mall_detailurl")) {
							String mallDetailUrl = mall_.getString("mall_detailurl");
							mall_Object.setMallDetailurl(mallDetailUrl.equals("null") ? null : mallDetailUrl);
						}
						if (!mall_.isNull("mall_buyurl")) {
							String mallBuyUrl = mall_.getString("mall_buyurl");
							mall_Object.setMallBuyurl(mallBuyUrl.equals("null") ? null : mallBuyUrl);
						}
						if (!mall_.isNull("goodsid")) {
							String goodsid = mall_.getString("goodsid");
							mall_Object.setGoodsid(goodsid.equals("null") ? null : goodsid);
						}
						if (!mall_.isNull("detailurl")) {
							String detailUrl = mall_.getString("detailurl");
							mall_Object.setDetailurl(detailUrl.equals("null") ? null : detailUrl);
						}
						if (!mall_.isNull("buyurl")) {
							String buyUrl = mall_.getString("buyurl");
							mall_Object.setBuyurl(buyUrl.equals("null") ? null : buyUrl);
						}
						if (!mall_.isNull("price")) {
							mall_Object.setPrice(Float.parseFloat(mall_.getString("price")));
						}
						malls.add(mall_Object);
					}
					compareProducts.setMalls(malls);
				}
				product.setCompare(compareProducts);
			}
		} catch (JSONException e) {
			// This path sets no isError flag, unlike the status check above, so the receiver gets
			// a product with whatever fields were set before the error.
			System.out.println(e);
		}

		Message msg = new Message();
		Bundle props = new Bundle();
		props.putSerializable("product", product);
		msg.setData(props);
		client.handler.sendMessage(msg);

	}

}
