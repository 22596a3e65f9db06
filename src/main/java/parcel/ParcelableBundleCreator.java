/*
 * Rebuilds a ParcelableBundle by walking the fields inside a safe-parcel object header, keeping
 * field 2 as the bundle and skipping all others.
 */
package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableBundleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, the field id; if no id 2
            // appears, the bundle stays null.
            if ((char) readInt != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            }
        }
        // Confirms the loop stopped exactly at end before the wrapper is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableBundle(bundle);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelableBundle[size];
    }
}
