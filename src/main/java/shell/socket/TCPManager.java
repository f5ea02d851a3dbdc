/*
 * Static entry points that route calls to the TCPServer and TCPClient singletons, pairing the
 * server's start and stop with its heartbeat.
 */
package shell.socket;

/**
 * 多线程长连接（TCP传输）管理入口
 */
public class TCPManager
{
    /**
     * server调用，开启监听
     */
    public static void startServer() {
        TCPServer.getInstance().startServer();
        TCPServer.getInstance().startHeartBeat();
    }

    /**
     * server调用，关闭监听
     */
    public static void stopServer() {
        // The heartbeat stops before the server is released, which is the reverse of the order
        // used by startServer.
        TCPServer.getInstance().stopHeartBeat();
        TCPServer.getInstance().stopServer();
    }

    /**
     * client调用，向server端发送消息
     */
    public static void clientSendMsg(String msg) {
        TCPClient.getInstance().sendMsg(msg);
    }

    /**
     * server调用，向client端发送消息
     */
    public static void serverSendMsg(String msg) {
        TCPServer.getInstance().sendMsg(msg);
    }

    /**
     * 重启客户端，先释放资源
     */
    public static void startClient(String ip) {
        // Passes the address on; TCPClient.startClient releases any previous connection before
        // connecting.
        TCPClient.getInstance().startClient(ip);
    }

    /**
     * client调用，开启心跳
     */
    public static void startHeartBeat() {
        // The client heartbeat does not depend on the connection; it keeps trying to send 1
        // whether or not a socket is open.
        TCPClient.getInstance().startHeartBeat();
    }

    /**
     * client调用，主动关闭Socket
     */
    public static void stopClient() {
        TCPClient.getInstance().stopClient();
    }

    /**
     * client调用，关闭心跳
     */
    public static void stopHeartBeat() {
        TCPClient.getInstance().stopHeartBeat();
    }
}
