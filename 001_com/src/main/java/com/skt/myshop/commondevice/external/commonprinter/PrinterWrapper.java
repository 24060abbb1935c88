/*
 * Runs print jobs on a background thread so callers only queue them. Each print method wraps its
 * request in an ITEM and puts it in the worker's bounded queue, and WorkerThread takes the items
 * in order and calls the matching Printer method. open reconnects on a new thread under mlock,
 * replacing the worker and a MonitorThread that polls status until the printer stops reporting
 * disconnected. Connection changes and print errors are posted to the caller's Handler.
 */
package com.skt.myshop.commondevice.external.commonprinter;

import android.os.Handler;

import java.util.LinkedList;

public class PrinterWrapper {
	private static final int TIMEOUT = 5000; 
	public static final int MAX_QUEUE_SIZE = 20;
	public static final long STATUS_CHECK_INTERVAL = 1000;
	
	private WorkerThread mWorker;
	private Handler mHandler;
	private Printer mPrinter;
	private MonitorThread mMonitor;
	/**
	 * Serializes open and disconnect so their shutdown, reconnect and thread replacement do not
	 * interleave.
	 */
	private Object mlock = new Object();
	
	public PrinterWrapper(Handler handler, Printer printer) {
		mHandler = handler;
		mPrinter = printer;
	}
	
