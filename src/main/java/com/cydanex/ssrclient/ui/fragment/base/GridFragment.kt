/*
 * Base fragment for a grid screen that binds a RecyclerView and a SwipeRefreshLayout from the
 * layout and routes item clicks, long clicks and pull-to-refresh to itself through the listener
 * interfaces it implements.
 */
package com.cydanex.ssrclient.ui.fragment.base

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.login.view.base.BaseView
import app.login.view.base.PresenterView
import app.adapter.base.BaseRecyclerAdapter
import app.adapter.base.BaseViewHolder
import app.ui.base.BaseFragment
import butterknife.BindView
import thor.vpn.free.secure.proxy.R

abstract class GridFragment<P : PresenterView<*>, A : BaseRecyclerAdapter<*, *>> : BaseFragment<P>(), BaseView, BaseViewHolder.OnItemClickListener,
    BaseViewHolder.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife when the fragment binds its view, so it must not be read before that.
     */
    @BindView(R.id.recycler)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.refresh_layout)
    lateinit var refreshLayout: SwipeRefreshLayout

}
