/*
 * Tag-based event bus: register collects an object's @Subscriber methods (private ones too),
 * post delivers an event on the main thread to every registered method whose tag matches and
 * whose one parameter accepts the event.
 */
package shell.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Each subscription is kept as a three-slot array of {subscriber, method, tag}, one per annotated
 * method, so registering the same object twice stores its methods twice and every matching post
 * then calls them twice.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object[]> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // Walks from the runtime class up through its superclasses and stops before Object, so
        // annotated methods declared in parent classes are collected too, including private ones
        // that getMethods would not return.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                // An annotated method with zero or several parameters is skipped without any
                // error, so it is simply never called.
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    subscriptions.add(new Object[]{subscriber, method, annotation.tag()});
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        // Runs backwards so that removing index i does not shift an unvisited entry into a slot
        // the loop has already passed; the match is by identity, not equals.
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i)[0] == subscriber) {
                subscriptions.remove(i);
            }
        }
    }

    /**
     * Delivery is always deferred to a later main-looper turn, even when post is called on the
     * main thread, so post returns before any subscriber runs.
     */
    public void post(final Object event, final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Object[]> targets;
                synchronized (EventBus.this) {
                    // Delivery iterates a copy taken under the lock, so a subscriber that
                    // registers or unregisters during delivery does not disturb this loop; an
                    // object unregistered mid-round still receives the event for this round.
                    targets = new ArrayList<>(subscriptions);
                }
                for (Object[] s : targets) {
                    Method method = (Method) s[1];
                    // equals is called on the stored tag, so a null tag argument matches nothing;
                    // isInstance is false for a null event, so a null event reaches no subscriber.
                    if (s[2].equals(tag) && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            // A subscriber's own exception arrives wrapped by invoke, is printed,
                            // and the loop carries on with the remaining subscriptions.
                            method.invoke(s[0], event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
