/*
 * Shows remote images in ImageLoadView widgets, keeps copies of them on local storage, and
 * pre-fetches image files into given directories. One shared instance is created lazily. Each
 * download runs as an AsyncTask: the network fetch runs in doInBackground, and onPostExecute on
 * the UI thread updates the view, writes the file and notifies listeners. A view is linked to its
 * pending task through a transparent placeholder drawable that weakly references the task. A later
 * request for the same view uses that link to cancel the old task or to skip a duplicate, and a
 * finished task uses it to check that it still owns the view.
 */
package com.skt.myshop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.home.component.ImageLoadView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 이미지 다운로는 다른 ImageView 에서 중복 사용될 소지가 많으므로 Manager Class 로 관리한다.<br>
 * Image Cash Url hash code 로 파일명을 결정한다.<br>
 * 지정된 디렉토리에 있는 URL 만을 검색한다.
 */
public class ImageDownloader
{
	/**
	 * Cache folder path, relative to the external storage root, used only when external storage is
	 * mounted.
	 */
	private final static String DIRECTORY_NAME = "data/myshop2.0";

	/**
	 * Single shared instance, created on first use by getInstance.
	 */
	private static ImageDownloader m_objInstance = null;

	/**
	 * When a top page exists, its application context installs the default HTTPS socket factory
	 * that later connections use; without a top page this setup is skipped.
	 */
	private ImageDownloader()
	{
		if (MyShopApplication.getTopPage() != null)
		{
			final Context appContext = MyShopApplication.getTopPage().getApplicationContext();
			NetworkUtility.setHttpsDefaultSSLSocketFactory(appContext);
		}
	}

	/**
	 * Synchronized so that two threads calling this at once cannot each build an instance.
	 */
	public static synchronized ImageDownloader getInstance()
	{
		if (m_objInstance == null)
		{
			m_objInstance = new ImageDownloader();
		}

		return m_objInstance;
	}

