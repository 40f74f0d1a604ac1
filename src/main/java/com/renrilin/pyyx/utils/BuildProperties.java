/*
 * Loads the platform's build.prop into memory once per instance and answers key lookups from that
 * snapshot. newInstance is the only way to get one. It throws IOException when the file can't be
 * opened or read.
 */
package com.renrilin.pyyx.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system build properties, read from /system/build.prop.
 */
public class BuildProperties {

    /**
     * The directory is taken from ANDROID_ROOT when that variable is set, otherwise /system.
     */
    private static final File BUILD_PROP = new File(System.getenv("ANDROID_ROOT") == null
            ? "/system" : System.getenv("ANDROID_ROOT"), "build.prop");

    private final Properties mProperties = new Properties();

    private BuildProperties() throws IOException {
        InputStream in = new FileInputStream(BUILD_PROP);
        try {
            mProperties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name) {
        // Properties.getProperty returns null for a key the file does not define.
        return mProperties.getProperty(name);
    }
}
