// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served), under the names the code calls it by.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.c.e_2;

public interface j {
    /** setNoMoreData */
    j a(boolean noMoreData);

    /** finishLoadMore */
    j b();

    /** finishLoadMoreWithNoMoreData */
    j d();

    /** autoRefresh */
    boolean f();

    boolean autoRefresh();

    /** setEnableRefresh */
    j h(boolean enabled);

    /** setOnRefreshLoadMoreListener */
    j i(e_2 listener);

    /** finishRefresh */
    j j();

    /** setEnableLoadMore */
    j l(boolean enabled);
}
