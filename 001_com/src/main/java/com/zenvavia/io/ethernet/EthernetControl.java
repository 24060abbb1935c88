/*
 * Runs one TCP client connection. socketOpen connects on a helper thread and waits for that thread
 * to finish. Once connected, the helper starts a reader thread that appends incoming text to
 * mReceivedMsg. SocketRead takes and clears that text, socketWrite sends raw bytes, and
 * socketClose stops the reader and releases the streams and the socket.
 */
package com.zenvavia.io.ethernet;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class EthernetControl {
	private Socket mSocket = null;
	private OutputStream mOut = null;
	private InputStream mIn = null;
	private String mReceivedMsg = null;
	private boolean mReadFlag = false;
	private String strTag = "NETPAD";
	
	public boolean socketOpen(String strIP, int nPort) throws Exception{
		try{
			boolean bRet = false;
		    
			Log.i(strTag, "[OPEN] Init Socket");
			initSocket();
			
			Log.i(strTag, "[OPEN] Create Socket Thread");
			SocketThread socThread = new SocketThread(strIP, nPort);
			socThread.start();
			// After join the connect attempt is over. If it threw, mSocket is still null,
			// isConnected throws, and the catch returns false.
			socThread.join();
			
			Log.i(strTag, "[OPEN] Check Socket");
			if(mSocket.isConnected() == false){
				Log.i(strTag, "[OPEN] Socket is not connected - Init Socket");
				initSocket();
			}else{
				Log.i(strTag, "[OPEN] Return Socket Connect Status: " + mSocket.isConnected());
				bRet = true;
			}
			
			return bRet;
		}catch(Exception ex){
			Log.i(strTag, "[OPEN] Socket Exception: " + ex.getMessage());
			initSocket();
		}
		return false;
	}

	/**
	 * Close errors are logged and swallowed, so this can run again on fields that were already
	 * cleared.
	 */
	private void initSocket(){
		try{
			mOut = null;
			mIn = null;
			
			if(mSocket != null){
				mSocket.close();
				mSocket = null;
			}
		}catch(Exception ex){
			Log.i("NETPAD", "InitSocket Exception");
			ex.printStackTrace();
		}
	}
	
	public void socketClose() throws Exception{
		try{
			mReadFlag = false;
			// If the reader is blocked in read, closing mIn makes that read throw, which ends the
			// loop through its catch.
			Thread.sleep(100);
			if(mOut != null)
				mOut.close();
			if(mIn != null)
				mIn.close();
			initSocket();
			Log.i(strTag, "[CLOSE] Finished");
			Thread.sleep(200);
		}catch(Exception ex){
			Log.i(strTag, "[CLOSE] Close Exception");
			ex.printStackTrace();
			throw ex;
		}
	}
	
	private void socketReadThread() throws Exception{
		try{
			Thread thread = new Thread(){
				@Override
				public void run() {
					try{
						mReadFlag = true;
						// Each pass reads up to 1024 bytes and appends them as default-charset
						// text, then sleeps 500 ms; a read of -1, meaning the peer closed, ends
						// the loop.
						while (mReadFlag && mSocket.isConnected()){
							byte[] mTmpByte = new byte[1024];
							int nRead = mIn.read(mTmpByte);
							if(nRead < 0)
								break;
							String tempStr = new String(mTmpByte, 0, nRead);
							if(mReceivedMsg == null){
								mReceivedMsg = tempStr;
							}else{
								mReceivedMsg += tempStr;
							}
							Thread.sleep(500);
						}
					}catch(Exception ex){
						try {
							throw ex;
						} catch (Exception e) { }
					}
				}
			};
			thread.start();	
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
	}
	
	public int socketWrite(byte[] mData) throws Exception{
		try{
			mOut.write(mData);
		}catch(Exception ex){ 
			ex.printStackTrace();
			try {
				throw ex;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} 
		}
		return 1;
	}
		
	/**
	 * Returns the text gathered since the last call, or null if none arrived, and resets the
	 * buffer so each chunk is handed out once.
	 */
	public String SocketRead() throws Exception{
		try{
			String tempStr = mReceivedMsg;
			mReceivedMsg = null;
			
			return tempStr;
		}catch(Exception ex){
			throw ex;
		}
	}
	
	class SocketThread extends Thread{
		private String mIp = null;
		private int mPort;
			
		SocketThread(String ip, int port){
			mIp = ip;
			mPort = port;
		}
			
		public void run(){
			try{
				Log.i(strTag, "[SOCKET THREAD] Create Socket: " + mIp + "/" + mPort);
				mSocket = new Socket(mIp, mPort);
				if(mSocket.isConnected() == false){
					Log.i(strTag, "[SOCKET THREAD] Not Connected - Init Socket");
					initSocket();
		        }else{
		        	Log.i(strTag, "[SOCKET THREAD] Connected");
		        	Log.i(strTag, "[SOCKET THREAD] Create Output/Input Steram");
		           	mOut = mSocket.getOutputStream();
		           	mIn = mSocket.getInputStream();
		           		           	
		           	Log.i(strTag, "[SOCKET THREAD] Create Read Thread");
		           	// The reader starts only after mIn is assigned, because its loop reads from
		           	// mIn.
		           	socketReadThread();
				}    
		    }catch(Exception ex){
		    	Log.i(strTag, "[SOCKET THREAD] Open Exception - Clear Socket");
		    	ex.printStackTrace();
		    	try {
					throw ex;
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		}
	}
}
