/*
 * A market app: on top of AppItem's fields it carries what installing it needs (download URL,
 * version name, size), parcelled after them. Its install state is set afterwards through
 * setStatus.
 */
package com.fenvolin.rc.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppItem;
import unnamed.AppStatus;

/**
 * An app of the market: equal to the TV's app of the same package. Its download count is given
 * to the constructor and not kept.
 */
public class MarketAppBean extends AppItem
{
    public String downloadUrl;
    public String versionName;
    public String size;
    public AppStatus status;

    public static final Parcelable.Creator<MarketAppBean> CREATOR = new Parcelable.Creator<MarketAppBean>()
    {
        @Override
        public MarketAppBean createFromParcel(Parcel in)
        {
            return new MarketAppBean(in);
        }

        @Override
        public MarketAppBean[] newArray(int size)
        {
            return new MarketAppBean[size];
        }
    };

    public MarketAppBean(String name, String packageName, String iconUrl, int version, String downloadUrl,
            String versionName, String size, int downloads)
    {
        // The market gives one name, so it serves as both name and label; AppListAdapter shows the
        // label.
        this.name = this.label = name;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.versionName = versionName;
        this.size = size;
    }

    MarketAppBean(Parcel in)
    {
        // Reads in the order writeToParcel writes: AppItem's fields first, then the three strings.
        // status is not written, so a bean read from a parcel has a null status until setStatus.
        super(in);
        downloadUrl = in.readString();
        versionName = in.readString();
        size = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeString(downloadUrl);
        out.writeString(versionName);
        out.writeString(size);
    }

    public final void setStatus(AppStatus status)
    {
        this.status = status;
    }
}
