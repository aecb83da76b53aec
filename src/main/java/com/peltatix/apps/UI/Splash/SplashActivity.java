/*
 * Shows the app name and version, loads stored device and user data, then sends the user on. With
 * a saved token it starts InitDataService and goes straight to MainActivity. Without one it shows
 * a non-cancelable consent dialog: agreeing leads to LoginActivity and declining closes the
 * screen. setDatas repeats this routing on the main thread and is what AppConfigObserver calls
 * after writing aSwitch, url1 and url2. A separate update path downloads an APK through
 * DownloadManager, polls its progress into a dialog every second, and launches the installer when
 * the completion broadcast arrives.
 */
package com.peltatix.apps.UI.Splash;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.peltatix.apps.NetWork.respond.PubData;
import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.Login.LoginActivity;
import com.peltatix.apps.UI.Main.MainActivity;
import com.peltatix.apps.UI.Main.Member.PrivacyActivity;
import com.peltatix.apps.UI.Main.Member.UserAgreementActivity;
import com.peltatix.apps.UI.View.MyDialog;
import com.peltatix.apps.UI.View.ProgressDialog;
import com.peltatix.apps.UI.View.ProtDialog;
import com.peltatix.apps.utils.InitDataService;
import com.peltatix.apps.utils.PreferencesUtil;
import com.peltatix.apps.utils.SyatemUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SplashActivity extends BasicActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Package-private so AppConfigObserver can assign these three fields directly before it calls
     * setDatas.
     */
    String aSwitch;
    String url1;
    String url2;
    private TextView tv_name;
    private PubData infos;
    /**
     * Compared in onRequestPermissionsResult; a granted result for this code starts downloading
     * the url field.
     */
    private int REQUEST_CODE = 0;
    private ProgressDialog proDialog;
    private MyDialog myDialog;
    private String url;
    private String type;
    /**
     * Set by enqueue. DownloadReceiver reads this field, not the id carried in the broadcast, to
     * find the finished file.
     */
    private long downloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh);
        setBlackTextStatusBar(true);
        tv_name = findViewById(R.id.tv_name);
        setBlackTextStatusBar(false);
        tv_name.setText(getString(R.string.app_name) + " V" + SyatemUtils.getAppVersionName(this));
        PreferencesUtil.getDeviceList(this);
        PreferencesUtil.getUserInfo(this);
        String userToken = PreferencesUtil.getUserToken(this);
        // Background initialization starts only when a non-empty token is saved.
        if (!TextUtils.isEmpty(userToken)) {
            startService(new Intent(this, InitDataService.class));
        }
        getMock();
    }

    /**
     * Follows the same routing as getMock but posts it through runOnUiThread, because it is called
     * from AppConfigObserver.onNext, which need not run on the main thread. It re-reads the token
     * when the Runnable runs.
     */
    final void setDatas() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty token means no login, so consent must be given before login.
                if (TextUtils.isEmpty(PreferencesUtil.getUserToken(SplashActivity.this))) {
                    new ProtDialog(SplashActivity.this).builder()
                            .setTitle(getString(R.string.security_policy))
                            .setCancelable(false)
                            .setMsg("一定要充分阅读和理解条款，包括但不限于:为了给您提供商业信息、共享内容等服务，我们需要收集您的设备信息、操作日志等个人信息。你可以在设置中查看,如果你同意，点击“同意”开始接受我们的服务。")
                            .setPrivacy1(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SplashActivity.this, PrivacyActivity.class));
                                }
                            })
                            .setPrivacy2(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SplashActivity.this, UserAgreementActivity.class));
                                }
                            })
                            .setNegativeButton(getString(R.string.no_agree), R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Declining finishes the screen without storing any choice, so
                                    // the dialog appears again on the next launch as long as no
                                    // token is saved.
                                    finish();
                                }
                            })
                            .setPositiveButton(getString(R.string.agree), R.color.white, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The splash screen is finished after starting login so that
                                    // back navigation does not return to it.
                                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                    finish();
                                }
                            }).show();
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Chooses the first screen directly from onCreate, which already runs on the main thread, so
     * unlike setDatas it needs no runOnUiThread.
     */
    public void getMock() {
        if (TextUtils.isEmpty(PreferencesUtil.getUserToken(this))) {
            new ProtDialog(this).builder()
                    .setTitle(getString(R.string.security_policy))
                    .setCancelable(false)
                    .setMsg("一定要充分阅读和理解条款，包括但不限于:为了给您提供商业信息、共享内容等服务，我们需要收集您的设备信息、操作日志等个人信息。你可以在设置中查看,如果你同意，点击“同意”开始接受我们的服务。")
                    .setPrivacy1(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SplashActivity.this, PrivacyActivity.class));
                        }
                    })
                    .setPrivacy2(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SplashActivity.this, UserAgreementActivity.class));
                        }
                    })
                    .setNegativeButton(getString(R.string.no_agree), R.color.black, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setPositiveButton(getString(R.string.agree), R.color.white, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    }).show();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and an empty results array (an interrupted request)
        // starts nothing.
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downApkLoad(url);
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then queues the APK for download into the app's
     * external downloads directory as the app name plus .apk. It then starts progress polling and
     * registers the completion receiver. The dialog must exist first, because both getObservable
     * and DownloadReceiver use proDialog.
     */
    private void downApkLoad(String url) {
        proDialog = new ProgressDialog(this)
                .builder()
                .setTitle(getResourcesString(R.string.app_name) + "正在更新")
                .setCancelable(false);
        proDialog.show();

        Uri updateUri = Uri.parse(url);
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(updateUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);   //指定下载网络，这里是wifi和蜂窝网
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);     //通知栏显示，下载完成后仍保留通知
        request.setDestinationInExternalFilesDir(SplashActivity.this, Environment.DIRECTORY_DOWNLOADS, getResourcesString(R.string.app_name) + ".apk");
        request.setTitle(getResourcesString(R.string.app_name));
        request.setDescription("下载中");
        request.setMimeType("application/vnd.android.package-archive");
        request.setVisibleInDownloadsUi(true);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns immediately; the transfer itself runs in the system download service.
        downloadId = downloadManager.enqueue(request);
        getObservable(downloadId);
        //注册广播接收者
        DownloadReceiver receiver = new DownloadReceiver();
        // Registered after the enqueue call; the receiver unregisters itself when it handles its
        // first broadcast.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Ticks every second on the main thread, starting one second after subscription. The
     * subscriber receives each tick before takeUntil checks it, so the tick that reaches 100 still
     * updates the dialog before the stream completes. Each tick queries the download three times:
     * twice in the subscriber (text and bar) and once in takeUntil.
     */
    public void getObservable(final long id) {
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long value) {
                        return getDownloadPercent(id) >= 100;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        proDialog.setMsg(getDownloadPercent(id) + "%").setProgress(getDownloadPercent(id));
                    }
                });
    }

    // 进度
    private int getDownloadPercent(long id) {
        int downPercent = 0; //初始化每次查询都从头开始计算
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = downloadManager.query(query);
        // When no row matches the id, the result stays 0.
        if (c.moveToFirst()) {
            int sizeIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int fileSizeIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            // Example: 3,145,728 of 10,485,760 bytes gives 3,145,728 * 100 / 10,485,760 = 30. The
            // product is computed in long, so large files cannot overflow before the division.
            long size = c.getLong(sizeIndex);
            long fileSize = c.getLong(fileSizeIndex);
            // The total size is -1 until the download knows it.
            downPercent = fileSize > 0 ? (int) (size * 100 / fileSize) : 0;
        }
        c.close();
        return downPercent;
    }

    //广播 监听下载完成
    private class DownloadReceiver extends BroadcastReceiver {
        /**
         * Unregisters first so that only one completion broadcast is ever handled.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver(this);
            DownloadManager dManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //下载的apk保存的路径
            Uri downLoadUri = dManager.getUriForDownloadedFile(downloadId);
            // The progress dialog is dismissed even when no Uri is returned; in that case no
            // installer starts and the activity stays open.
            proDialog.dismiss();
            Log.d("DownloadManager", "apk存储路径 : " + downLoadUri);
            //设置apk资源文件类型
            install.setDataAndType(downLoadUri, "application/vnd.android.package-archive");
            if (downLoadUri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                context.startActivity(install);
                // The splash screen closes only after the installer activity has been launched.
                SplashActivity.this.finish();
            }
        }
    }

}
