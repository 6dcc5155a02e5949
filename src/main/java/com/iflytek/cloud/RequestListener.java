package com.iflytek.cloud;

import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 请求过程回调接口。
 */
@ModuleAnnotation("jetified-Msc.jar")
public interface RequestListener {
	
	/**
	 * 接收到数据的回调。
	 * @param data 数据内容。
	 */
	public void onBufferReceived(byte[] data);

	/**
	 * 结束回调
	 */
	public void onCompleted(SpeechError error);

	
	/**
	 * event事件回调
	 * @param eventType 事件类型
	 * @param params 携带的数据
	 */
	public void onEvent(int eventType, Bundle params);
}
