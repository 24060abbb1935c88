/*
 * Converts strings to numbers, each method with its own failure rule, and renders objects as
 * display strings with null and blank-like text mapped to "".
 */
package com.skt.myshop.assist.util;

public class UtilTo {

    /**
     * Null or "" yield -1, which a caller can't tell apart from the text "-1"; other unparseable
     * text, spaces included, throws NumberFormatException.
     */
    static public Integer toInteger(String strValue) {
        Integer rtnVal = new Integer(-1);
        if( strValue == null || strValue.equals("") ) return rtnVal;
        rtnVal=Integer.parseInt(strValue);
        return rtnVal;
    }

    /**
     * Any parse failure, null included, is printed and swallowed, and 0 is returned.
     */
    static public long toLong(String strValue) {
        Long rtnVal = 0L;
        try{
            rtnVal=new Long(strValue);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return rtnVal;
    }

    /**
     * Strings that UtilStr.isEmpty treats as empty, like "null" or "  ", become ""; other strings
     * come back untrimmed, and Float 1.5f gives "1.5".
     */
    static public String getString(Object obj) {
        if( obj == null ) return "";

        String strResult = "";
        if( String.class.isInstance(obj) ) {
            strResult = (String)obj;
            if( UtilStr.isEmpty( strResult ) ) strResult = "";
        } else if( Float.class.isInstance(obj) ) {
            strResult = (((Float)obj).floatValue() + "");
        } else if( Integer.class.isInstance(obj) ) {
            strResult = (((Integer)obj).intValue() + "");
        } else {
            strResult = ("" + obj);
        }
        return strResult;
    }

}
