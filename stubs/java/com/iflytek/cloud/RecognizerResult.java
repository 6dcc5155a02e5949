// Stand-in for iFlytek MSC's recognition result (RecognizerResult), which RecognizerListener takes.
package com.iflytek.cloud;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-Msc.jar")
public class RecognizerResult {
}
