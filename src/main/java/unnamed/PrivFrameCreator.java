package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.PrivFrame;

/**
 * This creator rebuilds PrivFrame instances through the PrivFrame constructor that takes a Parcel.
 */
public final class PrivFrameCreator implements Parcelable.Creator<PrivFrame> {

  @Override
  public PrivFrame createFromParcel(Parcel in) {
    return new PrivFrame(in);
  }

  @Override
  public PrivFrame[] newArray(int size) {
    return new PrivFrame[size];
  }
}
