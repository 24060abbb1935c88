/*
 * Downloads a video over HTTPS into a temporary directory, then moves it into the standby media
 * directory once the byte count matches the reported length. requestDownload builds a local file
 * name from the URL and skips any URL whose file already exists in the media directory. Otherwise
 * it creates or empties the temporary directory and starts an AsyncTask. The task reports start,
 * progress, and success or failure to the listener on the UI thread, so setDownloadListener must
 * be called first; the callbacks use the listener without a null check.
 */
package com.skt.myshop.crm;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class CrmMovieDownloader
{

    /**
     * Characters outside this class are stripped from the last URL segment; digits, ASCII letters,
     * whitespace and the listed ranges survive, while '.', '-', '?' and '=' are removed.
     */
    private final String RegExpressOnlyAz09 = "[^\uac00-\ud7a3xfe0-9a-zA-Z\\s]";
    private final String postFixMP4 = ".mp4";

    private CrmDownloadListener mDownloadListener = null;


    public void setDownloadListener(CrmDownloadListener l)
    {
        mDownloadListener = l;
    }


    /**
     * Does nothing for a null or empty URL, or when the derived file name already exists in the
     * media directory; otherwise each call starts its own task.
     */
    public void requestDownload(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            Trace.Debug("[requestDownload]url : " + url);

            if (isDuplicatedFile(url) == false)
            {
                checkTmpDirectory();
                new MovieDownloadTask().execute(url);
            }
        }
    }


    /**
     * Creates the temporary directory if it is absent (mkdir makes only the last level); otherwise
     * it deletes every file directly inside it, so leftovers from an earlier incomplete download
     * are gone before a new one starts.
     */
    private void checkTmpDirectory()
    {
        File tmpDirectory = new File(CrmStorageHelper.STANDBY_MEDIA_ABSOLUTE_TMP_PATH);
        if (tmpDirectory.exists() == false)
        {
            tmpDirectory.mkdir();
        }
        else
        {
            String tmpFiles[] = tmpDirectory.list();

            if (tmpFiles != null)
            {
                for (String tmpFile : tmpFiles)
                {
                    File fileDel = new File(tmpDirectory, tmpFile);
                    fileDel.delete();
                }
            }
        }
    }


    /**
     * Looks in the final media directory, not the temporary one, so only completed downloads count
     * as duplicates.
     */
    private boolean isDuplicatedFile(String url)
    {
        boolean ret = false;

        String fileName = getFileNameFromUrl(url);

        if (fileName != null)
        {
            File file = new File(CrmStorageHelper.STANDBY_MEDIA_ABSOLUTE_PATH, fileName);
            if (file != null && file.exists() == true)
            {
                ret = true;
                Trace.Debug("[isDuplicatedFile]fileName : " + fileName);
            }
        }

        return ret;
    }


    private String getFileNameFromUrl(String url)
    {
        String ret = "";

        if (url != null)
        {
            String urlNames[] = url.split("/");

            if (urlNames != null && urlNames.length > 0)
            {
                    ret = urlNames[urlNames.length - 1].replaceAll(RegExpressOnlyAz09, "") + postFixMP4;
            }
        }

        return ret;
    }

    /**
     * doInBackground does the network and file work off the UI thread; the other callbacks run on
     * the UI thread.
     */
    class MovieDownloadTask extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            mDownloadListener.onStartDownload();
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            return downloadFile(params[0]);
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            // The values are bytes written so far and the server-reported total, which is -1 when
            // the length is unknown.
            mDownloadListener.onProgress(values[0], values[1]);
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            if (result)
            {
                mDownloadListener.onSuccess();
            }
            else
            {
                mDownloadListener.onFailure();
            }

        }

        /**
         * Returns true only when an HTTP 200 response body is fully written by makeFile; other
         * status codes and any exception, including a plain http URL failing the
         * HttpsURLConnection cast, yield false.
         */
        private boolean downloadFile(String url)
        {
            boolean ret = false;
            InputStream is = null;
            try
            {
                URL movieUrl = new URL(null, url);
                SSLContext context = getSSLContext();
                HttpsURLConnection conn = (HttpsURLConnection) movieUrl.openConnection();
                conn.setSSLSocketFactory(context.getSocketFactory());

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpsURLConnection.HTTP_OK)
                {
                    is = conn.getInputStream();
                    ret = makeFile(is, getFileNameFromUrl(url), conn.getContentLength());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            return ret;
        }

        /**
         * Copies the stream in 4096-byte chunks and publishes progress after each chunk, then
         * moves the file into the media directory only when the total equals contentLength. With
         * an unknown length (-1) or an early end of stream, it returns false and the partial file
         * stays in the temporary directory until the next requestDownload clears it.
         */
        private boolean makeFile(InputStream is, String fileName, int contentLength)
        {
            boolean ret = false;
            FileOutputStream fos = null;

            byte[] temp = new byte[4096];
            int sum = 0;
            int size = 0;
            try
            {
                File tmpMovieFile = new File(CrmStorageHelper.STANDBY_MEDIA_ABSOLUTE_TMP_PATH, fileName);
                fos = new FileOutputStream(tmpMovieFile);
                while ((size = is.read(temp)) != -1)
                {
                    sum += size;
                    fos.write(temp, 0, size);
                    publishProgress(sum, contentLength);
                }

                if (sum == contentLength)
                {
                    //100% download success
                    File orgMovieFile = new File(CrmStorageHelper.STANDBY_MEDIA_ABSOLUTE_PATH, fileName);
                    tmpMovieFile.renameTo(orgMovieFile);
                    ret = true;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            return ret;
        }

        /**
         * Initialising the TrustManagerFactory with a null KeyStore makes it use the platform's
         * default trusted certificates.
         */
        private SSLContext getSSLContext() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException, CertificateException, IOException
        {
            String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(defaultAlgorithm);
            KeyStore ks = null;
            tmf.init(ks);

            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);

            return context;
        }
    }
}
