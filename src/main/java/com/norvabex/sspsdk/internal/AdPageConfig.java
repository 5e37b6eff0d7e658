/*
 * Holds mutable settings for an ad page: the host and page activities, the ad and its slot, a
 * request code, the orientation (portrait by default), the display mode (1 by default), and
 * finished/loaded flags.
 */
package com.norvabex.sspsdk.internal;

import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.QyAdSlot;

public class AdPageConfig {

    public AppCompatActivity hostActivity;

    public AppCompatActivity activity;
    public AdData adData;
    public QyAdSlot slot;

    public int requestCode;
    public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public int displayMode = 1;

    public boolean finished = false;
    public boolean loaded;
}
