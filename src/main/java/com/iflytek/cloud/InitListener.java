package com.iflytek.cloud;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 初始化回调接口。
 */
@ModuleAnnotation("jetified-Msc.jar")
public interface InitListener {
	/**
	 * 初始化完成回调。
	 * 
	 * @param code 错误码
	 */
	public void onInit(int code);
}
