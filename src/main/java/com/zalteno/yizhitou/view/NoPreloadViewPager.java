/*
 * Shows one adapter page at a time inside this frame. setAdapter clears the shown page and shows
 * page 0, and setCurrentItem shows another page. Each switch in showItem runs between startUpdate
 * and finishUpdate: it destroys the previous page, instantiates the new one and marks it primary.
 * A null currentObject means nothing is on screen.
 */
package com.zalteno.yizhitou.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 不预加载的页面容器：只创建并显示当前页，切换时销毁上一页，不建相邻页，也不能滑动切换。
 * 适配器（如 FragmentPagerAdapter）把页面加到本控件里，所以布局里必须给它 id。
 */
public class NoPreloadViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private int currentItem;
    private Object currentObject;

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentObject = null;
        showItem(0);
    }

    public void setCurrentItem(int item) {
        // The null check lets the same index be shown again when nothing is displayed, for example
        // when the showItem(0) call in setAdapter returned early because the adapter had no pages.
        if (item != currentItem || currentObject == null) {
            showItem(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void showItem(int item) {
        // A missing adapter or an out-of-range index is ignored, which leaves the page on screen
        // and currentItem unchanged.
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        adapter.startUpdate(this);
        if (currentObject != null) {
            adapter.destroyItem(this, currentItem, currentObject);
        }
        currentItem = item;
        currentObject = adapter.instantiateItem(this, item);
        adapter.setPrimaryItem(this, item, currentObject);
        adapter.finishUpdate(this);
    }
}
