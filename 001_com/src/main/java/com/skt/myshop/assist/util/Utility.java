/*
 * Formats numbers with locale grouping, reshapes compact timestamps such as "20131210101010" into
 * date and time strings, and wraps file writing, copying and deletion. Several date helpers treat
 * a 12-character value not starting with "20" as a two-digit-year form and prepend "20".
 * toTimeIncludedSecondByToken builds on toTimeByToken. An order sequence counter and the CRM POS
 * keys are kept through DbConfig.AppInfo, and a Throwable's stack trace can be rendered as text.
 */
package com.skt.myshop.assist.util;

import android.content.Context;
import android.text.TextUtils;

import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.NumberFormat;

/**
 * System 공통 Utility Class
 */

public class Utility {
    //
    //Number Format
    //
    public static String toCommaValue(int nNum) {
        Trace.Debug(">> Utility.toCommaValue(nNum=%d)", nNum);

        // NumberFormat.getInstance follows the device's default locale, so 1234567 gives
        // "1,234,567" only where commas are the grouping separator.
        return NumberFormat.getInstance().format(nNum);
    }
    public static String toCommaValue(long nNum) {
        Trace.Debug(">> Utility.toCommaValue(nNum=%d)", nNum);

        return NumberFormat.getInstance().format(nNum);
    }
    public static String toCommaValue(String strNum) {
        Trace.Debug(">> Utility.toCommaValue(strNum=%d)", strNum);

        // Length is measured before trimming: values under four characters come back untouched and
        // unparsed, while longer ones are trimmed and parsed, so " 1234" becomes "1,234" and
        // non-numeric text throws NumberFormatException.
        String strResult = strNum;
        int nLen = strNum.length();
        if( nLen < 4)
            return strResult;
        long nNum = Long.parseLong(strNum.trim());
        strResult = toCommaValue(nNum);

        return strResult;
    }

    /**
     * 20131210101010 --> 2013-12-10 10:10:10
     */
    public static String parseDateNTimeS(String strDateNTime){
        Trace.Debug(">> Utility.insertSeperatorDate( strDateNTime = %s)", strDateNTime);

        if (UtilStr.isEmpty(strDateNTime)) {
            Trace.Debug("-- return Data is null ");
            return "";
        }

        // Only a 12-character value not already starting with "20" is rescued: "131210101010"
        // becomes "20131210101010" and formats as "2013-12-10 10:10:10". Any other short input, a
        // 12-character "20..." value included, returns "".
        if(strDateNTime.length() < 14 ){
            Trace.Debug("-- return Data size is invalid ");

            // yyMMddHHmmss 형식이면 연도 앞자리 "20"을 붙인다
            if(strDateNTime.length() == 12 && !strDateNTime.subSequence(0,2).equals("20")){
                strDateNTime = "20" + strDateNTime;
            }
            else {
                return "";
            }
        }

        // Fixed offsets read year, month, day, hour, minute and second, and characters after the
        // fourteenth are ignored.
        String strResultData = strDateNTime.substring(0, 4);
        strResultData += "-";
        strResultData += strDateNTime.substring(4, 6);
        strResultData += "-";
        strResultData += strDateNTime.substring(6, 8);
        strResultData += " ";
        strResultData += strDateNTime.substring(8, 10);
        strResultData += ":";
        strResultData += strDateNTime.substring(10, 12);
        strResultData += ":";
        strResultData += strDateNTime.substring(12, 14);

        Trace.Debug("++ strResultData = " + strResultData);

        return strResultData;
    }
    /**
     * yyyyMMddXXXXXX --> yyyy-MM-dd
     */
    public static String toDateByToken(String strDate) {
        Trace.Debug(">> Utility.toDateByToken( strDate = %s )", strDate);

        Trace.Debug("++ strDate=%s", strDate);

        // Unlike parseDateNTimeS, failures here return null rather than "", and no "20" prefix is
        // applied.
        String strRetDate = null;

        if( UtilStr.isEmpty(strDate) ) {
            Trace.Debug("-- return( NULL )");
            return strRetDate;
        }

        int nDateLen = strDate.length();
        Trace.Debug("++ nDateLen=%d" , nDateLen );
        if(nDateLen < 8){
            Trace.Debug("-- return( NULL )");
            return strRetDate;
        }

        // Only the first eight characters are used, so "20131210101010" gives "2013-12-10".
        strRetDate = strDate.substring(0, 4);
        strRetDate += "-";
        strRetDate += strDate.substring(4, 6);
        strRetDate += "-";
        strRetDate += strDate.substring(6, 8);

        Trace.Debug("-- return ( strRetDate = %s )", strRetDate);
        return strRetDate;
    }
    public static String toDateByToken(String strDate, String strToken) {
        Trace.Debug(">> Utility.toDateByToken( strDate = %s )", strDate);

        Trace.Debug("++ strDate=%s", strDate);
        Trace.Debug("++ strToken=%s", strToken);

        String strRetDate = null;

        if( UtilStr.isEmpty(strDate) ) {
            Trace.Debug("-- return( NULL )");
            return strRetDate;
        }

        int nDateLen = strDate.length();
        Trace.Debug("++ nDateLen=%d" , nDateLen );
        // The length check runs before the century prefix, so any value of 8 or more characters
        // passes.
        if(nDateLen < 8){
            Trace.Debug("-- return( NULL )");
            return strRetDate;
        }

        // Example: "131210101010" with "." becomes "20131210101010" and yields "2013.12.10".
        if(strDate.length() == 12 && !strDate.subSequence(0,2).equals("20")){
            strDate = "20" + strDate;
        }

        strRetDate = strDate.substring(0, 4);
        strRetDate += strToken;
        strRetDate += strDate.substring(4, 6);
        strRetDate += strToken;
        strRetDate += strDate.substring(6, 8);

        Trace.Debug("-- return ( strRetDate = %s )", strRetDate);
        return strRetDate;
    }

