package com.zalteno.yizhitou;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric: Fresco's SoLoader needs test mode there, nothing else differs.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
