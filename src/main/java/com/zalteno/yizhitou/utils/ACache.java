/*
 * File-backed string store: get returns a new instance over files/ACache, creating the folder when
 * needed, and each key names one file that holds its UTF-8 value. put overwrites the whole file,
 * and getAsString reads it all back. synchronized locks only the instance, and get builds a new
 * one on each call, so it orders only calls made through the same instance.
 */
package com.zalteno.yizhitou.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 简单的键值缓存：每个键一个文件，存在应用自己的 files/ACache 目录下，进程结束后仍然保留。
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getFilesDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * 保存字符串，写入失败时只打印异常
     */
    public synchronized void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            // A null value throws NullPointerException here, and the IOException catch does not
            // stop it.
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取字符串，没有保存过时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The whole file is read in one go into an array sized by the file length.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return new String(data, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
