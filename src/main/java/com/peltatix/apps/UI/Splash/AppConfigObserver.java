/*
 * Receives a config object from an RxJava stream, copies its switch, url1 and url2 strings into
 * the owning SplashActivity's fields, then calls setDatas to move the app on. Subscription, errors
 * and completion are ignored.
 */
package com.peltatix.apps.UI.Splash;

import cn.leancloud.AVObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AppConfigObserver implements Observer<AVObject>{

    final SplashActivity activity;

    AppConfigObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(AVObject avObject) {

        activity.aSwitch=avObject.getString("switch");
        activity.url1=avObject.getString("url1");
        activity.url2=avObject.getString("url2");
        activity.setDatas();

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
