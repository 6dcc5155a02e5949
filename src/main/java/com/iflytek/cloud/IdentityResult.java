/*
 * Holds one identity result string and lets it pass through a Parcel: writeToParcel writes that
 * single string, and CREATOR rebuilds the object through the private Parcel constructor, which
 * reads it back in the same order.
 */
package com.iflytek.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 身份识别结果类，接收识别结果返回值。
 */
@ModuleAnnotation("jetified-Msc.jar")
public class IdentityResult implements Parcelable {

	private String resultText = "";
	
	public static final Parcelable.Creator<IdentityResult> CREATOR = new Creator<IdentityResult>() {
	     public IdentityResult createFromParcel(Parcel source) {
	         return new IdentityResult(source);
	     }
	     public IdentityResult[] newArray(int size) {
	         return new IdentityResult[size];
	     }
	};

	private IdentityResult(Parcel source) {
		resultText = source.readString();
	}

	public IdentityResult(String text){
		// A null text keeps the empty-string default, so an object built with this constructor
		// never returns null from getResultString.
		if (null != text) {
			resultText = text;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取识别结果字符串
	 * 
	 * @return 识别结果字符串
	 */
	public String getResultString() {
		return resultText;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resultText);
	}
}
