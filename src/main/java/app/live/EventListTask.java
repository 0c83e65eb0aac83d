package app.live;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import org.bitspark.android.beans.EventBean;

/** The event list's steps, by kind: 15 parses the body off the main thread, 16 shows the parsed events. */
public final class EventListTask implements ObservableOnSubscribe, Consumer {
    public final int kind;
    public final Object owner;

    public EventListTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 15: // event list body, parsed off the main thread
                java.util.List events = JSON.parseArray((String) owner, EventBean.class);
                emitter.onNext(events == null ? new ArrayList() : new ArrayList(events));
                emitter.onComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 16: // parsed events, on the main thread
                EventLoaderFragment.showEvents(((EventListCallback) owner).fragment, (ArrayList) value);
                break;
            default:
                break;
        }
    }
}
