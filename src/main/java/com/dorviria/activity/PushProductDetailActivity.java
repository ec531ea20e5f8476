/*
 * Shows the detail screen for a pushed product. onCreate sets up the loading dialog, views and a
 * colour-styled banner ad, then requests the detail for the id in UrlRouter.pendingId, with the
 * reply going to PushDetailHandler. The product, mallProduct, useMallProduct and mallSupportTags
 * fields are read by favorite, look, recordBrowse and showMallSupport but are assigned by none of
 * this class's methods, so those calls depend on the detail reply having been handled. Both the
 * back button and the hardware back key open IndexActivity and finish, rather than returning to an
 * earlier screen. onDestroy releases the ad, the image loader and the store.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dorviria.async.ApiClient;
import com.dorviria.async.ImageLoader;
import com.dorviria.async.NetworkUtils;
import com.dorviria.config.CommonUtils;
import com.dorviria.config.UrlRouter;
import com.dorviria.database.AppDataStore;
import com.dorviria.account.UserAccount;
import com.dorviria.model.Mall;
import com.dorviria.model.Product;
import com.dorviria.model.SkimHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各商品信息的页面
 */
public class PushProductDetailActivity extends Activity {
	Button favoriteButton;
	TextView descriptionView, priceView, mallDescriptionView;
	ImageView productImage;
	ImageLoader imageLoader;
	ProgressDialog loadingDialog;
	Product product;
	String productId;
	String productName;
	
	int tagCount;		
	
	ApiClient favoriteRequest; 
	private ApiClient detailRequest;
	Mall mallProduct;
	/**
	 * When true, look takes the buy link from mallProduct instead of product; the product name
	 * always comes from product.
	 */
	private boolean useMallProduct = false;
	
	/**
	 * Guard for showMallSupport: the text is built only while this is false.
	 */
	private boolean tagsShown = false;
	List mallSupportTags;
	
	/**
	 * Built at field initialisation with this activity as context, and closed in onDestroy.
	 */
	AppDataStore store = new AppDataStore(this);
	String sourceTag = "";
	String sourceName = "";
	
	private AdView adView;
	
	private Handler handler;
	
	
	/**
	 * Builds the mall keyword line from the support codes "1" to "4", each mapped to its own
	 * string resource. The output always follows the order 1 to 4, whatever the list order, and
	 * only codes 1 to 3 get a trailing space. For example, tags ["3","1"] give "<support 1>
	 * <support 3> ". A null or empty list, or tagsShown being true, leaves the view untouched.
	 */
	public void showMallSupport() {
		if(mallSupportTags != null && mallSupportTags.size() > 0 && tagsShown == false) {
			String text = "";
			if(mallSupportTags.contains("1")) {
				text += getResources().getString(R.string.product_detail_mallsupport_1) + " ";
			}
			if(mallSupportTags.contains("2")) {
				text += getResources().getString(R.string.product_detail_mallsupport_2) + " ";
			}
			if(mallSupportTags.contains("3")) {
				text += getResources().getString(R.string.product_detail_mallsupport_3) + " ";
			}
			if(mallSupportTags.contains("4")) {
				text += getResources().getString(R.string.product_detail_mallsupport_4);
			}
			TextView mallKeywordView = (TextView)findViewById(R.id.product_detail_mall_keyword);
			mallKeywordView.setText(text);
		}
	}
	
	/**
	 * Stores the current product as a browse-history entry with type 1 and mall count "0". It
	 * reads product directly, so product must already be set.
	 */
	public void recordBrowse() {
		SkimHistory skimHistory = new SkimHistory();
		skimHistory.setType(1);
		skimHistory.setName(product.getName());
		skimHistory.setCover(product.getCover());
		skimHistory.setGoodsid(product.getGoodsid());
		skimHistory.setSaleprice(product.getSaleprice());
		skimHistory.setMallid(product.getMallid());
		skimHistory.setMallname(product.getMallname());
		skimHistory.setMallCount("0");
		store.addSkimHistory(skimHistory);
	}
	
