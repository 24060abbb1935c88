/*
 * Builds file paths inside the service app's private "apps" directory for downloaded files, and
 * takes the last path segment of a URL to use as a file name.
 */
package com.skt.myshop.dlservice.util;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.UpgradeService;
import com.skt.myshop.dlservice.UpgraderException;

import java.io.File;

public class DLUtility
{
    /**
     * Gets the "apps" directory from the application that UpgradeService.getServiceApp() returns
     * and appends File.separator and strFilename to its path; for example, directory "D" and name
     * "a.apk" give "D/a.apk".
     */
    public static String makeFilePath(Context appContext, String strFilename) throws UpgraderException 
    {
        String strFilepath = "";
        
        Trace.Debug("++ DLUtility.makeFilePath()");
        Trace.Debug(">> strFilename : " + strFilename);
        
        //1. Get MyShop Application directory
        File directory = UpgradeService.getServiceApp().getDir("apps", Context.MODE_WORLD_READABLE);
        
        Trace.Debug("++ directory : " + directory.getPath());
        // Creates the directory when it is missing, so the returned path points into an existing
        // folder.
        if (directory.exists() == false) {
        	directory.mkdirs();
        }
        
        //2. Get Absolute Path
        strFilepath = directory.getPath();
        
        Trace.Debug(" MyShop private path :  " + strFilepath);
        
        strFilepath = strFilepath + File.separator + strFilename;
        
        Trace.Debug("-- DLUtility.makeFilePath() return(" + strFilepath + ")");
        
        return strFilepath;
    }
    
    public static String getAppName(String strURL) 
    {
        Trace.Debug("++ DLUtility.getAppName("+strURL+")");
        
        String strAppName = strURL;
        int nS = 0;
        // keep only the part after the last '/'
        while(true){
            nS = strAppName.indexOf("/", 0);
            if(nS < 0) {
                break;
            }
            strAppName = strAppName.substring(nS+1);
        }
        
        Trace.Debug("-- DLUtility.getAppName("+strAppName+")");
        
        return strAppName;
    }
}
