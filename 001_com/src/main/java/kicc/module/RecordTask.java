/*
 * Reads 16-bit mono PCM from the microphone on a background thread. When a sample's magnitude
 * reaches the threshold held in `frequency` and the next sample differs from it by at least `xxx`,
 * it reads a burst of `xx1` samples and queues it as a DataBlock. Between samples the loop checks
 * the shared MicMsrManager.rawData text and dataCount to decide when to call micManager.retRunData
 * with a code. It also switches between the configured threshold (frequencyState 0) and a derived
 * one (frequencyState 1), storing an MSRType string in the "kicc.ini" preferences. The loop runs
 * until MicMsrManager.isStarted() is false or the reader check fails, and the recorder is then
 * released.
 */
package kicc.module;

import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.BlockingQueue;

public class RecordTask extends AsyncTask<Void, Object, Void> {

    MicMsrManager micManager;
    BlockingQueue<DataBlock> dataQueue;

    int sampleRate = 16000;
    int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Sizes both sample arrays, so a "readsize" preference above 1024 would not fit in audiodata.
     */
    int bufferSize = 1024;

    /**
     * Only ever set to false in this class; when true, the power sequences run regardless of the
     * model check.
     */
    boolean forcePowerControl = false;
    long lastPowerTime = 0;
    /**
     * Starts true and is cleared after the first power sequence in doInBackground or
     * UpdateFrequency, so each of those runs at most once per task; PowerControl itself does not
     * check it.
     */
    boolean powerControlPending = true;
    /**
     * Despite its name, this is an amplitude threshold compared against the absolute sample value.
     */
    int frequency = 0;
    int frequencyState = 0;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public RecordTask(MicMsrManager micManager, BlockingQueue<DataBlock> dataQueue) {
        this.micManager = micManager;
        this.dataQueue = dataQueue;
        // MsrKiccModule.tmpcontext must already be set when the task is constructed; mode 0 opens
        // the file privately.
        prefs = MsrKiccModule.tmpcontext.getSharedPreferences("kicc.ini", 0);
        prefsEditor = prefs.edit();
    }

