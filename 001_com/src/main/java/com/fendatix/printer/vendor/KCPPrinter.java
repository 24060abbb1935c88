/*
 * Drives a receipt printer by writing ESC/POS-style command strings and raw data through a
 * serial-style device control. openPrinter creates the shared mSerialDeviceCtrl through
 * SerialDeviceCtrlFactory and must run before any output, because every writer skips its write
 * while that field is null. Each public print, cut or drawer call first sends the initialize
 * command and then resends the size, alignment or barcode settings it needs, so no formatting
 * carries over between calls. Text is encoded as EUC-KR, images become a one-bit raster with a
 * size header, and IC trade requests hand the same device control to a KCP parser.
 */
package com.fendatix.printer.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;

import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.devicectrl.SerialDeviceCtrlFactory;
import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.printer.interfaces.parser.kcp.KcpParserICTrade;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.IOException;

/**
 * Device status lives in the inherited mDeviceStatus field, which only openPrinter and
 * closePrinter set here.
 */
public class KCPPrinter extends IMsdmPrinter {

    /**
     * Alignment values read by setPrintAlign; any other value falls back to left alignment.
     */
    public static final int KCPPRINTER_ALIGN_LEFT = 0;
    public static final int KCPPRINTER_ALIGN_CENTER = 1;
    public static final int KCPPRINTER_ALIGN_RIGHT = 2;

    /**
     * Text size values read by setTextSize; any other value prints at normal size.
     */
    public static final int KCPPRINTER_TEXT_SIZE_NOMAL = 0;
    public static final int KCPPRINTER_TEXT_SIZE_2X = 1;
    /**
     * Limits passed to MsdmUtils.getPrintableBitmapImage before rasterizing; a 170-dot row packs
     * into 22 bytes (see printImage).
     */
    private static final int KCPPRINTER_MAX_IMAGE_WIDTH = 170;
    private static final int KCPPRINTER_MAX_IMAGE_HEIGHT = 100;

    public static final int KCPPRINTER_BARCODE_WIDTH = 3;// 막대바코드의폭을2~6도트정도로지정

    public static final int KCPPRINTER_BARCODE_HEIGHT = 100;// 막대바코드의높이를1~255도트정도로지정

    private static final int KCPPRINTER_IMAGE_DELAY = 1500;
    private static final String CMD_CUTPAPER= "\n\n" + String.format("%c%c",27,'i');// 2줄 급지 후 용지 커팅
    /**
     * Every command is built with %c and sent through String.getBytes(), so each char below 128
     * goes out as one byte.
     */
    private static final String CMD_TEXT_SIZE_NOMAL = String.format("%c%c%c",0x1d, '!', 0x00);
    private static final String CMD_TEXT_SIZE_2X = String.format("%c%c%c",0x1d, '!', 0x10);
    private static final String CMD_TEXT_ALIGN_LEFT = String.format("%c%c%c",27, 'a', 0x00);
    private static final String CMD_TEXT_ALIGN_CENTER = String.format("%c%c%c",27, 'a', 0x01);
    private static final String CMD_TEXT_ALIGN_RIGHT = String.format("%c%c%c",27, 'a', 0x02);

    private static final String CMD_DRAWER_KICK_OUT = String.format("%c%c%c%c%c",27,'p',0x00,'2','2');
    private static final String CMD_IMAGE_PRINT = String.format("%c%c%c", 0x1d, 'v', '0'); // 래스터 비트 이미지 인쇄
    private static final String CMD_BARCODE_PRINT = String.format("%c%c%c", 0x1d, 'k', 'I'); //다음에 오는 데이터를 바코드로 설정
    private static final String CMD_BARCODE_SIZE_HEIGHT = String.format("%c%c", 0x1d, 'h'); //막대바코드 높이 지정명령
    private static final String CMD_BARCODE_SIZE_WIDTH = String.format("%c%c", 0x1d, 'w'); //막대바코드 폭 지정명령