    public static String toTimeByToken(String strDate, String strToken){
        Trace.Debug(">> AIUtility.toTimeByToken( strDate = %s )", strDate);

        Trace.Debug("++ strDate=%s", strDate);
        Trace.Debug("++ strToken=%s", strToken);

        String strRetDate = null;

        if( UtilStr.isEmpty(strDate) ) {
            Trace.Debug("-- return( NULL )");
            return strRetDate;
        }

        int nDateLen = strDate.length();
        Trace.Debug("++ nDateLen=%d" , nDateLen );
        if(nDateLen < 12){
            Trace.Debug("-- return( NULL )");
            return strRetDate;
        }

        // Hour and minute are read at offsets 8 to 12 of the four-digit-year layout, e.g.
        // "20131210101510" with ":" gives "10:15". A two-digit-year value must get its "20" before
        // this call, as toTimeIncludedSecondByToken does.
        strRetDate = strDate.substring(8, 10);
        strRetDate += strToken;
        strRetDate += strDate.substring(10, 12);

        Trace.Debug("-- return ( strRetDate = %s )", strRetDate);
        return strRetDate;
    }

    public static String toTimeIncludedSecondByToken(String strDate, String strToken){
        Trace.Debug(">> AIUtility.toTimeIncludedSecondByToken( strDate = %s )", strDate);

        Trace.Debug("++ strDate=%s", strDate);
        Trace.Debug("++ strToken=%s", strToken);

        // strDate must not be null, since length() is called before any check.
        if(strDate.length() == 12 && !strDate.subSequence(0,2).equals("20")){
            strDate = "20" + strDate;
        }

        String strRetDate = Utility.toTimeByToken(strDate, strToken);

        // Seconds need at least 14 characters, otherwise the result is "" even when hour and
        // minute were found. "131210101510" with ":" gives "10:15:10" after prefixing, but a
        // 13-character value gives "".
        if(strRetDate != null && strDate.length() >= 14){
            strRetDate += (strToken + strDate.substring(12, 14));
        }
        else{
            strRetDate = "";
        }

        Trace.Debug("-- return ( strRetDate = %s )", strRetDate);
        return strRetDate;
    }