	/**
	 * Cache-or-fetch path for a view: the file is named after the URL's hash, the cached file is
	 * decoded synchronously on the calling thread, and only on a miss is a BitmapDownloaderTask
	 * started. Empty URLs and null views return without touching the view.
	 */
	public void download(String url, ImageLoadView imageView)
	{
		Trace.Debug("+++ download(%s, %s)", url, imageView);
		if (UtilStr.isEmpty(url))
		{
			return;
		}

		if (imageView == null)
		{
			return;
		}

		// A false result means the same URL is already loading for this view, so the loading
		// indicator and placeholder are left as they are.
		if (cancelPotentialDownload(url, imageView))
		{
			imageView.showLoading();
			// The cache name is the decimal hashCode, which can be negative; for example a hash of
			// -1234 gives the file name "-1234". Two URLs with the same hash share one file.
			final String filename = String.valueOf(url.hashCode());
			File f = new File(getCacheDirectory(imageView.getContext()), filename);

			// Is the bitmap in our cache?
			Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
			if (bitmap == null)
			{
				// The placeholder drawable is what later calls and the task itself use to find
				// which task owns this view.
				BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
				DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
				imageView.setImageDrawable(downloadedDrawable);
				task.execute(url);
			}
			else
			{
				imageView.hideLoading();
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Same flow as the single-argument download, but the cached copy lives at
	 * CONFIG.FILE_DIRECTORY plus filePath instead of the hash-named cache, and
	 * MenuBitmapDownloaderTask and MenuDownloadedDrawable track the pending work.
	 */
	public void download(String url, String filePath, ImageLoadView imageView)
	{
		Trace.Debug("+++ download(%s, %s, %s)", url, filePath, imageView);
		if (UtilStr.isEmpty(url))
		{
			return;
		}

		if (UtilStr.isEmpty(filePath))
		{
			return;
		}

		if (imageView == null)
		{
			return;
		}

		if (cancelMenuPotentialDownload(url, imageView))
		{
			imageView.showLoading();
			File file = new File(filePath);
			String fullPath = file.getAbsolutePath();
			// For filePath "/menu/a.png", the last "/" is at index 5, so dirPath is "/menu" and
			// the folder created is CONFIG.FILE_DIRECTORY + "//menu".
			int nIndex = fullPath.lastIndexOf("/");
			String dirPath = fullPath.substring(0, nIndex);

			File directory = new File(CONFIG.FILE_DIRECTORY + "/" + dirPath);
			Trace.Debug("+++ 메뉴 디렉토리 경로 =" + directory.getPath());
			if (!directory.exists())
			{
				Trace.Debug("+++ 메뉴 디렉토리가 없다. 새로 생성!!");
				directory.mkdirs();
			}

			// The path is joined with no separator, so filePath is expected to begin with "/" for
			// this name to match the folder made above.
			String strFileName = CONFIG.FILE_DIRECTORY + filePath;
			Trace.Debug("+++ 파일 명  =" + strFileName);

			Bitmap bitmap = BitmapFactory.decodeFile(strFileName);
			if (bitmap == null)
			{
				Trace.Debug("+++ 파일이 없다. 받으러 가자 ");
				MenuBitmapDownloaderTask task = new MenuBitmapDownloaderTask(imageView);
				MenuDownloadedDrawable downloadedDrawable = new MenuDownloadedDrawable(task);
				imageView.setImageDrawable(downloadedDrawable);
				task.execute(url, filePath);
			}
			else
			{
				Trace.Debug("+++ 파일이있다. 설정하고 나간다. ");
				imageView.hideLoading();
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Runs every entry in one background task. A null or empty list calls the listener immediately
	 * with "" and a null bitmap.
	 */
	public synchronized void downloadInArrayPath(ArrayList<InArrayPath> arrPath, OnComplete listener)
	{
		if (arrPath != null && arrPath.size() >= 1)
		{
			InArrayPathDownloaderTask task = new InArrayPathDownloaderTask(listener);
			task.execute(arrPath);
		}
		else
		{
			if (listener != null)
			{
				listener.onComplete("", null);
			}
		}
	}

	/**
	 * Ensures the target folder exists on the calling thread before starting the task. An empty
	 * URL or folder reports back at once with a null bitmap and the given URL.
	 */
	public synchronized void downloadInPath(String strDirectory, String url, OnComplete listener)
	{
		Trace.Debug("+++ downloadInPath(%s, %s, %s)", strDirectory, url, listener);
		if (UtilStr.isEmpty(url) || UtilStr.isEmpty(strDirectory))
		{
			if (listener != null)
			{
				listener.onComplete(url, null);
			}
		}
		else
		{
			File directory = new File(strDirectory);
			if (!directory.exists())
			{
				directory.mkdirs();
			}

			InPathDownloaderTask task = new InPathDownloaderTask(listener);
			task.execute(url, strDirectory);
		}
	}

	/**
	 * Returns true if the current download has been canceled or if there was no download in progress on this image
	 * view. Returns false if the download in progress deals with the same url. The download is not stopped in that
	 * case.
	 */
	private static boolean cancelPotentialDownload(String url, ImageLoadView imageView)
	{
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

		if (bitmapDownloaderTask != null)
		{
			String bitmapUrl = bitmapDownloaderTask.url;
			// The task's url field is only set once doInBackground starts, so a task still queued
			// has a null url and is cancelled even if it was asked for the same URL.
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url)))
			{
				bitmapDownloaderTask.cancel(true);
			}
			else
			{
				// The same URL is already being downloaded.
				return false;
			}
		}
		return true;
	}

	/**
	 * Menu counterpart of cancelPotentialDownload. It only sees tasks linked through a
	 * MenuDownloadedDrawable, so it never cancels a plain BitmapDownloaderTask.
	 */
	private static boolean cancelMenuPotentialDownload(String url, ImageLoadView imageView)
	{
		MenuBitmapDownloaderTask bitmapDownloaderTask = getMenuBitmapDownloaderTask(imageView);

		if (bitmapDownloaderTask != null)
		{
			String bitmapUrl = bitmapDownloaderTask.url;
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url)))
			{
				bitmapDownloaderTask.cancel(true);
			}
			else
			{
				// The same URL is already being downloaded.
				return false;
			}
		}
		return true;
	}

