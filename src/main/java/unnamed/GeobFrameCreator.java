package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.GeobFrame;

public final class GeobFrameCreator implements Parcelable.Creator<GeobFrame> {

    @Override
    public GeobFrame createFromParcel(Parcel in) {
        // Reading the fields is left to GeobFrame's own creator, as its Parcel constructor is not public.
        return GeobFrame.CREATOR.createFromParcel(in);
    }

    @Override
    public GeobFrame[] newArray(int size) {
        // Slots start null, as Parcelable.Creator expects of newArray.
        return new GeobFrame[size];
    }

}
