/*
 * Builds and checks the byte frames sent over UDP, using one shared UdpProtocol. make fills it
 * with the fixed start, version, check and end values plus the caller's source, destination and
 * body, then serialises it. unmake parses a frame and accepts it only if all four fixed values
 * match. The IP and port are only stored and returned here; make and unmake do not read them.
 */
package com.zalritix.videoplus.client.xmpp.udp;

public class UdpMessage {

    private static final String TAG = UdpMessage.class.getSimpleName();

    public static final int START = 0xABCDEFFF;    // 数据包头部标记
    public static final int VERSION = 1;                // 当前版本
    public static final int CRC = 0;                    // 未用
    public static final int END = 0xFFFEDCBA;	    // 数据包尾部标记

    private String mIp = null;                          // 用来保存 IP 地址
    private int mPort = -1;                             // 用来保存端口

    /**
     * Reused by every make and unmake call, so the getters report whatever the latest call stored,
     * even data from a frame that unmake rejected.
     */
    private UdpProtocol mProtocol = new UdpProtocol(START, VERSION, CRC, 0, null, END);

    public UdpMessage() {
        ;
    }

    public UdpMessage(String ip, int port) {

        mIp = ip;
        mPort = port;
    }

    public void setIp(String address) {

        mIp = address;
    }

    public String getIp() {

        return mIp;
    }

    public void setPort(int port) {

        mPort = port;
    }

    public int getPort() {

        return mPort;
    }

    public String getSrc() {

        return mProtocol.getSrc();
    }

    public String getDest() {

        return mProtocol.getDest();
    }

    public byte[] getBody() {

        return mProtocol.getBody();
    }

    public byte[] make(String src, String dest, byte[] body) {

        mProtocol.setStartFlag(START);
        mProtocol.setVersion(VERSION);
        mProtocol.setCrc(0);

        mProtocol.setSrc(src);
        mProtocol.setDest(dest);
        mProtocol.setBody(body);

        mProtocol.setEndFlag(END);

        return mProtocol.make();
    }


    public boolean unmake(byte[] buffer) {

        boolean ret = false;

        ret = mProtocol.unmake(buffer);

        // getStartFlag and the other getters return long, but both sides widen from int with sign
        // extension, so the negative START and END values still compare equal.
        if (ret
                && mProtocol.getStartFlag() == START
                && mProtocol.getVersion() == VERSION
                && mProtocol.getCrc() == CRC
                && mProtocol.getEndFlag() == END) {
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }
}
