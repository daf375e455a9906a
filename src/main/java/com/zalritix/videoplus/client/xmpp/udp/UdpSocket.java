/*
 * Owns at most one DatagramSocket: create opens it, send and receive use it, and close releases it
 * and clears the reference so create can run again. Failures are logged and reported as false or
 * null rather than thrown.
 */
package com.zalritix.videoplus.client.xmpp.udp;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * 
 * UDP套接字类
 * 
 * 
 */
public class UdpSocket {

	private static final String TAG = UdpSocket.class.getSimpleName();
	private static final int DEF_BUFFER_SIZE = 4096;

	private DatagramSocket mSocket = null;

	public UdpSocket() {
		Log.d(TAG, "UdpSocket() start");
		Log.d(TAG, "UdpSocket() end");
	}

	/**
	 * 创建一个数据报套接字，并将其绑定到本地地址上。
	 * 
	 * @return 成功/失败
	 */
	public boolean create() {

		boolean ret;
		Log.d(TAG, "create() start");

		try {
			mSocket = new DatagramSocket();
			ret = true;
		} catch (SocketException ex) {
			ex.printStackTrace();
			mSocket = null;
			ret = false;
		} catch (Exception ex) {
			ex.printStackTrace();
			mSocket = null;
			ret = false;
		}

		Log.d(TAG, "create() end");
		return ret;
	}

	/**
	 * 创建一个数据报套接字，并将其绑定到指定的本地地址上。
	 * 
	 * @param port
	 *            要绑定到本地主机的端口
	 * 
	 * @return 成功/失败
	 */
	public boolean create(int port) {
		boolean ret;
		Log.d(TAG, "create() start");

		try {
			// Binding fails with SocketException if the port is taken, leaving no socket and
			// returning false.
			mSocket = new DatagramSocket(port);
			ret = true;
		} catch (SocketException ex) {
			Log.d(TAG, "create():" + ex.getMessage());
			mSocket = null;
			ret = false;
		} catch (Exception ex) {
			Log.d(TAG, "create():" + ex.getMessage());
			mSocket = null;
			ret = false;
		}

		Log.d(TAG, "create() end");
		return ret;
	}

	/**
	 * 关闭这个数据报套接字。 任何先前被这个套接字发送或接收的线程都会从这里的 receive()中得到SocketException。
	 * 
	 */
	public void close() {

		Log.d(TAG, "close() start");
		try {
			if (null != mSocket) {
				if (!mSocket.isClosed()) {
					mSocket.close();
					mSocket = null;
				} else {
					Log.w(TAG, "close(): socket is closed.");
				}
			} else {
				Log.e(TAG, "close(): socket is null.");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Cleared again outside the try so that a close that throws still leaves the object ready
		// for create.
		mSocket = null;
		Log.d(TAG, "close() end");
	}

	/**
	 * 从本套接字将数据包发送出去
	 * 
	 * @param packet
	 * 
	 * @return 成功/失败
	 */
	public synchronized boolean send(DatagramPacket packet) {
		// send and receive synchronize on the same instance. While one thread waits inside
		// receive, a send from another thread blocks until that datagram arrives or the socket is
		// closed.
		boolean ret = false;

		if (null != mSocket) {
			try {
				mSocket.send(packet);
				ret = true;
			} catch (IOException ex) {
				ex.printStackTrace();
				ret = false;
			} catch (Exception ex) {
				ex.printStackTrace();
				ret = false;
			}
		} else {
			Log.e(TAG, "send(): socket is null");
		}

		return ret;

	}

	/**
	 * 从本套接字接收一个数据包
	 * 
	 * @return 数据包，接收出错时为 null
	 */
	public synchronized DatagramPacket receive() {
		// DatagramSocket truncates datagrams longer than 4096 bytes to fit this buffer; the
		// packet's length tells how many bytes are valid.
		byte[] buf = new byte[DEF_BUFFER_SIZE];
		DatagramPacket packet = new DatagramPacket(buf, buf.length);

		if (null != mSocket && !mSocket.isClosed()) {
			try {
				// Blocks with no timeout set here. A close from another thread, which is not
				// synchronized, makes this throw a SocketException, so null is returned.
				mSocket.receive(packet);
			} catch (IOException ex) {
				Log.d(TAG, "receive():" + ex.getMessage());
				packet = null;
			} catch (Exception ex) {
				Log.d(TAG, "receive():" + ex.getMessage());
				packet = null;
			}
		} else {
			// In this branch the unfilled packet is returned, not null, so a non-null result alone
			// does not show that a datagram arrived.
			Log.e(TAG, "receive(): socket is null");
		}

		return packet;
	}

}
