/*
 * Runs the listening side on port 12801 for the receiving screen. startServer releases any earlier
 * server, opens the ServerSocket and runs one pool task that accepts clients one at a time. That
 * task posts each received line to the client_input tag and answers heartbeat 1 with 2. close is
 * posted when a client disconnects, and error is posted when binding or I/O fails. sendMsg writes
 * to the most recently accepted socket.
 */
package shell.socket;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import shell.eventbus.EventBus;

/**
 * 多线程长连接（TCP传输）服务端
 */
public class TCPServer
{
    private ServerSocket mServerSocket;
    private ExecutorService pool;
    private Handler mHandler = new Handler();
    private Socket mSocket;
    private static final TCPServer holder = new TCPServer();

    /**
     * Stops the pool and closes both the listening socket and the client socket; startServer calls
     * it before binding the port again.
     */
    private void release() {
        log("TCPServer release");
        TCPUtil.shutdownAndAwaitTermination(pool);
        TCPUtil.closeSocket(mServerSocket, mSocket);
    }

    /**
     * Uses the same framing as the client: a new thread for each message and one CRLF-terminated
     * line, skipped with no error when no socket exists.
     */
    public void sendMsg(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    boolean isConnected = mSocket != null && mSocket.isConnected();
                    log(String.format("TCPServer sendMsg(%s) content=%s", isConnected, content));
                    if (isConnected)
                    {
                        //得到socket输出流
                        log("获取客户端输出流");
                        PrintWriter pw = new PrintWriter(mSocket.getOutputStream());
                        log("向客户端发送数据");
                        pw.print(content  + "\r\n");
                        //刷新缓冲区，不关闭流以保持连接
                        pw.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 先释放资源，再重启ServerSocket
     */
    public void startServer() {
        release();

        log("TCPServer startServer");
        //启动服务
        try
        {
            log("创建线程pool");
            pool = Executors.newFixedThreadPool(10);
            log("创建服务器端 Socket，指定监听端口");
            mServerSocket = new ServerSocket(12801);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here, such as the port still being in use, is reported as error, and no
            // accept loop is started.
            EventBus.getDefault().post("error", "client_input");
            return;
        }

        pool.execute(new Runnable()
        {
            @Override
            public void run() {
                try
                {
                    // Only one client is served at a time: the next accept happens after the
                    // current client's stream ends.
                    while (true)
                    {
                        log("等待客户端连接");
                        // mSocket is replaced on each accept, so sendMsg and the heartbeat always
                        // see the newest client.
                        mSocket = mServerSocket.accept();

                        //得到客户端发来的数据
                        log("获取客户端输入流");
                        //输入流
                        InputStream is = mSocket.getInputStream();
                        //装饰成BufferedReader，按行读取
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        //接收客户端的数据
                        String content = null;
                        while ((content = br.readLine()) != null) {
                            log("服务器接收到客户端的数据：" + content);
                            //回传给主线程相关数据
                            EventBus.getDefault().post(content, "client_input");

                            //过滤心跳
                            if (content.equals("1")) {
                                log("收到客户端心跳响应");
                                sendMsg("2");
                            }
                        }
                        log("关闭读取客户端数据");
                        br.close();
                        // Posted at the end of the stream, after which the loop waits for the next
                        // client.
                        EventBus.getDefault().post("close", "client_input");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any I/O failure in accept or reading ends the loop for good and posts error;
                    // only a new startServer listens again.
                    EventBus.getDefault().post("error", "client_input");
                } finally {
                    TCPUtil.closeSocket(null , mSocket);
                }
            }
        });
    }

    public static TCPServer getInstance()
    {
        return holder;
    }

    private void log(Object msg) {
        Log.e("TCPServer", "### msg=" + msg);
    }

    //心跳线程
    private Runnable heartBeatRun = new Runnable() {
        @Override
        public void run() {
            try
            {
                // The server heartbeat only logs whether the listening and client sockets are
                // closed; it sends nothing and repeats every 5000 ms.
                boolean isServerSocketClosed = mServerSocket == null || mServerSocket.isClosed();
                boolean isSocketClosed = mSocket == null || mSocket.isClosed();
                log(String.format("isServerSocketClosed=%s, isSocketClosed=%s", isServerSocketClosed, isSocketClosed));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.postDelayed(heartBeatRun, 5 * 1000);
        }
    };

    /**
     * 开启心跳
     */
    public void startHeartBeat() {
        mHandler.post(heartBeatRun);
    }

    public void stopHeartBeat() {
        mHandler.removeCallbacks(heartBeatRun);
    }

    public void stopServer() {
        release();
    }
}