	public void open() {
		// The reconnect runs on its own thread because stopping the old threads joins them and
		// connect may block, so the caller returns at once.
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mlock) {
					try {
						// threads do not exist yet on the first open
						if (mWorker != null) mWorker.shutdown();
						if (mMonitor != null) mMonitor.shutdown();
						mPrinter.disconnect();
						_sendMessage(Printer.STATUS_DISCONNECTED, 0, 0, null);
						
						mPrinter.setTimeout(TIMEOUT);
						// If connect throws, CONNECTED is not posted and mWorker still points to
						// the old, shut-down worker, so later print calls fail with
						// PrinterShutdownException from its queue, or with PrinterException after
						// a failed first open.
						mPrinter.connect();
						
						_sendMessage(Printer.STATUS_CONNECTED, 0, 0, null);
						
						mMonitor = new MonitorThread(PrinterWrapper.this);
						mWorker = new WorkerThread(PrinterWrapper.this);
					
						mMonitor.start();
						mWorker.start();
										
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					} catch (Exception e) {
						
						e.printStackTrace();
					}
				}
			}
		});
		
		th.start();
	}
	
	/**
	 * Runs on the caller's thread and blocks until the worker finishes its current job, since
	 * shutdown joins each thread.
	 */
	public void disconnect() throws Exception {
		synchronized (mlock) {
			if (mWorker != null) mWorker.shutdown();
			if (mMonitor != null) mMonitor.shutdown();
			mPrinter.disconnect();
			_sendMessage(Printer.STATUS_DISCONNECTED, 0, 0, null);
		}
	}
	
	private void _sendMessage(int what, int arg1, int arg2, Object obj) {
		mHandler.sendMessage(	mHandler.obtainMessage(what, arg1, arg2, obj));
	}
	
	public void printText(String txt, TextAttribute txtAttribute) throws PrinterException, PrinterQueueException {
		// mWorker is null until the first open has connected, so print calls made before then
		// throw PrinterException.
		if (mWorker != null) {			
			ITEM item = new ITEM(ITEM.TYPE_PRINT_TEXT, txt, txtAttribute);
			mWorker.enqueue(item);
		} else {
			throw new PrinterException();
		}		
	}
	
	public void printBarcode(String txt, BarcodeAttribute barcodeAttribute) throws PrinterException, PrinterQueueException {
		if (mWorker != null) {			
			ITEM item = new ITEM(ITEM.TYPE_PRINT_BARCODE, txt, barcodeAttribute);
			mWorker.enqueue(item);
		} else {
			throw new PrinterException();
		}
	}
	
	public void printImage(String txt ,ImageAttribute imgAttribute) throws PrinterException, PrinterQueueException {
		if (mWorker != null) {			
			ITEM item = new ITEM(ITEM.TYPE_PRINT_IMAGE, txt, imgAttribute);
			mWorker.enqueue(item);
		} else {
			throw new PrinterException();
		}
	}
	
	public void cutPaper() throws PrinterException, PrinterQueueException {
		if (mWorker != null) {			
			ITEM item = new ITEM(ITEM.TYPE_CUT_PAPER);
			mWorker.enqueue(item);
		} else {
			throw new PrinterException();
		}
	}
	

	interface Printer {
		public final int STATUS_CONNECTED = 0;
		public final int STATUS_DISCONNECTED = 1;
		public final int STATUS_COVER_OPEN = 2;
		public final int STATUS_PAPER_OUT = 3;
		
		public final int MSG_CONNECTION_FAIL = 8888;
		public final int MSG_PRINT_ERROR = 9999;
		
		void printText(String txt, TextAttribute t) throws Exception;
		void printImage(String img, ImageAttribute i);
		void printBarcode(String barcode, BarcodeAttribute b);
		void printKickDrawer();
		void cutPaper();

		void setTimeout(int timeout);
		int getStatus(boolean checkCover) throws Exception;
		
		void connect() throws Exception;
		void disconnect() throws Exception;
		
	}
	
	interface TextAttribute {
		/**
		 * Fields in an interface are implicitly static final, so each of these is a constant 0
		 * shared by every implementation.
		 */
		int align = 0;
		int textSize = 0;
	}
	
	interface ImageAttribute {
		int align = 0;
		int imageImgHight =  0;
		int imageImgWidth = 0;
	}

	interface BarcodeAttribute {
		int align = 0;
		int barcodeImgHight = 0;
		int barcodeImgWidth = 0;
	}
	

	/**
	 * what holds a TYPE_ value; obj carries the string to print and obj1 its attribute, both null
	 * for a paper cut.
	 */
	private static class ITEM {
		public final static int TYPE_PRINT_TEXT = 0;
		public final static int TYPE_PRINT_BARCODE = 1;
		public final static int TYPE_PRINT_IMAGE= 2;
		public final static int TYPE_CUT_PAPER= 3;
		
		public int what = -1; 
		public Object obj = null;
		public Object obj1 = null;
		
		public ITEM(int wh) {
			this(wh, null);
		}
		
		public ITEM(int wh, Object o) {
			this(wh, o, null);
		}
		
		public ITEM(int wh, Object o , Object o1) {
			what = wh;
			obj = o;
			obj1 = o1;
		}		
	}
	
	/**
	 * A bounded blocking queue whose mCount mirrors the list size so put can reject the item that
	 * would exceed mMax.
	 */
	private  class SyncQueue<T> {
		private LinkedList<T> mQ;
		private int mMax = 0;		
		private int mCount;
		private boolean mShutdown;
		
		public SyncQueue(int max) {		
			mMax = max;
			mQ = new LinkedList<T>();
		}

		public T poll() throws InterruptedException {
			T t = null;
			synchronized (this) {
				// Once shut down, poll returns null at once even if items remain queued, which
				// ends the worker.
				while(!mShutdown)
					if ((t = mQ.poll()) != null) {
						mCount--;
						break;
					}
					else wait();
			}
			return t;
		}
		
		public void put(T obj) throws PrinterShutdownException, PrinterQueueOverflowException {
			synchronized (this) {
				// Callers see both failures as PrinterQueueException, the type the print methods
				// declare.
				if (mShutdown) throw new PrinterShutdownException( "shutdown" );
				else if (mCount >= mMax ) throw new PrinterQueueOverflowException( "max" );
				++mCount;
				mQ.add(obj);
				// notify wakes a single waiter, which is enough because only the worker thread
				// polls.
				this.notify();
			}//sync
		}
		
		public void shutdown() {
			synchronized (this) {
				mShutdown = true;
				this.notify();
			}
		}
		
	}//qclass;
	
	class PrinterWrapperException extends Exception {};
	class PrinterException extends PrinterWrapperException {};
	class PrinterQueueException extends PrinterWrapperException {};
	class PrinterTimeoutException extends PrinterException {};
	class PrinterNotConnectedException extends PrinterException {};
	class PrinterQueueOverflowException extends PrinterQueueException {
		public PrinterQueueOverflowException(String string) {};
	}
	class PrinterShutdownException extends PrinterQueueException {
		public PrinterShutdownException(String string) {};
	}
	
	private class WorkerThread extends Thread {
		private SyncQueue<ITEM> mQ;
		private PrinterWrapper mPrintWrapper;
		
		WorkerThread(PrinterWrapper printWrapper) {
			mPrintWrapper = printWrapper;
			mQ = new SyncQueue<ITEM>(MAX_QUEUE_SIZE);
		}
		
		public void shutdown() throws InterruptedException {
			// Joining waits for the item in progress to finish; items still queued are not
			// printed.
			mQ.shutdown();
			this.join();
		}
		
		public void run() {
			while (true) {
				try {
					do {
						ITEM item = mQ.poll();
						if (item == null) return;
							switch (item.what) {
							case ITEM.TYPE_PRINT_TEXT:
								mPrintWrapper.mPrinter.printText((String)item.obj, (TextAttribute)item.obj1);
								break;
							case ITEM.TYPE_PRINT_BARCODE:
								mPrintWrapper.mPrinter.printBarcode((String)item.obj, (BarcodeAttribute)item.obj1);
								break;
							case ITEM.TYPE_PRINT_IMAGE:
								mPrintWrapper.mPrinter.printImage((String)item.obj, (ImageAttribute)item.obj1);
								break;
							case ITEM.TYPE_CUT_PAPER:
								mPrintWrapper.mPrinter.cutPaper();
								break;						
						}
					}while(true);
				} catch (InterruptedException e) {
					// An interrupt is only printed, and the loop polls again.
					e.printStackTrace();
				} catch (Exception e) {
					// Any printer failure posts MSG_PRINT_ERROR with the exception as the message
					// object and shuts the queue, so the next poll returns null and the worker
					// ends; queued jobs are dropped until the next open.
					_sendMessage(Printer.MSG_PRINT_ERROR, 0, 0, e);
					mQ.shutdown();
				}
			}
		}
		
		public void enqueue(ITEM item) throws PrinterQueueException {
			mQ.put(item);
		}
	}


	private class MonitorThread extends Thread {
		private PrinterWrapper mPrintWrapper;
		private boolean mStop = false;
		
		MonitorThread(PrinterWrapper printWrapper) {
			mPrintWrapper =  printWrapper;
		}
		
		public void shutdown() throws InterruptedException {
			synchronized (this) {
				mStop = true;
				this.notify();
			}
			this.join();
		}
		
		public void run() {
			int cnt = 0;
			synchronized(this){
				while (!mStop) {
					try {
						// The cover is checked on every tenth poll, at cnt 0, 10, 20 and so on;
						// the loop ends as soon as the status is anything but disconnected.
						if (mPrintWrapper.mPrinter.getStatus(cnt % 10 == 0)  != Printer.STATUS_DISCONNECTED) break;
						// wait releases the monitor, so shutdown can set mStop and notify to end
						// the wait early instead of after the full 1000 ms.
						this.wait(STATUS_CHECK_INTERVAL);
					} catch (Exception e) {
						e.printStackTrace();
					}
					cnt ++;
				}
			}		
		}
	}

	
}
