/*
 * Base for the app's fragments: it owns a Handler whose queued work is cleared along with the
 * view, and it defines request codes such as DEAL_DETAIL that subclasses send with requests and
 * match in their callbacks.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * 延时任务（如列表的刷新、加载更多）；视图销毁时一并取消
     */
    protected final Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token clears every pending callback and message on this handler, so no delayed
        // task posted through it runs after the view is torn down.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * home界面
     */
    public final int HOME_INFO=153;

    /**
     * 投资列表
     */
    public final int TZ_LIST=152;

    /**
     * 积分列表
     */
    public final int JF_LIST=151;

    /**
     * 红包列表
     */
    public final int RED_PACKET_LIST=150;

    /**
     * 账户信息
     */
    public final int ACCOUNT_INFO=149;

    /**
     * 标详情
     */
    public final int DEAL_DETAIL=18;

    /**
     * 新闻列表
     */
    public final int NEWS_LIST=21;
}
