/*
 * Converts text between charsets by encoding a String to bytes in one charset and decoding those
 * bytes as another, with helpers for null defaults, left padding, substring replacement and
 * escaping of markup characters. All methods are static and share no state. Each conversion turns
 * null input into "" (or a caller default), and if the charset is not supported it returns ""
 * instead of throwing. replace() does the substitution work that delHTML() relies on.
 */
package com.skt.mpay.vanlib.string;

import java.io.UnsupportedEncodingException;

public class StringHelper
{

    /**
     * Encodes the text as UTF-8 and decodes those bytes as EUC-KR, so the result holds the same
     * bytes read under a different charset.
     */
    public static String utfToKsc(String a)
    {
        String temp= "";
        // temp starts as "", so null input or an unsupported charset both yield "".
        try
        {
            temp = a==null ? "" : new String(a.getBytes("UTF-8"), "EUC-KR");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return temp;
    }

    /**
     * The reverse of utfToKsc: takes the EUC-KR bytes of the text and decodes them as UTF-8.
     */
    public static String kscToUtf(String a)
    {
        String temp= "";
        try
        {
            temp = a==null ? "" : new String(a.getBytes("EUC-KR"), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return temp;
    }

    /**
     * scr=null인 경우 nullDefault가 default값이 된다.
     *
     * @param src
     * @param nullDefault
     * @return
     */
    public static String nvl(String src, String nullDefault )
    {
        return src != null ? src : nullDefault;
    }

    /**
     * Prepends token once for each character src is short of length, so lpad("7", 3, "0") gives
     * "007". If src is already at or past length it comes back unchanged. A token of two
     * characters adds two per step, so the result can be longer than length.
     */
    public static String lpad(String src, int length, String token)
    {
        int srcLength = src.length();
        int needLength = length - srcLength;
        for(int i = 0; i < needLength; i++)
        {
            src = token + src;
        }
        return src;
    }

    public static String delHTML(String contents)
    {
        // & must be escaped first. Done last, it would turn the &lt; and &gt; just written into
        // &amp;lt; and &amp;gt;.
        contents = replace( contents, "&", "&amp;" );
        contents = replace( contents, "<", "&lt;" );
        contents = replace( contents, ">", "&gt;" );
        return contents;
    }

    /**
     * Reads the UTF-8 bytes as ISO-8859-1, one char per byte; ascToUtf reverses this.
     */
    public static String utfToAsc(String a)
    {
        String temp= "";
        try
        {
            temp = a==null ? "" : new String(a.getBytes("UTF-8"), "8859_1");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return temp;
    }

    public static String utfToUtf(String a)
    {
        String temp= "";
        try
        {
            temp = a==null ? "" : new String(a.getBytes("UTF-8"), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return temp;
    }

    public static String ascToKsc(String a)
    {
        String temp= "";
        try
        {
            temp = a==null ? "" : new String(a.getBytes("8859_1"), "EUC-KR");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return temp;
    }

    public static String ascToUtf(String a)
    {
        String temp= "";
        try
        {
            temp = a==null ? "" : new String(a.getBytes("8859_1"), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return temp;
    }

    /**
     * Unlike ascToUtf(String), null input gives nullDefault, but an unsupported charset still
     * gives "".
     */
    public static String ascToUtf(String a, String nullDefault)
    {
        String temp= nullDefault;
        try
        {
            temp = a==null ? temp : new String(a.getBytes("8859_1"), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            temp = "";
        }
        return temp;
    }

    public static String kscToAsc(String a)
    {
        String temp= "";
        try
        {
            temp = a==null ? "" : new String(a.getBytes("EUC-KR"), "8859_1");
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return temp;
    }

    public static String replace(String str, String pattern, String replace)
    {
        if(str == null)
        {
            return "";
        }

        // Returns the same instance when pattern does not occur, so no buffer is built.
        if( str.indexOf(pattern) == -1 )
        {
            return str;
        }

        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer("");

        int patternLength = pattern.length();
        // Copies the text between matches and then the replacement, resuming just past each match.
        // For replace("a-b-c", "-", "+"), e=1 then 3 and s=2 then 4, giving "a+b+c".
        while( (e = str.indexOf(pattern, s)) >= 0 )
        {
            result.append(str.substring(s, e));
            result.append(replace);
            s = e+patternLength;
        }
        result.append(str.substring(s));

        return result.toString();
    }

}
