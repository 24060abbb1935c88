/*
 * Static byte and string helpers: big-endian char-to-byte conversion, fixed-width substring and
 * padding, packing of two decimal digits into one byte and back, a table-driven CRC-16, extraction
 * of fields divided by byte 0x1C, building an encrypted signature block from an image file, and a
 * rolling transaction counter in a properties file on external storage. SubStr relies on rightPad
 * to avoid running past the string. MakeSignFormat and MakeSignFormatCAT share one flow and differ
 * only in five 0x06 bytes before the encrypted data. getSerailNo creates the counter file through
 * setSerailNo when it is missing or empty; that file is the only state kept between calls.
 */
package welbenia;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class KisUtil {

    public static int mytest(byte[] aaa)
    {
        int iii = 0;

        return iii;
    }

    /**
     * Each char becomes two bytes, high byte first: 'A' (0x0041) gives 0x00, 0x41.
     */
    public static byte[] toBytes( char[] chars)
    {
        byte[] byteMama = new byte[ chars.length << 1];

        for( int i = 0; i < chars.length; i++)
        {
            final int bpos = i << 1;
            byteMama[bpos] = (byte) (( chars[i]&0xFF00)>> 8);
            byteMama[bpos + 1] = (byte) ( chars[i]&0x00FF);
        }

        return byteMama;
    }

    /**
     * Padding with spaces to iFirst+iLen first keeps substring in range: SubStr("AB", 1, 3) pads
     * to "AB  " and returns "B  ". A negative start or length returns str unchanged.
     */
    public static String SubStr(String str,int iFirst, int iLen)
    {
        String  strResult;

        if (iFirst >= 0 && iLen >= 0)
        {
            strResult = rightPad(str, " ", iFirst+iLen);

            strResult = strResult.substring( iFirst, iFirst+iLen);
        }
        else
        {
            strResult = str;
        }

        return strResult;
    }


    /**
     * Formats to at least two decimal digits and puts the first in the high nibble, the second in
     * the low: 42 gives 0x42. Above 99 only the first two digits count, so 123 gives 0x12.
     */
    static public byte Make_intTonibble( int Pi_in )
    {
        String tempStr = String.format("%02d", Pi_in);

        char[] Lc_temp = tempStr.toCharArray();

        byte Lc_return = (byte)( (Lc_temp[0]-0x30) * 16 );
        int  Li_temp = (int)Lc_temp[1] - 0x30;
        Lc_return += (byte)Li_temp;

        return ( Lc_return );
    }

    /**
     * Reads the byte's two hex digits as a decimal number: 0x42 gives 42 and 0x92 gives 92; a
     * nibble above 9, as in 0x4A, makes parseInt throw NumberFormatException.
     */
    static public int Make_nibbleToInt( byte Pc_in )
    {
        String strTemp = String.format("%02X", Pc_in);

        Integer iResult;

        if (Pc_in < 0)
        {
            iResult = Integer.parseInt( strTemp);
        }
        else
        {
            iResult = Integer.parseInt( strTemp);
        }

        return iResult;
    }

    /**
     * CRC-16, MSB first, with polynomial 0x8005, initial value 0 and no final XOR, over the first
     * in_len bytes; the 256-entry table is rebuilt on each call and the result is returned high
     * byte first.
     */
    static public byte[] MakeCRC16(byte[] in_data, int in_len)
    {
        byte[] outcrc = new byte[2];

        int i, j;
        final int LENGTH = 256;
        final int poly = 0x8005;
        int[] crc_tab = new int[LENGTH];
        int crc = 0, r;
        int length = in_len;

        for(i = 0; i < LENGTH; i++) {
            r = i << 8;
            for(j = 0; j < 8; j++)
                r = ((r & 0x8000) > 0 ? ((r << 1) ^ poly) : r << 1) & 0xffff;
            crc_tab[i] = r;
        }
        i = 0;
        while(i < length) {
            // The table index is the CRC's high byte XORed with the next input byte; the 0xff mask
            // also removes the sign extension of negative bytes.
            crc = (crc_tab[(((crc >> 8) ^ in_data[i++])) & 0xff] ^ (crc << 8)) & 0xffff;
        }

        outcrc[0] = (byte)((crc & 0xff00) >> 8);
        outcrc[1] = (byte)((crc & 0x00ff));

        return outcrc;
    } /***** MakeCRC16 *****/


    /**
     * Returns the bytes between the iCount-th and (iCount+1)-th 0x1C, scanning only the first
     * iTotLen-4 positions. For A,1C,B,C,1C,D and four more bytes (iTotLen 10), iCount 1 gives B,C.
     * iCount 0 starts at index 0, a missing closing 0x1C runs to index iTotLen-4, and iTotLen of 4
     * or less or an empty array gives null.
     */
    public static byte[] Cut28(byte[] byt, int iCount, int iTotLen)
    {
        int iFirst = 0;
        int iLast = iTotLen-1-3;
        int chk = 0;


        if (iLast <=0 || byt.length == 0) return null;

        for (int i = 0; i < iTotLen-1-3; i++)
        {
            if (byt[i] == 0x1C)
            {
                chk++;
                if (chk == iCount) iFirst = i + 1;

                if (chk == iCount + 1)
                {
                    iLast = i;
                    break;
                }
            }
        }

        byte[] bytResult = new byte[ iLast - iFirst ];

        System.arraycopy( byt, iFirst, bytResult, 0, iLast - iFirst );

        return bytResult;
    }

    /**
     * Same rules as the byte version, applied to chars.
     */
    public static char[] Cut28(char[] chr, int iCount, int iTotLen)
    {
        int iFirst = 0;
        int iLast = iTotLen-1-3;
        int chk = 0;


        if (iLast <=0 || chr.length == 0) return null;

        for (int i = 0; i < iTotLen-1-3; i++)
        {
            if (chr[i] == 0x1C)
            {
                chk++;
                if (chk == iCount) iFirst = i + 1;

                if (chk == iCount + 1)
                {
                    iLast = i;
                    break;
                }
            }
        }

        char[] cResult = new char[ iLast - iFirst ];

        System.arraycopy( chr, iFirst, cResult, 0, iLast - iFirst );

        return cResult;
    }

    /**
     * fillChar must be exactly one character, else "" is returned; a string already longer than
     * length comes back unchanged, not cut.
     */
    public static String rightPad(String str, String fillChar, int length) {

        String ret="";

        if( fillChar.length() != 1 ) return ret;

        if (str.length() <= length) {
            ret=str;
            for( int i=str.length(); i < length; i++) {
                ret += fillChar;
            }
        } else {
            ret=str;
        }
        return ret;
    }

    /**
     * Pads on the left under the same rules: leftPad("7", "0", 3) gives "007".
     */
    public static String leftPad(String str, String fillChar, int length) {

        String ret="";

        if( fillChar.length() != 1 ) return ret;

        if (str.length() <= length) {
            ret ="";
            for( int i=str.length(); i < length; i++) {
                ret += fillChar;
            }
            ret += str;
        } else {
            ret=str;
        }

        return ret;
    }

    /**
     * Returns 3 when all 1024 signature bytes are zero, -1 when the file cannot be opened or read,
     * otherwise GFEncrypt's result; if SignGubun is not "B" or ImgSize is not positive it returns
     * 0 and leaves the outputs untouched.
     */
    public static int MakeSignFormat(byte[] OutSign, int[] OutSignLen, String PosData, String SignGubun, String ImgData, int ImgSize ) {
        int i;
        int iSignCheck = 0;
        int chk = 0;
        byte temp[] = new byte[1];
        byte tempRawData[] = new byte[1024];

        if (SignGubun.equals("B"))
        {
            if ( ImgSize > 0 )
            {
                FileInputStream fis;
                try {
                    fis = new FileInputStream( ImgData );
                    try {
                        // available() sizes the buffer to the file, and the loop reads until it is
                        // full or the stream ends.
                        byte[] pSign = new byte[fis.available()];
                        int off = 0;
                        int n;
                        while(off < pSign.length && (n = fis.read( pSign, off, pSign.length - off )) != -1)
                        {
                            off += n;
                        }
                        fis.close();

                        // Moves the 1024 bytes from offset 62 to the front; a file shorter than
                        // 1086 bytes makes arraycopy throw an IndexOutOfBoundsException that none
                        // of the catches here handle.
                        System.arraycopy( pSign, 62, pSign, 0, 1024);

                        //서명데이터가 모두 0인지 확인
                        for( int im=0; im< 1024; im++)
                        {
                            if (pSign[im] != 0x00)
                            {
                                iSignCheck = 9;
                                break;
                            }
                        }

                        if (iSignCheck == 0)
                        {
                            return 3; //서명없음
                        }

                        System.arraycopy( pSign, 0, tempRawData, 0, 1024);

                        byte[] EncryptData = new byte[2048];
                        int EncryptSize = 0;
                        byte[] OutPosData = new byte[PosData.getBytes().length];

                        byte[] bytPosData = PosData.getBytes();

                        KisPadLibJNI KisPadLib = new KisPadLibJNI();

                        // EncryptSize is passed by value, so the call cannot change it; the
                        // returned count is taken as the encrypted length, and the length 81 is
                        // passed whatever PosData's real length.
                        chk = KisPadLib.GFEncrypt(EncryptData, EncryptSize, bytPosData, 81, tempRawData, 1024);

                        EncryptSize = chk;

                        // Eight-byte header of "SIGK" and a four-digit length, so the data begins
                        // at offset 8: 300 gives "SIGK0300".
                        String strMsg = String.format("SIGK%04d", EncryptSize);

                        byte bytTemp[] = new byte[strMsg.getBytes().length+1];

                        bytTemp = strMsg.getBytes();

                        System.arraycopy( bytTemp, 0, OutSign,0,strMsg.getBytes().length);

                        System.arraycopy( EncryptData, 0, OutSign,8, EncryptSize);

                        OutSignLen[0] = EncryptSize + 8;

                        // With length L, XORs bytes 13 to L-2, then byte L-13 where the loop
                        // stopped, and sets bit 0x20; e.g. EncryptSize 300 gives L 308, and the
                        // check byte lands at 308 for a total of 309, so OutSign needs
                        // EncryptSize+9 bytes.
                        for (i = 1; i < OutSignLen[0] - 13; i++) {
                            temp[0] ^= OutSign[i + 12];
                        }

                        temp[0] ^= OutSign[i];
                        temp[0] |= 0x20;

                        OutSign[OutSignLen[0]] = temp[0];
                        OutSignLen[0]++;

                    } catch (IOException e) {
                        return -1;
                    }
                } catch (FileNotFoundException e) {
                    return -1;
                }
            }
        }
        return chk;
    }


    /**
     * Same flow and return values as MakeSignFormat, but bytes 8 to 12 are 0x06 and the encrypted
     * data starts at 13, making the length five bytes longer.
     */
    public static int MakeSignFormatCAT(byte[] OutSign, int[] OutSignLen, String PosData, String SignGubun, String ImgData, int ImgSize ) {
        int i;
        int iSignCheck = 0;
        int chk = 0;
        byte temp[] = new byte[1];
        byte tempRawData[] = new byte[1024];

        if (SignGubun.equals("B"))
        {
            if ( ImgSize > 0 )
            {
                FileInputStream fis;
                try {
                    fis = new FileInputStream( ImgData );
                    try {
                        byte[] pSign = new byte[fis.available()];
                        int off = 0;
                        int n;
                        while(off < pSign.length && (n = fis.read( pSign, off, pSign.length - off )) != -1)
                        {
                            off += n;
                        }
                        fis.close();

                        System.arraycopy( pSign, 62, pSign, 0, 1024);

                        //서명데이터가 모두 0인지 확인
                        for( int im=0; im< 1024; im++)
                        {
                            if (pSign[im] != 0x00)
                            {
                                iSignCheck = 9;
                                break;
                            }
                        }

                        if (iSignCheck == 0)
                        {
                            return 3; //서명없음
                        }

                        System.arraycopy( pSign, 0, tempRawData, 0, 1024);

                        byte[] EncryptData = new byte[2048];
                        int EncryptSize = 0;
                        byte[] OutPosData = new byte[PosData.getBytes().length];

                        byte[] bytPosData = PosData.getBytes();

                        KisPadLibJNI KisPadLib = new KisPadLibJNI();

                        chk = KisPadLib.GFEncrypt(EncryptData, EncryptSize, bytPosData, 81, tempRawData, 1024);

                        EncryptSize = chk;

                        String strMsg = String.format("SIGK%04d", EncryptSize);

                        byte bytTemp[] = new byte[strMsg.getBytes().length+1];

                        bytTemp = strMsg.getBytes();

                        System.arraycopy( bytTemp, 0, OutSign,0,strMsg.getBytes().length);

                        OutSign[8] = 0x06;
                        OutSign[9] = 0x06;
                        OutSign[10] = 0x06;
                        OutSign[11] = 0x06;
                        OutSign[12] = 0x06;

                        System.arraycopy( EncryptData, 0, OutSign,13, EncryptSize);

                        OutSignLen[0] = EncryptSize + 8 + 5;

                        // With EncryptSize 300, L is 313: the loop XORs bytes 13 to 311, then byte
                        // 300, and the check byte goes to 313 for a total of 314.
                        for (i = 1; i < OutSignLen[0] - 13; i++) {
                            temp[0] ^= OutSign[i + 12];
                        }

                        temp[0] ^= OutSign[i];
                        temp[0] |= 0x20;

                        OutSign[OutSignLen[0]] = temp[0];
                        OutSignLen[0]++;

                    } catch (IOException e) {
                        return -1;
                    }
                } catch (FileNotFoundException e) {
                    return -1;
                }
            }
        }
        return chk;
    }


    /**
     * Reads TR from KIS/SN.ini under external storage without advancing it; a missing or empty
     * file is first rewritten through setSerailNo(1), which stores 2.
     */
    static public int getSerailNo()
    {
        int iRtn = 0;

        String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File iniFile = new File (strPath+"/KIS/SN.ini");

        if (iniFile.isFile() == true)
        {
            if (iniFile.length() == 0)
            {
                iniFile.delete();

                setSerailNo( 1);
            }
        }
        else
        {
            setSerailNo( 1);
        }


        Properties p = new Properties();

        try
        {
            FileInputStream in = new FileInputStream (strPath+"/KIS/SN.ini");

            try
            {
                p.load(in);
            }
            catch (IOException e)
            {
                e.printStackTrace();

                // Any failure to open, load or close the file returns 0.
                return iRtn;
            }

            try
            {
                in.close(); //끝
            }
            catch (IOException e)
            {
                e.printStackTrace();

                return iRtn;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();

            return iRtn;
        }

        try
        {
            // A missing TR makes parseInt throw NumberFormatException, which is caught below, so 0
            // is returned; a stored 0 or a value of 9999 and above comes back as 1.
            iRtn = Integer.parseInt(p.getProperty("TR"));

            if (iRtn >= 9999) iRtn = 1;

            if (iRtn == 0) iRtn = 1;
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        return iRtn;
    }

    /**
     * Stores and returns iNow+1, restarting when iNow is 0 or less or 9999 and above: 41 stores
     * 42, 9999 stores 2.
     */
    static public int setSerailNo( int iNow )
    {
        String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File f = new File (strPath+"/KIS");

        // The mkdir result is ignored; an existing directory is left as it is.
        f.mkdir();


        int iRtn = iNow;

        if (iRtn >= 9999 ||  iRtn <= 0) iRtn = 1;

        iRtn = iRtn + 1;

        Properties p = new Properties();

        p.put( "TR", Integer.toString(iRtn));

        try
        {
            FileOutputStream out = new FileOutputStream (strPath+"/KIS/SN.ini");

            try
            {
                p.store(out, "Transaction No");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // Reached whenever the stream opened, so the file is closed even after a failed store.
            out.close(); //끝
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return iRtn;
    }
}
