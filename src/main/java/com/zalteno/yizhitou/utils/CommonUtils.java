/*
 * Small helpers for the app version, the download path of an update package and a password format
 * check.
 */
package com.zalteno.yizhitou.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalteno.yizhitou.MyApplication;

import java.io.File;

public class CommonUtils {

    /**
     * 当前应用的版本号（versionCode），取不到时返回 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 更新包的保存路径：应用自己的外部文件目录（FileProvider 以 external-files-path 暴露），文件名取自 url
     */
    public static String getSaveFilePath(String url) {
        File dir = MyApplication.getInstance().getExternalFilesDir(null);
        return new File(dir, Uri.parse(url).getLastPathSegment()).getAbsolutePath();
    }

    /**
     * 8-16 位，只含数字和字母，且两者都有
     */
    public static boolean isPassword(String password) {
        // The lookaheads demand a digit and a letter: "abc12345" passes, "12345678" fails with no
        // letter, and "abc1234" fails at 7 characters.
        return password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    }
}
