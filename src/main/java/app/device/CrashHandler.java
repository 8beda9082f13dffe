/*
 * Installs itself as the process-wide handler for uncaught exceptions and writes the throwable
 * chain to a timestamped log file on external storage. It then prunes logs older than maxLogAge
 * and kills the process after a short pause. install() must run before any crash, because it
 * captures the previous default handler and replaces it. The single shared instance comes from
 * getInstance().
 */
package app.device;

import android.os.Environment;
import android.util.Log;

import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志.
 *
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance = new CrashHandler();

    /**
     * This formats only the readable part of the file name; the cleanup parses back the
     * millisecond timestamp appended after it.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    // 日志最大保存时间(30天)
    public static long maxLogAge = 30 * 24 * 60 * 60 * 1000L;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void install() {
        // The previous handler is kept so that a crash can still be passed to it below.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean writeOk = false;
        if (ex != null) {
            StringBuffer exceptionStr = new StringBuffer();
            Throwable e = ex;

            StringWriter w = new StringWriter();
            PrintWriter pw = new PrintWriter(w);
            // Prints the stack trace of the throwable and then of each cause in turn, all into the
            // same writer.
            while (true) {
                e.printStackTrace(pw);
                e = e.getCause();
                if (e == null) {
                    break;
                }
            }
            pw.close();
            String result = w.toString();
            exceptionStr.append(result);
            try {
                long timestamp = System.currentTimeMillis();
                // Names look like crash-<formatted time>-<millis>.log; the part after the last
                // dash, minus the four-character ".log", is the millisecond stamp.
                String fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
                //保存文件到SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String appName = AppGlobals.getApplication().getString(R.string.app_name);
                    String path = Environment.getExternalStorageDirectory() + "/" + appName + "/crash/";
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(path + fileName);
                    fos.write(exceptionStr.toString().getBytes());
                    fos.close();

                    // 删除过期日志
                    String[] logs = dir.list();
                    // The sweep runs only when the folder holds more than one entry.
                    if (null != logs && logs.length > 1) {
                        for (int i = 0; i < logs.length; i++) {
                            String filename = logs[i];
                            if (filename.lastIndexOf("-") > 0) {
                                // A name ending in "-12345.log" parses to 12345. A name whose tail
                                // is not a number throws, and the sweep stops in the catch below.
                                long time = Long.parseLong(filename.substring(filename.lastIndexOf("-")
                                        + 1, filename.length() - 4));
                                // Files whose stamp is more than maxLogAge behind this crash's
                                // timestamp are deleted.
                                if ((timestamp - time) > maxLogAge) {
                                    Log.e(TAG, "delete old log file");
                                    new File(path + filename).delete();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                // Failures while writing or cleaning up are only logged, and the crash handling
                // below still proceeds.
                Log.e(TAG, "an error occured while writing file...", e2);
            }
            writeOk = true;
        }

        // With a non-null throwable, writeOk is already true here, so the default handler is
        // reached only when ex is null.
        if (!writeOk && defaultHandler != null) {
            // 如果未处理，让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                ex.printStackTrace();
                // 如果自己处理了异常，则不会弹出错误对话框，此时如果需要提示，可以自己启动activity显示宽慰错误提示
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
                e.printStackTrace();
            }
            // Runs after a three-second pause, then kills the process and exits the VM with status
            // 1.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
