package com.lzy.okgo.cache;

/** Stand-in for OkGo's CacheMode (OkGo is not served by a registry): the modes the app uses. */
public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
