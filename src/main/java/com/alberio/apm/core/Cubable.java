package com.alberio.apm.core;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Cub事件回调监听，注册监听后，会自动调用onAction()和onPageChange()方法
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface Cubable {

    /**
     * 一个按钮等控件点击
     * @param action 点击数据
     */
    void onAction(ActionData action);


    /**
     * 一个页面变化
     * @param page 页面信息
     */
    void onPageChange(PageData page);
}
