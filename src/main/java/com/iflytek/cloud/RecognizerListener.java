package com.iflytek.cloud;

import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 识别过程事件回调接口。若使用该接口，调用者必须实现其所有回调函数。<br>
 */
@ModuleAnnotation("jetified-Msc.jar")
public interface RecognizerListener {
	
	/**
	 *  音量变化回调函数
	 * @param volume 当前音量大小
	 * @param data 音频数据
	 */
	public void onVolumeChanged(int volume, byte[] data);

	/**
	 * 开始说话回调函数
	 */
	public void onBeginOfSpeech();

	/**
	 *  停止说话回调函数
	 */
	public void onEndOfSpeech();
	
	/**
	 * 获取识别结果
	 *  @param result 识别结果
	 *  @param isLast 是否为最后一个结果
	 */
	public void onResult(RecognizerResult result, boolean isLast);
	
	/**
	 * 识别回调错误
	 */
	public void onError(SpeechError error);
	
	
	/**
	 * event事件回调
	 * @param eventType 事件类型
	 * @param arg1 第一个参数
	 * @param arg2 第二个参数
	 * @param obj 携带的数据。
	 */
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
