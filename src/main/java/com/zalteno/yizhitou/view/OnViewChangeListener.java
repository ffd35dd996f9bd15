/*
 * Callback interface reporting a newly reached position as an int.
 */
package com.zalteno.yizhitou.view;

public interface OnViewChangeListener {
    void onViewChange(int position);

}
