/*
 * Process-wide publish/subscribe hub built on one RxJava PublishSubject: post pushes any object
 * into it, and observeEvent filters that stream by class. Subscribers only receive events posted
 * after they subscribe.
 */
package com.velvania.shopper.events;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class EventBus {
    public static final EventBus INSTANCE = new EventBus();
    private static final PublishSubject<Object> publisher;

    private EventBus() {
    }

    public static void post(Object event) {
        publisher.onNext(event);
    }

    public static <T> Observable<T> observeEvent(Class<T> eventType) {
        Observable<T> events = publisher.ofType(eventType);
        return events;
    }

    static {
        PublishSubject<Object> subject = PublishSubject.create();
        publisher = subject;
    }
}
