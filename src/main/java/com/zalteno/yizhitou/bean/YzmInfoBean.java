/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zalteno.yizhitou.bean;

public class YzmInfoBean {
}
