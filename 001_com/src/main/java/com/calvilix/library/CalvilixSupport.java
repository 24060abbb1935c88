/*
 * Opens the settings database through CalvilixDbHelper in the constructor, then reads, resets and
 * updates per-device rows keyed by device number. It also decrypts hex-encoded AES data with a key
 * derived from a seed string, cuts EUC-KR byte ranges out of strings and arrays, reports external
 * storage state and free space, and checks whether a fixed companion package is installed. The
 * native library starvanlib is loaded when the class is initialised. The database helpers catch
 * their own exceptions, so a failure yields a default value or no change instead of a throw.
 */
package com.calvilix.library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CalvilixSupport {

	static{
		// If the library can't be loaded, loadLibrary throws an UnsatisfiedLinkError, class
		// initialisation fails, and no instance can be created.
		System.loadLibrary("starvanlib");
	}
	
	protected String mIniDir = "";
	protected String mLogDir = "";
	private String cryptKey = "";
	/**
	 * Shared by every database helper below. It stays open until closeDb is called; after that,
	 * queries throw inside the helpers' try blocks and the helpers fall back to their defaults.
	 */
	private SQLiteDatabase svkdb = null;

	public CalvilixSupport(Context context) {
		super();
		if(context == null)
		{
			throw new IllegalArgumentException("context cannot be null");
		}

		mIniDir = context.getFilesDir().toString();
		// Only a path at this point; getAvailableExternalStorage creates the directory.
		mLogDir = Environment.getExternalStorageDirectory().toString() + "/" + "SvkLog";

		// Open or Create Database.
		if(svkdb == null) {
			// The guard is always true here, because fields are initialised before the constructor
			// body runs, so each instance opens its own handle.
			svkdb = (new CalvilixDbHelper(context).getWritableDatabase());
		}

	}

	/**
	 * Implemented in starvanlib and bound by class and method name, so renaming this method breaks
	 * the native link.
	 */
	public native String Svk_M_Pos(String aFieldType, String aFieldCode, int aFieldLength, String aFieldData, boolean aIsSend);
	
	private String getCryptKey()
	{
		return cryptKey;
	}
	
	// getProperty for DB
	private String getPropertyDB(String name, String defValue, String svkID) 
	{
		// Starting from defValue means a missing row, a bad column name or any query error all
		// return the caller's default. name goes into the SQL text, so it must be a column name
		// such as a CalvilixDbHelper constant; svkID is bound as a parameter.
		String value = defValue;
		try {
			Cursor result = svkdb.rawQuery(String.format("SELECT %s FROM %s WHERE %s = ?", name, CalvilixDbHelper.TABLE_SVK_INI, CalvilixDbHelper.ROW_DEVICE_NUM), new String[] { svkID });
			result.moveToFirst();
			if(result.getCount()!=0) {
				value = result.getString(0);
			}

			result.close();
		} catch (Exception e) {}
		return value;
	}
	
	private byte[] getRawKey(byte[] seed) {
		byte[] rawKey = null;
		try {
			// Builds a 128-bit AES key by seeding a SHA1PRNG SecureRandom with the given bytes and
			// letting KeyGenerator draw from it; if either algorithm is unavailable it returns
			// null, which sobCryptDecode treats as failure.
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.setSeed(seed);
			kgen.init(128, sr);
			SecretKey skey = kgen.generateKey();
			rawKey = skey.getEncoded();
		} catch (Exception e) {
		}
		return rawKey;
	}
	
	// setDeviceNum for DB
	private void setDeviceNumDB(String svkID) 
	{
		try {
			// Check for an existing record
			Cursor result = svkdb.rawQuery(String.format("SELECT %s FROM %s WHERE %s = ?", CalvilixDbHelper.ROW_DEVICE_NUM, CalvilixDbHelper.TABLE_SVK_INI, CalvilixDbHelper.ROW_DEVICE_NUM), new String[] { svkID });
			result.moveToFirst();
			boolean exist = false;
			if(result.getCount()!=0) {
				exist = true;
			}
			result.close();
			svkdb.beginTransaction();
			// if exist, try to remove
			if(exist) {
				svkdb.execSQL(String.format("DELETE FROM %s WHERE %s = ?", 
						CalvilixDbHelper.TABLE_SVK_INI, CalvilixDbHelper.ROW_DEVICE_NUM), new Object[] { svkID });
			}
			
			// insert new data
			svkdb.execSQL(String.format("INSERT INTO %s VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", 
					CalvilixDbHelper.TABLE_SVK_INI), new Object[] { "TEST", svkID, "", "", "", "", "", "", "" });
			
			// Marking the transaction successful before endTransaction is what commits the delete
			// and insert together; without it endTransaction rolls both back.
			svkdb.setTransactionSuccessful();
			svkdb.endTransaction();
		} catch (Exception e) {
		}
	}
	
	// setProperty for DB
	private void setPropertyDB(String name, String val, String svkID) 
	{
		try
		{
			svkdb.beginTransaction();
			// An UPDATE for a device with no row changes nothing, so setDeviceNumDB must create
			// that device's row before properties can be stored.
			svkdb.execSQL(String.format("UPDATE %s SET %s = ? WHERE %s = ?", 
					CalvilixDbHelper.TABLE_SVK_INI, name, CalvilixDbHelper.ROW_DEVICE_NUM), new Object[] { val, svkID });
			
			svkdb.setTransactionSuccessful();
			svkdb.endTransaction();
		}
		catch(Exception e)
		{
			Log.e("CalvilixSupport", "(setProperty)" + e.toString());
		}
	}

	private String sobCryptDecode(String keyName, String cryptHexData) {
		// The key comes from keyName's bytes in the default charset, and the plaintext is also
		// decoded with the default charset. No key, empty hex, failed decryption or empty
		// plaintext each return "".
		byte[] key = getRawKey(keyName.getBytes());
		String buffers = "";

		if(key == null){
			return "";
		}
			
		if(key.length == 0){
			return "";
		}
			
		byte[] record = toByte(cryptHexData);
		if(record.length == 0)
		{
			return "";
		}
			
		record = sobCryptDecode(key, record);
		if(record == null){
			return "";
		}

		if(record.length == 0){
			return "";
		}

		buffers = new String(record);
	    return buffers;
	}

	private byte[] sobCryptDecode(byte[] keyValue, byte[] encrypted) {
		SecretKeySpec skeySpec = new SecretKeySpec(keyValue, "AES");
		Cipher cipher;
		byte[] decrypted = null;
		try {
			// Plain "AES" uses the provider's default mode and padding; any decryption error, such
			// as bad padding, leaves decrypted null.
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			decrypted = cipher.doFinal(encrypted);
		} catch (Exception e) {
		}

		return decrypted;
	}

	private byte[] toByte(String hexString) {
		int len = hexString.length()/2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
		return result;
	}
	
	public boolean chkExternalStorage()
	{
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals("mounted") ? true: false;
	}
	
	public boolean chkSvkSignApp(Context context)
	{
		boolean chk = false;
		if(context == null)
		{
			throw new IllegalArgumentException("context cannot be null");
		}
		PackageManager packagemanager = context.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also lists packages uninstalled with their data kept; the loop
		// stops at the first exact match with getSvkSignAppName.
		final List<PackageInfo> pkglist = packagemanager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		int pkglistLength = pkglist.size();
		for (int i=0; i<pkglistLength; i++)
		{
			if (getSvkSignAppName().compareTo(pkglist.get(i).packageName) == 0)
			{
				chk = true;
				break;
			}
		}
		
		return chk;
	}
	
	public void closeDb() {
		if(svkdb != null) svkdb.close();
	}
	
	public int getAvailableExternalStorage()
	{
		int aStorageBlockSize = 0;

		try
		{
			if(chkExternalStorage())
			{
				StatFs aStatstort = new StatFs(Environment.getExternalStorageDirectory().getPath());
				
				File logDir = new File(mLogDir);
				if( !logDir.isDirectory() )
				{
					// Creating the log directory is a side effect of asking for free space.
					logDir.mkdirs();
				}				
				
				// Free bytes divided by 1,048,576 give whole megabytes, rounded down: 5000 free
				// blocks of 4096 bytes = 20,480,000 bytes, which gives 19. The long casts keep the
				// product from overflowing int.
				aStorageBlockSize = (int)( (long)aStatstort.getFreeBlocks() * (long)aStatstort.getBlockSize() / ((long)1024*(long)1024) );
			}
		}
		catch(Exception e){
			aStorageBlockSize = 0;
		}

		return aStorageBlockSize;
	}

	public int getSvkLength(String message)
	{
		int size=-1;
		try {
			// Counts EUC-KR bytes, not characters: "A" is 1 and a Hangul syllable is 2. The result
			// is -1 only if the charset is unsupported.
			size = message.getBytes("EUC-KR").length;
		} catch (UnsupportedEncodingException e) {
		}
		return size;
	}

	public String getSvkSignAppName()
	{
		return "com.calvilix.svksign";
	}

	public String getSvkSignAppPasswdClassName()
	{
		return "com.calvilix.svksign.ActivityPasswdMain";
	}

	public String getSvkSignAppSignClassName()
	{
		return "com.calvilix.svksign.ActivitySignMain";
	}

	public String getSvkString(byte[] source, int sourcePos, int len)
	{
		String value = "";
		if(source == null)
		{
			return value;
		}
		byte[] msgArr;
		int i = 0;
		msgArr = new byte[len];
		if(source.length < len+sourcePos)
		{
			return value;
		}
		for(i=0; i<len; i++)
		{
			// Copies len bytes from sourcePos and decodes them as EUC-KR. A range past the end
			// returns "": length 10, sourcePos 6, len 5 needs 11 bytes. A negative len makes new
			// byte[len] throw.
			msgArr[i] = source[sourcePos++];
		}
		try
		{
			value = new String(msgArr, "EUC-KR");
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return value;
	}

	public String getSvkStringByLength(String message, int indexRead, int len)
	{
		String value = "";
		byte[] msgBuf;
		try
		{
			// Encoding first makes indexRead and len byte offsets: "가A" is 3 bytes, so indexRead 2
			// with len 1 gives "A".
			msgBuf = message.getBytes("EUC-KR");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
		byte[] msgArr;
		int i = 0;
		msgArr = new byte[len];
		if(msgBuf.length < len+indexRead)
		{
			return value;
		}
		for(i=0; i<len; i++)
		{
			msgArr[i] = msgBuf[indexRead++];
		}
		try
		{
			value = new String(msgArr, "EUC-KR");
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return value;
	}

	public void setCryptKey(String aCryptKey) {
		this.cryptKey = aCryptKey;
	}
	
}
