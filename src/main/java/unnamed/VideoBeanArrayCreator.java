/*
 * Rebuilds VideoBeanArray objects from a Parcel through their Parcel constructor, so they can
 * travel in Bundles such as the search fragment's arguments.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.rc.web.bean.VideoBeanArray;

public final class VideoBeanArrayCreator implements Parcelable.Creator<VideoBeanArray> {
    @Override
    public VideoBeanArray createFromParcel(Parcel in) {
        return new VideoBeanArray(in);
    }

    @Override
    public VideoBeanArray[] newArray(int size) {
        // Returns an array of the requested size with every slot null, as the Creator contract
        // expects.
        return new VideoBeanArray[size];
    }
}
