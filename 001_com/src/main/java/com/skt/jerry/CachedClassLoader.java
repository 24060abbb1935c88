/*
 * Loads servlet classes from dex files shipped as assets and creates instances of them.
 * createInstance copies the asset "servlet/<name>.dex" into a private source directory and builds
 * a DexClassLoader over it, with a separate private output directory. The loader is cached under
 * the servlet name only when the copy succeeded. One shared instance is built in the static
 * initializer and returned by getInstance.
 */
package com.skt.jerry;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

public class CachedClassLoader
{
    private static CachedClassLoader singleton;
    /**
     * Hashtable synchronizes each get and put on its own.
     */
    private Hashtable<String, DexClassLoader> mCachedClassLoaderTable;
    
    static final String LOCAL_SERVLET_ASSET_ROOT = "servlet/";
    static final String LOCAL_SERVLET_PATH_ROOT = "/jerry/webapp/servlet/";

    
    private CachedClassLoader()
    {
        mCachedClassLoaderTable = new Hashtable<String, DexClassLoader>();
    }
    
    public Object createInstance(final Context context, final String servletName, final String servletPathRoot, final String className)
    {
        // A loader is kept once per servlet name whose asset copied whole; later calls reuse it
        // and do not copy the asset again.
        DexClassLoader dexClassLoader = mCachedClassLoaderTable.get(servletName);
        if (dexClassLoader == null)
        {
            // For servlet "foo" the target is "foo.dex" in the private dex_src directory, and the
            // asset read is "servlet/foo.dex".
            File internalDexFile = new File(context.getDir(C.DEX_SRC_DIRECTORY_NAME, Context.MODE_PRIVATE), servletName + C.DEX_EXT);
            boolean bCopied = copyWasToInternal(context, internalDexFile, servletName);
            
            String internalDexPath = internalDexFile.getAbsolutePath();

            File internalDexDir = context.getDir(C.DEX_OUTPUT_DIRECTORY_NAME, Context.MODE_PRIVATE);
            // The loader is built even after a failed copy, over whatever file sits at that path.
            // Its parent is this class's loader, so types that both sides share resolve to the
            // same classes.
            dexClassLoader = new DexClassLoader(internalDexPath, internalDexDir.getAbsolutePath(), null, getClass().getClassLoader());
            if (bCopied)
            {
                mCachedClassLoaderTable.put(servletName, dexClassLoader);
            }
        }
        
        Object obj = null;
        
        try
        {
            // Package root and class name are joined with a dot: "a.b" and "X" give "a.b.X".
            Class<?> clazz = dexClassLoader.loadClass(servletPathRoot + '.' + className);
            // A missing class, an inaccessible class or a failing constructor is caught below and
            // leaves null, so callers must check the result.
            obj = clazz.newInstance();
        }
        catch (Exception e)
        {
            
        }
        
        return obj;
    }
    
    /**
     * Returns true only when every read, every write and both closes succeed. On IOException it
     * closes whichever streams were opened and returns false, and the target file may be left
     * partly written.
     */
    private boolean copyWasToInternal(final Context context, final File internalDexFile, final String servletName)
    {
        boolean bRet = false;
        BufferedInputStream bis = null;
        OutputStream os = null;
        try
        {
            bis = new BufferedInputStream(context.getAssets().open(LOCAL_SERVLET_ASSET_ROOT + servletName + C.DEX_EXT));
            os = new BufferedOutputStream(new FileOutputStream(internalDexFile));
            
            byte[] buff = new byte[C.DEX_COPY_BUF_SIZE];
            int nRead = 0;
            // read returns -1 at end of stream, and the loop stops on any count that is not
            // positive.
            while ((nRead = bis.read(buff, 0, C.DEX_COPY_BUF_SIZE)) > 0)
            {
                os.write(buff, 0, nRead);
            }
            // Closing the buffered output flushes the last bytes, so an error while flushing lands
            // in the catch and the copy counts as failed.
            os.close();
            bis.close();
            bRet = true;
        }
        catch (IOException e)
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
            
        }
        
        return bRet;
    }
    
    public static CachedClassLoader getInstance()
    {
        return singleton;
    }
    
    private static CachedClassLoader createInstance()
    {
        return new CachedClassLoader();
    }
    
    /**
     * Builds the instance when the class initializes, so getInstance does not return null
     * afterwards.
     */
    static
    {
        singleton = createInstance();
    }
}
