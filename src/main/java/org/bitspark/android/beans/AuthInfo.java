package org.bitspark.android.beans;

/**
 * The sign-in answer: its code and text, and the service the box may use.
 */
public final class AuthInfo {
    public int code;
    public String result;
    public ServiceBean service;

    public static final class ServiceBean {
        public String token;
        public String logo;
        public boolean enabledLive;
        public boolean enabledVoD;
        public String auth_url;
        public String brand_url;
        public String ch_url;
        public String vod_url;
        public String epg_url;
        public String update_url;
        public String message_url;
        public String vod_tag_url;
        public String vod_search_url;
        public String event_url;
        public String wsguard_url;
    }
}