    /**
     * Does nothing when Force is true or when the model check fails; otherwise it sends code 4,
     * blocks the caller for 500 ms and then sends code 3.
     */
    public void PowerControl(boolean Force) {
        String BuildModel = "";
        // Only the first eight characters of Build.MODEL are compared, so longer model strings
        // that share that prefix are treated alike.
        if (Build.MODEL.length() > 8)
            BuildModel = Build.MODEL.substring(0, 8);
        else
            BuildModel = Build.MODEL;
        if (BuildModel.equals("SHW-M110") || forcePowerControl == true) {
            if (Force == false) {
                micManager.retRunData(4);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }

                micManager.retRunData(3);
                lastPowerTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Derives the alternate threshold from the current one. Values of at least 30000 are halved,
     * values under 20000 become 500 plus half, and values in between are quartered. For example,
     * 32000 becomes 16000, the default 27000 becomes 6750 and 10000 becomes 5500. Because of the
     * state guard, repeated calls cannot keep shrinking the threshold.
     */
    public void UpdateFrequency() {
        if (frequencyState == 0) {
            if (frequency >= 30000) {
                frequency = frequency / 2;
            } else if (frequency < 20000) {
                frequency = 500 + (frequency / 2);
            } else {
                frequency = frequency / 4;
            }

            // A positive "frequencyR" replaces the computed value; 0 or a missing key keeps it.
            if (prefs.getInt("frequencyR", 0) > 0)
                frequency = prefs.getInt("frequencyR", 0);

            prefsEditor.putString("MSRType", "10");
            prefsEditor.commit();

            String BuildModel = "";
            if (Build.MODEL.length() > 8)
                BuildModel = Build.MODEL.substring(0, 8);
            else
                BuildModel = Build.MODEL;
            if ((BuildModel.equals("SHW-M110") || forcePowerControl == true) && (powerControlPending == true)) {
                PowerControl(false);
                powerControlPending = false;
            }

            // Later calls return at once until the loop restores state 0.
            frequencyState = 1;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        int intSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // xxx is the minimum jump between two consecutive samples and xx1 is the burst length.
        // Both are reset to their preference values on each return to state 0, and to 100 and 245
        // in the model-specific branches.
        int xxx = 0;
        int xx1 = 0;

        String BuildModel = "";
        prefs = MsrKiccModule.tmpcontext.getSharedPreferences("kicc.ini", 0);

        if (Build.MODEL.length() > 8)
            BuildModel = Build.MODEL.substring(0, 8);
        else
            BuildModel = Build.MODEL;

        // The audio source comes from micManager; the buffer size is the platform minimum for 16
        // kHz mono 16-bit.
        AudioRecord audioRecord = new AudioRecord(micManager.getAudioSource(), sampleRate, channelConfig, audioFormat, intSize );

        try {
            short[] audiodata = new short[bufferSize];

            short[] xxxx = new short[bufferSize];

            audioRecord.startRecording();


            frequency = prefs.getInt("frequency", 27000);

            int frequencygab = prefs.getInt("frequencygab", 100);
            int readsize = prefs.getInt("readsize", 245);

            prefs.getInt("aa32", 30);

            Log.e("@@@@", frequency+"/"+frequencygab+"/");

            // Reset on each run, so within this method the power steps depend on the model check
            // unless another caller sets the flag.
            forcePowerControl = false;

            int poweroff_num = 0;

            int dataok = 0;

            // Keeps the configured threshold so it can be restored when leaving state 1.
            int configfrequency = frequency;

            // A stored "30" switches to the alternate threshold right away, while "1+" only
            // triggers the one-time power step.
            if (prefs.getString("MSRType", "10").equals("30") || prefs.getString("MSRType", "10").equals("1+")) {
                if (prefs.getString("MSRType", "10").equals("30"))
                    UpdateFrequency();

                String BuildModel1 = "";
                if (Build.MODEL.length() > 8)
                    BuildModel1 = Build.MODEL.substring(0, 8);
                else
                    BuildModel1 = Build.MODEL;

                if ((BuildModel1.equals("SHW-M110") || forcePowerControl == true) && (powerControlPending == true)) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                    micManager.retRunData(3);
                    powerControlPending = false;

                }
            }

            // Start time for the timeouts below; it is reset each time the threshold state
            // changes.
            long lastdata = System.currentTimeMillis();

            // Set to 1 once a terminating marker is seen, which stops the timed threshold
            // switching.
            int beepdetect = 0;

            // 0 means no expected length is known yet; otherwise it is the dataCount at which code
            // 1 is sent.
            int headernumer = 0;
            xxx = frequencygab;
            xx1 = readsize;

            while (MicMsrManager.isStarted()) {
                if (MicMsrManager.rawData.indexOf("**#CD**") >= 0) {
                    UpdateFrequency();
                }

                // Timeline with no marker seen: state 0 switches to the alternate threshold after
                // 2000 ms (3500 ms on one model), then the next block reverts after another 3000
                // ms, and the two alternate like this until beepdetect is set.
                if (frequencyState == 0 && beepdetect == 0 && (System.currentTimeMillis() - lastdata) >= ((BuildModel.equals("SHW-M110")) ? 3500 : 2000)) {
                    UpdateFrequency();

                    lastdata = System.currentTimeMillis();
                }

                // The revert blocks this thread for at least 1 s between codes 3 and 4.
                if (frequencyState == 1 && beepdetect == 0 && (System.currentTimeMillis() - lastdata) >= 3000) {
                    frequency = configfrequency;

                    prefsEditor.putString("MSRType", "10");
                    prefsEditor.commit();
                    frequencyState = 0;

                    micManager.retRunData(3);

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                    micManager.retRunData(4);
                    lastdata = System.currentTimeMillis();
                    xxx = frequencygab;
                    xx1 = readsize;
                }

                // When both markers are present, the code leaves state 1 (storing "1+") and sends
                // code 99; a result of -2 in state 0 switches the threshold. Counting this branch
                // alone, code 96 goes out on the 1st, 7th, 13th and later passes, because the
                // counter is reset to 0 and then incremented.
                if (MicMsrManager.rawData.indexOf("ABC") >= 0 && MicMsrManager.rawData.indexOf("BBBBBB") >= 0) {
                    if (frequencyState == 1 && MicMsrManager.rawData.indexOf("**#CD**") < 0) {
                        frequency = configfrequency;

                        prefsEditor.putString("MSRType", "1+");
                        prefsEditor.commit();
                        frequencyState = 0;
                        xxx = frequencygab;
                        xx1 = readsize;
                    }

                    int runResult = micManager.retRunData(99);
                    if (runResult == -2 && frequencyState == 0) {
                        UpdateFrequency();

                        lastdata = System.currentTimeMillis();
                    }

                    beepdetect = 1;

                    lastPowerTime = System.currentTimeMillis();

                    if ((poweroff_num % 6) == 0) {
                        micManager.retRunData(96);
                        poweroff_num = 0;
                    }
                    poweroff_num++;

                    micManager.retRunData(97);

                    // Skips the rest of the pass, including the audio read, for as long as the
                    // markers remain in rawData.
                    continue;
                }

                if (MicMsrManager.rawData.indexOf("#####") >= 0 && MicMsrManager.rawData.indexOf("**#CD**") < 0) {
                    if (frequencyState == 1) {
                        frequency = configfrequency;

                        prefsEditor.putString("MSRType", "10");
                        prefsEditor.commit();
                        frequencyState = 0;
                        xxx = frequencygab;
                        xx1 = readsize;
                    }
                }

                // Each pass that sees this marker sends codes 99 and 96 and skips the audio read.
                if (MicMsrManager.rawData.indexOf("#####") >= 0) {
                    micManager.retRunData(99);
                    beepdetect = 1;

                    lastPowerTime = System.currentTimeMillis();

                    poweroff_num++;
                    micManager.retRunData(96);

                    continue;
                }

                // Once dataok becomes 1 (code 0 returned 1), this check stops running for the rest
                // of the task.
                if (MicMsrManager.dataCount > 15 && dataok == 0) {
                    if (!prefs.getString("reserve1", "").equals("NO") && MicMsrManager.rawData.indexOf("AA72") >= 0) {
                        if (micManager.retRunData(0) == 1)
                            dataok = 1;
                    }

                    if (MicMsrManager.rawData.indexOf("AA74") >= 0) {
                        if (micManager.retRunData(0) == 1)
                            dataok = 1;
                    }
                }

                if (prefs.getString("reserve1", "").equals("NO")) {
                }

                // two decimal digits after the AA74 marker give the expected data length
                int pos = (MicMsrManager.rawData.indexOf("AA74"));
                char[] dst = new char[4];
                if (headernumer == 0 && pos >= 0 && MicMsrManager.dataCount > pos + 10) {
                    MicMsrManager.rawData.getChars(pos + 4, pos + 6, dst, 0);
                    headernumer = (dst[0] - 48) * 10 + (dst[1] - 48) * 1;
                    if (headernumer > 100)
                        headernumer = 100;
                    // For example, with the marker at index 3 and digits "12", the length is 12
                    // and pos becomes 7, so the target is 7 + 2 + 4 + 12 = 25.
                    pos += 4;
                    headernumer = pos + 2 + 4 + headernumer;
                }


                if (headernumer > 0 && MicMsrManager.dataCount >= headernumer) {
                    micManager.retRunData(1);

                    headernumer = 0;
                    continue;
                }


                // Over 255 characters, the data is passed on with code 1 whether or not a length
                // target exists.
                if (MicMsrManager.dataCount > 255) {
                    micManager.retRunData(1);

                    headernumer = 0;
                    continue;

                }

                // Or, if 350 ms pass after MicMsrManager.lastKeyTime with more than 4 characters
                // collected, code 1 is sent.
                if ((System.currentTimeMillis() - MicMsrManager.lastKeyTime) >= 350 && MicMsrManager.dataCount > 4) {
                    micManager.retRunData(1);
                    headernumer = 0;
                    continue;
                }

                // Sends code 2 and leaves the loop, after which the recorder is stopped and
                // released.
                if (MsrKiccModule.msrRecv.getMicMsrReaderChk() != 1) {
                    micManager.retRunData(2);
                    break;
                }

                if (BuildModel.equals("SHW-M110")) {
                    long dTime2 = System.currentTimeMillis() - lastdata;

                    // After 700 ms with power still pending, no marker seen and no "AA00" in
                    // rawData, it sends code 3. It then lowers the threshold to 23000 (700 in
                    // state 1) and fixes the jump and burst at 100 and 245.
                    if (dTime2 >= 700 && powerControlPending == true && beepdetect == 0 && MicMsrManager.rawData.indexOf("AA00") == -1) {
                        micManager.retRunData(3);

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }

                        frequency = 23000;
                        lastdata = System.currentTimeMillis();
                        if (frequencyState == 1)
                            frequency = 700;

                        powerControlPending = false;
                        xxx = 100;
                        xx1 = 245;

                        continue;
                    } else if (beepdetect == 0 && powerControlPending == false && MicMsrManager.dataCount > 60) {
                        micManager.retRunData(97);

                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                        }

                        PowerControl(false);
                    }

                    // This can only be reached when the first branch did not fire, which, with
                    // power still pending and no marker seen, means rawData contains "AA00".
                    if (MicMsrManager.dataCount > 60 && dTime2 >= 2000 && powerControlPending == true && beepdetect == 0) {
                        micManager.retRunData(3);

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }

                        micManager.retRunData(96);
                        micManager.retRunData(97);

                        frequency = 23000;
                        lastdata = System.currentTimeMillis();
                        if (frequencyState == 1)
                            frequency = 700;

                        powerControlPending = false;
                        xxx = 100;
                        xx1 = 245;

                        continue;
                    }
                }


                // On the checked model this marker triggers codes 4, 99, 97 and 96, a 500 ms wait,
                // code 3, and a restart of the timers.
                if (MicMsrManager.rawData.indexOf("AADAB*#9876") >= 0) {
                    if (BuildModel.equals("SHW-M110")) {
                        micManager.retRunData(4);
                        micManager.retRunData(99);
                        micManager.retRunData(97);
                        micManager.retRunData(96);

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }

                        micManager.retRunData(3);

                        lastPowerTime = System.currentTimeMillis();
                        lastdata = System.currentTimeMillis();
                    }
                }

                // One blocking single-sample read per pass, so every check above is repeated
                // between samples.
                audioRecord.read(audiodata, 0, 1);

                // With threshold 27000 and jump 100, samples 28000 then 27850 differ by 150 and
                // trigger a burst read.
                if (Math.abs(audiodata[0]) >= frequency) {
                    audioRecord.read(xxxx, 0, 1);
                    if (Math.abs(Math.abs(audiodata[0]) - Math.abs(xxxx[0])) >= xxx) {
                        // newvalue is the count that read returned, and it is passed to DataBlock
                        // together with the full array.
                        int newvalue = audioRecord.read(audiodata, 0, xx1);

                        DataBlock dataBlock = new DataBlock(audiodata, bufferSize, newvalue);
                        // Blocks if the queue is bounded and full.
                        dataQueue.put(dataBlock);

                        // skip samples until the signal falls back below the threshold
                        while (true) {
                            // Drains samples until the signal drops: one model waits until below
                            // half the threshold (13500 for 27000), another leaves after one
                            // sample, and others wait until below the threshold. This loop does
                            // not check isStarted.
                            audioRecord.read(audiodata, 0, 1);

                            if (BuildModel.equals("SHW-M130")) {
                                if (Math.abs(audiodata[0]) < (frequency - frequency / 2)) {
                                    break;
                                }
                            } else if (BuildModel.equals("SHW-M180")) {
                                break;
                            } else if (Math.abs(audiodata[0]) < frequency) {
                                break;
                            }
                        }
                    }
                }
            }

            // Skipped when the loop throws, because the catch swallows everything; release still
            // runs in both cases.
            audioRecord.stop();

        } catch (Throwable t) {
        }

        audioRecord.release();

        return null;

    }
}
