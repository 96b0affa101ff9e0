package com.jaltelix.application;

import android.app.Application;

/**
 * Application base da biblioteca; TAG é usada nos logs dos utilitários.
 */
public class BApplication extends Application {
    public static final String TAG = "BApplication";
}
