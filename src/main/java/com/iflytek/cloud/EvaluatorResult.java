/*
 * Holds one evaluation result string and lets it pass through a Parcel: writeToParcel writes that
 * single string, and CREATOR rebuilds the object through the private Parcel constructor, which
 * reads it back in the same order.
 */
package com.iflytek.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 语音评测结果类，接收评测结果返回值。
 */
@ModuleAnnotation("jetified-Msc.jar")
public class EvaluatorResult implements Parcelable {

	private String resultText = "";
	
	public static final Parcelable.Creator<EvaluatorResult> CREATOR = new Creator<EvaluatorResult>() {
	     public EvaluatorResult createFromParcel(Parcel source) {
	         return new EvaluatorResult(source);
	     }
	     public EvaluatorResult[] newArray(int size) {
	         return new EvaluatorResult[size];
	     }
	};

	private EvaluatorResult(Parcel source) {
		resultText = source.readString();
	}

	/**
	 * 构造函数
	 * 
	 * @param text 评测结果字符串
	 */
	public EvaluatorResult(String text){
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
	 * 获取评测结果字符串
	 * 
	 * @return 评测结果字符串
	 */
	public String getResultString() {
		return resultText;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resultText);
	}
}