    public static void writeBytes( String strPath, byte[] byteData, int nPos, int nLen ) {
        Trace.Debug(">> Utility.writeBytes()");
        Trace.Debug("++ strPath=%s", strPath);
        String strDownload = CONFIG.DOWNLOAD_DIRECTORY;

        FileOutputStream fos = null;
        File file, downloadFolder;

        downloadFolder = new File(strDownload);
        // mkdir creates only the last path level, so the download directory is not made if its
        // parent is missing.
        if( !downloadFolder.exists() ) downloadFolder.mkdir();

        // Paths not starting with '/' are placed under the download directory; an empty strPath
        // throws here, outside the try block.
        if( strPath.charAt(0) != '/' ) strPath = strDownload + "/" + strPath;
        Trace.Debug("++ strPath=%s", strPath);

        try {
            file = new File(strPath);
            fos = new FileOutputStream(file);
            // Writes nLen bytes starting at offset nPos of byteData, replacing any existing
            // content of the file.
            fos.write(byteData, nPos, nLen);
        } catch (Exception e) {
            // Errors are only printed, so the caller gets no signal that the write failed.
            e.printStackTrace();
        } finally {
            if( fos != null ) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    public static void deleteAllFiles(String strDirectoryPath) {
        Trace.Debug(">> deleteAllFiles() strDirectoryPath = [%s]" , strDirectoryPath);
        File objFile = new File(strDirectoryPath);
        if( objFile != null && objFile.exists() ) {
            // Only direct children are removed through deleteFile. A non-empty subdirectory stays
            // because File.delete refuses it, and the directory itself is kept.
            File [] arrFiles = objFile.listFiles();
            if( arrFiles != null ) {
                int nSize = arrFiles.length;
                for( int i=0; i<nSize; i++ ) {
                    deleteFile(arrFiles[i]);
                }
            }
        }
    }

    public static void deleteAllDirectory( File directory ) {
        if(directory == null)
            return;
        File[] file = directory.listFiles();
        if(file == null)
            return;
        // Depth-first, because File.delete only removes empty directories: each subdirectory is
        // emptied before it is deleted, and directory goes last. Delete results are ignored.
        for( File afile : file ) {
            if(afile == null)
                continue;
            if(afile.isDirectory())
                deleteAllDirectory(afile);
            else
                afile.delete();
        }
        directory.delete();
    }

    /**
     * True only if the file existed and File.delete succeeded; null or missing files give false.
     */
    public static boolean deleteFile(File objFile) {
        boolean isSuccess = false;
        if(objFile != null && objFile.exists()) {
            isSuccess = objFile.delete();
            Trace.Debug(">> deleteFile() %s) DELETE = [%s]", objFile.getName(), isSuccess);
        } else {
            Trace.Debug(">> deleteFile() %s) NOT EXIST", objFile == null ? "null" : objFile.getName());
        }

        return isSuccess;
    }

    /**
     * Utility - Copy Inputstream to strNewDirectory/strNewFileName
     * @return boolean
     * @throws IOException
     */
    public static boolean copyToFile( InputStream inputStream, String strNewDirectory, String strNewFileName ) throws IOException {
        Trace.Debug(">> copyToFile(%s, %s) ", inputStream, strNewDirectory);

        File newFileDirectory = new File( strNewDirectory );
        if(!newFileDirectory.exists()) newFileDirectory.mkdirs();

        String newFilePath = newFileDirectory.getAbsolutePath() + "/" + strNewFileName;
        File newFile = new File(newFilePath);
        // Missing parent directories were created by mkdirs above, and an existing file at this
        // path is overwritten.
        FileOutputStream newfos = new FileOutputStream(newFile);
        int readcount;
        byte []buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1. The input stream is left open for the
        // caller to close, and read or write failures propagate as IOException.
        while( (readcount = inputStream.read(buffer, 0, 1024 ) ) != -1 ){
            newfos.write(buffer, 0, readcount);
        }
        newfos.flush();
        newfos.close();

        return true;
    }

    /**
     * Returns the number after the stored DAILY_ODR_SEQ value, or 1 when nothing is stored. The
     * new value is saved only when isInc is true, so false previews it without using it up.
     * Example: stored "41" returns "42", and with isInc the stored value becomes "42". Non-numeric
     * stored text throws NumberFormatException.
     */
    public static String getDailyOdrSeq(Context context, boolean isInc) {
        String strSeq = DbConfig.AppInfo.getString(context, "DAILY_ODR_SEQ");
        long cnt = 1;
        if(!TextUtils.isEmpty(strSeq)) {
            cnt = Long.parseLong(strSeq) + 1;
        }

        if(isInc) {
            DbConfig.AppInfo.setString(context, "DAILY_ODR_SEQ", String.valueOf(cnt));
        }

        return String.valueOf(cnt);
    }

    public static void removeCrmPosInfo(Context context) {
        DbConfig.AppInfo.removeKey(context, "CRM_POS_ID");
        DbConfig.AppInfo.removeKey(context, "POS_CRM_DEVICE_TYPE");
        DbConfig.AppInfo.removeKey(context, "CRM_POS_URL");
    }

    /**
     * Returns null for a null Throwable, otherwise the text printStackTrace writes, including any
     * cause chain.
     */
    public static String getStackTraceToString(Throwable e) {
        String stackTrace = null;
        if(e != null) {
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);

            stackTrace = result.toString();
        }

        return stackTrace;
    }


}
