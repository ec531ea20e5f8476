/*
 * Shows one product's detail page: name, 200x200 cover image, price, mall name, mall support
 * keywords, an optional cheaper-offer panel, a banner ad and a favorite toggle. onCreate reads the
 * product and two flags from the launching Intent, and isParity chooses whether price, mall and
 * buy URL come from a compared Mall offer or from the Product itself. The same onCreate records a
 * browse history entry, marks the favorite button for a logged-in user, and builds the ApiClient
 * and progress dialog that favorite() later uses, so the click handlers depend on onCreate having
 * run. Buttons open the comment screen, the buy page in ProductDetailWebViewActivity, or a share
 * dialog; onDestroy destroys the ad, shuts down the image loader and closes the data store.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tracking.analytics.AnalyticsAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dorviria.account.UserAccount;
import com.dorviria.async.ApiClient;
import com.dorviria.async.ImageLoader;
import com.dorviria.async.NetworkUtils;
import com.dorviria.config.CommonUtils;
import com.dorviria.config.UserPrefs;
import com.dorviria.database.AppDataStore;
import com.dorviria.model.Mall;
import com.dorviria.model.Product;
import com.dorviria.model.SkimHistory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends Activity {
    /**
     * store mall list support code for keyword
     */
    private List mallSupportCodes;

    /**
     * Price shown on the page, taken from the compared Mall when isParity is set, otherwise from
     * the product's sale price.
     */
    private String priceText;

    private String mallDescription;

    /**
     * Set from the "isParity" Intent extra; when true, price, mall name and buy URL come from
     * comparedMallProduct, and no browse history is written.
     */
    private boolean isParity = false;

    /**
     * Set from the "isLowestPrice" extra; when true both the support keywords and the
     * cheaper-offer panel are skipped.
     */
    private boolean isLowestPrice = false;

    Product product;

    private ImageLoader imageLoader;

    Button favoriteButton;

    /**
     * Constructed together with the activity object and closed in onDestroy.
     */
    AppDataStore dataStore = new AppDataStore(this);

    private AdView adView;

    /**
     * Derived thumbnail URL; stays empty when the product has no cover.
     */
    String imageUrl = "";
    String originalImageUrl = "";

    ProgressDialog progressDialog;

    private ApiClient favoriteRequest;

    /**
     * comparedMallProduct is the offer passed in for parity view; lowestPriceProduct is the first
     * entry after sorting the product's compare list.
     */
    Mall comparedMallProduct, lowestPriceProduct;

    /**
     * Read from the compare data only in parity mode; stays 0 otherwise, which keeps the
     * cheaper-offer panel hidden.
     */
    private int lowestPriceCount;

    /**
     * show mall keyword when product isn't among lowest prices
     */
    public void showMallSupport() {
        // Nothing is written when there are no codes or the product is already the lowest price,
        // so the TextView keeps its layout text.
        if (mallSupportCodes != null && mallSupportCodes.size() > 0
                && !isLowestPrice) {
            String keyword = "";
            // Codes "1" to "4" are checked in fixed order, each adding its string plus a trailing
            // space except the last; for codes ["3","1"] the text is string 1, a space, string 3,
            // a space.
            if (mallSupportCodes.contains("1")) {
                keyword = keyword
                        + getResources().getString(
                        R.string.product_detail_mallsupport_1) + " ";
            }
            if (mallSupportCodes.contains("2")) {
                keyword = keyword
                        + getResources().getString(
                        R.string.product_detail_mallsupport_2) + " ";
            }
            if (mallSupportCodes.contains("3")) {
                keyword = keyword
                        + getResources().getString(
                        R.string.product_detail_mallsupport_3) + " ";
            }
            if (mallSupportCodes.contains("4")) {
                keyword = keyword
                        + getResources().getString(
                        R.string.product_detail_mallsupport_4);
            }
            final TextView mallKeywordTextView = (TextView) findViewById(R.id.product_detail_mall_keyword);
            mallKeywordTextView.setText(keyword);
        }
    }

    public void recordBrowse() {
        /* add the product to the browse history */
        if (!isParity) {
            SkimHistory skimHistory = new SkimHistory();
            skimHistory.setType(1);
            skimHistory.setName(product.getName());
            skimHistory.setCover(product.getCover());
            skimHistory.setGoodsid(product.getGoodsid());
            skimHistory.setSaleprice(product.getSaleprice());
            skimHistory.setMallid(product.getMallid());
            skimHistory.setMallname(product.getMallname());
            skimHistory.setMallCount("0");
            dataStore.addSkimHistory(skimHistory);
        }
    }


    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void backToHome(View view) {
        Intent intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    public void favorite(View view) {
        // Without network only a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,
                    getString(R.string.network_unavailable_message), Toast.LENGTH_LONG)
                    .show();
        } else {
            UserAccount user = dataStore.getCurrentUser();
            // A user with a non-empty id counts as logged in; otherwise the login screen opens
            // with isNotFromSetting set to true.
            if (user != null && !CommonUtils.isEmpty(user.getUserId())) {
                HashMap params = new HashMap();
                params.put("sid", ((MyApplication) getApplication())
                        .getSessionId());
                params.put("type", "goods");
                params.put("autoid", product.getGoodsid());
                // The dialog is shown before the request and is not cancelable; this method does
                // not dismiss it.
                progressDialog.show();

                // The local store decides the direction: a product not yet stored as favorite is
                // added, otherwise removed, with the same sid, type and autoid parameters either
                // way.
                if (!dataStore.isFavorite("goods", product.getGoodsid())) {
                    favoriteRequest.addFavorite(params);
                } else {
                    favoriteRequest.removeFavorite(params);
                }
            } else {
                /* re-login use */
                Intent intent = new Intent(this, DorviriaLoginActivity.class);
                intent.putExtra("isNotFromSetting", true);
                startActivity(intent);
            }
        }
    }

    public void gotoComment(View view) {
        Intent intent = new Intent(this, ProductCommentActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void look(View view) {
        Intent intent = new Intent(this, ProductDetailWebViewActivity.class);
        // In parity mode the buy URL belongs to the compared mall offer, while the name sent is
        // the product's own in both cases.
        if (isParity) {
            intent.putExtra("product_url", comparedMallProduct.getBuyurl());
        } else {
            intent.putExtra("product_url", product.getBuyurl());
        }
        intent.putExtra("product_name", product.getName());
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyApplication) getApplication()).registerActivity(this);

        setContentView(R.layout.product_detail);

        Intent intent = getIntent();
        // Both flags default to false, so a launch without them shows the product's own price and
        // mall.
        isParity = intent.getBooleanExtra("isParity", false);
        isLowestPrice = intent.getBooleanExtra("isLowestPrice", false);
        product = (Product) intent.getSerializableExtra("product");

        if (isParity) {
            // In parity mode the Intent must also carry "product_compare_mall" and the product
            // must have compare data, as both are dereferenced here without a null check.
            comparedMallProduct = (Mall) intent
                    .getSerializableExtra("product_compare_mall");
            // Appending an empty string turns the price into text whatever its type.
            priceText = comparedMallProduct.getPrice() + "";
            mallDescription = comparedMallProduct.getMallname();
            lowestPriceCount = product.getCompare().getMallnum();
        } else {
            priceText = product.getSaleprice();
            mallDescription = product.getMallname();
        }
        mallSupportCodes = product.getMallsupport();
        // show keyword
        showMallSupport();
        // create progress dialog
        progressDialog = new ProgressDialog(this);
        // Built once here and reused by every favorite() call.
        progressDialog.setMessage(getResources().getString(
                R.string.submit_loading));
        progressDialog.setCancelable(false);

        // make the dialog translucent
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Alpha 0.7 makes the dialog partly transparent and dimAmount 0.5 half-darkens what lies
        // behind it.
        wl.alpha = 0.7f;
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);

        final TextView description = (TextView) findViewById(R.id.product_detail_description);
        description.setText(product.getName());

        favoriteButton = (Button) findViewById(R.id.btn_product_favorite);

        imageLoader = new ImageLoader(this, true, 200.0f, 200.0f, 1);

        final ImageView productImg = (ImageView) findViewById(R.id.product_detail_Img);

        if (product.getCover() != null) {
            // Every ".jpg" in the cover URL is replaced, so "p/a.jpg" loads "p/a.200x200.jpg"; a
            // URL without ".jpg" is loaded unchanged.
            imageUrl = product.getCover().replace(".jpg", ".200x200.jpg");
            originalImageUrl = product.getCover();
            // load the 200x200 thumbnail
            imageLoader.display(imageUrl, productImg);
        }

        final TextView priceTextView = (TextView) findViewById(R.id.product_detail_price);

        String priceUnit = getResources().getString(R.string.price_unit);
        // The price unit string is appended directly, with no space between.
        priceTextView.setText(priceText + priceUnit);

        final TextView mallDescriptionTextView = (TextView) findViewById(R.id.product_detail_mall_description);
        mallDescriptionTextView.setText(mallDescription);

        adView = (AdView) findViewById(R.id.av_productdetail_ad);

        // Ad colour settings passed as hex strings in the request extras.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("color_bg", "5f970e");
        extras.put("color_bg_top", "5f970e");
        extras.put("color_border", "FFFFFF");
        extras.put("color_link", "FFFFFF");
        extras.put("color_text", "FFFFFF");
        extras.put("color_url", "0066CC");

        AdRequest request = new AdRequest();

        request.setExtras(extras);
        adView.loadAd(request);

        recordBrowse();

        RelativeLayout lowestPriceLayout = (RelativeLayout) findViewById(R.id.product_detail_lowest_layout);
        // Hidden first so the panel only appears when the check below finds a different price.
        lowestPriceLayout.setVisibility(View.GONE);

        // show lowest price
        if (isParity && !isLowestPrice && lowestPriceCount >= 1) {
            List<Mall> products = product.getCompare().getMalls();
            Collections.sort(products, new PriceComparator(this));
            lowestPriceProduct = products.get(0);

            // When the first sorted price equals the compared offer's price, the panel stays
            // hidden.
            if (lowestPriceProduct.getPrice() == comparedMallProduct
                    .getPrice()) {
                lowestPriceLayout.setVisibility(View.GONE);
            } else {
                lowestPriceLayout.setVisibility(View.VISIBLE);
                TextView lowestPriceDescription = (TextView) findViewById(R.id.product_detail_lowest_description);
                // The count is put in front of the text already in the view; for a count of 3 and
                // layout text X the view reads 3X.
                lowestPriceDescription.setText(new StringBuilder(String.valueOf(lowestPriceCount)).append(lowestPriceDescription.getText()).toString());

                TextView lowestPriceTextView = (TextView)findViewById(R.id.product_detail_lowest_price);
                lowestPriceTextView.setText(String.valueOf(lowestPriceProduct.getPrice()));

                lowestPriceLayout.setOnClickListener(new LowestPriceClickListener(this));
            }
        }

        // Login state here comes from UserPrefs under "user_dorviria", while favorite() asks the
        // data store for the current user.
        UserAccount currentUser = UserPrefs.loadUser(this,
                "user_dorviria");
        if (currentUser != null && !CommonUtils.isEmpty(currentUser.getUserId())) {

            // Only the "on" state is set here; a product not in favorites keeps the layout's
            // default background.
            if (dataStore.isFavorite("goods", product.getGoodsid())) {

                favoriteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_favorite_on));
            }
        }

        // Created last in onCreate; favorite() sends through it, and FavoriteResponseListener is
        // given this activity.
        favoriteRequest = new ApiClient(this, 1, new FavoriteResponseListener(this));
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        imageLoader.shutdown();
        dataStore.close();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press finishes; the method returns false for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsAgent.track(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        AnalyticsAgent.track(this);
    }

    /**
     * share product or mall information to others by share tools
     *
     * @param view
     */
    public void share(View view) {
        // Five share targets; ShareItemListener is given this activity and the email subject.
        CharSequence[] items = {
                getResources().getString(R.string.share_sms),
                getResources().getString(R.string.share_email),
                getResources().getString(R.string.share_weixin_friends),
                getResources().getString(R.string.share_weixin_friend_group),
                getResources().getString(R.string.share_weibo)
        };
        String emailSubject = getResources().getString(R.string.share_send_product_email_subject);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.share_to))
                .setItems(items, new ShareItemListener(this,emailSubject));
        AlertDialog shareDialog = dialogBuilder.create();
        shareDialog.show();
    }
}
