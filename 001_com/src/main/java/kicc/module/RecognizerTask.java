/*
 * While MicMsrManager reports started, it polls the queue and takes each audio block. It computes
 * its spectrum, normalizes it, and recognizes a key first with StatelessRecognizer and then with
 * Recognizer.
 */
package kicc.module;

import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;

/**
 * 녹음된 데이터 블록을 분석하여 인식된 키를 전달합니다.
 * 
 */
public class RecognizerTask extends AsyncTask<Void, Object, Void>
{
	private MicMsrManager micManager;
	private BlockingQueue<DataBlock> dataQueue;

	private Recognizer recognizer;

	public RecognizerTask(MicMsrManager manager, BlockingQueue<DataBlock> queue)
	{
		micManager = manager;
		dataQueue = queue;
		recognizer = new Recognizer();
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		Spectrum cur;

		while (MicMsrManager.isStarted())
		{
			try
			{
				if (!dataQueue.isEmpty())
				{
					cur = dataQueue.take().FFT();
					cur.normalize();
					// The spectrum and the key go to onProgressUpdate, which runs on the UI thread
					// and uses only the key at index 1.
					publishProgress(cur, recognizer.getRecognizedKey(new StatelessRecognizer(cur).getRecognizedKey()));
				}
			}
			catch (InterruptedException e)
			{
			}
		}

		return null;
	}

	protected void onProgressUpdate(Object... values)
	{
		Character key = (Character) values[1];
		micManager.keyReady(key);
	}
}
