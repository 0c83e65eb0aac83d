package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** Stand-in for OkGo's GetRequest: the params go in the query. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url, false);
    }
}
