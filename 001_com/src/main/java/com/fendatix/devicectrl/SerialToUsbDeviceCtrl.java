/*
 * Drives a USB-to-serial adapter obtained from UsbSerialProber. Writes go straight to the driver.
 * Reads run in an AsyncTask loop that polls the driver, collects bytes until a poll returns
 * nothing, removes the byte pair 0x01 0x60 with ABParser.deleteBytes, and hands each batch to the
 * listener on the main thread. openDevice must succeed before write or startRead, because
 * m_usbDriver is null until then. When the loop ends, it publishes ABParser.END_READ_CMD.
 */
package com.fendatix.devicectrl;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.HexDump;
import com.fendatix.printer.interfaces.parser.ABParser;
import com.fendatix.utils.MLOG;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * SerialToUsb Device Controller
 */
public class SerialToUsbDeviceCtrl implements ISerialDeviceCtrl
{

	private UsbSerialDriver m_usbDriver;
	private UsbManager m_usbManager;

	/**
	 * Passed to the driver as the timeout for each write.
	 */
	private static final int TIMEOUT = 300000;
	
	/**
	 * Unlike the native controller, this holds the rate itself, which goes straight to setBaudRate
	 * on open.
	 */
	private int mBaudrate = 9600;
	private IReadListener m_readListener = null;
	/**
	 * endRead sets this to false to stop the read loop; startRead sets it back to true.
	 */
	private boolean isRun = true;

	/**
	 * @param context
	 */
	public SerialToUsbDeviceCtrl(Context context)
	{
		MLOG.Debug("++ SerialToUsbDeviceCtrl start");
		
		m_usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}


	/**
	 * @param baudrate
	 */
	@Override
	public void setBaudrate(int baudrate)
	{
		mBaudrate = baudrate;
	}
	
	/**
	 * USB_SERIAL_TO_RS232 Open Port
	 * @param portNum : Port Number
	 * @throws Exception
	 */
	@Override
	public int openDevice(String ipAddr, int portNum) throws Exception
	{
		MLOG.Debug("++ SerialToUsbDeviceCtrl openDevice : " + portNum);
		// The prober picks the adapter; null means none was found, and that is raised as
		// IOException.
		m_usbDriver = UsbSerialProber.acquire(m_usbManager);
		
		if(m_usbDriver == null) {
			MLOG.Debug("[openDevice]m_usbDriver == null");
			throw new IOException();
		}

		try{
			m_usbDriver.open();
			// The rate must be set after open, on the opened driver.
			m_usbDriver.setBaudRate(mBaudrate);
		}catch(IOException ioe){
			MLOG.Debug("[SerialToUsbDeviceCtrl]IOException");
			throw ioe;
		}
		
		return 0;
	}

	/**
	 * USB_SERIAL_TO_RS232 Close Port
	 * @return 0 on success, 1 otherwise
	 */
	@Override
	public int closeDevice()
	{
		MLOG.Debug("++ SerialToUsbDeviceCtrl closeDevice");
		int ret = 1;
		
		if(m_usbDriver != null){
			
			try {
				// Stops the read loop before the driver closes so the task does not keep polling a
				// closed driver; m_usbDriver is cleared only when close succeeds.
				endRead();
				m_usbDriver.close();
				m_usbDriver = null;
				ret = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		return ret;
	}
	
	/**
	 * @param readListener serial port listener
	 */
	@Override
	public synchronized void startRead(IReadListener readListener)
	{
		MLOG.Debug(">> SerialToUsbDeviceCtrl startRead() = "+readListener);
		
		m_readListener = readListener;
		// An AsyncTask executes only once, so a finished or cancelled READ_TASK is replaced
		// by a new one.
		if (READ_TASK.getStatus() == AsyncTask.Status.FINISHED || READ_TASK.isCancelled()) {
			READ_TASK = newReadTask();
		}
		isRun = true;
		// Calling this while the task is still running makes execute throw IllegalStateException,
		// since the check above replaces only finished or cancelled tasks.
		READ_TASK.execute();
	}
	
	@Override
	public synchronized void endRead()
	{
		MLOG.Debug(">> SerialToUsbDeviceCtrl endRead()");
		// cancel(true) interrupts the background thread, so a pending Thread.sleep ends with
		// InterruptedException and the loop exits.
		READ_TASK.cancel(true);
		m_readListener = null;
		
		isRun = false;
	}
	
	/**
	 * @param byData
	 * @return
	 * @throws IOException
	 */
	@Override
	public int write(byte[] byData) throws IOException
	{
		// Needs an opened driver; the count comes back as the driver reports it.
		int numBytesRead = m_usbDriver.write(byData, TIMEOUT);
		
		MLOG.Debug("++ SerialToUsbDeviceCtrl write = " + numBytesRead);
		MLOG.Debug(HexDump.dumpHexString(byData));
		
		return numBytesRead;
	}
	
	
	/**
	 * Created with the instance, so the first startRead can execute it without building a new one.
	 */
	private AsyncTask<Void, byte[], Void> READ_TASK = newReadTask();

	private AsyncTask<Void, byte[], Void> newReadTask()
	{
	return new AsyncTask<Void, byte[], Void>()
	{
		// Each task gets its own read buffer and collector, so a replaced task starts with nothing
		// gathered.
		byte[] buff = new byte[128];
		ByteArrayOutputStream out = new ByteArrayOutputStream( );

		@Override
		protected Void doInBackground(Void... arg0)
		{
			try
			{
				while(isRun)
				{
					byte[] read = null;
					
					Arrays.fill(buff, (byte) 0);
					
					// The poll waits at most 100 for data; a zero count marks the end of a burst.
					int readCnt = m_usbDriver.read(buff, 100);
					
					if (readCnt > 0)
					{
						read = Arrays.copyOf(buff, readCnt);
						// Bytes pile up across polls, e.g. polls of 10, 5 and then 0 bytes publish
						// a single 15-byte batch on the third poll.
						out.write(read);
					}
					else
					{
						// 더 이상 읽을 데이터가 없으면 모아둔 데이터를 전달한다
						int nReadSize = out.size();
						
						if (nReadSize > 0)
						{
						
							byte[] abyOut = out.toByteArray();
							
							MLOG.Debug("$$ ORIGINAL READ DATA $$"+HexDump.dumpHexString(abyOut));
							abyOut = ABParser.deleteBytes(abyOut, new byte[] {0x01,0x60});
							// Sent to onProgressUpdate on the main thread; the collector is reset
							// afterwards so the next batch starts empty.
							publishProgress( abyOut );
							out.reset();
						}	
					}
   
					// Waits 200 ms between polls, which also sets how soon a cleared isRun is
					// noticed.
					Thread.sleep(200);
				}
			}
			catch (IOException e)
			{   
				MLOG.Error(e);
			}
			catch (InterruptedException e)
			{
				MLOG.Error(e);
			}
			finally
			{
				// Runs whether the loop ends normally or through an exception, so the end marker
				// goes out once per task.
				publishProgress(ABParser.END_READ_CMD);
			}
			
			return null;
		}

		@Override
		protected void onProgressUpdate(byte[]... values)
		{
			MLOG.Debug(">> onProgressUpdate()");
			
			// endRead clears the listener, so batches that arrive after it are dropped here.
			if(m_readListener == null){
				MLOG.Debug("++ return. m_readListener is NULL.");
				return; 
			}
			
			m_readListener.onRead(values[0]);
		}

	};
	}
}
