/*
 * Drives the sending side of a transfer handshake. Every line tagged server_input, which carries
 * both TCPClient status codes and the receiver's replies, goes to socketEvent. A response:1 reply
 * returns the address to the caller with RESULT_OK, while response:0 or the cancel button marks a
 * cancel. The flags isSuccessFul and isCancel decide what the following close or error does, so
 * they are set before stopClient is called.
 */
package shell.socket;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cszs.transmission.assistant.d.b;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import shell.eventbus.EventBus;
import shell.eventbus.Subscriber;

/**
 * 客户端界面辅助类
 */
public class SocketClientActivity extends b
{
    private AlertDialog dialog;
    //记录是否取消传输
    private boolean isCancel;
    //记录是否传输成功
    private boolean isSuccessFul;
    //记录IP
    private String ipAddress;
    //是否开启调试状态
    private boolean isDebug = Boolean.valueOf("false");

    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * Appends a line such as "[14:03:07] request" and scrolls to the bottom; both views are found
     * by id name at run time, and any view the current layout lacks is skipped.
     */
    private void println(String msg) {
        TextView tv = findViewById(getResources().getIdentifier("content", "id", getPackageName()));
        if (tv != null) tv.append("\r\n" + String.format("[%s] %s", sdf.format(new Date()), msg));
        ScrollView scrollView = findViewById(getResources().getIdentifier("scrollView", "id", getPackageName()));
        if (scrollView != null) scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Once a transfer has succeeded, later events are ignored, including the status changes caused
     * by stopClient.
     */
    @Subscriber(tag = "server_input")
    private void socketEvent(String msg) {
        //如果传输成功，停止接收多余消息
        if (isSuccessFul) return;
        //打印收到的消息
        println(msg);
        //处理连接状态事件
        if (msg.startsWith("socket_status_")) {
            // A message such as socket_status_2 is stripped to 2, which is STATUS_CONNECTED; a
            // tail that is not an integer makes Integer.valueOf throw.
            changeSocketStatus(Integer.valueOf(msg.replace("socket_status_", "")));
        } else if(msg.equals("response:1")) {//接受传输
            //扫描成功
            scanSuccessFul();
            //重置取消传输为false
            isCancel = false;
            // scanSuccessFul runs first so that isSuccessFul is already true when the closing
            // connection reports its status.
            TCPClient.getInstance().stopClient();
        } else if(msg.equals("response:0")) {//取消传输
            //取消传输
            isCancel = true;
            // Set before stopping so that the resulting STATUS_CLOSE calls restartScan instead of
            // finishing.
            TCPClient.getInstance().stopClient();
        }
    }

    /**
     * CONNECTING and READY change nothing on screen.
     */
    public void changeSocketStatus(int status) {
        switch (status) {
            case TCPClient.STATUS_CONNECTING:    //连接中
                break;
            case TCPClient.STATUS_CONNECTED:     //连接上
                //取消dialog
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                //传输成功标志设置为false
                isSuccessFul = false;
                //取消传输标记设置为false
                isCancel = false;
                //连接上后，显示等待确认的对话框
                dialog = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("传输通道已准备就绪")
                        .setMessage("正在等待确认接收数据指令")
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                //取消传输
                                isCancel = true;
                                TCPClient.getInstance().stopClient();
                            }
                        })
                        .setPositiveButton("取消传输", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                //取消传输
                                isCancel = true;
                                TCPClient.getInstance().stopClient();
                            }
                        })
                        .show();
                break;
            case TCPClient.STATUS_CLOSE:         //断开
                //取消dialog
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                //判断是否成功或主动取消
                if (isSuccessFul || isCancel) {
                    restartScan();
                } else {
                    //失败后，提示通道已断开并关闭界面
                    Toast.makeText(this, "传输通道已断开", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case TCPClient.STATUS_ERROR:         //连接错误
                // A showing dialog means the link was up and awaiting confirmation, so an error at
                // this point closes the screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    Toast.makeText(this, "传输通道已断开", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                //连接不上，提示网络要求
                new AlertDialog.Builder(this)
                        .setTitle("传输通道连接不上")
                        .setMessage("请确保“接收设备”连接“发送设备”的热点或者“接收设备”与“发送设备”在同一无线网络下，否则无法传输！")
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                restartScan();
                            }
                        })
                        .show();
                break;
            case TCPClient.STATUS_READY:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDebug) {
            setTitle("旧机发送");
            //调试布局
            setContentView(2131296297);
        }

        //注册
        EventBus.getDefault().register(this);

        //开启心跳
        TCPManager.startHeartBeat();

        // In debug mode the activity connects at once; otherwise nothing connects until
        // startRequestAllow is called.
        if (isDebug) {
            //发送中转站ip地址
            startRequestAllow("192.168.2.7");
        }
    }

    /**
     * Unregisters first so that no event reaches a destroyed activity, and dismisses the dialog so
     * that its window does not leak.
     */
    @Override
    public void onDestroy()
    {
        //停止接受数据
        EventBus.getDefault().unregister(this);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        //释放TCPClient
        TCPManager.stopHeartBeat();
        TCPManager.stopClient();
        super.onDestroy();
    }

    /**
     * The caller receives RESULT_OK with the extra ipAddress, which is null unless
     * startRequestAllow ran.
     */
    public void scanSuccessFul() {
        isSuccessFul = true;
        Intent intent = new Intent();
        intent.putExtra("ipAddress", ipAddress);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Stores the address first because scanSuccessFul returns it; startClient also releases any
     * earlier connection.
     */
    public void startRequestAllow(String ipAddress) {
        //记录IP
        this.ipAddress = ipAddress;
        //连接上中转站
        TCPClient.getInstance().startClient(ipAddress);
    }

    public void restartScan() {
        Toast.makeText(this, "restartScan", Toast.LENGTH_SHORT).show();
    }
}
