/*
 * Callback interface delivering a single yes-or-no result through onClick.
 */
package com.zalteno.yizhitou.utils;

public interface OnBooleanListener {
    void onClick(boolean granted);
}
