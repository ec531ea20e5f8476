/*
 * Shows a price comparison page for the Product passed in the "product" extra. The page has a
 * resized cover image, a shortened name, the price, the brand, a five-star review score, a mall
 * count and a list of mall offers. onCreate fills these views once and then saves a browse-history
 * entry through AppDataStore; onDestroy shuts down the ImageLoader and closes the store. Other
 * buttons open the comment screens or the parameter screen, and the parameter screen receives the
 * product's attributes as an ItemList.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviria.adapter.ParityAdapter;
import com.dorviria.async.ImageLoader;
import com.dorviria.database.AppDataStore;
import com.dorviria.model.ItemList;
import com.dorviria.model.Product;
import com.dorviria.model.SkimHistory;

import java.util.ArrayList;
import java.util.List;

public class ProductParityActivity extends Activity
{
	// 相关全局变量
	Product product;
	private ItemList productAttribute;
	/**
	 * Filled in onCreate from the product's compare malls and shown by parityAdapter. It stays
	 * empty when the compare data or its mall list is null.
	 */
	private List similarProducts = new ArrayList();
	// 浏览记录存储
	private AppDataStore productTracker = new AppDataStore(this);
	private ImageLoader imageLoader;
	
	// 比价相关
	private ListView parityListView;
	ParityAdapter parityAdapter;

	/**
	 * Star n (1 to 5) shows half when point equals exactly n - 0.5 and full when point is at least
	 * n; star 5 is full only at exactly 5. Other stars keep their layout image. For 3.5, stars 1
	 * to 3 are full and star 4 is half. For 3.7, stars 1 to 3 are full and stars 4 and 5 stay
	 * unchanged.
	 */
	private void showStars(double point)
	{
		TextView pointText = (TextView) findViewById(R.id.product_detail_parity_comment);
		// Appends to the label's existing text; onCreate calls this method only once.
		pointText.append(":");

		ImageView star1 = (ImageView) findViewById(R.id.product_detail_parity_start1);
		ImageView star2 = (ImageView) findViewById(R.id.product_detail_parity_start2);
		ImageView star3 = (ImageView) findViewById(R.id.product_detail_parity_start3);
		ImageView star4 = (ImageView) findViewById(R.id.product_detail_parity_start4);
		ImageView star5 = (ImageView) findViewById(R.id.product_detail_parity_start5);

		if (point == 0.5)
		{
			star1.setImageResource(R.drawable.star_half);
		}
		else if (point >= 1)
		{
			star1.setImageResource(R.drawable.star_full);
		}

		if (point == 1.5)
		{
			star2.setImageResource(R.drawable.star_half);
		}
		else if (point >= 2)
		{
			star2.setImageResource(R.drawable.star_full);
		}

		if (point == 2.5)
		{
			star3.setImageResource(R.drawable.star_half);
		}
		else if (point >= 3)
		{
			star3.setImageResource(R.drawable.star_full);
		}

		if (point == 3.5)
		{
			star4.setImageResource(R.drawable.star_half);
		}
		else if (point >= 4)
		{
			star4.setImageResource(R.drawable.star_full);
		}

		if (point == 4.5)
		{
			star5.setImageResource(R.drawable.star_half);
		}
		else if (point == 5)
		{
			star5.setImageResource(R.drawable.star_full);
		}
		
		TextView score = (TextView) findViewById(R.id.product_detail_parity_point);
		// The score goes in front of the existing text, so 4.5 is placed before the label's text.
		score.setText(point + score.getText().toString());
	}
	
	public void recordProductView()
	{
		SkimHistory history = new SkimHistory();
		history.setType(1);
		history.setName(product.getName());
		history.setCover(product.getCover());
		history.setGoodsid(product.getGoodsid());
		history.setSaleprice(product.getSaleprice());
		history.setMallid(product.getMallid());
		history.setMallname(product.getMallname());
		// The mall count falls back to "0" when the product has no compare data.
		history.setMallCount(product.getCompare() == null ? "0" : String.valueOf(product.getCompare().getMallnum()));
		productTracker.addSkimHistory(history);
	}
	
	public void back(View v)
	{
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void backToHome(View v)
	{
		Intent intent = new Intent(ProductParityActivity.this, IndexActivity.class);
		startActivity(intent);
		finish();
	}

	public void checkComments(View v)
	{
		Intent intent = new Intent(ProductParityActivity.this, ProductCommentCheckActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void checkParameters(View v)
	{
		Intent intent = new Intent(ProductParityActivity.this, ProductParametersActivity.class);
		// Passes the ItemList built in onCreate, which ProductParametersActivity reads back from
		// "product_attribute".
		intent.putExtra("product_attribute", productAttribute);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void gotoComment(View v)
	{
		Intent intent = new Intent(ProductParityActivity.this, ProductCommentActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.product_parity);

		Intent actIntent = getIntent();
		
		// 初始化全局变量
		product = (Product) actIntent.getSerializableExtra("product");
		productAttribute = new ItemList();
		// Wraps the attribute list in an ItemList so it can travel as an intent extra.
		productAttribute.setItems(product.getAttr());
		
		imageLoader = new ImageLoader(this, false, 170.0f, 170.0f, 2);

		DisplayMetrics metric = getApplicationContext().getResources().getDisplayMetrics();
		// The cover size in pixels is 170 dp times the density, so 340x340 at density 2.0.
		int width = (int) (metric.density * 170.0f);
		int height = (int) (metric.density * 170.0f);
		
		ImageView productImg = (ImageView) findViewById(R.id.product_detail_parity_Img);
		if (product.getCover() != null)
		{
			// Inserts the size before the extension, so "a.jpg" becomes "a.340x340.jpg". Every
			// ".jpg" in the URL is replaced, and a null cover leaves the image unset.
			String coverUrl = product.getCover().replace(".jpg", "." + width + "x" + height + ".jpg");
			imageLoader.display(coverUrl, productImg);
		}
		
		TextView description = (TextView) findViewById(R.id.product_detail_parity_description);
		String brief = product.getName();
		if (brief != null)
		{
			// Names longer than 30 characters are cut to 30 and given "...", so a 45-character
			// name shows as 33 characters.
			if (brief.length() > 30)
			{
				brief = brief.substring(0, 30) + "...";
			}
		}
		description.setText(brief);

		TextView price = (TextView) findViewById(R.id.product_detail_parity_price);
		String priceText = getResources().getString(R.string.price_unit);
		price.setText(product.getSaleprice() + priceText);
		
		TextView brand = (TextView) findViewById(R.id.product_detail_parity_brand);
		brand.append(": " + (product.getBrandname() != null ? product.getBrandname() : ""));
		
		TextView type = (TextView) findViewById(R.id.product_detail_parity_type);
		type.setVisibility(View.GONE);

		TextView param = (TextView) findViewById(R.id.product_detail_parity_more_parameters);
		if (productAttribute.getItems() == null || productAttribute.getItems().size() <= 0)
		{
			param.setVisibility(View.GONE);
		}
		
		/* 始终隐藏参数入口 */
		param.setVisibility(View.GONE);

		showStars(product.getReviewscore());

		TextView moreComments = (TextView) findViewById(R.id.product_detail_same_type_parity);
		// The "N" placeholder in the layout text becomes the mall count, which is 0 when compare
		// data is missing.
		int sameTypeTotal = product.getCompare() == null ? 0 : product.getCompare().getMallnum();
		String totalText = moreComments.getText().toString();
		totalText = totalText.replace("N", "" + sameTypeTotal);
		moreComments.setText(totalText);
		
		if (product.getCompare() != null && product.getCompare().getMalls() != null)
		{
			similarProducts.addAll(product.getCompare().getMalls());
		}
		
		parityListView = (ListView) findViewById(R.id.product_parity_ListView);
		parityAdapter = new ParityAdapter(this, similarProducts);
		parityListView.setAdapter(parityAdapter);
		parityListView.setOnItemClickListener(new ParityItemClickListener(this));
		
		// Each creation of this screen adds one history entry.
		recordProductView();
	}
	
	@Override
	protected void onDestroy()
	{
		imageLoader.shutdown();
		productTracker.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}

		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		com.b.a.AnalyticsAgent.track(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		com.b.a.AnalyticsAgent.track(this);
	}
}
