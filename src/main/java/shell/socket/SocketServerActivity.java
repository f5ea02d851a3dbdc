/*
 * Drives the receiving side of the handshake. onCreate registers for events tagged client_input
 * and starts the TCP server with its heartbeat. socketEvent turns the client's request line into a
 * confirm dialog whose buttons answer response:1 or response:0. The close and error events, which
 * are posted when a client disconnects or the server fails, only dismiss that dialog.
 */
package shell.socket;

import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cszs.transmission.assistant.b.c;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import shell.eventbus.EventBus;
import shell.eventbus.Subscriber;

/**
 * 服务端界面辅助类
 */
public class SocketServerActivity extends c
{
    private AlertDialog dialog;
    //是否开启调试状态
    private boolean isDebug = Boolean.valueOf("false");

    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * Works like the sending screen's logger: it appends a timestamped line to the view named
     * content and scrolls down, skipping any view the layout lacks.
     */
    private void println(String msg) {
        TextView tv = findViewById(getResources().getIdentifier("content", "id", getPackageName()));
        if (tv != null) tv.append("\r\n" + String.format("[%s] %s", sdf.format(new Date()), msg));
        ScrollView scrollView = findViewById(getResources().getIdentifier("scrollView", "id", getPackageName()));
        if (scrollView != null) scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * WifiInfo.getIpAddress packs the IPv4 address with its first octet in the lowest byte, so
     * shifts of 0, 8, 16 and 24 bits, each masked with 0xFF, print it in dotted order; the result
     * replaces the log text.
     */
    private void showIp() {
        WifiManager mWifiManager = getSystemService(WifiManager.class);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        StringBuilder sb = new StringBuilder()
                .append(ipAddress & 0xFF).append('.')
                .append((ipAddress >> 8) & 0xFF).append('.')
                .append((ipAddress >> 16) & 0xFF).append('.')
                .append((ipAddress >> 24) & 0xFF);
        TextView tv = findViewById(getResources().getIdentifier("content", "id", getPackageName()));
        if (tv != null) tv.setText(sb.toString());
    }

    /**
     * Every line the client sends arrives here, heartbeat 1 included; only request, close and
     * error trigger an action, and everything else is just logged.
     */
    @Subscriber(tag = "client_input")
    private void socketEvent(String msg) {
        //打印收到的消息
        println(msg);
        if (msg.equals("request")) {
            requestEvent();
        } else if (msg.equals("close")) {
            closeEvent();
        } else if (msg.equals("error")) {
            errorEvent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isDebug) {
            setTitle("新机接受");
            //调试布局
            setContentView(2131296297);
            showIp();
        }

        //注册
        EventBus.getDefault().register(this);
        //创建TCPServer
        TCPManager.startServer();
    }

    @Override
    public void onDestroy()
    {
        //停止接受数据
        EventBus.getDefault().unregister(this);
        // Dismisses any open dialog before the activity goes away, and only then is the server
        // released.
        closeEvent();
        //释放TCPServer
        TCPManager.stopServer();
        super.onDestroy();
    }

    /**
     * Any older dialog is dismissed first so that replies come from one dialog; each button writes
     * a single reply line that the sending screen matches exactly.
     */
    private void requestEvent() {
        //弹出需要是否接受对话框
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The back key does not close this dialog, so the answer comes from one of its buttons.
        dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("传输通道已准备就绪")
                .setMessage("是否确认接收数据？")
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        TCPManager.serverSendMsg("response:0");
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        TCPManager.serverSendMsg("response:1");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TCPManager.serverSendMsg("response:0");
                    }
                }).show();
    }

    private void closeEvent() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void errorEvent() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
