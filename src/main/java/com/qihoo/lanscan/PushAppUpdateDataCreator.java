/*
 * Parcelable.Creator that rebuilds PushAppUpdateData from a Parcel through that class's Parcel
 * constructor and allocates typed arrays. The public createData and createArray do the work, and
 * the interface methods only forward to them.
 */
package com.qihoo.lanscan;

import android.os.Parcel;
import android.os.Parcelable;

class PushAppUpdateDataCreator implements Parcelable.Creator<PushAppUpdateData> {

	@Override
	public PushAppUpdateData createFromParcel(Parcel source) {
		return createData(source);
	}

	@Override
	public PushAppUpdateData[] newArray(int size) {
		return createArray(size);
	}

	public PushAppUpdateData createData(Parcel source) {
		return new PushAppUpdateData(source);
	}
	
	public PushAppUpdateData[] createArray(int size) {
		return new PushAppUpdateData[size];
	}
}
