/*
 * Downloads an XML list of per-model settings on a background thread, picks the entry for the
 * running device and saves its values into the "kicc.ini" shared preferences. A caller builds the
 * manager with a Context, then calls getMSRFactor (with a progress dialog) or
 * getMSRFactorWithoutDialog; either starts XmlAsyncTask. Its doInBackground picks a feed from the
 * first two characters of Build.MODEL, opens it and hands the parser to xmlParsing, which saves
 * matching entries as it goes. onPostExecute then toasts update_str, which holds the caller's
 * finish text only if the whole document parsed. The fields parser, dialog, dialogFlag, finishText
 * and update_str are shared between the caller and the task, so a second fetch started before the
 * first ends overwrites state the first still reads.
 */
package kr.co.zendero.MsrFactor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class KiccMsrFactorManager {

    /**
     * Static, so all instances share it and each constructor replaces it; mToast shows toasts
     * through it.
     */
    private static Context context;

    ProgressDialog dialog;

    private XmlPullParserFactory parserCreator;
    private XmlPullParser parser;

    /**
     * Reset to "" at each start and set to finishText only after the document is parsed to its
     * end, so an empty value means the toast is skipped.
     */
    private String update_str = "";

    private SharedPreferences kiccini;

    private SharedPreferences.Editor editor;
    private String finishText= "";
    private boolean dialogFlag = false;
    /**
     * Set once an entry matching this device is saved, after which "default" entries no longer
     * overwrite; nothing shown resets it, so it stays true for later fetches by this instance.
     */
    private boolean existFlag = false;

    public KiccMsrFactorManager(Context mContext){
        context = mContext;

        // Mode 0 is MODE_PRIVATE; the single editor is reused by every save in xmlParsing.
        kiccini = context.getSharedPreferences("kicc.ini", 0);
        editor = kiccini.edit();

    }

    public void getMSRFactor(ProgressDialog mDialog, String finishtext){
        update_str = "";
        // dialogFlag tells both dismiss paths (end of xmlParsing and the catch in doInBackground)
        // that dialog must be closed.
        dialogFlag = true;
        dialog = mDialog;
        dialog.show();
        finishText = finishtext;

        // The three arguments reach doInBackground as urls but are never read there.
        new XmlAsyncTask().execute("", "", "");
    }

    public void getMSRFactorWithoutDialog(String finishtext){
        update_str = "";
        finishText = finishtext;
        // With dialogFlag false neither dismiss path touches dialog, which this call never sets.
        dialogFlag = false;

        new XmlAsyncTask().execute("", "", "");

    }

    /**
     * xml 파싱
     * @throws java.io.IOException
     */
    private void xmlParsing() throws IOException {
        // Walks the pull-parser events, gathers the child tags of each msrfactor element into
        // locals and saves them when that element closes; NumberFormatException from a missing
        // numeric tag is not caught here and ends the walk in doInBackground's catch.
        try {

            int parserEvent = parser.getEventType(); //parser 이벤트 타입 가져옴
            String sTag = null;
            // freqR alone starts at "0", so an entry without a frequency_R tag still saves 0,
            // while any other missing numeric tag leaves "" and Integer.valueOf throws at save
            // time.
            String modelcode="", freq="", freqR="0", freqgab="", readsize="",aa32="", standbytime="", incval1="", incval2="", resv1="", resv2="";

            boolean fnExecute = false;

            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                    case XmlPullParser.START_DOCUMENT:
                        break; //xml 문서 시작했다면
                    case XmlPullParser.START_TAG: //읽을 태그가 시작이면
                        sTag = parser.getName(); //태그 이름을 가져옴

                        fnExecute = true;

                        if (fnExecute) {

                            // nextText reads the element's text and moves to its END_TAG, so the
                            // END_TAG case below sees only closing tags it did not consume, such
                            // as msrfactor; unknown tags are passed over.
                            if (sTag.equals("modelcode")) modelcode = parser.nextText();
                            else if (sTag.equals("frequency")) freq = parser.nextText();
                            else if (sTag.equals("frequency_R")) freqR = parser.nextText();
                            else if (sTag.equals("frequencygab")) freqgab = parser.nextText();
                            else if (sTag.equals("readsize")) readsize = parser.nextText();
                            else if (sTag.equals("aa32checkbyte")) aa32 = parser.nextText();
                            else if (sTag.equals("standbytime")) standbytime = parser.nextText();
                            else if (sTag.equals("incval1")) incval1 = parser.nextText();
                            else if (sTag.equals("incval2")) incval2 = parser.nextText();
                            else if (sTag.equals("reserve1")) resv1 = parser.nextText();
                            else if (sTag.equals("reserve2")) resv2 = parser.nextText();
                        }

                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        sTag = parser.getName();
                        // Each closing msrfactor ends one entry; the values gathered since the
                        // previous close are judged here.
                        if (sTag.equals("msrfactor")) { //msrfactor로 태그 끝

                            String devicemodel = Build.MODEL;

                            // Cutting the device model to the modelcode length makes modelcode a
                            // prefix: modelcode "AB12" with model "AB12-K" compares "AB12" and
                            // matches; a modelcode longer than the model is left uncut and cannot
                            // match.
                            if (modelcode.length() < devicemodel.length()){
                                devicemodel = devicemodel.substring(0, modelcode.length());
                            }

                            //값 저장...
                            if (devicemodel.equals(modelcode)) {
                                // Each matching entry commits at once, so a later matching entry
                                // overwrites an earlier one.
                                editor.putInt("frequency", Integer.valueOf(freq));
                                editor.putInt("frequencyR", Integer.valueOf(freqR));
                                editor.putInt("frequencygab", Integer.valueOf(freqgab));
                                editor.putInt("readsize", Integer.valueOf(readsize));
                                editor.putInt("aa32", Integer.valueOf(aa32));
                                editor.putInt("standbytime", Integer.valueOf(standbytime));
                                editor.putInt("incval1", Integer.valueOf(incval1));
                                editor.putInt("incval2", Integer.valueOf(incval2));
                                editor.putString("reserve1", resv1);
                                editor.putString("reserve2", resv2);
                                editor.commit();

                                existFlag = true;
                            }else {

                                if (!existFlag){
                                    // A "default" entry is saved only while no match has been
                                    // seen: placed after a match it is skipped, placed before one
                                    // it is overwritten by that match.
                                    if (modelcode.equals("default")) {
                                        //값 저장...
                                        editor.putInt("frequency", Integer.valueOf(freq));
                                        editor.putInt("frequencyR", Integer.valueOf(freqR));
                                        editor.putInt("frequencygab", Integer.valueOf(freqgab));
                                        editor.putInt("readsize", Integer.valueOf(readsize));
                                        editor.putInt("aa32", Integer.valueOf(aa32));
                                        editor.putInt("standbytime", Integer.valueOf(standbytime));
                                        editor.putInt("incval1", Integer.valueOf(incval1));
                                        editor.putInt("incval2", Integer.valueOf(incval2));
                                        editor.putString("reserve1", resv1);
                                        editor.putString("reserve2", resv2);
                                        editor.commit();
                                    }
                                }
                            }


                            // Cleared so the next entry does not inherit tags it lacks.
                            modelcode="";
                            freq="";
                            freqR="0";
                            freqgab="";
                            readsize="";
                            aa32="";
                            standbytime="";
                            incval1="";
                            incval2="";
                            resv1="";
                            resv2="";

                        }
                        break;
                }
                parserEvent = parser.next(); //다음 태그로 넘어감
            }

            update_str = finishText;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        // Runs on the background thread, after both a finished parse and an
        // XmlPullParserException.
        if (dialogFlag) dialog.dismiss();
    }

    /**
     * 토 스트 메시지 출력
     * @param msg
     */
    public void mToast(String msg) {
        // Skipping empty text keeps a failed fetch silent, since update_str is then "".
        if (msg == null || msg.length() <= 0)
            return;

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * AsyncTask를 사용
     * AsyncTask<doInBackground매개변수자료형, 진행률을표현하기위한자료형, doInBackground메소드의반환값자료형>
     */
    private class XmlAsyncTask extends AsyncTask<String, Integer, String> {

        /**
         * 스레드 작업 전 실행
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 주된 스레드 작업 (무거운 작업...)
         * @param urls
         * @return
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                parserCreator = XmlPullParserFactory.newInstance();
                parser = parserCreator.newPullParser();

                URL text = null;

                // Four model prefixes each map to their own feed, any other model to a common one;
                // a model shorter than two characters makes substring throw, which the catch below
                // handles.
                if (Build.MODEL.substring( 0,2 ).equals("SH")) //삼성폰
                    text = new URL("http://svc.msrvendor.example/MSR/1212/factor_ss.xml");

                else if (Build.MODEL.substring( 0,2 ).equals("LG")) //엘지폰
                    text = new URL("http://svc.msrvendor.example/MSR/1212/factor_lg.xml");

                else if (Build.MODEL.substring( 0,2 ).equals("KM")) //KT폰
                    text = new URL("http://svc.msrvendor.example/MSR/1212/factor_kt.xml");

                else if (Build.MODEL.substring( 0,2 ).equals("IM")) //Sky폰
                    text = new URL("http://svc.msrvendor.example/MSR/1212/factor_sky.xml");

                else
                    text = new URL("http://svc.msrvendor.example/MSR/1212/factor_etc.xml");


                // A null encoding lets the parser detect the encoding itself.
                parser.setInput(text.openStream(), null);


                xmlParsing();
            } catch (Exception e) {
                // Any IOException or runtime exception ends up here; update_str stays "", and the
                // dialog is closed only if still showing.
                Log.e("dd", "Error in network call", e);
                if (dialogFlag){
                    if (dialog.isShowing()) {
                        dialog.dismiss(); //닫기
                    }
                }

            }

            // onPostExecute ignores this value and reads update_str instead.
            return "END";
        }

        /**
         * 스레드 작업 취소하기 위한 메소드
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * 스레드 작업이 끝나면 호출되는 메소드
         * @param result
         */
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, where the toast can be shown.
            mToast(update_str);

            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress[0]);
        }
    }


}
