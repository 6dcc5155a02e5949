package com.veldazo.library;

import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;

/** The library's application as an app subclasses it, without the app layer and its font asset. */
public class TestApp extends BaseApplication {
    static {
        BaseActivity.customFontEnabled = false;
    }
}
