/*
 * Wraps a Bundle so it can travel in a Parcel in the safe-parcel format: writeToParcel writes it
 * as field 2 inside an object header, and CREATOR, a ParcelableBundleCreator, reads that same
 * field back into a new instance.
 */
package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableBundle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelableBundleCreator();

    public Bundle bundle;

    public ParcelableBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, this.bundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
