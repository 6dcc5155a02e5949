// Stand-in for iFlytek MSC's cloud-data callback (SpeechListener), which DataDownloader and DataUploader take.
package com.iflytek.cloud;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-Msc.jar")
public interface SpeechListener {
}
