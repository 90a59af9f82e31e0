/*
 * Base fragment for a paged, pull-to-refresh list. Before initViews runs, a subclass must set
 * adapter, and it must implement loadData, which reads getPage and getPageSize. initViews connects
 * the adapter, a data observer and scroll listeners. Each adapter change switches between the list
 * and the error tip and decides whether another page may exist. Scrolling to the last row raises
 * page and calls loadData again, while refresh and retry reset page to 1. A subclass calls
 * refreshComplete after loading so that the observer runs.
 */
package com.cydanex.ssrclient.ui.fragment.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.adapter.base.BaseRecyclerAdapter
import app.adapter.base.BaseViewHolder
import app.ui.base.BaseFragment
import app.latency.AppInitializer
import app.latency.AppPreferences
import app.latency.ThemeColors
import butterknife.BindView
import butterknife.OnClick
import com.cydanex.ssrclient.ui.adapter.base.CatchableLinearLayoutManager
import thor.vpn.free.secure.proxy.R

abstract class ListFragment<P : PresenterView<*>, A : BaseRecyclerAdapter<*, *>> : BaseFragment<P>(), BaseView, BaseViewHolder.OnItemClickListener,
    BaseViewHolder.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.refresh_layout)
    lateinit var refreshLayout: SwipeRefreshLayout

    @BindView(R.id.lay_tip)
    lateinit var layTip: LinearLayout

    @BindView(R.id.tv_tip)
    lateinit var tvTip: TextView

    @BindView(R.id.img_error)
    lateinit var errorImage: AppCompatImageView

    /**
     * One-based page number, raised only by LoadMoreListener.
     */
    private var page = 1

    var adapter: A? = null

    protected var loadMoreEnabled: Boolean = false

    /**
     * Set only by the adapter observer. It gates LoadMoreListener.
     */
    private var hasMore: Boolean = false

    private val pageSize: Int = 30

    /**
     * When false, the observer stops recomputing hasMore, so it keeps its last value.
     */
    var autoLoad = true

    private var loading: Boolean = false

    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

    var scrollCallback: ScrollCallback? = null


    override fun onRefresh() {
        refreshLayout.isRefreshing = true
        page = 1
        loadData()
    }

    /**
     * Always 0 and not open, so in the observer contentCount equals itemCount.
     */
    fun getHeaderCount(): Int {
        return 0
    }

    /**
     * Attaches only if the views are bound and a callback is already set. initViews calls this
     * once at its end, so a callback assigned later needs another call, and each call adds another
     * listener.
     */
    fun setupScrollListener() {
        if (this::recyclerView.isInitialized && scrollCallback != null) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0) {
                        scrollCallback!!.onScrollDown()
                    } else {
                        scrollCallback!!.onScrollUp()
                    }
                }
            })
        }
    }

    fun getPage() = page

    fun getPageSize() = pageSize

    open fun showTipForPage(position: Int) {
        // The tip appears when paging reaches page 3. Clearing the preference keeps it from
        // showing again.
        if (position == 3) {
            if (AppPreferences.isDoubleClickTipEnabled()) {
                showSnackbar(R.string.double_click_toolbar_tip)
                AppPreferences.putValue(AppPreferences.getDoubleClickTipKey(), false)
            }
        }
    }

    abstract fun loadData()

    override fun onItemLongClick(position: Int, view: View) = false

    abstract fun getTipText(): String

    fun refreshComplete() {
        // Triggers the observer's onChanged, which shows the list or the error view and updates
        // hasMore, so call it after the adapter data is replaced.
        adapter!!.notifyDataSetChanged()
        refreshLayout.isRefreshing = false
    }

    fun showErrorView() {
        refreshLayout.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        layTip.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.also {
            // Undoes the registration made in initViews.
            adapterDataObserver?.also {
                adapter!!.unregisterAdapterDataObserver(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The adapter must be assigned before this runs, or the `!!` calls throw.
     */
    override fun initViews(state: Bundle?) {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(*ThemeColors.getThemeColors(context))
        recyclerView.layoutManager = CatchableLinearLayoutManager(activity!!)
        adapter!!.setOnItemLongClickListener(this)
        adapter!!.setOnItemClickListener(this)
        recyclerView.adapter = adapter
        layTip.visibility = View.GONE
        // An empty subclass text keeps whatever tip text the layout already has.
        if (getTipText().isNotEmpty()) {
            tvTip.text = getTipText()
        }
        adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val itemCount = adapter!!.itemCount
                if (itemCount == 0) {
                    showErrorView()
                } else {
                    refreshLayout.visibility = View.VISIBLE
                    layTip.visibility = View.GONE
                    // hasMore is true only when the row count is a whole multiple of 30. For
                    // example, 60 rows mean page 2 came back full and may be followed by more,
                    // while 45 rows mean the last page was short.
                    val contentCount = itemCount - getHeaderCount()
                    if (loadMoreEnabled && autoLoad) {
                        hasMore = contentCount % getPageSize() == 0
                    }
                }
            }
        }

        adapter!!.registerAdapterDataObserver(adapterDataObserver!!)
        // This listener is separate from the ones added through addOnScrollListener, so it runs
        // alongside the callback listener.
        recyclerView.setOnScrollListener(LoadMoreListener())
        // The spinner stays on until refreshComplete clears it.
        refreshLayout.isRefreshing = true
        setupScrollListener()
    }

    inner class LoadMoreListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (loadMoreEnabled && hasMore && !loading && AppInitializer.isReady()) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // This fires only when the very last row is visible. With 30 rows, that is
                    // position 29.
                    if (lastVisibleItemPosition == adapter!!.itemCount - 1) {
                        page = getPage() + 1
                        showTipForPage(getPage())
                        loadData()
                    }
                }
            }
        }
    }


    @OnClick(R.id.lay_tip)
    fun onRetryClick() {
        refreshLayout.visibility = View.VISIBLE
        layTip.visibility = View.GONE
        refreshLayout.isRefreshing = true
        page = 1
        loadData()
    }

    interface ScrollCallback {

        fun onScrollUp()

        fun onScrollDown()
    }


}
