/*
 * Carries an update notice as public fields and moves it through Android Parcels. MainActivity
 * reads one from its launch intent's "update" extra and shows an update dialog for it.
 */
package com.qihoo.lanscan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送升级更新信息
 */
public class PushAppUpdateData implements Parcelable {

	/**
	 * 版本号
	 */
	public int ver = 0;
	/**
	 * 版本信息
	 */
	public String verdisp;

	/**
	 * 更新标题
	 */
	public String topic;

	/**
	 * 更新信息
	 */
	public String detail;

	/**
	 * 文件大小
	 */
	public String size;

	/**
	 * 是否强制更新
	 */
	public String forceupdate;

	/**
	 * 下载地址
	 */
	public String link;

	/**
	 * 校验码
	 */
	public String checksum;

	public PushAppUpdateData() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, the int version first and
	 * then seven strings. Changing one order without the other misaligns every field.
	 */
	public PushAppUpdateData(Parcel source) {
		ver = source.readInt();
		verdisp = source.readString();
		topic = source.readString();
		detail = source.readString();
		size = source.readString();
		forceupdate = source.readString();
		link = source.readString();
		checksum = source.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * The framework reads this static CREATOR field when it rebuilds instances from a Parcel.
	 */
	public static final Parcelable.Creator<PushAppUpdateData> CREATOR = new PushAppUpdateDataCreator();

	@Override
	public String toString() {
		return "PushAppUpdateData [ver=" + ver + ", verdisp=" + verdisp
				+ ", topic=" + topic + ", detail=" + detail + ", size=" + size
				+ ", forceupdate=" + forceupdate + ", link=" + link
				+ ", checksum=" + checksum + "]";
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(ver);
		parcel.writeString(verdisp);
		parcel.writeString(topic);
		parcel.writeString(detail);
		parcel.writeString(size);
		parcel.writeString(forceupdate);
		parcel.writeString(link);
		parcel.writeString(checksum);

	}

}
