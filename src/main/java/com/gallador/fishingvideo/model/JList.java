/*
 * Paging counters (start, count, total) that Gson sees through @Expose and that cross parcels as
 * one three-int array.
 */
package com.gallador.fishingvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class JList extends JData implements Parcelable {

	@Expose
	public int start;

	@Expose
	public int count;

	@Expose
	public int total;

	public JList() {
	}

	public JList(Parcel in) {
		// Reads the array in writeToParcel's order, start then count then total; changing either
		// side alone swaps the fields.
		int[] data = new int[3];
		in.readIntArray(data);
		this.start = data[0];
		this.count = data[1];
		this.total = data[2];
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		return ", start=" + start + ", count=" + count + ", total=" + total;
	}

	public void writeToParcel(Parcel dest, int flags) {
		int[] data = new int[3];
		data[0] = start;
		data[1] = count;
		data[2] = total;
		dest.writeIntArray(data);
	}

	/**
	 * Android finds this static field by name to rebuild JList objects from parcels.
	 */
	public static final Parcelable.Creator<JList> CREATOR = new Parcelable.Creator<JList>() {
		public JList createFromParcel(Parcel in) {
			return new JList(in);
		}

		public JList[] newArray(int size) {
			return new JList[size];
		}
	};
}
