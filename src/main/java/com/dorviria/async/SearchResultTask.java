/*
 * Turns a goods.search response into a Products object with its product list, each product's price
 * comparison across malls, and filter lists for categories, malls, brands, subcategories and
 * attributes. run fetches, rewrites the raw text, parses, and sends one message, in that order.
 * Every message leaves what at 0, so the receiver tells outcomes apart by Bundle key: products on
 * success, isError on failure.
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
import com.dorviria.model.Products;

/**
 * Runs a goods.search request on a pool thread and posts the parsed result to api.handler. A null
 * response, or a status other than NORMAL or NOT_FOUND_RECOREDS, posts only an isError flag.
 */
class SearchResultTask implements Runnable {

	/**
	 * Supplies buildUrl, fetch and the handler that receives the result.
	 */
	final ApiClient api;
	private final Map params;

	SearchResultTask(ApiClient api, Map params) {
		super();
		this.api = api;
		this.params = params;
	}

	public void run() {
		String res = api.fetch(api.buildUrl("goods.search", this.params));

		if (res != null) {
			// The status is found by substring search in the raw text before any parsing;
			// NOT_FOUND_RECOREDS is handled like NORMAL, as a possibly empty result.
			if ((res.indexOf("\"status\":\"NORMAL\"") >= 0)||(res.indexOf("\"status\":\"NOT_FOUND_RECOREDS\"")) >= 0) {
				// Every empty array becomes an empty object so getJSONObject on list, catlist and
				// the other keyed sections succeeds when the server sends []; for example
				// "list":[] becomes "list":{}, giving an empty product list instead of a
				// JSONException.
				res = res.replace("[]", "{}");
				// mallsupport is read with getJSONArray, so its empty value, written exactly this
				// way, is turned back into an array.
				res = res.replace("\"mallsupport\":{}", "\"mallsupport\":[]");

				// Created before parsing so a JSONException part way through still sends whatever
				// fields were set before it.
				Products plist = new Products();
				try {
					JSONObject js = new JSONObject(res);
					// A missing data object throws JSONException and skips all parsing, yet the
					// message below still goes out with an empty Products.
					JSONObject data = js.getJSONObject("data");
					// Each scalar is set only when present and non-null; absent ones keep the
					// Products defaults.
					if (!data.isNull("total")) {
						plist.setTotal(data.getInt("total"));
					}
					if (!data.isNull("total_found")) {
						plist.setTotalFound(data.getInt("total_found"));
					}
					if (!data.isNull("minprice")) {
						plist.setMinprice(Float.parseFloat(data.getString("minprice")));
					}
					if (!data.isNull("maxprice")) {
						plist.setMaxprice(Float.parseFloat(data.getString("maxprice")));
					}

					// list is an object keyed by ids; only its values are read, in the order
					// keys() yields them.
					JSONObject lists = data.getJSONObject("list");

					Iterator i = lists.keys();
					String cur;
					JSONObject p;
					// Attached with setProductlist only after the loop, so an exception inside it
					// leaves plist without a product list.
					List<Product> pl = new ArrayList<Product>();
					while (i.hasNext()) {

						cur = (String) i.next();

						p = lists.getJSONObject(cur);
						Product sp = new Product();
						if (!p.isNull("detailurl")) {
							sp.setDetailurl(p.getString("detailurl"));
						}

						if (!p.isNull("goodsid")) {
							sp.setGoodsid(p.getString("goodsid"));
						}

						if (!p.isNull("name")) {
							sp.setName(p.getString("name"));
						}
						if (!p.isNull("cover")) {
							sp.setCover(p.getString("cover"));
						}
						if (!p.isNull("saleprice")) {
							sp.setSaleprice(p.getString("saleprice"));
						}

						if (!p.isNull("saleprice_isup")) {
							// saleprice_isup is read as an int, unlike the string-valued
							// saleprice.
							sp.setSalepriceIsup(p.getInt("saleprice_isup"));
						}

						if (!p.isNull("mallid")) {
							sp.setMallid(p.getString("mallid"));
						}
						if (!p.isNull("mallname")) {
							sp.setMallname(p.getString("mallname"));
						}
						// Must be an array here; the rewrite above keeps the empty case an array.
						if (!p.isNull("mallsupport")) {
							List<String> ms = new ArrayList<String>();
							JSONArray mllss = p.getJSONArray("mallsupport");

							for (int j = 0; j < mllss.length(); j++) {
								ms.add(mllss.getString(j));
							}

							sp.setMallsupport(ms);

						}

						if (!p.isNull("brandid")) {
							sp.setBrandid(p.getString("brandid"));
						}

						if (!p.isNull("brandname")) {
							String bn = p.getString("brandname");
							// The literal text null, as distinct from JSON null which isNull
							// already skips, is also stored as a Java null.
							if (bn.equals("null")) {
								bn = null;
							}
							sp.setBrandname(bn);
						}

						if (!p.isNull("catid")) {
							sp.setCatid(p.getString("catid"));
						}

						if (!p.isNull("catname")) {
							sp.setCatname(p.getString("catname"));

						}

						if (!p.isNull("detailurl")) {
							sp.setDetailurl(p.getString("detailurl"));
						}

						if (!p.isNull("buyurl")) {
							sp.setBuyurl(p.getString("buyurl"));
						}

						// compare groups offers of the same product: goods and mall counts, a
						// price range parsed from strings, and a keyed mall object whose values
						// become Mall entries.
						if (!p.isNull("compare")) {

							ProductCompare pc = new ProductCompare();
							JSONObject compare = p.getJSONObject("compare");
							if (!compare.isNull("goodsnum")) {
								pc.setGoodsnum(compare.getInt("goodsnum"));
							}

							if (!compare.isNull("mallnum")) {
								pc.setMallnum(compare.getInt("mallnum"));
							}
							if (!compare.isNull("minprice")) {
								pc.setMinprice(Float.parseFloat(compare.getString("minprice")));
							}
							if (!compare.isNull("maxprice")) {
								pc.setMaxprice(Float.parseFloat(compare.getString("maxprice")));
							}

							// Like list, mall is keyed by ids and only values are used; an empty
							// one arrives as {} because of the rewrite.
							if (!compare.isNull("mall")) {
								JSONObject mall = compare.getJSONObject("mall");
								Iterator j = mall.keys();
								List<Mall> mlist = new ArrayList<Mall>();
								String curk;
								JSONObject curm;
								while (j.hasNext()) {
									curk = (String) j.next();
									curm = mall.getJSONObject(curk);
									Mall sm = new Mall();
									if (!curm.isNull("mallid")) {
										sm.setMallid(curm.getString("mallid"));
									}

									if (!curm.isNull("mallname")) {
										sm.setMallname(curm.getString("mallname"));
									}

									if (!curm.isNull("mall_detailurl")) {
										sm.setMallDetailurl(curm.getString("mall_detailurl"));
									}

									if (!curm.isNull("mall_buyurl")) {
										sm.setMallBuyurl(curm.getString("mall_buyurl"));
									}

									if (!curm.isNull("goodsid")) {
										sm.setGoodsid(curm.getString("goodsid"));
									}

									if (!curm.isNull("detailurl")) {
										sm.setDetailurl(curm.getString("detailurl"));
									}

									if (!curm.isNull("buyurl")) {
										sm.setBuyurl(curm.getString("buyurl"));
									}

									if (!curm.isNull("price")) {
										sm.setPrice(Float.parseFloat(curm.getString("price")));
									}
									mlist.add(sm);
								}

								pc.setMalls(mlist);
							}

							sp.setCompare(pc);

						}
						// Added even when none of the known fields were present, so the list holds
						// one product per key of list.
						pl.add(sp);
					}
					plist.setProductlist(pl);

					// The five filter sections share one shape: an object keyed by id whose values
					// carry an id field, name and total, each mapped to a ProductSelectItem. Only
					// the id field differs: catid, mallid, brandid, catid again for subcategories,
					// and attrid. Each list is attached only after its loop completes, so a
					// failure in one section drops that section and all later ones.
					if (!data.isNull("catlist")) {
						JSONObject catlist = data.getJSONObject("catlist");
						Iterator jk = catlist.keys();
						JSONObject curc;
						ArrayList<ProductSelectItem> fsl = new ArrayList<ProductSelectItem>();
						ProductSelectItem psi;
						String cur_key;
						while (jk.hasNext()) {
							cur_key = (String) jk.next();
							curc = catlist.getJSONObject(cur_key);
							psi = new ProductSelectItem();
							if(!curc.isNull("catid")){
								psi.setId(curc.getString("catid"));
							}
							
							if(!curc.isNull("name")){
								psi.setName(curc.getString("name"));
							}
							
							if(!curc.isNull("total")){
								psi.setTotal(curc.getInt("total"));
							}
							fsl.add(psi);
						}
						plist.setCatlist(fsl);
					}

					if (!data.isNull("malllist")) {
						JSONObject malllist = data.getJSONObject("malllist");
						Iterator jk = malllist.keys();
						JSONObject curc;
						ArrayList<ProductSelectItem> fsl = new ArrayList<ProductSelectItem>();
						ProductSelectItem psi;
						String cur_key;
						while (jk.hasNext()) {
							cur_key = (String) jk.next();
							curc = malllist.getJSONObject(cur_key);
							psi = new ProductSelectItem();
							if(!curc.isNull("mallid")){
								psi.setId(curc.getString("mallid"));
							}
							
							if(!curc.isNull("name")){
								psi.setName(curc.getString("name"));
							}
							
							if(!curc.isNull("total")){
								psi.setTotal(curc.getInt("total"));
							}
							fsl.add(psi);
						}
						plist.setMalllist(fsl);
					}

					if (!data.isNull("brandlist")) {
						JSONObject malllist = data.getJSONObject("brandlist");
						Iterator jk = malllist.keys();
						JSONObject curc;
						ArrayList<ProductSelectItem> fsl = new ArrayList<ProductSelectItem>();
						ProductSelectItem psi;
						String cur_key;
						while (jk.hasNext()) {
							cur_key = (String) jk.next();
							curc = malllist.getJSONObject(cur_key);
							psi = new ProductSelectItem();
							if(!curc.isNull("brandid")){
								psi.setId(curc.getString("brandid"));
							}
							
							if(!curc.isNull("name")){
								psi.setName(curc.getString("name"));
							}
							
							if(!curc.isNull("total")){
								psi.setTotal(curc.getInt("total"));
							}
							fsl.add(psi);
						}
						plist.setBrandlist(fsl);
					}

					if (!data.isNull("subcatlist")) {
						JSONObject subcatlist = data.getJSONObject("subcatlist");
						Iterator jk = subcatlist.keys();
						JSONObject curc;
						ArrayList<ProductSelectItem> fsl = new ArrayList<ProductSelectItem>();
						ProductSelectItem psi;
						String cur_key;
						while (jk.hasNext()) {
							cur_key = (String) jk.next();
							curc = subcatlist.getJSONObject(cur_key);
							psi = new ProductSelectItem();
							if(!curc.isNull("catid")){
								psi.setId(curc.getString("catid"));
							}
							
							if(!curc.isNull("name")){
								psi.setName(curc.getString("name"));
							}
							
							if(!curc.isNull("total")){
								psi.setTotal(curc.getInt("total"));
							}
							fsl.add(psi);
						}
						plist.setSubcatlist(fsl);
					}

					if (!data.isNull("attrlist")) {
						JSONObject attrlist = data.getJSONObject("attrlist");
						Iterator jk = attrlist.keys();
						JSONObject curc;
						ArrayList<ProductSelectItem> fsl = new ArrayList<ProductSelectItem>();
						ProductSelectItem psi;
						String cur_key;
						while (jk.hasNext()) {
							cur_key = (String) jk.next();
							curc = attrlist.getJSONObject(cur_key);
							psi = new ProductSelectItem();
							if(!curc.isNull("attrid")){
								psi.setId(curc.getString("attrid"));
							}
							
							if(!curc.isNull("name")){
								psi.setName(curc.getString("name"));
							}
							
							if(!curc.isNull("total")){
								psi.setTotal(curc.getInt("total"));
							}
							fsl.add(psi);
						}
						plist.setAttrlist(fsl);
					}

				} catch (JSONException e) {
					// A parse failure is only printed; the partly filled Products is still sent
					// below as a success.
					System.out.println(e);

				}

				Message msg = new Message();
				Bundle b = new Bundle();
				// Stored as Serializable, so the receiver reads it with getSerializable under
				// products.
				b.putSerializable("products", plist);
				msg.setData(b);

				api.handler.sendMessage(msg);
			} else {

				// Any status text other than the two above yields only isError, with no products
				// key.
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isError", true);
				msg.setData(b);

				api.handler.sendMessage(msg);
			}

		} else {
			// A failed request is answered with isError too.
			Message msg = new Message();
			// getData creates an empty Bundle on demand, so none is built here.
			msg.getData().putBoolean("isError", true);
			api.handler.sendMessage(msg);
		}
	}
}
