/*
 * Sends data to a serial port through MSDMSerialManager by gathering outgoing bytes in a 128-slot
 * buffer and pushing them out as blocks. A block goes out when the buffer fills, when a write call
 * ends with LF LF ESC i, or when the device closes. After each push the code pauses for a time
 * worked out from the baud rate. setBaudrate must run before openDevice for the chosen rate to
 * reach the port. Reads are not implemented here, so startRead and endRead do nothing.
 */
package com.fendatix.devicectrl;

import android.os.Handler;

import com.fendatix.MSDMSerialManager;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.IOException;
import java.util.Arrays;

/**
 *  RS232C/RS422 Device Controller
 */
public class SerialDeviceCtrl implements ISerialDeviceCtrl{

	private MSDMSerialManager mMsdmSerialManager;
	/**
	 * This is the rate code passed to MSDMSerialManager.open, not a rate in bits per second; 4 is
	 * the code for 9600.
	 */
	private int mBaudrate = 4;
	/**
	 * Stays 0 until setBaudrate runs, so until then block pushes follow each other with no pause.
	 */
	private int mSleepTime = 0;
	
	/**
	 * Counts the bytes waiting in writeBuf, which is also the index where the next byte lands.
	 */
	private int mWritePos = 0; // Buffered Write Position
	public static final int MAX_BUF_SIZE = 128;
	/**
	 * Per instance, so each buffer pairs with its own mWritePos.
	 */
	private char[] writeBuf = new char[MAX_BUF_SIZE]; 
	
	/**
	 * Shared by all instances; the constructor bumps it and the log lines print it.
	 */
	public static int nIndex = 0;

	public static final int B1200 = 1;
	public static final int B2400 = 2;
	public static final int B4800 = 3;
	public static final int B9600 = 4;
	public static final int B19200= 5;
	public static final int B38400 = 6;
	public static final int B57600= 7;
	public static final int B115200= 8;	 

	public SerialDeviceCtrl()
	{
		MLOG.Debug("++ SerialDeviceCtrl start : " + ++nIndex);
		mMsdmSerialManager = new MSDMSerialManager(new Handler());
	}
	
	@Override
	public void setBaudrate(int baudrate)
	{
		// Only the standard rates change the code; any other rate keeps the previous one.
		if (baudrate == 1200) {
			mBaudrate = B1200;
		} else if (baudrate == 2400) {
			mBaudrate = B2400;
		} else if (baudrate == 4800) {
			mBaudrate = B4800;
		} else if (baudrate == 19200) {
			mBaudrate = B19200;
		} else if (baudrate == 57600) {
			mBaudrate = B57600;
		} else if (baudrate == 9600) {
			mBaudrate = 4;
		} else if (baudrate == 38400) {
			mBaudrate = 6;
		} else if (baudrate == 115200) {
			mBaudrate = 8;
		}
		
		// With integer division, 9600 gives 100 and 115200 gives 8; this is recomputed even when
		// the rate code above is kept.
		mSleepTime = 960000 / baudrate; // 1byte
	}
	
	@Override
	public int openDevice(String ipAddr, int portNum) throws Exception
	{
		MLOG.Debug("++ SerialDeviceCtrl openDevice : " + nIndex);
		
		// Opens the port with the rate code, not the raw rate; an open result of 0 is raised as
		// IOException.
		if(mMsdmSerialManager.open(MsdmUtils.getSerialDevicePortName(portNum), mBaudrate) == 0)
		{
			MLOG.Debug("++ SerialDeviceCtrl openDevice failed");
			throw new IOException();
		}
		
		return 0;
	}

	@Override
	public int closeDevice()
	{	
		//Command 버퍼에 쌓여져 있던 버퍼를 Write후 버퍼 클리어한다.
		if(mWritePos > 0)
		{
			// Pushes a partial block before closing and resets the position, so a reopened
			// instance starts with an empty buffer.
			mMsdmSerialManager.write(0, writeBuf, mWritePos);
			MsdmUtils.sleep(mSleepTime);
			
			mWritePos = 0;
			Arrays.fill(writeBuf, '\0');
		}

		mMsdmSerialManager.close();
		
		MLOG.Debug("++ SerialDeviceCtrl closeDevice : " + nIndex);
		return 0;
	}

	@Override
	public void startRead(IReadListener readListener)
	{
	}

	@Override
	public void endRead()
	{
	}
	

	@Override
	public int write(byte[] byData) throws IOException
	{
		int nResult = 0;

		int read_pos = 0;

		// 데이터 적재
		for(read_pos = 0; read_pos < byData.length; read_pos++)
		{
			// The buffer can already hold bytes from earlier calls, so filling resumes at
			// mWritePos.
			writeBuf[mWritePos++] = (char) byData[read_pos];
			
			if (mWritePos >= MAX_BUF_SIZE) {

				// For example, 300 bytes written into an empty buffer send two blocks of 128 here
				// and leave 44 waiting.
				nResult = mMsdmSerialManager.write(0, writeBuf, MAX_BUF_SIZE);
				MsdmUtils.sleep(mSleepTime);
					
				logIfSerialWriteErrorOccured(MAX_BUF_SIZE, nResult);
				
				mWritePos = 0;
				Arrays.fill(writeBuf, '\0');
			}
		}


		// 맨끝이 '\n\n ESC i'를 만나면 버퍼를 Write한다		
		if(mWritePos > 0 &&
			byData.length >= 4 &&
			byData[byData.length -1] == 0x69 &&
			byData[byData.length -2] == 0x1B &&
			byData[byData.length -3] == 0x0A &&
			byData[byData.length -4] == 0x0A )
		{
			// For example, 130 bytes ending LF LF ESC i push 128 in the loop and the last 2 here;
			// without that ending, the remainder waits for a later call or closeDevice.
			int nWriteLen = mWritePos;
			nResult = mMsdmSerialManager.write(0, writeBuf, mWritePos);
			MsdmUtils.sleep(mSleepTime);

			mWritePos = 0;
			Arrays.fill(writeBuf, '\0');
				
			logIfSerialWriteErrorOccured(nWriteLen, nResult);
		}
		
		// Returns 0 when this call pushed nothing, otherwise the count reported for its last push.
		return nResult;		
	}
	
	private void logIfSerialWriteErrorOccured(int request, int response) {
		
		// Logs only when the manager reports a count other than the one requested.
		if (request != response)
		{
			MLOG.Debug("++ SerialDeviceCtrl write request= " + request);
			MLOG.Debug("++ SerialDeviceCtrl write response = " + response);
		}
	}
	
	private void sleep(long milli){
		
		try {
			Thread.sleep(milli);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
}
