/*
 * Runs the client connection used by the sending screen. startClient releases any earlier
 * connection and runs one pool task that connects to port 12801, reports progress through
 * setStatus, sends request and forwards each received line to the server_input tag. sendMsg writes
 * each line on its own thread, and the heartbeat sends 1 every five seconds through a Handler. The
 * pool field marks the current connection, so a task from a replaced connection neither reports
 * errors nor releases the new one.
 */
package shell.socket;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import shell.eventbus.EventBus;

/**
 * 多线程长连接（TCP传输）客户端
 */
public class TCPClient
{
    private Socket mSocket;
    private static final TCPClient holder = new TCPClient();

    private ExecutorService pool;
    private int status = STATUS_READY;
    /**
     * Created together with the instance, so it uses the Looper of the thread that first calls
     * getInstance, and the heartbeat runs on that thread.
     */
    private Handler mHandler = new Handler();

    public static final int STATUS_READY = 0;     //准备
    public static final int STATUS_CONNECTING = 1;//连接中
    public static final int STATUS_CONNECTED = 2; //连接上
    public static final int STATUS_CLOSE = 3;     //断开
    public static final int STATUS_ERROR = 4;     //连接错误

    private void release() {
        log("TCPClient release");
        //关闭线程池与socket
        TCPUtil.shutdownAndAwaitTermination(pool);
        TCPUtil.closeSocket(null, mSocket);
    }

    /**
     * Posts socket_status_ followed by the code, for example socket_status_3 for STATUS_CLOSE,
     * which SocketClientActivity parses back to an int.
     */
    private void setStatus(int status) {
        this.status = status;
        //回传状态给界面
        EventBus.getDefault().post("socket_status_" + this.status, "server_input");
    }

    /**
     * Each call starts a new thread so that socket I/O stays off the caller's thread; lines end in
     * CRLF so that readLine on the other side splits them. Nothing is sent while no socket exists,
     * and write failures are only printed.
     */
    public void sendMsg(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    boolean isConnected = mSocket != null && mSocket.isConnected();
                    log(String.format("TCPClient sendMsg(%s) content=%s", isConnected, content));
                    if (isConnected) {
                        //得到socket输出流
                        log("获取客户端输出流");
                        PrintWriter pw = new PrintWriter(mSocket.getOutputStream());
                        log("向客户端发送数据");
                        pw.print(content + "\r\n");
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
     * 重启客户端，先释放资源
     */
    public synchronized void startClient(final String ip) {
        release();
        setStatus(STATUS_READY);

        log("TCPClient startClient");

        log("创建线程pool");
        // Kept in a final local so that the task can later check whether its pool is still the one
        // in the field.
        final ExecutorService taskPool = Executors.newFixedThreadPool(10);
        pool = taskPool;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try
                {
                    setStatus(STATUS_CONNECTING);
                    log("创建客户端Socket，指定服务器的IP地址和端口");
                    mSocket = new Socket(ip, 12801);
                    setStatus(STATUS_CONNECTED);

                    //请求授权
                    log("客户端请求授权");
                    sendMsg("request");

                    log("获取输入流，接收服务器发来的数据");
                    //输入流
                    InputStream is = mSocket.getInputStream();
                    //装饰成BufferedReader，按行读取
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    //接收服务器的回应
                    String reply = null;
                    log("读取服务端数据");
                    // Blocks until a line arrives; null means the server closed its end, which
                    // leads to STATUS_CLOSE. Heartbeat replies of 2 are forwarded as well.
                    while ((reply = br.readLine()) != null)
                    {
                        log("客户端接收到服务器回应的数据：" + reply);
                        //转发给界面
                        EventBus.getDefault().post(reply, "server_input");
                        //过滤心跳事件
                        if (reply.equals("2")) {
                            log("收到服务端心跳响应");
                        }
                    }
                    log("关闭读取服务端数据");
                    br.close();
                    setStatus(STATUS_CLOSE);
                } catch (IOException e) {
                    e.printStackTrace();
                    //客户端已重启时，旧连接不再回传状态，也不释放新连接
                    synchronized (TCPClient.this) {
                        // If startClient has run again in the meantime, pool holds the newer pool
                        // and this stale failure is not reported.
                        if (pool == taskPool) setStatus(STATUS_ERROR);
                    }
                } finally {
                    synchronized (TCPClient.this) {
                        if (pool == taskPool) release();
                    }
                }
            }
        });
    }

    public static TCPClient getInstance()
    {
        return holder;
    }

    private void log(Object msg) {
        Log.e("TCPServer", "### msg=" + msg);
    }

    public int getStatus()
    {
        return status;
    }

    //心跳线程
    private Runnable heartBeatRun = new Runnable() {
        @Override
        public void run() {
            sendMsg("1");
            // Reschedules itself every 5000 ms until stopHeartBeat removes the pending run; the
            // message is dropped while the client is not connected.
            mHandler.postDelayed(heartBeatRun, 5 * 1000);
        }
    };

    /**
     * 开启心跳
     */
    public void startHeartBeat() {
        mHandler.post(heartBeatRun);
    }

    public void stopClient() {
        release();
    }

    public void stopHeartBeat() {
        mHandler.removeCallbacks(heartBeatRun);
    }
}
