/*
 * Holds an ordered list of VideoBean items with an integer type and a public index, and carries
 * them across a Parcel. writeToParcel emits type, then index, then the list, and the Parcel
 * constructor reads them back in that same order; CREATOR delegates to VideoBeanArrayCreator.
 */
package com.fenvolin.rc.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ParsedPayload;
import unnamed.VideoBeanArrayCreator;

public class VideoBeanArray implements Parcelable, ParsedPayload
{
    private ArrayList<VideoBean> videoBeans;
    private int type;
    public int index;
    public static final Parcelable.Creator<VideoBeanArray> CREATOR = new VideoBeanArrayCreator();
    
    public VideoBeanArray(int index)
    {
        this.index = index;
        videoBeans = new ArrayList<VideoBean>();
    }
    
    public final void addVideoBean(VideoBean videoBean)
    {
        videoBeans.add(videoBean);
    }
    
    /**
     * Returns the live list, so a caller's changes are seen by this object and by any later
     * parcelling.
     */
    public final ArrayList<VideoBean> getVideoBeans()
    {
        return videoBeans;
    }

    @Override
    public final void setType(int type)
    {
        this.type = type;    
    }

    public final int getType()
    {
        return type;
    }

    public VideoBeanArray(Parcel in)
    {
        type = in.readInt();
        index = in.readInt();
        videoBeans = new ArrayList<VideoBean>();
        // readList uses this class's loader to rebuild each element; the reads must stay in the
        // write order type, index, list.
        in.readList(videoBeans, getClass().getClassLoader());
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(type);
        out.writeInt(index);
        out.writeList(videoBeans);
    }
}