	/**
	 * @param imageView
	 *            Any imageView
	 * @return Retrieve the currently active download task (if any) associated with this imageView. null if there is
	 *         no such task.
	 */
	private static BitmapDownloaderTask getBitmapDownloaderTask(ImageLoadView imageView)
	{
		if (imageView != null)
		{
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable)
			{
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
				// Returns null if the weakly held task has already been garbage collected.
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}

	private static MenuBitmapDownloaderTask getMenuBitmapDownloaderTask(ImageLoadView imageView)
	{
		if (imageView != null)
		{
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof MenuDownloadedDrawable)
			{
				MenuDownloadedDrawable downloadedDrawable = (MenuDownloadedDrawable) drawable;
				return downloadedDrawable.getMenuBitmapDownloaderTask();
			}
		}
		return null;
	}

	/**
	 * Fetches one URL for one view. It holds the view weakly so that a pending download does not
	 * keep a discarded view in memory.
	 */
	public class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap>
	{
		private String url;
		private final WeakReference<ImageLoadView> imageViewReference;

		public BitmapDownloaderTask(ImageLoadView imageView)
		{
			imageViewReference = new WeakReference<ImageLoadView>(imageView);
		}

		/**
		 * Actual download method.
		 */
		@Override
		protected Bitmap doInBackground(String... params)
		{
			// Stored here because onPostExecute needs it to name the cache file, and
			// cancelPotentialDownload reads it.
			url = params[0];

			return downloadBitmap(params[0]);
		}

		/**
		 * Once the image is downloaded, associates it to the imageView
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			// A cancelled task still passes through the ownership check below, but it hands the
			// view a null bitmap and writes nothing.
			if (isCancelled())
			{
				bitmap = null;
			}

			if (imageViewReference != null)
			{
				ImageLoadView imageView = imageViewReference.get();
				// If the view was collected, imageView is null and this lookup returns null, so
				// the identity check below fails and the view is never dereferenced.
				BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
				// Change bitmap only if this process is still associated with it
				if (this == bitmapDownloaderTask)
				{
					imageView.hideLoading();
					// Setting the bitmap, even a null one, replaces the placeholder drawable, so
					// the view no longer points to this task.
					imageView.setImageBitmap(bitmap);

					// 받은 이미지를 캐시 파일로 저장
					if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
					{
						final String filename = String.valueOf(url.hashCode());
						File f = new File(getCacheDirectory(imageView.getContext()), filename);
						writeFile(bitmap, f);
					}
					else
					{
						ClientLoggerUtil.printFileLog(getClass(), "[E] invalid bitmap");
					}
				}
			}
		}
	}

	/**
	 * Like BitmapDownloaderTask, but it also keeps filePath so the result is written to the menu
	 * location rather than the hash-named cache.
	 */
	public class MenuBitmapDownloaderTask extends AsyncTask<String, Void, Bitmap>
	{
		private String url;
		private String filePath;
		private final WeakReference<ImageLoadView> imageViewReference;

		public MenuBitmapDownloaderTask(ImageLoadView imageView)
		{
			imageViewReference = new WeakReference<ImageLoadView>(imageView);
		}

		/**
		 * Actual download method.
		 */
		@Override
		protected Bitmap doInBackground(String... params)
		{
			url = params[0];
			filePath = params[1];
			Trace.Debug("++ MenuBitmapDownloaderTask url=" + url);
			Trace.Debug("++ MenuBitmapDownloaderTask filePath=" + filePath);
			return downloadBitmap(params[0]);
		}

		/**
		 * Once the image is downloaded, associates it to the imageView
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			if (isCancelled())
			{
				bitmap = null;
			}

			if (imageViewReference != null)
			{
				ImageLoadView imageView = imageViewReference.get();

				MenuBitmapDownloaderTask bitmapDownloaderTask = getMenuBitmapDownloaderTask(imageView);

				// Change bitmap only if this process is still associated with it
				if (this == bitmapDownloaderTask)
				{
					imageView.hideLoading();
					imageView.setImageBitmap(bitmap);

					// 받은 이미지를 지정된 경로에 저장
					if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
					{
						// Same concatenation as in download(url, filePath, view), so the written
						// file is the one a later call will decode.
						String strFileName = CONFIG.FILE_DIRECTORY + filePath;
						final File f = new File(strFileName);
						Trace.Debug("++ MenuBitmapDownloaderTask onPostExecute 저장되는 파일 경로 =" + f.getPath());
						writeFile(bitmap, f);
					}
					else
					{
						ClientLoggerUtil.printFileLog(getClass(), "[E] invalid bitmap");
					}
				}
			}
		}
	}

	/**
	 * onComplete() callback
	 */
	public static interface OnComplete
	{
		/**
		 * Receives the requested URL and the resulting bitmap. The bitmap is null on failure, and
		 * the list download always passes "" and null.
		 */
		public void onComplete(String strUrl, Bitmap bitmap);
	};

