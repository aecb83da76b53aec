package com.peltatix.apps.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Started at launch while signed in: records this device in the account's device list, then stops.
 */
public class InitDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PreferencesUtil.addDevice(this, Build.MODEL);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
