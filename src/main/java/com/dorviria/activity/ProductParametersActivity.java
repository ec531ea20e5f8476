/*
 * Shows a product's attributes as a table of name and value rows, built in onCreate from the
 * ItemList passed in the "product_attribute" extra. The back button and the hardware back key
 * close the screen with a right-slide animation.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorviria.model.ItemList;
import com.dorviria.model.ProductSelectItem;

import java.util.List;

public class ProductParametersActivity extends Activity
{
	/**
	 * Must be present in the intent. Its item list may be null, and then the table stays empty.
	 */
	private ItemList productAttribute;
	private List parameters;

	public void back(View v)
	{
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Opens SearchActivity without finishing, so this screen stays on the back stack.
	 */
	public void backToHome(View v)
	{
		Intent intent = new Intent(ProductParametersActivity.this, SearchActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		((MyApplication)getApplication()).registerActivity(this);
		setContentView(R.layout.product_parameters);
		
		Intent actIntent = getIntent();
		productAttribute = (ItemList) actIntent.getSerializableExtra("product_attribute");
		
		parameters = productAttribute.getItems();
		
		TableLayout table = (TableLayout) findViewById(R.id.product_parameters_table);
		
		if (parameters != null)
		{
			// One row per item, each holding a name and its value. With 5 items, index 4 gets the
			// last-row background.
			for (int i = 0; i < parameters.size(); i = i + 1)
			{
				// Each element is cast to ProductSelectItem, and any other type throws
				// ClassCastException.
				ProductSelectItem item = (ProductSelectItem) parameters.get(i);
				
				TableRow tr = new TableRow(this);
				
				// A lone row gets its own background. Otherwise the first and last rows get
				// backgrounds that differ from the middle rows.
				if (parameters.size() == 1)
				{
					tr.setBackgroundResource(R.drawable.table_row_single);
				}
				else
				{
					if (i == 0)
					{
						tr.setBackgroundResource(R.drawable.table_row_first);
					}
					else if (i == parameters.size() - 1)
					{
						tr.setBackgroundResource(R.drawable.table_row_last);
					}
					else
					{
						tr.setBackgroundResource(R.drawable.table_row_normal);
					}
				}
				
				TextView name = new TextView(this);
				name.setPadding(8, 8, 8, 8);
				// The name gets a trailing colon, so a row reads like "Color:" beside its value.
				name.setText(item.getName() + ":");
				name.setTextSize(15.0f);
				name.setTextColor(Color.BLACK);
				tr.addView(name);
				
				TextView value = new TextView(this);
				value.setPadding(8, 8, 8, 8);
				value.setText(item.getValue());
				value.setTextSize(15.0f);
				value.setTextColor(Color.BLACK);
				tr.addView(value);
				
				table.addView(tr);
			}
		}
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
