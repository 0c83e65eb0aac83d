package app.live;

/** What the live screen's lists hold of their screen. */
public class LivePresenter {
    public final LiveFragment fragment;

    public LivePresenter(LiveFragment fragment) {
        this.fragment = fragment;
    }
}