    private static final String CMD_PRINTER_INITIALIZE = String.format("%c%c",27,'@');// 프린터 초기화
    /**
     * Receives the device state message sent after a successful open.
     */
    private Handler m_toHandler;
    private Context m_context;
    /**
     * Shared by every write in this class and handed to the IC trade parser; stays null until
     * openPrinter gets a control from the factory.
     */
    protected ISerialDeviceCtrl mSerialDeviceCtrl;

    private boolean m_IsAlreadyPrintImage;

    public KCPPrinter( Context context, Handler toHandler ){
        m_context = context;
        m_toHandler = toHandler;
    }

    /**
     * Sets 9600 baud before openDevice and returns 0 on success, or 3 when the factory gives no
     * control for openDeviceType. If setBaudrate or openDevice throws, the status update and state
     * message are skipped and the exception reaches the caller.
     */
    @Override
    public int openPrinter(int openDeviceType, String ipAddr, int port) throws Exception {
        MLOG.Debug("[KCPPrinter]openPrinter() openDeviceType : " + openDeviceType);
        MLOG.Debug("[KCPPrinter]openPrinter() port : " + port);

        int ret = 0;
        mSerialDeviceCtrl = SerialDeviceCtrlFactory.createSerialDeviceCtrl(m_context, openDeviceType);
        if( mSerialDeviceCtrl != null ) {
            try {
                mSerialDeviceCtrl.setBaudrate(9600);
                mSerialDeviceCtrl.openDevice(ipAddr, port);
                mDeviceStatus = 302; // STAT_OPENED
                MLOG.Debug("[KCPPrinter]openPrinter() MsdmPrinter.STAT_OPENED");
                MsdmUtils.sendDeviceStateMsg(m_toHandler, getDeviceName(), 1,2,0);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

        }
        else {
            ret = 3;
        }

        return ret;
    }

    /**
     * Does nothing when openPrinter never created a control; otherwise closes it and records the
     * close status.
     */
    @Override
    public void closePrinter(){
        if( mSerialDeviceCtrl != null ) {
            mSerialDeviceCtrl.closeDevice();
            mDeviceStatus = 300; // STAT_CLOSE
        }
    }

    /**
     * 롤 용지 커팅 (프린터 기능 초기화)
     * @param feeds 사용하지 않음.
     * @return 0 : 성공, 1: 프린터 출력 실패
     */
    @Override
    public int cutPaper(int feeds){
        // The initialize command goes out before the cut. Only a failed cut write returns 1, since
        // initPrinter only logs its own errors.
        initPrinter();
        int result = 0;

        try {
            if( mSerialDeviceCtrl != null )
                mSerialDeviceCtrl.write(CMD_CUTPAPER.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            result = 1;
        }
        return result;
    }

    /**
     * Initializes, then sends the drawer command; the count from write is only logged and a write
     * error is only printed, so callers get no failure signal.
     */
    @Override
    public void kickOutDrawer() {
        initPrinter();

        byte[] buf = CMD_DRAWER_KICK_OUT.getBytes();
        int nRtn = 0;
        try{
            if( mSerialDeviceCtrl != null ) {
                nRtn = mSerialDeviceCtrl.write(buf);
            }
            MLOG.Debug("kickOutDrawer numBytesRead = " + nRtn);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param strPrint 문자열
     * @param align 0: Left, 1: Center, 2: Right
     * @param textAttribute dblSize 0: Normal, 1: Double
     * @param fontName 적용하지 않음.
     * @return 0 : 출력 성공, 1: 프린터 출력 실패
     */
    @Override
    public int printText(String strPrint, int align, TextAttribute textAttribute, String fontName) {
        // textAttribute is read with no null check, so a null argument throws
        // NullPointerException.
        int size = textAttribute.dblSize;

        String data = "";
        int result = 0;
        // Limit -1 keeps trailing empty pieces: "A\nB\n" gives "A", "B", "", so the writes are
        // "A\n", "B\n" and "", preserving every newline while each line gets its own command
        // prefix.
        String [] dataArray = strPrint.split("\n", -1);

        for(int i=0; i<dataArray.length; i++) {
            data = dataArray[i];
            if(i<dataArray.length-1){
                data = data + "\n";
            }
            // Initializing resets formatting, so size and alignment are resent after it on every
            // line and must follow it.
            initPrinter();
            setTextSize(size);
            setPrintAlign(align);
            try{
                // UnsupportedEncodingException is an IOException, so a failed encoding also ends
                // the loop with 1.
                byte[] buffer = data.getBytes("EUC-KR");
                if( mSerialDeviceCtrl != null )
                    mSerialDeviceCtrl.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                // Stops at the first failed line; earlier lines have already been sent.
                result = 1;
                break;
            }
        }
        return result;
    }

    /**
     * @param fileName 이미지 파일 경로
     * @param alignment 0: Left, 1: Center, 2: Right
     * @param ix 사용하지 않음.
     * @param iy 사용하지 않음.
     * @param iWidth 사용하지 않음.
     * @param iHeight 사용하지 않음.
     * @param iColor 사용하지 않음.
     * @param iType 사용하지 않음.
     * @return 0 : 출력 성공 또는 출력 가능한 파일 아님, 1: 프린터 출력 실패, 2: 이미지 파일 불러오기 실패
     */
    @Override
    public int printImage(String fileName, int alignment, int ix, int iy, int iWidth, int iHeight, int iColor, int iType) {
        // Only fileName and alignment are used. A file that MsdmUtils rejects returns 0 without
        // printing, the same code as success.
        if( MsdmUtils.isAvaliablePrintImageFile(fileName) ) {
            return printImage(fileName, alignment, 0, 0);
        }else{
            return 0;
        }

    }

    /**
     * 이미지를 프린트함.
     * @param strImgPath      이미지 파일 경로
     * @param align  정렬 Left = 0, Center = 1, Right =2
     * @param width  임시 조절값 (일단은 사용하지 않음)
     * @param height 임시 조절값 (일단은 사용하지 않음)
     * @return 0 : 출력 성공, 1: 프린터 출력 실패, 2: 이미지 파일 불러오기 실패
     */
    public int printImage(String strImgPath, int align, int width, int height ){
        // Initialize and align reach the printer before decoding, so they are sent even when
        // decoding fails and 2 is returned.
        initPrinter();
        int result = 0;

        setPrintAlign(align);

        Bitmap bmpImge = BitmapFactory.decodeFile(strImgPath);

        if( bmpImge == null ) {
            result = 2;
        } else {

            // All later sizes come from this scaled bitmap, bounded by the 170 and 100 limits.
            bmpImge = MsdmUtils.getPrintableBitmapImage(bmpImge, KCPPRINTER_MAX_IMAGE_WIDTH, KCPPRINTER_MAX_IMAGE_HEIGHT);

            // Rows are padded to whole bytes: a width of 170 gives 170/8 = 21 remainder 2, so
            // nWidthByte becomes 22 and nPaddingLength 176 - 170 = 6.
            int nWidthByte = bmpImge.getWidth() / 8;
            int nPaddingLength = 0;
            if( bmpImge.getWidth() % 8 > 0 ) {
                nWidthByte++;
                nPaddingLength = (nWidthByte*8)-bmpImge.getWidth();
            }
            int nHeightDot = bmpImge.getHeight();

            // Exactly nWidthByte bytes per row, e.g. 22 * 100 = 2200 bytes for a 170 by 100 image.
            byte[] data = new byte[nWidthByte*nHeightDot];
            int dataindex = 0;
            byte printbuf = 0;
            byte targetbuf=0;
            int printindex=7;

            // ARGB_8888 copy so getPixel yields colour and alpha whatever the source config.
            Bitmap bitmap_mono = bmpImge.copy(Bitmap.Config.ARGB_8888, false);

            for (int y = 0; y < nHeightDot; y++) {
                for (int x = 0; x < bmpImge.getWidth(); x++) {
                    int pixel = bitmap_mono.getPixel(x, y);
                    int r = Color.red(pixel);
                    int g = Color.green(pixel);
                    int b = Color.blue(pixel);
                    // The grey level is the average of R, G and B, blended by alpha over white. An
                    // average above 128 prints white (0), and 128 or below prints black (1).
                    int rRtn = (r + g + b) / 3;
                    // Example: a fully transparent pixel (alpha 0) gives (0 + 255*255)/255 = 255
                    // and prints white, while opaque black gives 0 and prints black.
                    rRtn = (rRtn * Color.alpha(pixel) + 255 * (255 - Color.alpha(pixel))) / 255;
                    if(rRtn > 128) targetbuf = 0;
                    else targetbuf = 1;
                    // Bits fill from bit 7 down, so the leftmost of each eight pixels is the most
                    // significant bit; after eight pixels the byte is stored and the counters
                    // reset.
                    printbuf = (byte) (printbuf | targetbuf << printindex);
                    printindex--;
                    if (printindex < 0) {
                        data[dataindex] = printbuf;
                        printindex=7;
                        dataindex++;
                        printbuf = 0;
                    }
                }
                // When the width is not a multiple of 8 the row ends in a partly filled byte whose
                // low bits are already 0, so it is stored as is and the bit position restarts for
                // the next row. For width 170 that byte holds 2 pixels in bits 7 and 6.
                if( nPaddingLength > 0 ) {
                    for (int i = 0; i < nPaddingLength; i++) {
                        targetbuf = 0;
                        printbuf = (byte) (printbuf | targetbuf << i);
                    }
                    data[dataindex] = printbuf;
                    printindex=7;
                    dataindex++;
                    printbuf = 0;
                }
            }

            // Width in bytes and height in dots go low byte first, split at 256: 22 bytes and 100
            // dots give x_L 22, x_H 0, y_L 100, y_H 0.
            int x_L = nWidthByte % 256;
            int x_H = nWidthByte / 256;
            int y_L = nHeightDot%256;
            int y_H = nHeightDot/256 ;

            // The header is the command, the fixed value 3, then the four size bytes; the raster
            // follows in a second write, so both writes must keep this order.
            String sendMSG = CMD_IMAGE_PRINT + String.format("%c%c%c%c%c",3,x_L,x_H,y_L,y_H);

            try {
                if( mSerialDeviceCtrl != null ) {
                    mSerialDeviceCtrl.write(sendMSG.getBytes());
                    mSerialDeviceCtrl.write(data);
                }
            } catch (IOException e) {
                // Either write failing returns 1; the header may already have been sent.
                result = 1;
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * @param strBarcode 바코드 스트링
     * @param align 0: Left, 1: Center, 2: Right
     * @param ix 사용하지 않음.
     * @param iy 사용하지 않음.
     * @param iWidth 사용하지 않음.
     * @param iHeight 사용하지 않음.
     * @param barcodeAttribute 사용하지 않음.
     * @param iCharPos 사용하지 않음.
     * @return 0 : 출력 성공, 1: 프린터 출력 실패
     */
    @Override
    public int printBarcode(String strBarcode, int align, int ix, int iy, int iWidth, int iHeight, int barcodeAttribute, int iCharPos ) {

        // Height and width follow the initialize command, which would otherwise reset them, and
        // precede the print command so they apply to this barcode; the fixed KCPPRINTER_BARCODE_*
        // values are used in place of iWidth and iHeight.
        initPrinter();
        setBarcodeHeight(KCPPRINTER_BARCODE_HEIGHT);
        setBarcodeWidth(KCPPRINTER_BARCODE_WIDTH);
        setPrintAlign(align);

        // The data is prefixed by its length as one char, e.g. "12345678" becomes the command,
        // char 8, then the eight digits.
        String strPrint = CMD_BARCODE_PRINT+ String.format("%c", (char)(strBarcode.length()))+strBarcode;

        byte[] buffer = strPrint.getBytes();
        // Logs each byte for debugging; the string is encoded again for the write below.
        for(int i=0; i<buffer.length; i++)
        {
            MLOG.Debug("buffer["+i+"]"+buffer[i]);
        }
        int result = 0;

        try{
            MLOG.Debug("Barcode Start");
            if( mSerialDeviceCtrl != null )
                mSerialDeviceCtrl.write(strPrint.getBytes());
        }
        catch(IOException e)
        {
            // Only the barcode write counts as failure; the setting writes only log.
            result = 1;
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Barcode height 설정
     * @param height     0 ~ 255 set dot size
     */
    private void setBarcodeHeight( int height){

        // The value follows the command as a single char.
        String strPrint = CMD_BARCODE_SIZE_HEIGHT+String.format("%c", height);

        try{
            if( mSerialDeviceCtrl != null )
                mSerialDeviceCtrl.write(strPrint.getBytes());
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Barcode width 설정
     * @param width     2 ~ 6 set dot size
     */
    private void setBarcodeWidth( int width ){

        String strPrint = CMD_BARCODE_SIZE_WIDTH+String.format("%c", width);

        try{
            if( mSerialDeviceCtrl != null )
                mSerialDeviceCtrl.write(strPrint.getBytes());
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 정렬 세팅
     * @param align Left = 0, Center = 1, Right =2
     */
    private void setPrintAlign(int align){
        // Starts as left so an unknown align value still sends a left-alignment command.
        String CMD_ALIGN = CMD_TEXT_ALIGN_LEFT;

        if( align == KCPPRINTER_ALIGN_LEFT ) CMD_ALIGN = CMD_TEXT_ALIGN_LEFT;
        else if( align == KCPPRINTER_ALIGN_CENTER ) CMD_ALIGN = CMD_TEXT_ALIGN_CENTER;
        else if( align == KCPPRINTER_ALIGN_RIGHT ) CMD_ALIGN = CMD_TEXT_ALIGN_RIGHT;
        try{
            if( mSerialDeviceCtrl != null )
                mSerialDeviceCtrl.write(CMD_ALIGN.getBytes());
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 문자 크기 설정
     * @param size   TEXT_SIZE_NOMAL = 0, TEXT_SIZE_2X = 1
     */
    private void setTextSize(int size){

        // Starts as normal so an unknown size value still sends the normal-size command.
        String CMD_TEXT_SIZE = CMD_TEXT_SIZE_NOMAL;

        if( size == KCPPRINTER_TEXT_SIZE_NOMAL ) CMD_TEXT_SIZE = CMD_TEXT_SIZE_NOMAL;
        else if( size == KCPPRINTER_TEXT_SIZE_2X ) CMD_TEXT_SIZE = CMD_TEXT_SIZE_2X;

        try{
            if( mSerialDeviceCtrl != null )
                mSerialDeviceCtrl.write(CMD_TEXT_SIZE.getBytes());

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 프린터 기능 초기화
     */
    private void initPrinter(){
        // Runs at the start of every public print, cut and drawer call; errors are only printed,
        // so callers go on to their next write.
        try{
            if( mSerialDeviceCtrl != null )
                mSerialDeviceCtrl.write(CMD_PRINTER_INITIALIZE.getBytes());
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Null icTradeData does nothing and onParseResult is not called here. Otherwise the parser
     * gets the current mSerialDeviceCtrl, null if openPrinter created none, and startParse runs at
     * once.
     */
    @Override
    public void reqTradeByIC(ICTradeData icTradeData, IOnParseResult onParseResult) {
        MLOG.Debug(">> reqTradeByIC(" + icTradeData + ")");

        if( icTradeData != null ){
            KcpParserICTrade onLineDataParser = new KcpParserICTrade(icTradeData, mSerialDeviceCtrl, onParseResult);
            onLineDataParser.startParse();
        }
    }
}
