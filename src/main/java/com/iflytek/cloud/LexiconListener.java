package com.iflytek.cloud;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 词典更新回调接口 <br>
 */
@ModuleAnnotation("jetified-Msc.jar")
public interface LexiconListener {
	
	/**
	 * 词典更新结束的回调结果
	 * @param lexiconId 词典id
	 * @param error 错误信息
	 */
	public void onLexiconUpdated(String lexiconId, SpeechError error);
		
}
