/*
 * Lets the user type a keyword or pick one from history or a hot-keyword grid, then returns it to
 * the caller as the search_key extra. Non-blank text becomes the only list row, and suggestions
 * are requested through the throttler to historyHandler. Blank text or focus on the box shows
 * stored history with a trailing clear row. The search button's label decides whether a tap
 * submits the keyword or brings back the hot-keyword grid. History is kept in the local store
 * under type "2".
 */
package com.dorviria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class TuanSearchActivity extends Activity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    EditText searchEdit;
    GridView suggestGrid;
    TextView suggestTitle;
    /**
     * Rows are maps keyed "item" and shared with historyAdapter. showSuggest, showHistory and
     * clearHistory replace its contents.
     */
    ArrayList historyItems = new ArrayList();
    private ListView historyList;
    private Button searchButton;
    private Button backButton;
    private com.dorviria.database.AppDataStore historyDb = new com.dorviria.database.AppDataStore(this);
    private com.dorviria.async.SuggestionFetcher throttler = new com.dorviria.async.SuggestionFetcher(3);
    private com.dorviria.async.ApiClient suggestApi;
    ArrayAdapter suggestAdapter;
    ArrayList<String> suggestItems;
    private Handler suggestHandler;
    private Handler historyHandler;
    /**
     * Both labels are loaded in initAdapters, and onClick compares the button's current label
     * against them.
     */
    private String cancelText;
    private String searchText;
    com.dorviria.adapter.SearchHistoryAdapter historyAdapter;
    /**
     * The first showHistory call only hides the list and clears this flag; later calls show
     * history.
     */
    private boolean skipHistory = true;

    /**
     * When online, replaces every row with one row holding the typed text, then asks the throttler
     * for suggestions for historyHandler. When offline, it only shows a toast.
     */
    private void showSuggest(String searchKey) {
        if (com.dorviria.async.NetworkUtils.isNetworkAvailable(TuanSearchActivity.this)) {
            // removeAll with the list itself empties it.
            historyItems.removeAll(historyItems);
            HashMap suggestItem = new HashMap();
            suggestItem.put("item", searchKey);
            historyItems.add(suggestItem);

            historyAdapter.notifyDataSetChanged();

            throttler.requestSuggestions(historyHandler, searchKey);
        } else {
            Toast.makeText(TuanSearchActivity.this, getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the grid to suggestItems and creates suggestApi with suggestHandler. When online, it
     * requests hot keywords with the session id; when offline, it hides the grid and its title.
     */
    private void initSuggestGrid() {
        suggestGrid = (GridView) findViewById(R.id.gv_tuan_suggest);
        suggestTitle = (TextView) findViewById(R.id.tv_tuan_suggest);

        suggestItems = new ArrayList();
        suggestAdapter = new ArrayAdapter(this, R.layout.tuan_suggest_grid_item, suggestItems);
        suggestGrid.setAdapter(suggestAdapter);
        suggestGrid.setSelected(true);
        suggestGrid.setOnItemClickListener(new SearchItemClickListener(this));

        suggestHandler = new SearchResultHandler(this);
        suggestApi = new com.dorviria.async.ApiClient(this, 1, suggestHandler);
        if (!com.dorviria.async.NetworkUtils.isNetworkAvailable(TuanSearchActivity.this)) {
            Toast.makeText(TuanSearchActivity.this, getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
            suggestTitle.setVisibility(View.GONE);
            suggestGrid.setVisibility(View.GONE);
        } else {
            suggestApi.requestHotKeywords(((MyApplication) getApplication()).getSessionId());
        }
    }

    private void showHistory() {
        if (skipHistory) {
            historyList.setVisibility(View.INVISIBLE);
            skipHistory = false;
        } else {
            historyList.setVisibility(View.VISIBLE);

            if (suggestGrid != null) {
                suggestGrid.setVisibility(View.INVISIBLE);
                suggestTitle.setVisibility(View.INVISIBLE);
            }
            String searchKey = searchEdit.getText().toString();
            // History is loaded only when the box is blank; otherwise the rows stay as they are.
            if (searchKey == null || "".equals(searchKey.trim())) {
                ArrayList items = historyDb.getSearchHistory("2");

                if (items.size() > 0) {
                    historyItems.removeAll(historyItems);
                    historyItems.addAll(items);
                    // Trailing row that clears the history when tapped
                    HashMap clearItem = new HashMap();
                    clearItem.put("item", "clear_history_item");
                    historyItems.add(clearItem);
                    historyAdapter.notifyDataSetChanged();
                    // The keyboard is hidden so the history rows are not covered.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    // With no stored history the list is emptied.
                    clearHistory();
                }
            }
        }
    }

    private void clearHistory() {
        historyItems.removeAll(historyItems);
        historyAdapter.notifyDataSetChanged();
    }

    public void initViews() {
        historyList = (ListView) findViewById(R.id.lv_tuan_history_suggestion);
        searchButton = (Button) findViewById(R.id.btn_tuan_search);
        searchEdit = (EditText) findViewById(R.id.et_tuan_searchText);
        backButton = (Button) findViewById(R.id.btn_tuansearch_back);

        initSuggestGrid();
    }

    /**
     * Puts the keyword into the launching intent and returns it with RESULT_OK. TuanMainActivity
     * reads it as request 2.
     */
    public void returnResult(String search) {
        setResult(Activity.RESULT_OK, getIntent().putExtra("search_key", search));
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Runs after each edit: it hides the grid, shows the list and branches on the trimmed text.
     * The button is set to the cancel label, so the next tap brings back the grid instead of
     * submitting.
     */
    public void afterTextChanged(Editable s) {
        String searchKey = searchEdit.getText().toString().trim();
        suggestGrid.setVisibility(View.INVISIBLE);
        suggestTitle.setVisibility(View.INVISIBLE);
        historyList.setVisibility(View.VISIBLE);
        if (searchKey != null && !"".equals(searchKey)) {
            showSuggest(searchKey);
        } else {
            showHistory();
        }
        searchButton.setText(cancelText);
    }

    public void bindListeners() {
        historyList.setOnItemClickListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnFocusChangeListener(this);
        historyList.setOnScrollListener(new SearchScrollListener(this));
    }

    public void back(View v) {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void initAdapters() {
        historyAdapter = new com.dorviria.adapter.SearchHistoryAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);
        cancelText = getResources().getString(R.string.cancel);
        searchText = getResources().getString(R.string.search);
        historyHandler = new SearchHistoryHandler(this);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * With the search label, a non-blank key is saved to history and the key is returned, even
     * when blank. With the cancel label, the grid comes back and the label changes to search, so a
     * second tap submits.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tuan_search:
                if (searchButton.getText().toString().equals(searchText)) {
                    String searchKey = searchEdit.getText().toString();
                    if (searchKey != null && !"".equals(searchKey.trim())) {
                        historyDb.addSearchKey(searchKey, "2");
                    }
                    returnResult(searchKey);
                    return;
                }
                if (searchButton.getText().toString().equals(cancelText)) {
                    historyList.setVisibility(View.INVISIBLE);
                    suggestGrid.setVisibility(View.VISIBLE);
                    suggestTitle.setVisibility(View.VISIBLE);
                    searchButton.setText(searchText);
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).registerActivity(this);
        setContentView(R.layout.tuan_search);
        // The keyboard does not open with the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Views must exist before listeners are bound, and initAdapters then sets the labels and
        // historyHandler.
        initViews();
        bindListeners();
        initAdapters();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Focus entering the search box shows history.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_tuan_searchText && hasFocus) {
            showHistory();
        }
    }

    /**
     * Takes the tapped row's trimmed item text. The clear row deletes type "2" history and empties
     * the list. Any other text is saved again and returned, so tapping "tea" stores "tea" and
     * finishes with it.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String searchKey = ((HashMap) historyItems.get(position)).get("item").toString().trim();
        if (searchKey != null && !searchKey.equals("")) {
            if (searchKey.equals("clear_history_item")) {
                historyDb.deleteSearchHistory("2");
                clearHistory();
            } else {
                historyDb.addSearchKey(searchKey, "2");
                returnResult(searchKey);
            }
        }
    }

    protected void onResume() {
        super.onResume();
        AnalyticsAgent.trackActivity(this);
    }

    protected void onStop() {
        super.onStop();
        AnalyticsAgent.trackActivity(this);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
