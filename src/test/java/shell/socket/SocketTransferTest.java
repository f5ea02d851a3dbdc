/*
 * Runs the server and client socket screens end to end over loopback port 12801 under Robolectric.
 * Each test starts real activities or holds raw sockets itself. It then waits, idling the main
 * looper, for the dialogs, toasts, activity results and bus events that the screens' background
 * work posts back. The screens and the test-held sockets all share one fixed port, so closeScreens
 * tears down whatever screens a test left, client first, after every test.
 */
package shell.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shell.eventbus.EventBus;
import shell.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class SocketTransferTest {

    private ActivityController<SocketServerActivity> server;
    private ActivityController<SocketClientActivity> client;

    /**
     * Tests that have already destroyed a screen set its field to null, so a screen is never
     * driven through destroy twice.
     */
    @After
    public void closeScreens() {
        if (client != null) client.pause().stop().destroy();
        if (server != null) server.pause().stop().destroy();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms on each pass, which gives
     * socket threads about five seconds. The final assert fails the test if the condition never
     * became true.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Matches the body text of the latest dialog and only while that dialog is still showing, so a
     * dismissed dialog with the same text does not count.
     */
    private static boolean dialogSays(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        TextView text = dialog.findViewById(android.R.id.message);
        return text != null && message.contentEquals(text.getText());
    }

    /**
     * Both screens run in one process. The client asks the server at loopback, and this returns
     * once the server's prompt is showing, leaving the answer to the caller.
     */
    private SocketClientActivity requestFromServer() throws Exception {
        server = Robolectric.buildActivity(SocketServerActivity.class).setup();
        client = Robolectric.buildActivity(SocketClientActivity.class).setup();
        client.get().startRequestAllow("127.0.0.1");
        waitFor(() -> dialogSays("是否确认接收数据？"));
        return client.get();
    }

    @Test
    public void confirmingReturnsTheServerAddress() throws Exception {
        SocketClientActivity screen = requestFromServer();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming on the server is expected to make the client finish with RESULT_OK and the
        // server's address in the ipAddress extra.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("127.0.0.1", shadowOf(screen).getResultIntent().getStringExtra("ipAddress"));
    }

    @Test
    public void cancellingStopsTheClientWithoutResult() throws Exception {
        SocketClientActivity screen = requestFromServer();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining is expected to end the client with RESULT_CANCELED and a toast rather than a
        // result carrying an address.
        waitFor(screen::isFinishing);
        assertEquals("传输通道已断开", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void clientWithoutServerCannotConnect() throws Exception {
        // No server is started, so nothing listens on the port. The failure is recognised by the
        // dialog title rather than its message, and the client must stay open.
        client = Robolectric.buildActivity(SocketClientActivity.class).setup();
        client.get().startRequestAllow("127.0.0.1");
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().equals("传输通道连接不上");
        });
        assertFalse(client.get().isFinishing());
    }

    @Test
    public void restartedClientKeepsItsNewConnection() throws Exception {
        // The test holds the port as a bare relay so it can see each connection the client opens.
        try (ServerSocket relay = new ServerSocket(12801)) {
            client = Robolectric.buildActivity(SocketClientActivity.class).setup();
            client.get().startRequestAllow("127.0.0.1");
            // accept blocks until the client's first connection arrives.
            Socket first = relay.accept();
            waitFor(() -> dialogSays("正在等待确认接收数据指令"));
            // A second request on the same screen opens a new connection while the first one is
            // still open.
            client.get().startRequestAllow("127.0.0.1");
            Socket second = relay.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(second.getInputStream()));
            // The client's request is the single line "request".
            assertEquals("request", in.readLine());
            // With a one-second timeout, a SocketTimeoutException means the second connection
            // stayed open. Reading a line or reaching end of stream would instead fail the test.
            second.setSoTimeout(1000);
            try {
                fail("connection ended: " + in.readLine());
            } catch (SocketTimeoutException stillOpen) {
                // the new connection outlived the old one's end
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialogSays("正在等待确认接收数据指令"));
            assertFalse(client.get().isFinishing());
            first.close();
            second.close();
        }
    }

    @Test
    public void closingTheServerScreenDropsItsClient() throws Exception {
        server = Robolectric.buildActivity(SocketServerActivity.class).setup();
        // A raw socket plays the client, sending the request line terminated by CRLF.
        try (Socket peer = new Socket("127.0.0.1", 12801)) {
            peer.getOutputStream().write("request\r\n".getBytes());
            waitFor(() -> dialogSays("是否确认接收数据？"));
            server.pause().stop().destroy();
            // Cleared so closeScreens does not destroy the server a second time.
            server = null;
            // Reading -1 within two seconds shows the server closed the accepted connection when
            // its screen was destroyed. A timeout would throw and fail the test instead.
            peer.setSoTimeout(2000);
            assertEquals(-1, peer.getInputStream().read());
        }
    }

    /**
     * Collects the String events posted on the default bus under the client_input tag.
     */
    static class ServerEvents {
        final List<String> got = new ArrayList<>();

        @Subscriber(tag = "client_input")
        private void onEvent(String msg) {
            got.add(msg);
        }
    }

    @Test
    public void serverReportsAPortInUse() throws Exception {
        // As on the first start in a fresh process, no earlier listening socket is left.
        java.lang.reflect.Field listening = TCPServer.class.getDeclaredField("mServerSocket");
        // mServerSocket is private, so access must be opened before the field can be cleared on
        // the TCPServer singleton.
        listening.setAccessible(true);
        listening.set(TCPServer.getInstance(), null);
        ServerEvents events = new ServerEvents();
        EventBus.getDefault().register(events);
        // Holding port 12801 here makes the server's bind fail, which is expected to arrive as
        // exactly one "error" event.
        try (ServerSocket taken = new ServerSocket(12801)) {
            server = Robolectric.buildActivity(SocketServerActivity.class).setup();
            waitFor(() -> !events.got.isEmpty());
            assertEquals(List.of("error"), events.got);
        } finally {
            // Unregistering in finally keeps the shared default bus from holding this listener
            // into later tests, even when an assert fails.
            EventBus.getDefault().unregister(events);
        }
    }
}
