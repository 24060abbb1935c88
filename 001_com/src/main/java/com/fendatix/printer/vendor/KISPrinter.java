/*
 * Drives a receipt printer over a serial device link by writing raw control byte sequences for
 * text, images, barcodes, paper cutting and the cash drawer. openPrinter must run first, because
 * it creates the serial control that every other method writes through; until then each write is
 * skipped and most methods still return 0. Each print call sends the initialize sequence, then its
 * alignment, size or barcode settings, then the payload. Images are decoded, scaled through
 * MsdmUtils and packed into one bit per pixel before sending. Write failures are mostly printed
 * and turned into return code 1, while failures in setting commands are swallowed.
 */
package com.fendatix.printer.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.devicectrl.SerialDeviceCtrlFactory;
import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.IOException;

public class KISPrinter extends IMsdmPrinter {
    //-- for print related method
    public final static int KISPRINTER_ALIGN_LEFT = 0;
    public final static int KISPRINTER_ALIGN_CENTER = 1;
    public final static int KISPRINTER_ALIGN_RIGHT = 2;
    public final static int KISPRINTER_TEXT_SIZE_NOMAL = 0;
    public final static int KISPRINTER_TEXT_SIZE_2X = 1;
    public final static int KISPRINTER_BARCODE_HEIGHT = 100;
    public final static int KISPRINTER_BARCODE_WIDTH = 3;
    /**
     * The two newlines are sent ahead of the cut command, so the paper is fed past the last
     * printed text before cutting.
     */
    private final static String CMD_CUTPAPER = "\n\n" + String.format("%c%c", 27, 105);


    private final static String CMD_TEXT_SIZE_NOMAL = String.format("%c%c%c", 29, 33, 0x00);
    private final static String CMD_TEXT_SIZE_2X = String.format("%c%c%c", 29, 33, 0x10);
    private final static String CMD_TEXT_ALIGN_LEFT = String.format("%c%c%c", 27, 97, 0x00);
    private final static String CMD_TEXT_ALIGN_CENTER = String.format("%c%c%c", 27, 97, 0x01);
    private final static String CMD_TEXT_ALIGN_RIGHT = String.format("%c%c%c", 27, 97, 0x02);
    private final static String CMD_DRAWER_KICK_OUT = String.format("%c%c%c%c%c", 27, 112, 0x00, 0x30, 0x31);

    private final static String CMD_IMAGE_PRINT = String.format("%c%c%c", 29, 118, 48);
    private final static String CMD_BARCODE_PRINT = String.format("%c%c%c", 29, 107, 0x49);
    private final static String CMD_BARCODE_SIZE_HEIGHT = String.format("%c%c", 29, 104);
    private final static String CMD_BARCODE_SIZE_WIDTH = String.format("%c%c", 29, 119);
    private final static String CMD_PRINTER_INITIALIZE = String.format("%c%c",0x1B,0x40);
    private final static int KISPRINTER_MAX_IMAGE_WIDTH = 170;
    private final static int KISPRINTER_MAX_IMAGE_HEIGHT = 100;
    private final static int KISPRINTER_IMAGE_DELAY = 1500;

    private Context m_context;
    private Handler m_toHandler;
    private ISerialDeviceCtrl mSerialDeviceCtrl;

    private boolean m_IsAlreadyPrintImage;

    /**
     * Only stores the context and handler; no device is opened here, so writes are no-ops until
     * openPrinter succeeds.
     */
    public KISPrinter(final Context context, Handler toHandler){
       m_context = context;
        m_toHandler = toHandler;
    }

