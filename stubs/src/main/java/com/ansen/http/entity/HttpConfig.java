// Stand-in for the ansen http library: written from this project's callers, only the members they use.
package com.ansen.http.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Settings of HTTPCaller. */
public class HttpConfig {

    private boolean agent;
    private boolean debug;
    private String tagName = "HTTPCaller";
    // 公共参数：随每个带参数的请求发送（本项目只用 HTTPCaller 下载文件，不发参数）
    private final Map<String, String> commonFields = new LinkedHashMap<>();

    /** Send the system's User-Agent. */
    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    /** Log each transfer under the tag name. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void addCommonField(String key, String value) {
        commonFields.put(key, value);
    }

    public boolean isAgent() {
        return agent;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getTagName() {
        return tagName;
    }
}