	/**
	 * Background path for downloadInPath: it first tries the local file named after the URL's last
	 * segment and only goes to the network on a miss. The listener is called on the UI thread in
	 * every case.
	 */
	public class InPathDownloaderTask extends AsyncTask<String, String, Bitmap>
	{
		private String url;
		private String directory;
		private OnComplete listener;

		public InPathDownloaderTask(final OnComplete listener)
		{
			this.listener = listener;
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			url = params[0];
			directory = params[1];

			String fileName = "";
			int nIndex = url.lastIndexOf("/");
			if (nIndex > 0)
			{
				fileName = url.substring(nIndex + 1);
			}

			Bitmap bitmap = BitmapFactory.decodeFile(directory + File.separator + fileName);
			if (bitmap == null)
			{
				bitmap = downloadBitmap(params[0]);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			Trace.Debug("++ bitmap = [%s]", bitmap);
			if (bitmap != null)
			{
				String fileName = "";
				int nIndex = url.lastIndexOf("/");
				if (nIndex > 0)
				{
					fileName = url.substring(nIndex + 1);
				}

				Trace.Debug("++ directory = [%s]", directory);
				Trace.Debug("++ fileName  = [%s]", fileName);

				// This runs for a bitmap read from disk as well, so an existing file is re-encoded
				// and overwritten.
				final File f = new File(directory, fileName);
				writeFile(bitmap, f);
			}

			if (listener != null)
			{
				listener.onComplete(url, bitmap);
			}
		}
	}

	/**
	 * Downloads the list entries one after another on a single background thread and writes each
	 * one to its folder. It reports only once at the end, with no per-item result or failure
	 * status.
	 */
	public class InArrayPathDownloaderTask extends AsyncTask<ArrayList<InArrayPath>, Void, String>
	{
		private ArrayList<InArrayPath> arrayPath;
		private OnComplete listener;

		public InArrayPathDownloaderTask(final OnComplete listener)
		{
			this.listener = listener;
		}

		@Override
		protected String doInBackground(ArrayList<InArrayPath>... params)
		{
			arrayPath = params[0];
			for (InArrayPath path : arrayPath)
			{
				// Null entries, and entries with an empty URL or folder, are skipped without
				// stopping the rest of the list.
				if (path == null)
				{
					continue;
				}

				String strUrl = path.getUrl();
				String strDirectory = path.getDirectory();

				Trace.Debug("++ strUrl        = [%s]", strUrl);
				Trace.Debug("++ strDirectory  = [%s]", strDirectory);

				if (UtilStr.isEmpty(strUrl) || UtilStr.isEmpty(strDirectory))
				{
					continue;
				}

				File directory = new File(strDirectory);
				if (!directory.exists())
				{
					directory.mkdirs();
				}

				// Unlike InPathDownloaderTask, this does not check for an existing file first, so
				// every entry is fetched again.
				Bitmap bitmap = downloadBitmap(strUrl);

				if (bitmap != null)
				{
					String fileName = "";
					int nIndex = strUrl.lastIndexOf("/");
					if (nIndex > 0)
					{
						fileName = strUrl.substring(nIndex + 1);
					}

					Trace.Debug("++ directory = [%s]", strDirectory);
					Trace.Debug("++ fileName  = [%s]", fileName);

					final File f = new File(strDirectory, fileName);
					writeFile(bitmap, f);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (listener != null)
			{
				// Completion is signalled with "" and null whether none, some or all of the
				// entries succeeded.
				listener.onComplete("", null);
			}
		}
	}

	/**
	 * InArrayPath arguments
	 */
	public static class InArrayPath
	{
		/**
		 * Defaults are empty strings, so an entry whose setters were never called is skipped by
		 * InArrayPathDownloaderTask.
		 */
		private String m_strUrl = "";
		private String m_strDirectory = "";

		public String getUrl()
		{
			return m_strUrl;
		}

		public void setUrl(String strUrl)
		{
			m_strUrl = strUrl;
		}

		public String getDirectory()
		{
			return m_strDirectory;
		}

		public void setDirectory(String strDirectory)
		{
			m_strDirectory = strDirectory;
		}
	};

	/**
	 * Drawable
	 */
	static class DownloadedDrawable extends ColorDrawable
	{
		/**
		 * Held weakly so the drawable, which the view keeps, does not itself keep a finished task
		 * alive.
		 */
		private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask)
		{
			// Transparent, so the view shows nothing from this drawable while the task is pending.
			super(Color.TRANSPARENT);
			bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
		}

		public BitmapDownloaderTask getBitmapDownloaderTask()
		{
			return bitmapDownloaderTaskReference.get();
		}
	}

