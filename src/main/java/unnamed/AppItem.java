/*
 * Adds what a shown app needs to AppInfo's names and makes it Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order, and subclasses such as MarketAppBean append
 * their own fields after these.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * An app: one of the TV's apps, or a market app (MarketAppBean). Two items are equal when their
 * packages are.
 */
public class AppItem extends AppInfo implements Parcelable {
    public String component;
    public String normalizedLabel;
    public String iconUrl;
    public int version;

    public AppItem() {
    }

    protected AppItem(Parcel in) {
        packageName = in.readString();
        name = in.readString();
        label = in.readString();
        component = in.readString();
        normalizedLabel = in.readString();
        iconUrl = in.readString();
        version = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(name);
        out.writeString(label);
        out.writeString(component);
        out.writeString(normalizedLabel);
        out.writeString(iconUrl);
        out.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only packageName counts, so the TV's and the market's item for one app match; two items
        // with null packages are equal too.
        return o instanceof AppItem && Objects.equals(packageName, ((AppItem) o).packageName);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so items work as keys in hash maps and sets.
        return Objects.hashCode(packageName);
    }
}
