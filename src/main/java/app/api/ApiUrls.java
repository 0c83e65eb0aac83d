package app.api;

/**
 * The server addresses AuthClient.getUrl hands out, in the order of its switch.
 */
public enum ApiUrls {
    register, login, apiHost, BACKGROUND, channels, vod, epg, update, message, vodTags, vodSearch, vodTagList,
    event, wsguard, login_backup
}
