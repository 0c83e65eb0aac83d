package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;

/** Stand-in for OkGo's PostRequest: the params as a form, or a file as the body. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url, true);
    }

    public PostRequest<T> upFile(File file) {
        this.file = file;
        return this;
    }
}
