/*
 * Runs a news search screen with two panes swapped by visibility: a two-column grid of hot tags,
 * loaded on start and by pull-to-refresh, and a paged list of results. The submit button, the
 * keyboard search key and a tapped tag all go through doSearch, which hides the tag pane, shows
 * the results pane in its loading state and asks the presenter for the first page. The presenter
 * answers through the success and failure callbacks below, which refill the lists in place, set
 * the stateful layouts and stop the pull or load-more indicators. The field searchText is shared
 * by doSearch, refresh, load-more and the text watcher, and clearing the box returns to the tags.
 */
package com.pelvizo.exercise.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.HotNewsTagModel;
import com.pelvizo.exercise.data.model.NewsModel;
import com.pelvizo.exercise.presenter.NewsSearchActivityPresenter;
import com.pelvizo.exercise.presenter.callback.ICommonCallback;
import com.pelvizo.exercise.ui.adapter.HotNewsAdapter;
import com.pelvizo.exercise.ui.adapter.NewsListAdapter;
import com.pelvizo.exercise.ui.base.BaseActivity;
import com.pelvizo.exercise.ui.decoration.CommonItemDecoration;
import com.pelvizo.exercise.ui.listener.INewsSearchActivity;
import com.pelvizo.exercise.ui.listener.OnRecyclerViewItemClickListener;
import com.pelvizo.exercise.ui.statefullayout.StatefulLayout;
import com.pelvizo.exercise.util.UIManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsSearchActivity extends BaseActivity implements OnRecyclerViewItemClickListener, ICommonCallback<List<HotNewsTagModel>>, INewsSearchActivity {
    @BindView(R.id.activity_news_search_content_et)
    EditText searchContentEdit;
    @BindView(R.id.activity_news_search_submit_layout)
    RelativeLayout searchSubmitLayout;
    @BindView(R.id.activity_news_search_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_news_search_recycler_view)
    RecyclerView hotTagRecyclerView;
    @BindView(R.id.activity_news_search_hotTagRefreshLayout)
    SmartRefreshLayout hotTagRefreshLayout;
    @BindView(R.id.activity_news_search_hotTagStatefulLayout)
    StatefulLayout hotTagStatefulLayout;

    @BindView(R.id.activity_news_search_newsRecyclerView)
    RecyclerView newsRecyclerView;
    @BindView(R.id.activity_news_search_newsRefreshLayout)
    SmartRefreshLayout newsRefreshLayout;
    @BindView(R.id.activity_news_search_newsStatefulLayout)
    StatefulLayout newsStatefulLayout;

    private List<HotNewsTagModel> hotTagDataList; // 热门标签适配器数据集
    private HotNewsAdapter hotTagAdapter;

    private List<NewsModel> newsDataList; // 资讯列表数据集
    private NewsListAdapter newsAdapter;

    private NewsSearchActivityPresenter presenter;

    /**
     * Last submitted or refreshed query, the one the results show and load-more pages. doSearch
     * ignores a query equal to it, so the same text is not searched twice until the box is
     * emptied, which resets this to "".
     */
    private String searchText = ""; // 上次搜索的文本
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        // Binding sits between setContentView and the init calls, because initHeaderLayout and
        // initEvent use the @BindView fields and those stay null until bound.
        bindbutterknife();
        initHeaderLayout();
        initEvent();
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back); // 设置返回键图片
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(); // 模拟返回按键点击事件
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The activity is passed as all three arguments, matching the callback interfaces it
        // implements.
        presenter = new NewsSearchActivityPresenter(this, this, this);
        // 初始化热门标签部分
        hotTagInit();
        // 初始化资讯列表部分
        newsInit();

        // 监听搜索框文本的变化
        editListener();

        // Both lists and adapters already exist at this point, because hotTagInit and newsInit ran
        // first; a reply reaching loadDataSucceed before then would find a null list.
        hotTagStatefulLayout.showLoading();
        //1. 加载热门标签数据集
        presenter.loadSearchs();
    }

    @OnClick(R.id.activity_news_search_submit_layout)
    public void onViewClicked() {
        doSearch();
    }
    // 搜索功能的具体实现
    private void doSearch() {
        String editContent = searchContentEdit.getText().toString();
        // Only a truly empty string is refused; text of only spaces passes this check and is
        // searched.
        if (editContent.equals("") || presenter == null) {
            toast("请输入搜索内容");
        } else if (!editContent.equals(searchText)) {
            searchText = editContent;
            presenter.getNews(searchContentEdit.getText().toString(), false); // 发起搜索请求

            hideSoftInput(); // 隐藏软键盘

            // 暂时隐藏热门标签部分，等待搜索结果的展示
            hotTagRefreshLayout.setVisibility(View.GONE);
            // 展示搜索资讯部分
            newsRefreshLayout.setVisibility(View.VISIBLE);
            // The loading view stays until getNewsSuccess or searchNewsFailed replaces it.
            newsStatefulLayout.showLoading();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The tapped item's parent list tells which pane it came from. The news adapter also
        // reports clicks here: a result opens in the web page viewer, as a feed item does.
        int parentId = ((RecyclerView) itemView.getParent()).getId();
        switch (parentId) {
            case R.id.activity_news_search_recycler_view:
                // set到editText的同时也光标到最后
                searchContentEdit.setText(hotTagDataList.get(position).getName());
                searchContentEdit.setSelection(hotTagDataList.get(position).getName().length());
                // 模拟搜索
                doSearch();
                break;
            case R.id.activity_news_search_newsRecyclerView:
                UIManager.jump2CommonWebActivity(this, "资讯", newsDataList.get(position).getUrl());
                break;
            default:
                break;
        }
    }

    // ICommonCallback的实现
    @Override
    public void loadDataSucceed(List<HotNewsTagModel> data) {
        // The list is refilled in place rather than replaced, because the adapter was built with
        // this same list object. Both the first load and a pull refresh end here.
        hotTagDataList.clear();
        hotTagDataList.addAll(data);
        hotTagAdapter.notifyDataSetChanged();

        // The content view is shown even when the returned list is empty.
        hotTagStatefulLayout.showContent();
        hotTagRefreshLayout.finishRefresh();
    }
    // 搜索新闻列表失败
    @Override
    public void searchNewsFailed(String errorMsg) {
        toast(errorMsg);
        // A failed load-more keeps the results shown; either indicator stops.
        if (!newsRefreshLayout.isLoading()) {
            newsStatefulLayout.showEmpty();
        }
        hideLoadingRefresh(newsRefreshLayout);
    }
    // 获得搜索的新闻列表
    @Override
    public void getNewsSuccess(List<NewsModel> list) {
        // Clearing first makes a fresh search or a pull refresh replace the old results instead of
        // adding to them.
        newsDataList.clear();
        if (list.size() == 0) {
            toast("没有合适的结果");
            newsStatefulLayout.showEmpty();
        } else {
            newsDataList.addAll(list);
            newsStatefulLayout.showContent();
        }
        newsAdapter.notifyDataSetChanged();

        newsRefreshLayout.finishRefresh();
    }

    @Override
    public void getMoreNewsSuccess(List<NewsModel> list) {
        // An empty page keeps the results already shown and only tells the user there is no more;
        // a non-empty page is appended after them.
        if (list.size() == 0) {
            toast("没有更多结果了");
        } else {
            newsDataList.addAll(list);
            newsAdapter.notifyDataSetChanged();
        }
        newsRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadDataFailed(String message) {
        // A failed tag load leaves the empty view, and pulling the tag pane calls loadSearchs
        // again through the listener set in hotTagInit.
        toast(message);
        hotTagStatefulLayout.showEmpty();
        hotTagRefreshLayout.finishRefresh();
    }
    // 销毁presenter实例
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 搜索框的一些事件监听
     */
    private void editListener() {
        // 监听搜索框的文本变化,若当前搜索框为空，此时需要切换回热门标签界面
        searchContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including setText from a tag tap, but acts only when
                // the box becomes empty: the tags come back and the old results are dropped.
                if (s.toString().equals("")) {
                    hotTagRefreshLayout.setVisibility(View.VISIBLE);
                    newsRefreshLayout.setVisibility(View.GONE);

                    newsDataList.clear();
                    newsAdapter.notifyDataSetChanged();

                    searchText = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 搜索键盘上的搜索功能会触发搜索事件
        searchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored here, so only the keyboard's search key starts
                // a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(); // 执行搜索
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after doSearch.
                return false;
            }
        });
    }

    /**
     * 热门标签的初始化
     */
    private void hotTagInit() {
        hotTagRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (presenter != null) {
                    presenter.loadSearchs();
                }
            }
        });
        // The list is created before the adapter that is given it, and loadDataSucceed later
        // refills this same object.
        hotTagDataList = new ArrayList<>();
        hotTagAdapter = new HotNewsAdapter(this, hotTagDataList);
        // Two columns, so the tags sit in pairs.
        hotTagRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        hotTagRecyclerView.setAdapter(hotTagAdapter);
        hotTagRecyclerView.addItemDecoration(new CommonItemDecoration(1, Color.parseColor("#dddddd"),CommonItemDecoration.TYPE_GRID));
    }

    /**
     * 新闻列表的初始化
     */
    private void newsInit() {
        // With auto load-more enabled, reaching the end of the results starts the load-more
        // listener below without a pull.
        newsRefreshLayout.setEnableAutoLoadmore(true);
        newsRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reruns the box's current text, which becomes the query that load-more pages.
                searchText = searchContentEdit.getText().toString();
                presenter.getNews(searchText, false);
            }
        });
        newsRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page of the query shown, even if the box has been edited since.
                presenter.getNews(searchText, true);
            }
        });
        // newsDataList is the list that getNewsSuccess and getMoreNewsSuccess change, and the
        // adapter reads it directly.
        newsDataList = new ArrayList<>();
        newsAdapter = new NewsListAdapter(this, newsDataList, this);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newsRecyclerView.setAdapter(newsAdapter);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the base handler may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(BaseEventModel baseEventModel) {
        super.onEventMainThread(baseEventModel);
        parseBaseEventModel(this, baseEventModel);
    }

    // 启用友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics SDKs are told of each resume here and of each pause in onPause, and the
        // calls must stay paired.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }
}
