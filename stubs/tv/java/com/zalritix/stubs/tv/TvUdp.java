// Stands in for the TV set-top box on the home network (UDP, the app's UdpMessage format): while on, it
// announces itself (type 2, body = tvUid) to the phones' port 5003 on the network's broadcast address
// every 2 s, and answers each probe sent to its inside address on port 5002 that names it (type 3).
package com.zalritix.stubs.tv;

import com.zalritix.videoplus.client.xmpp.udp.UdpMessage;
import com.zalritix.videoplus.client.xmpp.udp.data.BytesStream;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * Two daemon threads share one socket bound to port 5002. The announcer loops until the socket
 * closes or a send or sleep throws. The listener counts matching probes under the object's lock
 * for getProbes. stop closes the socket, which ends both loops.
 */
public class TvUdp {
    static final String APP = "com.multiscreen.framework.send.app";
    static final String BOX = "com.multiscreen.framework.receiver.isbox";
    private final DatagramSocket socket;
    private final String tvUid;
    private int probes;

    public TvUdp(String insideIp, String broadcast, String tvUid) throws IOException {
        this.tvUid = tvUid;
        socket = new DatagramSocket(new InetSocketAddress(insideIp, 5002));
        socket.setBroadcast(true);
        start(this::listen);
        start(() -> {
            while (!socket.isClosed()) {
                try {
                    send(2, new InetSocketAddress(broadcast, 5003));
                    Thread.sleep(2000);
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    private void start(Runnable r) {
        Thread t = new Thread(r, "tv-udp-" + tvUid);
        t.setDaemon(true);
        t.start();
    }

    public synchronized int getProbes() {
        return probes;
    }

    public void stop() {
        socket.close();
    }

    private void listen() {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                byte[] data = new byte[p.getLength()];
                System.arraycopy(buf, 0, data, 0, data.length);
                UdpMessage m = new UdpMessage();
                if (m.unmake(data) && BOX.equals(m.getDest()) && tvUid.equals(new BytesStream(m.getBody()).readString())) {
                    synchronized (this) {
                        probes++;
                    }
                    send(3, p.getSocketAddress());
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    System.out.println("TV " + tvUid + " UDP: " + e);
                }
            }
        }
    }

    private void send(int type, SocketAddress to) throws IOException {
        BytesStream body = new BytesStream();
        body.writeInt(type);
        body.writeString(tvUid);
        byte[] out = new UdpMessage().make(BOX, APP, body.getBuffer().getBuffer());
        socket.send(new DatagramPacket(out, out.length, to));
    }
}
