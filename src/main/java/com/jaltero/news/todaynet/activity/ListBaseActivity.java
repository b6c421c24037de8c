/*
 * Abstract base for paged, pull-to-refresh list screens. initListView finds the list, adds the
 * footer and header from listObj, shows cached rows through readFromDb and then starts the first
 * load. Each load goes startConnectNetWork, then doNetWork, then the subclass's loadData, and the
 * reply reaches handlerData. handlerData drops replies for another page, fills the adapter and
 * then either advances page or removes the footer on the last page. page, isPageAdding and
 * footView are shared by all of these steps. Subclasses must set currentPage and maxPage before
 * the page check in handlerData compares them.
 */
package com.jaltero.news.todaynet.activity;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltero.bean.Task;
import com.jaltero.common.ListBaseAdapter;
import com.jaltero.common.activity.BaseActivity;
import com.jaltero.common.util.NetworkUtils;
import com.jaltero.common.util.StringUtil;
import com.jaltero.db.DbNewsList;
import com.jaltero.news.todaynet.CommentActivity;
import com.jaltero.threadPool.CachDbThread;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.ListObj;
import com.jaltero.ui.view.LoadMore;
import com.jaltero.util.Util;

import java.util.List;
import java.util.Map;

public abstract class ListBaseActivity extends BaseActivity implements 
        AbsListView.OnScrollListener{
    protected PullToRefreshListView refreshListView;
    protected ListView listView;
    protected ListBaseAdapter adapter;
    protected DbNewsList db;
    protected View footView, headView;
    protected LoadMore loadMoreView;
    /** 当前页 **/
    protected int page = 1;
    /** 总的页数 **/
    protected String maxPage;
    /** 当前总页数 **/
    protected String currentPage;
    /** 页数是否增加，防止一次操作多次增加 **/
    protected boolean isPageAdding = false;

    Parcelable state;

    private CachDbThread thread;

    private int list_view_position_offset = 0;

    private String categoryId = null;

    private String categoryName = null;

    private String intentAction = null;

    /**
     * When true the list pages: it gets a load-more footer and loads from the network on init.
     * When false, only cached rows are shown and the loading view is hidden.
     */
    protected boolean flag_list = true;

    public ListObj listObj;
    


    public void initListView() {
    	Log.d("fragment life", "initListView");
        // Must come first, because listView is taken from refreshListView.
        initRefreshListView();
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(listObj.getOnItemClickListener());
        if(flag_list)
        {
            addFooterView(listObj.getFoot_view_id());
        }
        addHeaderView(listObj.getHeader_view_id());
        // Cached rows are read before the network refresh, so they show while it runs.
        readFromDb();
        if (flag_list) {
            listViewFresh();
        }else{
        	if(loading!=null){
        		loading.setVisibility(View.GONE);
        	}
        }
    }
    
    
    @Override
    public void init() {
        super.init();
        initListView();
    }

    public void initRefreshListView() {
        refreshListView = (PullToRefreshListView) findViewById(listObj
                .getList_id());
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listViewFresh();
            }
        });
    }
    
    /**
     * footView is null after the last page, so scrolling to the bottom then starts no request
     * until a refresh re-adds it.
     */
    public void loadMore(){
        if(footView!=null){
            startConnectNetWork();
        }
    }

    public void addFooterView(int id) {
        // The null check keeps a second footer from being added on each refresh; id 0 means no
        // footer.
        if (footView == null && id!=0) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footView = (RelativeLayout) inflater
                    .inflate(id, null);
            loadMoreView = new LoadMore(context);
            // footView ends up as the LoadMore view. That view is what the list shows and what
            // error() marks as failed.
            footView = loadMoreView;
            listView.addFooterView(footView);
        }
    }

    public void addHeaderView(int id) {
        if (headView == null && id!=0) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headView = (RelativeLayout) inflater
                    .inflate(id, null); 
           
            listView.addHeaderView(headView);
        }
    }
    
    
    /**
     * A refresh restarts at page 1 and clears isPageAdding, so a pending flag cannot block the
     * reload. A footer the last page removed comes back, so the list can page again.
     */
    public void listViewFresh() {
        page = 1;
        isPageAdding = false;
        if (flag_list) {
            addFooterView(listObj.getFoot_view_id());
        }
        startConnectNetWork();
    }
    
    /**
     * Offline, the refresh spinner is stopped and the footer is put into its error state instead
     * of loading.
     */
    public void startConnectNetWork() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            doNetWork();
        } else {
            Toast.makeText(context,R.string.error_not_network_connect,Toast.LENGTH_LONG).show();
            refreshListView.onRefreshComplete();
            if (footView != null) {
                loadMoreView.error();
                return;
            }
         }
    }
    
    
    public void doNetWork() {
        // A request is already pending while isPageAdding is true, so repeated scrolls or
        // refreshes do not fetch the same page twice.
        if (!isPageAdding) {
            isPageAdding = true;
            loadData();
        }
    }
    

    @Override
    public void handlerData(int code, String xml,
            List<List<Map<String, Object>>> date) {
        // Cleared for every reply, success or error, before it is handled, so the next load can
        // start.
        isPageAdding = false;
        super.handlerData(code, xml, date);
    }


    @Override
    public void handlerData(List<List<Map<String, Object>>> date) {
        // The first list holds paging info. Removing it leaves the id and news lists for
        // fillListView; for example [info, ids, news] becomes [ids, news].
        List<Map<String, Object>> list = date.remove(0);
        if (!StringUtil.isBlank(list)) {
            if (isFillView(list)) {
                // A reply for another page than the one asked for now (a refresh overtook it) is
                // dropped.
                if (!currentPage.equals(String.valueOf(page))) {
                    return;
                }
                refreshListView.onRefreshComplete();
                Util.setCurrentTime(context, categoryId);
                boolean isLastPage = isLastPage(currentPage, maxPage);
                // Fill runs before handlerLastPage, so updateAdapter still sees the page that was
                // fetched. For example, with page 1 it replaces the rows, and only after that does
                // page become 2.
                fillListView(date);
                handlerLastPage(isLastPage);
            }
            else{
                handlerErrorNoToast();
            }
        } else {
            handlerError();
        }
    }

    
    /**
     * 错误则去除刷新图标
     */
    protected void handlerError() {
    	super.handlerError();
        refreshListView.onRefreshComplete();
        if (footView != null) {
            // 显示加载更多失败,点击再加载
            loadMoreView.error();
        }
    }
    
    
    /**
     *  错误则去除刷新图标 
     */
    protected void handlerErrorNoToast() {
        super.handlerErrorNoToast();
        refreshListView.onRefreshComplete();
        if (footView != null) {
            // 显示加载更多失败,点击再加载
            loadMoreView.error();
        }
        handlerListEmpty();
    }
    
    /**
     * Plain string equality, so currentPage "5" with maxPage "5" is last, but "05" against "5" is
     * not.
     */
    private boolean isLastPage(String currentPage, String maxPage) {
        boolean isLastPage = false;
        if (currentPage.equals(maxPage)) {
            isLastPage = true;
        }
        return isLastPage;
    }
    
    
    /**
     * With page 2 of 5, page becomes 3. On page 5 of 5, page goes back to 1 and the footer is
     * removed and nulled, which also turns off loadMore.
     */
    private void handlerLastPage(boolean isLastPage) {
        if (!isLastPage) {
            page++;
        } else {
            page = 1;
            // 没有下页设置 列表底部都去点击更多
            if (footView != null) {
                listView.removeFooterView(footView);
                footView = null;
            }
        }
    }
    

    public void fillListView(List<List<Map<String, Object>>> date) {
        if(date==null||date.isEmpty()){
            return;
        }
        // The id list is removed only to reach the news list; it is not used here.
        List<Map<String, Object>> listId = date.remove(0);
        List<Map<String, Object>> listNews = date.remove(0);

        if (!StringUtil.isBlank(listNews)) {
            setAdapter(listNews);
        }else{
        	// The empty message is shown only on the comment screen; other lists keep their
        	// current rows.
        	if(context instanceof CommentActivity){
        		handlerListEmpty();
        	}
        }
    }
    
    /**
     * Turns the loading area into a tappable message: the spinner is hidden and this activity's
     * onClick handles the tap.
     */
    public void handlerListEmpty(){
    	loading.setVisibility(View.VISIBLE);
        ((ProgressBar) findViewById(R.id.load_before_progress))
                .setVisibility(View.GONE);
        loading.setOnClickListener(this);
        setText(R.id.load_before_text, R.string.no_comments_come_and_grab_sofe);
    }
    
    public void handlerNetWorkError(){
    	loading.setVisibility(View.VISIBLE);
        ((ProgressBar) findViewById(R.id.load_before_progress))
                .setVisibility(View.GONE);
        loading.setOnClickListener(this);
        setText(R.id.load_before_text, R.string.error_load_failed_check_network);
    }
    
    /**
     * Queues a type-1 Task with the current page and category on the shared CachDbThread. The
     * write runs on that thread, not here.
     */
    public void cacheToDb(List<Map<String, Object>> list) {
        CachDbThread thread = CachDbThread.getInstance();
        Task task = new Task(1);
        task.setPage(page);
        task.setCategoryId(categoryId);
        task.setList(list);
        thread.addTask(task);
    }

    public void setAdapter(List<Map<String, Object>> list) {
        if (!StringUtil.isBlank(list)) {
            // The subclass's createAdapter must assign adapter, since it is attached right after.
            // Later lists go to updateAdapter on the same adapter.
            if (adapter == null) {
                createAdapter(list);
                listView.setAdapter(adapter);
            } else {
                updateAdapter(list);
            }
        }
    }

    public void updateAdapter(List<Map<String, Object>> list) {
        if (page == 1) {
            adapter.setNewItems(list);
        } else {
            adapter.addNewItems(list);
        }
        adapter.notifyDataSetChanged();
    }

    public ListBaseAdapter getAdapter() {
        return adapter;
    }

    public  ListView getListView() {
        return listView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    
    
    @Override
    public void onClick(View v) {
    	Log.d("event", "onClick");
        v.getId();
    }
    
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        // 当不滚动时
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // 判断滚动到底部
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                loadMore();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Must start a request whose reply reaches handlerData; isPageAdding stays true until it does.
     */
    public abstract void loadData();

    abstract public void createAdapter(List<Map<String, Object>> list);
    abstract public void onLoad(View v);
    /**
     * Called by initListView before the first network load.
     */
    public abstract void readFromDb();
}
