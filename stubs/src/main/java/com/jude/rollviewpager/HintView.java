// Stand-in for the RollViewPager library: written from this project's callers, only the members they use.
package com.jude.rollviewpager;

/** The page indicator of a RollPagerView. */
public interface HintView {

    void initView(int length);

    void setCurrent(int current);
}
