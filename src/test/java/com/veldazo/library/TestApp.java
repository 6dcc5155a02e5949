package com.veldazo.library;

import com.veldazo.library.base.BaseApplication;

/** The library's application as an app subclasses it, without the app layer. */
public class TestApp extends BaseApplication {
}
