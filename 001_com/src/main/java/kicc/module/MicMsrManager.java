/*
 * Reads a card through the audio jack. One or two threads play a square wave on the music stream.
 * Record and recognizer tasks share a sample queue. Recognized characters arrive one at a time
 * through keyReady into a static buffer. retRunData takes a command code, and its default branch
 * sends the buffer to the native decrypt call and raises the result as a MsgEventArgs on the
 * static messageEvent. start must run before stop, because stop uses the senders it creates. The
 * started flag is what ends each sender loop, and keySendStat lets the DTMF key sender switch the
 * power senders' volume.
 */
package kicc.module;

import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.ToneGenerator;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MicMsrManager {
    /**
     * Static, so all instances and threads share it; sender loops run only while it is true.
     */
    static boolean started = false;
    static String rawData = "";
    static String decodedData = "";

    /**
     * Number of valid bytes in rawBuffer; it goes back to 0 whenever a frame is used or rejected.
     */
    static int dataCount = 0;

    static long lastKeyTime = 0L;
    SendHz_Power primarySender;

    SendHz_Power secondarySender;
    private RecordTask recordTask;
    private RecognizerTask recognizerTask;
    private DelayTabThread delayThread;
    /**
     * 1 asks the power senders to mute and 2 asks them to restore volume; a sender loop then sets
     * 3, so each request is applied once.
     */
    private int keySendStat = 0;
    private boolean stopRequested = false;
    /**
     * Set to 1 after a text card number is decoded. While it is 1, the short-frame "ReRead" and
     * the next decrypted track event are not raised. A successful decrypt clears it.
     */
    private int suppressEvent = 0;
    private boolean delayTabEnabled = false;
    private int tabState = 0;
    private boolean msrChargeFlag = false;
    private int readerBattPer = 0;
    private SharedPreferences prefs;
	private String deviceModel = "";

    static CustomEvent<MsgEventArgs> messageEvent;
    public static boolean isStarted() {
		return started;
	}
	public static void setStarted(boolean b) {
		started = b;
	}
	BlockingQueue<DataBlock> sampleQueue;

    public MicMsrManager() {
        messageEvent = new CustomEvent<MsgEventArgs>();

        // MsrKiccModule.tmpcontext must be set before construction.
        prefs = MsrKiccModule.tmpcontext.getSharedPreferences("kicc.ini", 0);

    }
    /**
     * Returns 3 while the phone's call state is non-zero, otherwise 1.
     */
    public int getAudioSource() {
        return (MsrKiccModule.telephonyManager.getCallState() != 0) ? 3 : 1;
    }
    public int getKeySendStat() {
        return this.keySendStat;
    }
    public boolean getMSRChargeFlag() {
        return this.msrChargeFlag;
    }
    public int getReaderBattPer() {
        return this.readerBattPer;
    }

    public void keyReady(char key) {
        if (key != ' ') {
            lastKeyTime = System.currentTimeMillis();

            // The first kept key must be 'A'; once a frame has begun, every non-space key is
            // appended.
            if ((dataCount != 0) || (key == 'A')) {
                try {
                    rawData += key;
                    // A write past the 256-byte buffer throws and is caught, which leaves the key
                    // in rawData but uncounted.
                    rawBuffer[dataCount] = (byte) key;
                    dataCount++;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.e("Data_Recive: ", String.format("     %s", rawData));

                // At the second key the frame is dropped unless that key is also 'A' (65).
                // Example: keys 'A','B' give dataCount 2 and rawBuffer[1] 66, so both fields
                // reset.
                if (dataCount != 1) {
                    if (dataCount < 3) {
                        if (rawBuffer[1] != 65) {
                            rawData = "";
                            dataCount = 0;
                        }
                    }
                }       

            }
        }
    }


	byte[] rawBuffer = new byte[256];

    /**
     * Returns 1 when a frame is used (short "ABCD" pattern or successful decrypt) and -1 when it
     * is discarded; every path empties the buffer.
     */
    public int procEncMsrData() {
        rawData = "";
        int index = 0;

        // '*' becomes 'E' and '#' becomes 'F' in place before the frame is rebuilt as a string.
        for (index = 0; index < dataCount; index++) {
            switch (rawBuffer[index]) {
                case 0x2A:
                    rawBuffer[index] = 0x45;
                    break;
                case 0x23:
                    rawBuffer[index] = 0x46;
                    break;
            }
            rawData += (char) (rawBuffer[index]);
        }
        
        // Frames of 20 bytes or fewer are never decrypted; only those containing "ABCD" prompt a
        // re-read.
        if (dataCount <= 20 && rawData.indexOf("ABCD") >= 0) {
        	if (this.suppressEvent == 0) {
                messageEvent.raiseEvent(this, new MsgEventArgs("ReRead")); // MSR에러
            }
        	rawData = "";
            dataCount = 0;
        	
        	return 1;
        	
        } else if (dataCount <= 20) {
            rawData = "";
            dataCount = 0;
            return -1;
        }

        byte[] decData = KiccModule.KiccMsrControlSaveMsrData(0, rawBuffer, dataCount, CommonUtil.CurrentActivity, 2);

        // The native call signals failure with a first byte of 0.
        if (decData[0] == 0) {
            Define.CustomLog.e("DECRYPT ERROR", "Reading Continue");
            if (rawData.indexOf("AAE02EABCDE") >= 0) //복호화 에러 중에도 이 패턴이 있으면 다시 읽도록 알린다
            {
                // This re-read event ignores suppressEvent.
                messageEvent.raiseEvent(this, new MsgEventArgs("ReRead")); // MSR에러
            }
            rawData = "";
            dataCount = 0;

            return -1;
        }
        else // decrypt okay
        {

        	String track2DescData = new String(decData);
        	track2DescData = track2DescData.trim();
        	
        	Define.CustomLog.e("Track2 DESC Data_2: ", String.format("     length %d", track2DescData.length()));
        	
        	if (this.suppressEvent == 0) {
                messageEvent.raiseEvent(this, new MsgEventArgs(track2DescData));
            }

        	// One suppression is used up here, so later track reads raise events again.
        	suppressEvent = 0;
            rawData = "";
            dataCount = 0;

            // Success stops the tone senders and ends the read session.
            stop();
            return 1;
        }
    }

    /**
     * Decrypts the buffer as a text card number into static decodedData. On delay-tab models the
     * event is deferred to DelayTabThread. Returns 1 on success and -1 when the first byte is 0.
     */
    public int procTextcardNum() {
        int rt = 1;

        byte[] decData = KiccModule.KiccMsrControlMsrTextCardNumDecrypt(0, rawBuffer, dataCount, CommonUtil.CurrentActivity);

        if (decData[0] != 0) {
            String tmpDecData = new String(decData);
            decodedData = tmpDecData.trim();

            if (this.delayTabEnabled) {
                delayThread = new DelayTabThread();
                delayThread.start();
            } else {
                messageEvent.raiseEvent(this, new MsgEventArgs(decodedData));
            }

            // Suppresses the event for the next decrypted track.
            suppressEvent = 1;
        } else {
            rt = -1;
        }
        return rt;
    }

    /**
     * Returns 1 except for 98 and unlisted codes, which pass on the processing result.
     */
    public int retRunData(int cmd) {
        int rt = 1;


        Define.CustomLog.e("Track2 Data_2: ", String.format("     %s", rawData));

        switch (cmd) {
            case 0:
            {
                messageEvent.raiseEvent(this, new MsgEventArgs("C"));
                break;
            }
            case 2: // MIC 종료이벤트
            {
                messageEvent.raiseEvent(this, new MsgEventArgs("MIC RELEASE"));
                stop();
                break;
            }
            case 3: // keysend 시작
            {
                setKeySendStat(1);
                break;
            }
            case 4: // keysend 끝
            {
                setKeySendStat(2);
                break;
            }
            case 95: // keysend 시작 이벤트
            {
                messageEvent.raiseEvent(this, new MsgEventArgs("DISPLAYKEYSEND"));
                break;
            }
            case 96: // 카드정보 읽었음 이벤트
            {
                messageEvent.raiseEvent(this, new MsgEventArgs("DISPLAYCARDREAD"));
                break;
            }
            case 98: // textcardnum
            {
                rt = procTextcardNum();
                break;
            }
            case 97:
            case 99:
            {
                // 99 also sets stopRequested, which cuts the key sender's waiting loop short; 97
                // only clears the buffer.
                if (cmd == 99) {
                    stopRequested = true;
                }

                rawData = "";
                dataCount = 0;
                break;
            }
            default:
            {
                // Any unlisted code treats the buffer as encrypted track data.
                rt = procEncMsrData();
                break;
            }
        }

        return rt;
    }

    public void setKeySendStat(int stat) {
        this.keySendStat = stat;
    }

    public void start() {

		// Models are compared by their first 8 characters only.
		if(Build.MODEL.length() > 8) {
			deviceModel = Build.MODEL.substring(0, 8);
		} else {
			deviceModel = Build.MODEL;
		}

        sampleQueue = new LinkedBlockingQueue<DataBlock>();
        recordTask = new RecordTask(this, sampleQueue);
        recognizerTask = new RecognizerTask(this, sampleQueue);
        primarySender = new SendHz_Power();

        // Unless "reserve2" is "SINGLE" (default " "), a second sender plays alongside the first.
        if (!prefs.getString("reserve2", " ").equals("SINGLE") == true) {
            secondarySender = new SendHz_Power();
            // The primary's constructor already raised the stream to maximum, so the secondary's
            // own savedVolume would read the maximum. Copying keeps the original level to restore
            // on release.
            secondarySender.data.savedVolume = primarySender.data.savedVolume;
        }

        //threads
        started = true;

        // started must be true before the senders start, because their loop exits as soon as it is
        // false.
        primarySender.start();

        if (!prefs.getString("reserve2", " ").equals("SINGLE") == true) {
            secondarySender.start();
        }

        if (deviceModel.equals("SHW-M180") || deviceModel.equals("SHW-M130") || deviceModel.equals("SHW-M110") == true) {
            this.delayTabEnabled = true;
        }

        // The recording tasks start only after the tone senders are running; both tasks get the
        // same queue.
        recordTask.execute();
        recognizerTask.execute();
        rawData = "";
        dataCount = 0;
        this.tabState = 0;
    }

    public void stop() {

    	Log.e("POWER STOP", "ReadingStop");

        // Interrupting, plus clearing started, ends each sender loop; the 100 ms sleep gives them
        // time to see it and release audio.
        primarySender.interrupt();

        if (!prefs.getString("reserve2", " ").equals("SINGLE") == true) {
            secondarySender.interrupt();
        }

        started = false;
        try {
            Thread.sleep(100);
        } catch (java.lang.InterruptedException e) {
        }
    }

    /**
     * Plays a continuous square wave that repeats until interrupted or started turns false.
     */
    public class SendHz_Power extends Thread { // 주파수 Speaker로 발생

        AndroidAudioDevice_Power data = new AndroidAudioDevice_Power();

        float waveform[] = new float[1024];
        float phase = 0;

        @Override
        public void run() {
            try {
                int i;
                // With the defaults 4000 and 44100 the increment is 2π·4000/44100 ≈ 0.5699, which
                // is the same value as the fallback constant.
                int incval1 = prefs.getInt("incval1", 4000);
                int incval2 = prefs.getInt("incval2", 44100);

                // 설정값이 유효하지 않으면 기본 위상 증가값 사용
                float increment = (incval1 > 0 && incval2 > 0) ? 2 * (float) Math.PI * incval1 / incval2 : 0.56990343F;

                phase = 0;

                for (i = 0; i < (waveform.length); i++) { //phase값 세팅
                    // signum turns the sine into a ±1 square wave (0 where the sine is exactly 0).
                    waveform[i] = (float) Math.signum(Math.sin(phase));
                    phase += increment;
                }

                while (!Thread.interrupted() && started == true) {
                    if (getKeySendStat() == 1) {
                        data.setVolumeLevel(0);
                        setKeySendStat(3);
                    }
                    if (getKeySendStat() == 2) {
                        data.setVolumeLevel(1);
                        setKeySendStat(3);
                    }

                    // Rewrites the same 1024-sample table each pass.
                    data.writeSamples(waveform);
                }
            } finally {
                Define.CustomLog.e("SendHz_Power", "Thread Stop");
                // Runs however the loop ends, restoring the volume saved at construction and
                // freeing the track.
                data.release();
            }
        }
    }

    /**
     * Raises the music stream to maximum, then plays one key sequence unless already interrupted.
     */
    public class SendHz_Key extends Thread {
        AndroidAudioDevice_Data data = new AndroidAudioDevice_Data();

        @Override
        public void run() {
            int maxVolume = MsrKiccModule.audioManager.getStreamMaxVolume(3);

            MsrKiccModule.audioManager.setStreamVolume(3, maxVolume, 0);
            if (!Thread.interrupted()) {
                data.writeSamples();
            }
        }
    }

    /**
     * Construction raises stream 3 (STREAM_MUSIC, the stream the track plays on) to maximum and
     * starts streaming playback at 44100 Hz mono 16-bit.
     */
    public class AndroidAudioDevice_Power  // 파워용(SPEAKER 음성)
    {
        short[] buffer = new short[1024];

        /**
         * Read during field initialization, before the constructor raises the volume.
         */
        int savedVolume = MsrKiccModule.audioManager.getStreamVolume(3);

        int maxVolume = MsrKiccModule.audioManager.getStreamMaxVolume(3);

        AudioTrack audioTrack;

        public AndroidAudioDevice_Power() {
            MsrKiccModule.audioManager.setStreamVolume(3, maxVolume, 0);

            int minSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);
            float ceil = AudioTrack.getMaxVolume();
            audioTrack.setStereoVolume(ceil, ceil);
            audioTrack.play();
        }

        private void release() {
            MsrKiccModule.audioManager.setStreamVolume(3, savedVolume, 0);
            audioTrack.stop();
            audioTrack.release();
        }

        /**
         * 1 restores maximum stream and track volume; any other value mutes the stream.
         */
        private void setVolumeLevel(int volumeLevel) {
            //수신모드
            if (volumeLevel == 1) {
                MsrKiccModule.audioManager.setStreamVolume(3, maxVolume, 0);
                audioTrack.setStereoVolume(1.f, 1.f);

            } else { //송신모드
                MsrKiccModule.audioManager.setStreamVolume(3, 0, 0);
            }
        }

        /**
         * Scales [-1,1] floats to 16-bit values; the buffer grows but never shrinks, and only
         * samples.length entries are written.
         */
        private void convertSamples(float[] samples) {
            if (buffer.length < samples.length) {
                buffer = new short[samples.length];
            }
            for (int i = 0; i < samples.length; i++) {
                buffer[i] = (short) (samples[i] * Short.MAX_VALUE);
            }
        }

        public void writeSamples(float[] samples) {
            convertSamples(samples);
            audioTrack.write(buffer, 0, samples.length);
         }
    }

    public class AndroidAudioDevice_Data
    {
        /**
         * Tones play on the DTMF stream at volume 100.
         */
        ToneGenerator toneI = new ToneGenerator(AudioManager.STREAM_DTMF, 100);

        int nRepeatKey = 20;//1회당 20개 음성

        short[] buffer = new short[1024];

        public void writeSamples() {
            // Needs at least 20 bytes; each byte is used as a tone type.
            byte[] randomKey = KiccModule.KiccMsrControlGetRandomKey(0);
            // Waits up to 200 × 10 ms = 2 s, leaving early on interrupt or stopRequested.
            for (int i = 0; i < 200; i++) {
                try {
                    Thread.sleep(10);
                } catch (java.lang.InterruptedException e) {
                    break;
                }
                if (stopRequested == true) {
                    break;
                }
            }

            // Announces the card read, then mutes the power senders while the tones play.
            retRunData(96);
            setKeySendStat(1);

            // 20 tones of 26 ms each take about 520 ms.
            for (int i = 0; i < nRepeatKey; i++) {
                toneI.startTone(randomKey[i], 26);
                try {
                    Thread.sleep(26);
                } catch (java.lang.InterruptedException e) {
                    break;
                }
            }

            try {
                Thread.sleep(200);
            } catch (java.lang.InterruptedException e) {
            }

            // Asks the power senders to restore full volume.
            setKeySendStat(2);
        }
    }

    /**
     * Holds the text card number event until 60 bytes have arrived, then raises decodedData.
     */
    public class DelayTabThread extends Thread {

        @Override

        public void run() {

            // Polls every 100 ms; an interrupt is printed and the wait goes on.
            while (dataCount < 60) { //dataCount가 60이 될 때까지 대기
                try {
                    Thread.sleep(100);

                } catch (InterruptedException e) {

                    e.printStackTrace();

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
            messageEvent.raiseEvent(this, new MsgEventArgs(decodedData));


        }
    }// end class


}
