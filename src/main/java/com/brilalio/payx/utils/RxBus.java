/*
 * Keeps a list of PublishSubjects per tag. register adds a new subject and returns it, unregister
 * removes that same object, and post calls onNext on every subject under the tag in registration
 * order. Posting to a tag with no list does nothing, and a subscriber sees only the posts made
 * after it subscribed.
 */
package com.brilalio.payx.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/** An event bus: each register gives an Observable that gets every object posted under its tag. */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            // Copy-on-write, so post can walk the list without the lock while register or
            // unregister change it.
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        Subject<T, T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) list.remove(observable);
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list == null) return;
        for (Subject subject : list) subject.onNext(content);
    }
}
