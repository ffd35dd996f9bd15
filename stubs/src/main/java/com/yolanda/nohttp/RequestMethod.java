// Stand-in for the NoHttp library: written from this project's callers, only the members they use.
package com.yolanda.nohttp;

public enum RequestMethod {
    POST
}
