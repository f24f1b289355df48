/*
 * A named counter that can be passed through a Parcel. writeToParcel writes the name and then the
 * current count. The Parcel constructor reads them back in the same order, so the two must change
 * together.
 */
package app.trace;

import android.os.Parcel;
import android.os.Parcelable;

import app.notification.ParcelCreator;

import java.util.concurrent.atomic.AtomicLong;

public final class NamedCounter implements Parcelable {
  public NamedCounter(String name) {
    this.name = name;
    // AtomicLong lets several threads update the count without lost increments. writeToParcel
    // stores only a snapshot taken through get().
    this.count = new AtomicLong(0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeLong(count.get());
  }

  /**
   * Android looks up this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<NamedCounter> CREATOR = new ParcelCreator(25);

  public final String name;
  public final AtomicLong count;

  public NamedCounter(Parcel p) {
    name = p.readString();
    count = new AtomicLong(p.readLong());
  }
}
