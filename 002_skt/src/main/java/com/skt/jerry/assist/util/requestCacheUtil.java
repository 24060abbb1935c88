package com.skt.jerry.assist.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @description : 캐시 파일을 쓰고 읽기 위한 클래스. 캐시파일은 캐시 디렉토리에 위치.
 * 
 */
public class requestCacheUtil {

	private String _cacheFileName = "cache";

	public requestCacheUtil(Context ctx, String cacheFileName) {
		if (cacheFileName != null && cacheFileName.length() > 0)
			_cacheFileName = cacheFileName;
	}

	/**
	 * <pre>
	 * 기본 캐시 파일에 데이터를 씀.
	 * </pre>
	 * 
	 * @param ctx
	 * @param data
	 * @throws IOException
	 */
	public void setCacheFile(Context ctx, String data) throws IOException {
		setCacheFile(ctx, _cacheFileName, data);
	}

	/**
	 * <pre>
	 * 사용자가 지정한 캐시 파일에 데이터를 씀.
	 * </pre>
	 * 
	 * @param ctx
	 * @param cacheFileName
	 * @param data
	 * @throws IOException
	 */
	public void setCacheFile(Context ctx, String cacheFileName, String data)
			throws IOException {
		String fileName = (cacheFileName == null || cacheFileName.length() < 1) ? _cacheFileName
				: cacheFileName;
		FileOutputStream fos = null;

		try {
			File fileDir = ctx.getCacheDir();
			File cacheFile = new File(fileDir.getAbsolutePath(), fileName);

			fos = new FileOutputStream(cacheFile.getAbsolutePath());
			fos.write(data.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <pre>
	 * 기본 캐시 파일에 씌여진 데이터를 읽음.
	 * </pre>
	 * 
	 * @param ctx
	 * @return
	 */
	public String getCacheFile(Context ctx) {
		return getCacheFile(ctx, _cacheFileName);
	}

	/**
	 * <pre>
	 * 사용자가 지정한 캐시 파일에 씌여진 데이터를 읽음.
	 * </pre>
	 * 
	 * @param ctx
	 * @param cacheFileName
	 * @return
	 */
	public String getCacheFile(Context ctx, String cacheFileName) {
		File fileDir = ctx.getCacheDir();
		File cacheFile = new File(fileDir.getAbsolutePath(), cacheFileName);

		if (!cacheFile.exists())
			return "";

		StringBuilder sb = new StringBuilder(128);
		try {
			FileInputStream fis = new FileInputStream(cacheFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis,
					"UTF-8"));
			String str;
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * <pre>
	 * 기본 캐쉬파일이 있는지 유무를 확인
	 * </pre>
	 * 
	 * @param ctx
	 * @return
	 */
	public boolean exists(Context ctx) {
		File fileDir = ctx.getCacheDir();
		File cacheFile = new File(fileDir.getAbsolutePath(), _cacheFileName);

		return cacheFile.exists();
	}

	/**
	 * <pre>
	 *  지정한 이름의 캐시파일을 삭제합니다.
	 * </pre>
	 * 
	 * @param ctx
	 * @param _fileName
	 * @return
	 */
	public boolean deleteCacheFile(Context ctx, String _fileName) {
		File fileDir = ctx.getCacheDir();
		File cacheFile = new File(fileDir.getAbsolutePath(), _fileName);
		if (!cacheFile.exists())
			return false;

		return cacheFile.delete();
	}
}
