// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (not served), under the names the code calls it by.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface e_2 {
    /** onRefresh */
    void H1(j refreshLayout);

    /** onLoadMore */
    void Q0(j refreshLayout);
}
