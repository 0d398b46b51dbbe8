package com.norratec.artifact;

import com.norratec.artifact.util.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * App-wide crash handler of MyApplication: writes the stack trace of an uncaught exception to
 * exception_log.xml in the app's ebank folder, as SystemApplication's handler does in its own.
 */
class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    UncaughtHandler(MyApplication application) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            new File(AppConstants.rootDir).mkdirs();
            PrintWriter err = new PrintWriter(new File(AppConstants.rootDir + "exception_log.xml"));
            ex.printStackTrace(err);
            err.flush();
            err.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        System.exit(1);
    }
}
