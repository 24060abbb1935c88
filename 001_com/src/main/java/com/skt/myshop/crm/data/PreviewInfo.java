/*
 * Carries one preview entry between components as a Parcelable: an image flag, a video flag and a
 * file path. writeToParcel and readFromParcel must keep the same order, two ints followed by one
 * string. If the order changes, values are read into the wrong fields.
 */
package com.skt.myshop.crm.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewInfo implements Parcelable {

    private boolean m_isImage = false;
    private boolean m_isVideo = false;
    private String m_path = "";


    public PreviewInfo() {
    }

    public PreviewInfo(Parcel in) {
        readFromParcel(in);
    }

    public void setImageFile(boolean bFlag){
        m_isImage = bFlag;
    }

    public boolean isImageFile(){
        return m_isImage;
    }

    public void setVideoFile(boolean bFlag){
        m_isVideo = bFlag;
    }

    public boolean isVideoFile()
    {
        return m_isVideo;
    }

    public void setFilePath(String strPath){
        m_path = strPath;
    }

    public String getFilePath(){
        return m_path;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans are written as 1 or 0; on reading, only 1 counts as true.
        parcel.writeInt(m_isImage == true ? 1 : 0);
        parcel.writeInt(m_isVideo == true ? 1 : 0);
        parcel.writeString(m_path);
    }

    private void readFromParcel(Parcel in) {
        m_isImage = in.readInt() == 1 ;
        m_isVideo = in.readInt() == 1 ;
        // If a null path was written, readString returns null, not the "" default.
        m_path = in.readString();

    }


    /**
     * The Parcelable framework uses CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public PreviewInfo createFromParcel(Parcel source) {
            return new PreviewInfo(source);
        }

        public PreviewInfo[] newArray(int size) {
            return new PreviewInfo[size];
        }
    };
}
