package com.iflytek.cloud;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 语法构建回调接口 <br>
 */
@ModuleAnnotation("jetified-Msc.jar")
public interface GrammarListener {
	
	/**
	 * 语法文件构建结束的回调结果
	 * @param grammarId 语法id
	 * @param error 错误信息
	 */
	public void onBuildFinish(String grammarId, SpeechError error);
		
}
