package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.PrivFrame;

/**
 * This creator rebuilds PrivFrame instances through PrivFrame's own creator, as its Parcel
 * constructor is not public.
 */
public final class PrivFrameCreator implements Parcelable.Creator<PrivFrame> {

  @Override
  public PrivFrame createFromParcel(Parcel in) {
    return PrivFrame.CREATOR.createFromParcel(in);
  }

  @Override
  public PrivFrame[] newArray(int size) {
    return new PrivFrame[size];
  }
}