    @Override
    public int openPrinter(int openDeviceType, String ipAddr, int port) throws Exception {
        MLOG.Debug("[KISPrinter]openPrinter() openDeviceType : " + openDeviceType);
        MLOG.Debug("[KISPrinter]openPrinter() port : " + port);
        int iRet = 0;
        mSerialDeviceCtrl = SerialDeviceCtrlFactory.createSerialDeviceCtrl(m_context,openDeviceType);
        if (mSerialDeviceCtrl != null) {
            try {
                mSerialDeviceCtrl.setBaudrate(9600);
                mSerialDeviceCtrl.openDevice(ipAddr,port);
                mDeviceStatus = 302;
                MLOG.Debug("[KISPrinter]openPrinter() MsdmPrinter.STAT_OPENED");
                MsdmUtils.sendDeviceStateMsg(m_toHandler, getDeviceName(), 1, 2, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }else{
            iRet = 3;
        }
        return iRet;
    }

    @Override
    public void closePrinter() {
        if (mSerialDeviceCtrl != null) {
            mSerialDeviceCtrl.closeDevice();
            mDeviceStatus = 300;
        }
    }

    @Override
    public int cutPaper(int feeds) {

        initPrinter();

        int iRet = 0;
        try {

            if (mSerialDeviceCtrl != null) {
                mSerialDeviceCtrl.write(CMD_CUTPAPER.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
            iRet = 1;
        }

        return iRet;
    }

    @Override
    public void kickOutDrawer() {

        initPrinter();

        byte[] buffer = CMD_DRAWER_KICK_OUT.getBytes();
        int numBytesRead = 0;
        try {
            if (mSerialDeviceCtrl != null) {
                numBytesRead = mSerialDeviceCtrl.write(buffer);
            }
            MLOG.Debug("kickOutDrawer numBytesRead = " + numBytesRead);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int printText(String strPrint, int align, TextAttribute textAttribute,String fontpath) {
        String[] dataArray = strPrint.split("\n", -1);
        for (int i = 0; i < dataArray.length; i++) {
            String data = dataArray[i];
            if (i < dataArray.length - 1) {
                data += "\n";
            }

            initPrinter();

            setTextSize(textAttribute.dblSize);
            setPrintAlign(align);

            try {
                byte[] buffer = data.getBytes("EUC-KR");
                if (mSerialDeviceCtrl != null) {
                    mSerialDeviceCtrl.write(buffer);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
        }

        return 0;
    }

    @Override
    public int printImage(final String strImgPath, final int align, final int ix, final int iy, final int iWidth, final int iHeight, final int iColor, final int isCutPaper) {
        if (MsdmUtils.isAvaliablePrintImageFile(strImgPath) == false){
            return 0;
        }
        return printImage(strImgPath, align,0,0);

    }

    /**
     * width and height are not used; the size comes from scaling against the 170 by 100 limits.
     * Returns 2 if the file can't be decoded, 1 on a write error and 0 otherwise.
     */
    public int printImage(String strImgPath,int align,int width, int height){

        int iRet = 0;

        initPrinter();


        setPrintAlign(align);

        Bitmap bmpImage;
        bmpImage = BitmapFactory.decodeFile(strImgPath);
        if(bmpImage==null){
            iRet = 2;
        }else{

            bmpImage = MsdmUtils.getPrintableBitmapImage(bmpImage, KISPRINTER_MAX_IMAGE_WIDTH, KISPRINTER_MAX_IMAGE_HEIGHT);

            // Each row is rounded up to whole bytes. For a 170-pixel-wide image, 170 / 8 = 21 with
            // remainder 2, so iXWidth becomes 22 and iOffset = 22 * 8 - 170 = 6 padding bits per
            // row.
            int iXWidth = bmpImage.getWidth() / 8;

            int iCalc = bmpImage.getWidth() % 8;
            int iOffset = 0;

            if(iCalc > 0){
                iXWidth++;
                int iOffsetCalc = iXWidth * 8;

                iOffset = iOffsetCalc - bmpImage.getWidth();
            }

            int iYWidth = bmpImage.getHeight();

            // The buffer holds exactly iXWidth bytes per row, which holds only because the padding
            // step below flushes the partial byte at the end of each row.
            int iTargetImageBufferSize = iXWidth * iYWidth;
            byte[] targetImagebuffer = new byte[iTargetImageBufferSize];

            //Convert image to Monochrome
            int iTargetindex = 0;
            int iTargetIndexBit = 7;
            byte targetbuf = 0;

            // Pixels are read from an ARGB_8888 copy, and the loops take their bounds from the
            // scaled bitmap.
            Bitmap bmMonochrome = bmpImage.copy(Bitmap.Config.ARGB_8888, false);


            for (int iy = 0; iy < iYWidth; iy++) {

                for (int ix = 0; ix < bmpImage.getWidth(); ix++) {

                    int iColor = bmMonochrome.getPixel(ix, iy);
                    int r = (iColor >> 16) & 0x000000FF;
                    int g = (iColor >> 8) & 0x000000FF;
                    int b = (iColor) & 0x000000FF;
                    int a = (iColor >>> 24) & 0x000000FF;

                    // A plain average of the three channels, blended by alpha over a white
                    // background.
                    int grey = (r + g + b) / 3;
                    // Alpha is blended over white. When a = 0, grey = 255, so a fully transparent
                    // pixel is never printed. When a = 255, the average is kept unchanged.
                    grey = (grey * a + 255 * (255 - a)) / 255;

                    int tmpbyte = 0;


                    //Convert color to 1bit Monochrome
                    if (grey > 128) {
                        tmpbyte = 0;
                    } else {
                        tmpbyte = 0x01;
                    }


                    targetbuf = (byte) ((tmpbyte << iTargetIndexBit) | targetbuf);
                    iTargetIndexBit--;

                    if (iTargetIndexBit < 0) {
                        targetImagebuffer[iTargetindex] = targetbuf;
                        targetbuf = 0;
                        iTargetIndexBit = 7;
                        iTargetindex++;
                    }


                }

                // Shifting zeros into targetbuf leaves it unchanged, so this step only stores the
                // partial byte and resets the bit position. In the 170-pixel example, 168 pixels
                // fill 21 bytes, and the last 2 pixels sit in bits 7 and 6 of byte 22. When the
                // width is a multiple of 8, iOffset is 0 and the row already ended on a byte
                // boundary.
                if (iOffset > 0) {

                    for (int i = 0; i < iOffset; i++) {
                        int tmpbyte = 0;

                        targetbuf = (byte)((tmpbyte << i) | targetbuf);
                    }

                    targetImagebuffer[iTargetindex] = targetbuf;
                    targetbuf = 0;
                    iTargetIndexBit = 7;
                    iTargetindex++;
                }
            }


            // Width in bytes and height in dots are each sent as a low byte and a high byte. For
            // example, 22 bytes by 100 rows gives 22, 0, 100, 0.
            int iX1 = iXWidth % 256;
            int iX2 = iXWidth / 256;
            int iY1 = iYWidth % 256;
            int iY2 = iYWidth / 256;

            String sendMSG = CMD_IMAGE_PRINT + String.format("%c%c%c%c%c", 0x03, iX1,iX2,iY1,iY2);

            try{
                if (mSerialDeviceCtrl != null) {
                    mSerialDeviceCtrl.write(sendMSG.getBytes());
                    mSerialDeviceCtrl.write(targetImagebuffer);
                }
            }catch (IOException e) {
                e.printStackTrace();
                iRet = 1;

            }
        }

        return iRet;
    }

    @Override
    public int printBarcode(final String strBarcode, final int align, final int ix, final int iy, final int iWidth, final int iHeight, final int isText, final int isCutPaper) {
        initPrinter();
        setBarcodeWidth(KISPRINTER_BARCODE_WIDTH);
        setBarcodeHeight(KISPRINTER_BARCODE_HEIGHT);
        setPrintAlign(align);


        int iRet = 0;

        String strPrint = CMD_BARCODE_PRINT + String.format("%c", strBarcode.length()) + strBarcode;

        byte[] buffer = strPrint.getBytes();

         for(int i = 0; i< buffer.length;i++){
            MLOG.Debug("buffer[" + i + "]" + buffer[i]);
        }

        try {
            MLOG.Debug("Barcode Start");
            if(mSerialDeviceCtrl != null){
                mSerialDeviceCtrl.write(strPrint.getBytes());
            }
        }  catch (IOException e) {
            e.printStackTrace();
            iRet = 1;
        }

        return iRet;
    }

    /**
     * Called with KISPRINTER_BARCODE_HEIGHT before the barcode command, so the height applies to
     * the barcode that follows. Write errors are only printed.
     */
    private void setBarcodeHeight(int barcodeHeight){
        String strPrint = CMD_BARCODE_SIZE_HEIGHT + String.format("%c",barcodeHeight);
        try {
            if(mSerialDeviceCtrl != null){
                mSerialDeviceCtrl.write(strPrint.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Module width is sent as one character after its command prefix. As with the height, failures
     * are swallowed.
     */
    private void setBarcodeWidth(int barcodeWidth){
        String strPrint = CMD_BARCODE_SIZE_WIDTH + String.format("%c",barcodeWidth);
        try {
            if(mSerialDeviceCtrl != null){
                mSerialDeviceCtrl.write(strPrint.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any value other than the three alignment constants falls back to left alignment. The command
     * applies to everything written after it, including images and barcodes.
     */
    private void setPrintAlign(final int align) {

        String strPrint = null;

        if (align == KISPRINTER_ALIGN_LEFT) {
            strPrint = CMD_TEXT_ALIGN_LEFT;
        } else if (align == KISPRINTER_ALIGN_CENTER) {
            strPrint = CMD_TEXT_ALIGN_CENTER;
        } else if (align == KISPRINTER_ALIGN_RIGHT) {
            strPrint = CMD_TEXT_ALIGN_RIGHT;
        } else {
            strPrint = CMD_TEXT_ALIGN_LEFT;
        }

        try {
            if (mSerialDeviceCtrl != null) {
                mSerialDeviceCtrl.write(strPrint.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives TextAttribute.dblSize; any value other than 0 or 1 falls back to normal size.
     */
    private void setTextSize(final int size) {

        String strPrint = null;

        if (size == KISPRINTER_TEXT_SIZE_NOMAL) {
            strPrint = CMD_TEXT_SIZE_NOMAL;
        } else if (size == KISPRINTER_TEXT_SIZE_2X) {
            strPrint = CMD_TEXT_SIZE_2X;
        } else {
            strPrint = CMD_TEXT_SIZE_NOMAL;
        }

        try {
            if (mSerialDeviceCtrl != null) {
                mSerialDeviceCtrl.write(strPrint.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent at the start of each text line and each cut, drawer, image and barcode call, so
     * settings from earlier calls don't carry over. The setting commands always follow it.
     */
    private void initPrinter(){
        try {
            if (mSerialDeviceCtrl != null) {
                mSerialDeviceCtrl.write(CMD_PRINTER_INITIALIZE.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reqTradeByIC(ICTradeData tradeData, IOnParseResult listener) {
        MLOG.Debug(">> reqTradeByIC(" + tradeData + ")");
    }
}