	/**
	 * Goes to IndexActivity instead of just finishing, so leaving a pushed detail always lands on
	 * the index. The slide-right transition is set after finish.
	 */
	public void back(View button) {
		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	/**
	 * Same as back but keeps the default transition.
	 */
	public void backToHome(View button) {
		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Checks the network first, then the login. Only a logged-in user (a non-empty id) reaches the
	 * request, and the request carries the application's session id rather than the user's sid.
	 */
	public void favorite(View button) {
		if(!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, this.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
		} else {
			UserAccount user = store.getCurrentUser();
			if(user == null || CommonUtils.isEmpty(user.getUserId())) { //判断是否已经登录
				Intent intent = new Intent(this, DorviriaLoginActivity.class);
				intent.putExtra("isNotFromSetting", true);
				startActivity(intent);
			} else {
				Map params = new HashMap();							
				MyApplication app = (MyApplication)getApplication();
				String sid = app.getSessionId();
				
				params.put("sid", sid);
				params.put("type", "goods");
				// The goods id is taken from product, so the detail must have been loaded before
				// this button works.
				params.put("autoid", this.product.getGoodsid());
				
				// The dialog is shown before either request is sent.
				loadingDialog.show();
				// Toggle decided by the local store: a goods id already marked as favourite is
				// removed, otherwise it is added.
				if(!store.isFavorite("goods", product.getGoodsid())) {
					favoriteRequest.addFavorite(params);
				}else{	
					favoriteRequest.removeFavorite(params);
				}		
			}
		}
	}
	

	public void gotoComment(View button) {
		Intent intent = new Intent(this, ProductCommentActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void look(View button) {
		Intent intent = new Intent(this, ProductDetailWebViewActivity.class);
		if(useMallProduct) {
			//商城商品链接地址
			intent.putExtra("product_url", this.mallProduct.getBuyurl());
		} else {
			//底价商品的链接地址
			intent.putExtra("product_url", this.product.getBuyurl());
		}
		// The name always comes from product, even when the link comes from mallProduct.
		intent.putExtra("product_name", this.product.getName());
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication)getApplication()).registerActivity(this);
		setContentView(R.layout.product_detail);
		
		// Built once here and reused by both the detail load and favorite. It cannot be cancelled,
		// and it is drawn at 0.7 alpha over a 0.5 dim.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.submit_loading));
		//设置不允许返回键关闭
		loadingDialog.setCancelable(false);
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.7f;
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
		
		descriptionView = (TextView) findViewById(R.id.product_detail_description);
		favoriteButton = (Button)findViewById(R.id.btn_product_favorite);
		
		priceView = (TextView)findViewById(R.id.product_detail_price);
		mallDescriptionView = (TextView)findViewById(R.id.product_detail_mall_description);				

		//加载图片，设置大小
		imageLoader = new ImageLoader(this, true, 200f, 200f, 1);
		//加载图片显示
		productImage = (ImageView)findViewById(R.id.product_detail_Img);    
		
		//隐藏最低价layout
		((RelativeLayout)findViewById(R.id.product_detail_lowest_layout)).setVisibility(View.GONE);		  
        //显示对应类别广告
        adView = (AdView)findViewById(R.id.av_productdetail_ad);	        
        // Ad colour extras are hex RGB strings without '#': a green background and top bar, white
        // border, link and text, and a blue URL colour.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("color_bg", "5f970e");
        map.put("color_bg_top", "5f970e");
        map.put("color_border", "FFFFFF");
        map.put("color_link", "FFFFFF");
        map.put("color_text", "FFFFFF");
        map.put("color_url", "0066CC");

        AdRequest adRequest = new AdRequest();
        adRequest.setExtras(map);
        adView.loadAd(adRequest);
		
		// The id is read once at creation; a later change to UrlRouter.pendingId does not reach
		// this screen.
		String goodsId = UrlRouter.pendingId;
				
		// The handler is created before the ApiClient because the client is constructed with it.
		handler = new PushDetailHandler(this);
		detailRequest = new ApiClient(this, 1, handler);
						
		loadingDialog.show(); //显示进度条
		// The detail request carries the goods id and the application's session id.
		Map paramsDetail = new HashMap();
		paramsDetail.put("goodsid", goodsId);
		MyApplication appDetail = (MyApplication)getApplication();	
		String sessionId = appDetail.getSessionId();
		paramsDetail.put("sid", sessionId);				
		detailRequest.fetchDetail(paramsDetail);			
	}
	
	
	@Override
	protected void onDestroy() {
		if (this.adView != null) {
			this.adView.destroy();
		}
		// The image loader and store are released before super.onDestroy.
		imageLoader.shutdown();	
		store.close();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, not key repeats; like back, it opens IndexActivity and
		// finishes. The method returns false for every key, so it reports no key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {			
			Intent intent = new Intent(this, IndexActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    AnalyticsAgent.trackActivity(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    // trackActivity is called on both resume and stop.
	    AnalyticsAgent.trackActivity(this);
	}
	
	/**
	 * share with different app
	 * @param button
	 */
	public void share(View button) {		   
	    // The dialog reports a click by its position in this array to PushShareItemListener, which
	    // is built with this activity and the email subject.
	    CharSequence[] items = {getResources().getString(R.string.share_sms), 
	    		getResources().getString(R.string.share_email),
	    		getResources().getString(R.string.share_weixin_friends),
	    		getResources().getString(R.string.share_weixin_friend_group),
	    		getResources().getString(R.string.share_weibo)};
	    String subject = getResources().getString(R.string.share_send_product_email_subject);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.share_to));
		builder.setItems(items, new PushShareItemListener(this, subject));
		AlertDialog alert = builder.create();
		alert.show();	
	}
}