	static class MenuDownloadedDrawable extends ColorDrawable
	{
		/**
		 * Same weak link as DownloadedDrawable, but typed for menu downloads so the two kinds are
		 * told apart with instanceof.
		 */
		private final WeakReference<MenuBitmapDownloaderTask> bitmapDownloaderTaskReference;

		public MenuDownloadedDrawable(MenuBitmapDownloaderTask bitmapDownloaderTask)
		{
			super(Color.TRANSPARENT);
			bitmapDownloaderTaskReference = new WeakReference<MenuBitmapDownloaderTask>(bitmapDownloaderTask);
		}

		public MenuBitmapDownloaderTask getMenuBitmapDownloaderTask()
		{
			return bitmapDownloaderTaskReference.get();
		}
	}

	/**
	 * 외부 저장소가 있으면 그 안의 캐시 디렉토리를, 없으면 앱 캐시 디렉토리를 돌려준다.
	 */
	public static File getCacheDirectory(Context context)
	{
		File cacheDir = null;
		// On mounted external storage the cache goes under DIRECTORY_NAME there; otherwise the
		// app's private cache folder is used.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			File sdDir = Environment.getExternalStorageDirectory();
			cacheDir = new File(sdDir, DIRECTORY_NAME);
		}
		else
		{
			cacheDir = context.getCacheDir();
		}
		// Created on demand, so callers can open files in the returned folder directly.
		if (!cacheDir.exists())
		{
			cacheDir.mkdirs();
		}

		return cacheDir;
	}

	/**
	 * Encodes the bitmap as PNG, where the quality argument is ignored. Errors are printed and
	 * dropped, so callers get no signal of a failed write. The stream is closed in finally.
	 */
	private void writeFile(Bitmap bmp, File f)
	{
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Blocking GET that must run off the UI thread. It returns null for any status other than 200,
	 * for data that cannot be decoded, or for any exception, and the connection is disconnected in
	 * every case.
	 */
	static Bitmap downloadBitmap(String url)
	{
		HttpURLConnection httpURLCon = null;

		try
		{
			URL objUrl = new URL(url);

			httpURLCon = (HttpURLConnection) objUrl.openConnection();
			// This changes the default caching flag for URLConnection instances created
			// afterwards, not only for this request.
			httpURLCon.setDefaultUseCaches(false);
			httpURLCon.setRequestMethod("GET");
			httpURLCon.connect();

			final int statusCode = httpURLCon.getResponseCode();
			if (statusCode != 200)
			{
				Trace.Debug("Error " + statusCode + " while retrieving bitmap from " + url);
				return null;
			}


			InputStream inputStream = null;
			try
			{
				inputStream = httpURLCon.getInputStream();
				// BitmapFactory returns null when the body is not a decodable image, and that null
				// is returned as is.
				final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				Trace.Debug("Success " + bitmap + " while retrieving bitmap from " + url);
				return bitmap;
			}
			finally
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (httpURLCon != null)
			{
				httpURLCon.disconnect();
				httpURLCon = null;
			}
		}

		return null;
	}
}
