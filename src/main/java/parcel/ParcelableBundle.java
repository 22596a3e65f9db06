package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one Bundle across a Parcel; ParcelableBundleCreator reads it back from field id 2 only.
 */
public final class ParcelableBundle extends z4.a_2 {
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelableBundleCreator();

    public Bundle bundle;

    public ParcelableBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = h8.a_2.R0(parcel, 20293);
        h8.a_2.F0(parcel, 2, this.bundle);
        h8.a_2.X0(parcel, start);
    }
}
