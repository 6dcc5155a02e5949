/*
 * Subclasses JCommonService without adding or overriding anything, tagged for the APP module.
 */
package com.lorromex.aijiyuan._push;

import cn.jpush.android.service.JCommonService;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public class CommonService extends JCommonService {
}
