/*
 * Turns a NoHttp response body into a fastjson JSONObject by decoding the bytes as UTF-8 text and
 * parsing it; a parse error is thrown out of parseResponse rather than handled here.
 */
package com.zalteno.yizhitou.nohttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;

/**
 * 请求结果为 fastjson 的 JSONObject
 */
public class FastJsonRequest extends RestRequest<JSONObject> {

    public FastJsonRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public JSONObject parseResponse(byte[] body) throws Exception {
        return JSON.parseObject(new String(body, "UTF-8"));
    }
}
