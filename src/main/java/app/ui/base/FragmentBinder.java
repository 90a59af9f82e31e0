/*
 * Hands an adapter to a ListFragment through its setAdapter method. The generic bounds require the
 * adapter to be of the fragment's own adapter type A.
 */
package app.ui.base;

import app.adapter.base.BaseRecyclerAdapter;

import com.cydanex.ssrclient.ui.fragment.base.ListFragment;

import app.login.view.base.PresenterView;

public final class FragmentBinder {

    public static <P extends PresenterView<?>, A extends BaseRecyclerAdapter<?, ?>> void setAdapter(ListFragment<P, A> fragment,
                                                                                                    A adapter) {
        fragment.setAdapter(adapter);
    }
}
