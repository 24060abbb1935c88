/*
 * Sends printer output like the other vendor class, but most commands go inside a frame. The frame
 * is a header built by String.format from the payload's length values and a type value, then the
 * payload, then one char that is the XOR of every char before it. printText passes a different
 * type value than the other framed commands. Alignment and size commands are written unframed
 * before the frame, and printImage sends its data unframed. openPrinter must run first, because
 * every write is skipped while mSerialDeviceCtrl is null.
 */
package com.fendatix.printer.vendor;

import android.content.Context;
import android.os.Handler;

import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.devicectrl.SerialDeviceCtrlFactory;
import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;

public class JTNetPrinter_TPay extends IMsdmPrinter{

	private Context m_context;
	private Handler m_toHandler;
	/**
	 * Null until openPrinter gets a control from the factory; writes are skipped while it is null.
	 */
	private ISerialDeviceCtrl mSerialDeviceCtrl;
	
	public static final int JTNETPRINTER_TEXT_SIZE_NOMAL = 0;
	public static final int JTNETPRINTER_TEXT_SIZE_2X = 1;
	public static final int JTNETPRINTER_ALIGN_LEFT = 0;
	public static final int JTNETPRINTER_ALIGN_CENTER = 1;
	public static final int JTNETPRINTER_ALIGN_RIGHT = 2;
	public static final int JTNETPRINTER_BARCODE_WIDTH = 3;
	public static final int JTNETPRINTER_BARCODE_HEIGHT = 100;
	
	private static final String CMD_DRAWER_KICK_OUT = "";

	private static final String CMD_TEXT_SIZE_NOMAL = "";
	private static final String CMD_TEXT_SIZE_2X = "";
	private static final String CMD_TEXT_ALIGN_LEFT = "";
	private static final String CMD_TEXT_ALIGN_CENTER = "";
	private static final String CMD_TEXT_ALIGN_RIGHT = "";
	private static final String CMD_CUTPAPER = "";
	private static final int TIMEOUT = 10;
	
	public JTNetPrinter_TPay(Context context, Handler handler){
		m_context = context;
		m_toHandler = handler;
	}

	/**
	 * Returns 3 when the factory gives no control, 0 on success, and rethrows open failures after
	 * printing them.
	 */
	@Override
	public int openPrinter(int openDeviceType, String ip, int port) throws Exception {
		MLOG.Debug(""+openDeviceType);
		MLOG.Debug(""+port);
		mSerialDeviceCtrl = SerialDeviceCtrlFactory.createSerialDeviceCtrl(m_context, openDeviceType);
		if(mSerialDeviceCtrl == null){
			// invalid device type
			return 3;
		}else{
			try{
				mSerialDeviceCtrl.setBaudrate(38400);
				mSerialDeviceCtrl.openDevice(ip, port);
				mDeviceStatus = 302;

				MLOG.Debug("");
				MsdmUtils.sendDeviceStateMsg(m_toHandler, getDeviceName(), 1, 2, 0);
			}
			catch(Exception e){
				e.printStackTrace();
				throw e;
			}
		}
		
		return 0;
	}
	

	/**
	 * Sets status 300 even if no device was created; the control reference is kept.
	 */
	@Override
	public void closePrinter() {
		if(mSerialDeviceCtrl!=null)
			mSerialDeviceCtrl.closeDevice();
		mDeviceStatus = 300;
	}

	/**
	 * Forwards only path and align, with width and height of 0. A file that fails the check also
	 * returns 0.
	 */
	@Override
	public int printImage(String path, int align, 
			int imgX, int imgY, int imgWidth, int imgHeight, int brightness, int threshold) {
		if(MsdmUtils.isAvaliablePrintImageFile(path)){
			return printImage(path, align, 0, 0);
		}else{
			return 0;
		}
	}
	
