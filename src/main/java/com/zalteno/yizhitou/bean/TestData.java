/*
 * Holds one name string, also reachable directly from the same package.
 */
package com.zalteno.yizhitou.bean;

public class TestData {
    String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
