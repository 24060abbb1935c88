/*
 * Computes and caches ETag strings for asset files. getEtag returns a cached value when one
 * exists. Otherwise it streams the asset through an MD5 digest, Base64-encodes the 16-byte hash
 * and stores it under the asset path. The map is guarded by a separate lock object, and hashing
 * runs outside that lock, so two first requests for one file may both hash it and the later put
 * wins.
 */
package com.skt.jerry;

import android.content.Context;
import android.util.Base64;

import com.skt.jerry.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class CachedEtagMgr {
	
	private static CachedEtagMgr mSingleton = null;
	private Object mCachedEtagLock = new Object();
	/**
	 * Maps an asset path to its encoded digest. Entries are never removed, so a file keeps its
	 * first tag for the life of the instance.
	 */
	private Map<String, String> mCachedEtag = new HashMap<String, String>();
	
	public static CachedEtagMgr getInstance() {
		if ( mSingleton == null ) {
			mSingleton = new CachedEtagMgr();
		}
		
		return mSingleton;
	}
	
	private CachedEtagMgr() {
		
	}
	
	/**
	 * Throws IOException if the asset cannot be opened or read. It returns an empty string only if
	 * MD5 is unavailable, and that value is not cached.
	 */
	public String getEtag( Context context, String file ) throws IOException
    {
		
		
		LogUtil.printLog("Checking etag exists..." + file);
		
		synchronized (mCachedEtagLock) {
			if ( mCachedEtag.containsKey(file) == true ) {
				//CACHED ETAG RETURN
				
				LogUtil.printLog("Etag found from CACHE!" + mCachedEtag.get(file));
				
				return mCachedEtag.get(file);
				
			}
		}
		
		LogUtil.printLog( "Creating etag for " + file ) ;
		//CREATE AND STORE TO CACHE
		
        final int chunk = 1024 * 16;

        BufferedInputStream in = new BufferedInputStream(context.getAssets().open(file));
        final MessageDigest messageDigest;

        try
        {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] chunkBytes = new byte[chunk];
            int read = 0;
            // Each update gets at most 16384 bytes, so a 40000-byte file takes at least three
            // updates.
            while ((read = in.read(chunkBytes, 0, chunkBytes.length)) != -1)
            {
                messageDigest.update(chunkBytes, 0, read);
            }
            
            byte[] digest = messageDigest.digest();
            // NO_PADDING | NO_WRAP: a 16-byte MD5 encodes to 22 characters with no '=' or
            // newline.
            byte[] encode = Base64.encode(digest, Base64.NO_PADDING | Base64.NO_WRAP);
            
            final String result = new String(encode);
            
            synchronized (mCachedEtagLock) {
            	
            	LogUtil.printLog("Etag CREATED! " + result + " for - " + file);
            	
            	mCachedEtag.put(file, result);
            }
            
            return result;

        }
        catch (final NoSuchAlgorithmException e)
        {
            // ignore
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
                System.err.println("Unable to close input stream of hash candidate: " + e);
            }
        }

        return "";
    }
}
