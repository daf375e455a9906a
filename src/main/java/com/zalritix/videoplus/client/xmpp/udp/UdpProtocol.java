/*
 * Serialises one frame into bytes and parses it back through BytesStream. The wire order is four
 * big-endian ints (start, version, check, number), then source and destination as length-prefixed
 * strings, then the body as a length-prefixed byte array, then a closing int. unmake reads exactly
 * this order, so any change to make must be mirrored there. A frame with null strings and body is
 * 4×4 + 3×4 + 4 = 32 bytes.
 */
package com.zalritix.videoplus.client.xmpp.udp;

import com.zalritix.videoplus.client.xmpp.udp.data.BytesBuffer;
import com.zalritix.videoplus.client.xmpp.udp.data.BytesStream;

import java.nio.BufferUnderflowException;

public class UdpProtocol {


	private static final String TAG = UdpProtocol.class.getSimpleName();
	
	private int mStart = 0;
	private int mVersion = 0;
	private int mCrc = 0;
	private int mNumber = 0;
	private String mSrc = null;  
	private String mDest = null;
	private byte[] mBody = null;
	private int mEnd = 0;

	public UdpProtocol() {

	}

	public UdpProtocol(int start, int version, int crc, int number, byte[] body, int end) {

		this.mStart = start;
		this.mVersion = version;
		this.mCrc = crc;
		this.mNumber = number;

		if (body != null) {
			this.mBody = body.clone();
		} else {
			this.mBody = null;
		}
		
		this.mEnd = end;
	}

	public byte[] make() {

		BytesStream stream = new BytesStream();
		
		stream.writeInt(mStart);
		stream.writeInt(mVersion);
		stream.writeInt(mCrc);
		stream.writeInt(mNumber);
		stream.writeString(mSrc);
		stream.writeString(mDest);
		
		// A null body is written as a zero length with no data, the same bytes writeBytes produces
		// for an empty array.
		if (mBody != null) {
			stream.writeBytes(mBody);
		} else {
			stream.writeInt(0);
		}
		
		stream.writeInt(mEnd);
		
		BytesBuffer buffer = stream.getBuffer();
		byte[] ret = null;
		
		if (buffer != null) {
			// Returns the stream's backing array itself; each make builds a new stream, so later
			// calls do not share it.
			ret = buffer.getBuffer();
		}

		return ret;
	}

	/**
	 * A null or too-short buffer makes the first read that runs out throw
	 * BufferUnderflowException, which is caught and reported as false. Fields read before that
	 * point keep their new values. A zero-length string or body decodes as null.
	 */
	public boolean unmake(byte[] buffer) {
		
		boolean ret = false;
		
		try {
			
			BytesBuffer bytesBuffer = new BytesBuffer();
			BytesStream stream = new BytesStream();
			
			bytesBuffer.setBuffer(buffer);
			stream.setBuffer(bytesBuffer);
			
			mStart = stream.readInt();
			mVersion = stream.readInt();
			mCrc = stream.readInt();
			mNumber = stream.readInt();
			mSrc = stream.readString();
			mDest = stream.readString();
			mBody = stream.readBytes();
			mEnd = stream.readInt();
			
			ret = true;
			
		} catch (BufferUnderflowException ex) {
			ex.printStackTrace();
		}

		return ret;
	}
	
	public void setStartFlag(int start_flag) {

		this.mStart = start_flag;
	}
	
	public void setVersion(int version) {

		this.mVersion = version;
	}

	public void setCrc(int crc) {
		
		this.mCrc = crc;
	}

	public void setSrc(String from) {

		mSrc = from;
	}
	
	public void setDest(String to) {
		
		mDest = to;
	}
	

	public void setBody(byte[] body) {
		
		if (body != null) {
			this.mBody = (byte[]) body.clone();
		} else {
			this.mBody = null;
		}
	}

	public void setEndFlag(int end_flag) {

		this.mEnd = end_flag;
	}

	public long getStartFlag() {

		return mStart;
	}

	public long getVersion() {

		return mVersion;
	}

	public long getCrc() {
		
		return mCrc;
	}

	public String getSrc() {

		return mSrc;
	}
	
	public String getDest() {
		
		return mDest;
	}
	

	/**
	 * Returns the stored array without copying, unlike setBody, which clones its argument.
	 */
	public byte[] getBody() {

		return mBody;
	}
	
	public long getEndFlag() {
		
		return mEnd;
	}

}
