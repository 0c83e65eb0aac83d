package storage;

/** Writes a text entry into a {@link CacheStore} off the main thread. */
public final class CacheWriteThread extends Thread {
    public final CacheStore cache;
    public final String key;
    public final String content;

    public CacheWriteThread(CacheStore cache, String key, String content) {
        this.cache = cache;
        this.key = key;
        this.content = content;
    }

    @Override
    public final void run() {
        cache.put(key, content);
    }
}
