/*
 * Checks that a subscriber method registered on the shared default bus receives a post only when
 * both its tag and its parameter type match, and that it receives nothing once the listener is
 * unregistered.
 */
package shell.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscriber(tag = "server_input")
        private void onText(String msg) {
            got.add(msg);
        }
    }

    @Test
    public void deliversOnlyMatchingTagAndTypeUntilUnregistered() {
        Listener listener = new Listener();
        EventBus bus = EventBus.getDefault();
        bus.register(listener);
        bus.post("wanted", "server_input");
        bus.post("other tag", "client_input");
        // An Integer posted with the right tag must not reach a method that takes a String.
        bus.post(42, "server_input");
        // The assertion runs only after the main looper is idled, so posts are expected to reach
        // subscribers through main-thread messages.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("wanted"), listener.got);

        bus.unregister(listener);
        bus.post("late", "server_input");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("wanted"), listener.got);
    }
}
