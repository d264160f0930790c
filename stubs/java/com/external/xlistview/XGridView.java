// Stand-in for the vendored XListView library's XGridView (not served by any registry): only the listener interface is used.
package com.external.xlistview;

public class XGridView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
