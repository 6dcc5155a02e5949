/*
 * Runs the search screen in two modes. Start mode shows saved history and server-sent hot keywords
 * in three-column grids. Result mode shows a category tab strip above a pager of result fragments.
 * Submitting a keyword saves it to the persisted history, switches to result mode and asks the
 * presenter for categories, and showCategories then builds one fragment per known category with
 * that keyword. Editing the text afterwards drops back to start mode, which removes those
 * fragments. The showingResults flag, fragmentList and the adapters are shared state that every
 * mode switch reads and rewrites.
 */
package com.lorromex.aijiyuan._activity._search._input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._news.NewsFragment;
import com.lorromex.aijiyuan._activity._news._recommend.RecommendUserFragment;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartmentFragment;
import com.lorromex.aijiyuan._activity._politics._tv.PoliticsTvFragment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class SearchInputActivity extends BaseActivity<SearchInputPresenter>
        implements SearchInputView, TextView.OnEditorActionListener,
        BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    SearchCategoryAdapter categoryAdapter;
    SearchHistoryAdapter historyAdapter;
    SearchHistoryAdapter hotAdapter;
    FragmentPagerAdapter pagerAdapter;

    /**
     * Search history, newest first and capped at nine entries; replaced wholesale by the stored
     * JSON in setupHistoryList.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Pages for the pager; passed to the pager adapter once in setupViewPager and afterwards only
     * filled or cleared in place, then the adapter is notified.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * True while the tab strip and pager are shown; written only by setResultMode.
     */
    private boolean showingResults = false;
    /**
     * Last submitted trimmed keyword, handed to every result fragment built in showCategories.
     */
    private String keyword = "";
    /**
     * Page to open once categories arrive, read from the "position" extra; stays 0 when launched
     * through start.
     */
    private int initialPosition = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchInputActivity.class);
        context.startActivity(starter);
    }

    /**
     * The position is an index into the built fragments, applied after the first search's
     * categories load, not a category id.
     */
    public static void startAtPosition(Context context, int position) {
        Intent starter = new Intent(context, SearchInputActivity.class);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        presenter = new SearchInputPresenter();
    }

    @Override
    public void lazyLoad() {
        presenter.loadHotKeywords();
        setResultMode(showingResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_input;
    }

    @Override
    public void showHotKeywords(List<String> list) {
        hotAdapter.setNewData(list);
        // Re-applying the mode is what shows or hides the hot heading and grid, since in start
        // mode their visibility depends on the hot adapter's item count.
        setResultMode(showingResults);
    }

    @Override
    public void showCategories(List<SearchCategory> list) {
        // An empty category response leaves the previous tabs and pages untouched.
        if (list.size() == 0) {
            return;
        }
        categoryAdapter.setNewData(list);
        categoryAdapter.setSelectedPosition(0);
        // Pages are rebuilt for each search so every fragment receives the current keyword.
        fragmentList.clear();
        // Category ids 1 to 4 each map to one fragment type; a category with any other id gets a
        // tab but no page.
        for (SearchCategory category : list) {
            if (category.getId() == 1) {
                fragmentList.add(NewsFragment.newSearchInstance(keyword));
            } else if (category.getId() == 2) {
                fragmentList.add(PoliticsDepartmentFragment.newSearchInstance(keyword));
            } else if (category.getId() == 3) {
                fragmentList.add(PoliticsTvFragment.newInstanceWithKeyword(keyword));
            } else if (category.getId() == 4) {
                fragmentList.add(RecommendUserFragment.newInstance(keyword, true));
            }
        }

        pagerAdapter.notifyDataSetChanged();
        // Keeps every result page alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(initialPosition);
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        if (showingResults) {
            setResultMode(false);
        }
    }

    @OnClick(R.id.iv_delete)
    public void onClick(View view) {
        // Monitor enter and exit calls bracket the click handling.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity", view);
        if (view.getId() == R.id.iv_delete) {
            etSearch.setText("");
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search IME action is handled; returning false for others leaves them to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = etSearch.getText().toString().trim();
            // Blank or whitespace-only input shows a prompt asking for a keyword and consumes the
            // action without touching history or mode.
            if (TextUtils.isEmpty(keyword)) {
                showError("请输入搜索关键词！");
                return true;
            }
            // Moves a repeated keyword to the front instead of duplicating it, e.g. searching "b"
            // with history [a, b, c] gives [b, a, c].
            if (historyList.contains(keyword)) { //如果有这样的记录
                historyList.remove(keyword);
            }
            historyList.add(0, keyword);
            // Caps history at nine: with nine entries a new keyword makes ten, and index 9, the
            // oldest, is dropped.
            if (historyList.size() > 9) {
                historyList.remove(9);
            }
            if (historyList.size() > 9) {
                historyList.remove(9);
            }
            // Persists the whole list as a JSON array under "searchHistory", the key
            // setupHistoryList reads back.
            PrefsUtils.put("searchHistory", JsonUtils.toJson(historyList));
            tvHistory.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
            hideKeyboard();

            // The mode switches before the request, so the tab strip and pager show empty until
            // showCategories fills them.
            setResultMode(true);
            Logger2.log("keyword", keyword);
            presenter.loadCategories();
            return true;
        }
        return false;
    }

    @OnPageChange(R.id.viewPager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity",
                position);
        // Keeps the tab highlight and scroll position in step when the user swipes pages.
        categoryAdapter.setSelectedPosition(position);
        rvType.smoothScrollToPosition(position);
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initialPosition = getIntent().getIntExtra("position", 0);
        // setResultMode reads the history and hot adapters, categoryAdapter and pagerAdapter, so
        // these setups must run before any mode switch.
        setupHistoryList();
        setupHotList();
        setupCategoryList();
        setupViewPager();
        etSearch.setOnEditorActionListener(this);
    }

    @Override
    public void onHotKeywordsFailed() {
        setResultMode(showingResults);
    }

    @Override
    public void onCategoriesFailed() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The history and hot grids both use SearchHistoryAdapter, so this branch serves either
        // one.
        if (adapter instanceof SearchHistoryAdapter) {
            // setText fires afterTextChanged first, which in result mode drops the old pages; the
            // simulated search action then saves the keyword and reloads categories.
            etSearch.setText(((SearchHistoryAdapter) adapter).getItem(position));
            onEditorAction(etSearch, EditorInfo.IME_ACTION_SEARCH, null);
        } else if (adapter instanceof SearchCategoryAdapter) {
            categoryAdapter.setSelectedPosition(position);
            // Jumps without animation; when the page actually changes, onPageSelected also fires
            // and reselects the same tab.
            viewPager.setCurrentItem(position, false);
        }
    }

    private void setupCategoryList() {
        categoryAdapter = new SearchCategoryAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvType.setLayoutManager(linearLayoutManager);
        rvType.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(this);
    }

    private void setupHistoryList() {
        historyAdapter = new SearchHistoryAdapter();
        GridLayoutManager simpleGridLayoutManager = new GridLayoutManager(this, 3);
        rvHistory.setLayoutManager(simpleGridLayoutManager);
        rvHistory.setAdapter(historyAdapter);

        // Defaults to "[]" so a first run, with nothing stored, yields an empty list.
        historyList = JsonUtils.fromJsonArray(PrefsUtils.get("searchHistory", "[]"), String.class);
        historyAdapter.setNewData(historyList);
        if (historyList.size() == 0) {
            tvHistory.setVisibility(View.VISIBLE);
        }
        historyAdapter.setOnItemClickListener(this);
    }

    private void setupHotList() {
        // Hot keywords reuse the history item adapter, which is how onItemClick treats both grids
        // alike.
        hotAdapter = new SearchHistoryAdapter();
        GridLayoutManager simpleGridLayoutManager = new GridLayoutManager(this, 3);
        rvHot.setLayoutManager(simpleGridLayoutManager);
        rvHot.setAdapter(hotAdapter);

        hotAdapter.setOnItemClickListener(this);
    }

    private void setupViewPager() {
        pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * True hides the start sections and shows tabs and pager; false tears down the result pages,
     * resets the tab selection and shows each start section only if its adapter has items.
     */
    private void setResultMode(boolean bool) {
        showingResults = bool;
        if (bool) {
            tvHot.setVisibility(View.GONE);
            tvHistory.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            rvHot.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            rvType.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            for (Fragment fragment : fragmentList) {
                // commitAllowingStateLoss does not throw when the activity state is already saved,
                // at the cost that the removal may not survive a state restore.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            fragmentList.clear();
            // Notifying after the clear makes the pager drop its pages.
            pagerAdapter.notifyDataSetChanged();
            categoryAdapter.setSelectedPosition(0);
            rvType.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            // The divider line follows the history section's visibility.
            if (historyAdapter.getItemCount() != 0) {
                rvHistory.setVisibility(View.VISIBLE);
                tvHistory.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                rvHistory.setVisibility(View.GONE);
                tvHistory.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            if (hotAdapter.getItemCount() != 0) {
                rvHot.setVisibility(View.VISIBLE);
                tvHot.setVisibility(View.VISIBLE);
            } else {
                rvHot.setVisibility(View.GONE);
                tvHot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity",
                savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