	/**
	 * Frames CMD_DRAWER_KICK_OUT and writes it with the platform default charset. No result is
	 * returned, and failures are only printed.
	 */
	@Override
	public void kickOutDrawer() {
		String strPrint = CMD_DRAWER_KICK_OUT;
		String sendMSG = "";
		int LRC = 0, differ, score;
		differ = strPrint.length()-255;
		score = strPrint.length() % 255;
		if(differ<=0){
			differ = 0;
		}
		if(score<=0){
			score=0;
		}
		sendMSG = 	String.format("",'k',(char)0x00,(char)differ,(char)score,(char)0x7B);
		sendMSG+=strPrint;
		// XOR checksum over the whole frame
		for(int i=0;i<sendMSG.length();i++){
			LRC^=sendMSG.charAt(i);
		}
		// The checksum char is appended after the XOR loop, so it does not cover itself.
		sendMSG+=(char)LRC;
		try {
			
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(sendMSG.getBytes());
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same framing as kickOutDrawer; CutFeeds is ignored, and the result is 1 only when
	 * write throws.
	 */
	@Override
	public int cutPaper(int CutFeeds) {
		String strPrint = CMD_CUTPAPER;
		String sendMSG = "";
		int LRC = 0, differ, score;
		differ = strPrint.length()-255;
		score = strPrint.length() % 255;
		if(differ<=0){
			differ = 0;
		}
		if(score<=0){
			score=0;
		}
		sendMSG = 	String.format("",'k',(char)0x00,(char)differ,(char)score,(char)0x7B);
		sendMSG+=strPrint;
		for(int i=0;i<sendMSG.length();i++){
			LRC^=sendMSG.charAt(i);
		}
		sendMSG+=(char)LRC;
		int result=0;
		try {
			
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(sendMSG.getBytes());
			
		} catch (IOException e) {
			e.printStackTrace();
			result=1;
		}
		return result;
	}

	@Override
	public int printText(String strPrint, int alignType, TextAttribute textAttr, String fontName) {

		setTextSize(textAttr.dblSize);
		setTextAlign(alignType);
		// The frame carries one char per byte: the text as its EUC-KR bytes, so that the length and
		// the checksum count the bytes that are sent.
		strPrint = new String(strPrint.getBytes(Charset.forName("EUC-KR")), Charset.forName("ISO-8859-1"));
		String sendMSG = "";
		int LRC = 0, differ, score;
		// Splits the byte length into a high and a low part: 300 bytes give 1 and 44.
		differ = strPrint.length()/256;
		score = strPrint.length() % 256;
		if(differ<=0){
			differ = 0;
		}
		if(score<=0){
			score=0;
		}
		sendMSG = 	String.format("",'k',(char)0x00,(char)differ,(char)score,(char)0x7C);
		sendMSG+=strPrint;
		// XORs header and payload together; a receiver doing the same over the whole frame,
		// checksum included, gets 0.
		for(int i=0;i<sendMSG.length();i++){
			LRC^=sendMSG.charAt(i);
		}
		sendMSG+=(char)LRC;
		int result=0;
		try {
			
			// ISO-8859-1 turns each char back into exactly one byte, so the bytes written match
			// the counted length and checksum.
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(sendMSG.getBytes(Charset.forName("ISO-8859-1")));
			
		} catch (IOException e) {
			e.printStackTrace(); 
			result = 1;
		}
		return result;
	}

	/**
	 * The barcode command and its data become the frame payload, with the length split as in
	 * printText. Alignment goes out unframed first, and the other layout arguments are unused.
	 */
	@Override
	public int printBarcode(String strBarcode, int alignment, 
			int ix, int iy, int iWidth, int iHeight, 
			int barcodeAttribute, int iCharPos) {

		setTextAlign(alignment);
		String strPrint = String.format("", (char)0x1D, 'k', 'I',(char)strBarcode.length());
		strPrint+=strBarcode;
		String sendMSG = "";
		int LRC = 0, differ, score;
		differ = strPrint.length()/256;
		score = strPrint.length() % 256;
		if(differ<=0){
			differ = 0;
		}
		if(score<=0){
			score=0;
		}
		sendMSG = 	String.format("",'k',(char)0x00,(char)differ,(char)score,(char)0x7B);
		sendMSG+=strPrint;
		for(int i=0;i<sendMSG.length();i++){
			LRC^=sendMSG.charAt(i);
		}
		sendMSG+=(char)LRC;
		int result=0;
		try {
			
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(sendMSG.getBytes(Charset.forName("ISO-8859-1")));
			
		} catch (IOException e) {
			e.printStackTrace();
			result=1;
		}
		return result;
	}
	
	/**
	 * Reads up to width*height chars from the file and appends what was read after a header. Width
	 * and height are each cast into one header char. Open or read errors are only printed, and the
	 * header is still sent with whatever was read. Returns 1 only when write throws.
	 */
	public int printImage(String strImgPath, int align, int width, int height)
	{
		setTextAlign(align);

		FileReader fr;
		char[] rawData = new char[width*height];
		int rawReadCount = 0;
		try {
			fr = new FileReader(strImgPath);
			// Reading stops when the reader is no longer ready or the buffer is full.
			while(fr.ready()){
				rawReadCount+=fr.read(rawData, rawReadCount, rawData.length-rawReadCount);
				if(rawReadCount>=rawData.length)
					break;
			}
		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String sendMSG =  String.format("", (char)0x1D, 'v', '0', 'H', (char)0x00,(char)width,(char)0x00,(char)height);
		sendMSG+=new String(rawData, 0, rawReadCount);
		int result=0;
		try {
			
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(sendMSG.getBytes());
			
		} catch (IOException e) {
			e.printStackTrace();
			result=1;
		}
		return result;
	}
	
	/**
	 * Sent unframed. Any unknown align falls back to left.
	 */
	private void setTextAlign(int align) {
		String cmdAlign="";
		if(align == JTNETPRINTER_ALIGN_LEFT){
			cmdAlign = CMD_TEXT_ALIGN_LEFT;
		}else if(align == JTNETPRINTER_ALIGN_CENTER){
			cmdAlign = CMD_TEXT_ALIGN_CENTER;
		}else if(align == JTNETPRINTER_ALIGN_RIGHT){
			cmdAlign = CMD_TEXT_ALIGN_RIGHT;
		}else{
			cmdAlign = CMD_TEXT_ALIGN_LEFT;
		}
		
		try {
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(cmdAlign.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sent unframed. Only JTNETPRINTER_TEXT_SIZE_2X selects the larger size.
	 */
	private void setTextSize(int size) {
		String cmdSize="";
		if(size == JTNETPRINTER_TEXT_SIZE_NOMAL){
			cmdSize = CMD_TEXT_SIZE_NOMAL;
		}else if(size == JTNETPRINTER_TEXT_SIZE_2X){
			cmdSize = CMD_TEXT_SIZE_2X;
		}else{
			cmdSize = CMD_TEXT_SIZE_NOMAL;
		}
		
		try {
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(cmdSize.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Only logs the data; the listener is never called.
	 */
	@Override
	public void reqTradeByIC(ICTradeData data,
			IOnParseResult onParseListener) {
		MLOG.Debug(""+data+"");
	}
}
