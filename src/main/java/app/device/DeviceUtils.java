/*
 * Static helpers for an Android app: reading an identifier from a bound system service, counting
 * native-library load failures in SharedPreferences, external-storage and file operations, hashing
 * and byte conversions, view and keyboard tweaks, push-client startup, RxJava error propagation,
 * mapping network exceptions to numeric codes, and posting analytics events to an event bus. The
 * only mutable state is the two static flags. getOuid refuses to run until sInitialized is true,
 * and it must be called off the main thread. The three load-failure methods share one preferences
 * file, "ACCS_LOAD_SO", and its "load_so_times" counter. getHeaders falls back to
 * getDefaultHeaders, and both read getAppVersionName.
 */
package app.device;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavel.shop.AppGlobals;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.CurrentUserApi;
import com.pritavel.shop.basemodule.dialog.OptionDialog;
import com.pritavel.shop.modules.utils.ScreenUtils;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ALog;
import com.xiaomi.mipush.sdk.h;
import com.xiaomi.push.d5;
import com.xiaomi.push.g;
import com.xiaomi.push.i7;
import com.xiaomi.push.u3;
import com.xiaomi.push.w;

import analytics.monitor.bus.EventBus;
import analytics.monitor.event.AnalyticsEvent;
import analytics.monitor.event.AnalyticsValueEvent;

import app.common.core.util.res.ResUtil;
import app.push.client.callback.PushCallback;
import app.push.client.config.InitCallback;
import app.push.client.config.InitConfig;
import app.push.client.manager.PushManager;
import app.push.common.util.log.Logger;

import openid.sdk.core.service.client.OpenIdHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android平台辅助工具类
 * /EXTERNAL STORAGE STATE 外部存储辅助工具
 * /基本处理
 * /应用程序处理
 * /UI处理
 * /网络辅助函数
 */
public class DeviceUtils {
    /**
     * Must be true before getOuid is called, otherwise getOuid throws RuntimeException; nothing in
     * this class sets it.
     */
    public static boolean sInitialized;
    public static         boolean sDebugMode;

    /**
     * 通过OpenID服务获取OUID，不能在主线程调用
     */
    public static String getOuid(Context context) {
        if (!sInitialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // The shared connection holder is both the monitor for the whole lookup and the cache of
        // the bound service. Concurrent callers therefore run one at a time, and only a caller
        // that finds service unset tries to bind.
        OpenIdHelper.OpenIdConnection connection = OpenIdHelper.OpenIdConnection.Holder.INSTANCE;
        Context appContext = context.getApplicationContext();
        String ouid;
        synchronized (connection) {
            // The check sits inside the lock because the bind below blocks the calling thread
            // while it waits for the connection, which the main thread must not do.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot run on MainThread");
            }
            if (connection.service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                // 绑定成功后最多等待3秒服务连接
                if (appContext.bindService(intent, connection.serviceConnection, Context.BIND_AUTO_CREATE)) {
                    // The wait ends when the timeout passes or when something calls notify on
                    // connection.lock. An interrupt is only printed, and the code then checks
                    // service as if the wait had ended normally.
                    synchronized (connection.lock) {
                        try {
                            connection.lock.wait(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If service is still unset after the wait, because the bind was refused or was
                // too slow, "" is returned instead of an error. Callers must treat an empty string
                // as "no id".
                if (connection.service != null) {
                    try {
                        ouid = connection.getId(appContext, "OUID");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        ouid = "";
                    }
                } else {
                    ouid = "";
                }
            } else {
                // Later calls reuse the cached service without rebinding; a RemoteException here
                // also yields "".
                try {
                    ouid = connection.getId(appContext, "OUID");
                } catch (RemoteException e) {
                    e.printStackTrace();
                    ouid = "";
                }
            }
        }
        return ouid;
    }

    /**
     * Big-endian decode: src[0] is the most significant byte, and masking each byte with 0xff
     * stops sign extension. Example: {0x01, 0x02, 0x03, 0x04} gives 0x01020304 = 16909060, and
     * four 0xFF bytes give -1. Inverse of intToBytes.
     */
    public static int bytesToInt(byte[] src) {
        if (src.length != 4) {
            throw new IllegalArgumentException("the length of bytes must be 4");
        }

        int value = 0;
        value = value | (src[0] & 0xff) << 24;
        value = value | (src[1] & 0xff) << 16;
        value = value | (src[2] & 0xff) << 8;
        value = value | (src[3] & 0xff);
        return value;
    }

    /**
     * Wipes the whole "ACCS_LOAD_SO" preferences file, not just the counter, and only when
     * getLoadSoFailTimes reports a count above zero. Any Throwable is logged and swallowed.
     */
    public static void clearLoadSoFailTimes() {
        try {
            int times = getLoadSoFailTimes();
            if (times > 0) {
                SharedPreferences prefs = GlobalClientInfo.getContext().getSharedPreferences("ACCS_LOAD_SO", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.apply();
                ALog.f("LoadSoFailUtil", "loadSoSuccess", "fail times", times);
            }
        } catch (Throwable e) {
            ALog.d("LoadSoFailUtil", "loadSoSuccess", e);
        }

    }

    /**
     * Collapses any non-zero value to 1 and zero to 0, e.g. -5 gives 1.
     */
    public static int toBoolInt(int value) {
        return value != 0 ? 1 : 0;
    }


    /**
     * check target if was in the given scope.
     */
    public static boolean isWithinCapacity(int target, int start, int scope) {
        // Example: target 10, start 3, scope 4 gives 10 <= 12, so true. The product is computed in
        // int, so it can wrap for large inputs.
        return target <= start * scope;
    }

    /**
     * Passes 1, 2 and 3 through unchanged and maps every other value, including negatives, to 0.
     */
    public static int toNetworkType(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 外部存储可用、剩余空间大于100KB且未被移除时返回true
     */
    public static boolean hasExternalStorageSpace() {
        if(!isExternalStorageUnavailable()) {
            long space = 0L;
            if(!isExternalStorageUnavailable()) {
                File path = Environment.getExternalStorageDirectory();
                if(path != null && !TextUtils.isEmpty(path.getPath())) {
                    try {
                        StatFs statFs = new StatFs(path.getPath());
                        long blockSize = statFs.getBlockSize();
                        // Four blocks are subtracted from the free count before converting to
                        // bytes, and the result must exceed 102400 bytes. Example: 4096-byte
                        // blocks with 30 available give 26 * 4096 = 106496, which passes; 28
                        // available give 98304, which fails. Any StatFs failure leaves space at 0,
                        // so the method returns false.
                        space = (statFs.getAvailableBlocks() - 4L) * blockSize;
                    } catch (Throwable e) {
                    }
                }
            }
            if(space > 102400L) {
                boolean removed;

                try {
                    // A failure while reading the state counts as removed, so the method answers
                    // false rather than throwing.
                    removed = Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);
                } catch (Exception e) {
                    Logger.logException(e);
                    removed = true;
                }

                return !removed;
            }
        }
        return false;
    }

    /**
     * Returns true for any state other than MEDIA_MOUNTED, including read-only media, and also
     * when reading the state throws.
     */
    public static boolean isExternalStorageUnavailable() {
        boolean mounted;
        try {
            mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            Logger.logException(e);
            return true;
        }
        return !mounted;
    }

    /**
     * Null and empty strings count as ASCII, and any char above 127 makes the result false: "abc"
     * gives true, "café" gives false.
     */
    public static boolean isAscii(String str) {
        if(str != null) {
            for(int i = 0; i < str.length(); ++i) {
                char c = str.charAt(i);
                if(c < 0 || c > 127) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * The times > 0 check keeps a wrapped value from being stored. If the stored count were
     * Integer.MAX_VALUE, adding one gives a negative number, which is logged but not saved.
     */
    public static void increaseLoadSoFailTimes() {
        try {
            SharedPreferences prefs = GlobalClientInfo.getContext().getSharedPreferences("ACCS_LOAD_SO", Context.MODE_PRIVATE);
            int times = prefs.getInt("load_so_times", 0) + 1;
            if (times > 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("load_so_times", times);
                editor.apply();
            }

            ALog.e("LoadSoFailUtil", "loadSoFail", "times", times);
        } catch (Throwable e) {
            ALog.d("LoadSoFailUtil", "loadSoFail", e);
        }

    }

    /**
     * Returns 0 both when nothing is stored and when the preferences can't be read, so callers
     * can't tell the two cases apart.
     */
    public static int getLoadSoFailTimes() {
        int times = 0;

        try {
            SharedPreferences prefs = GlobalClientInfo.getContext().getSharedPreferences("ACCS_LOAD_SO", Context.MODE_PRIVATE);
            times = prefs.getInt("load_so_times", 0);
            ALog.f("LoadSoFailUtil", "getSoFailTimes", "times", times);
        } catch (Throwable e) {
            ALog.d("LoadSoFailUtil", "getSoFailTimes", e);
        }

        return times;
    }

    /**
     * Null counts as empty.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Only 0 and 1 have names; any other value gives "INVALID".
     */
    public static String ackTypeName(int ackType) {
        switch (ackType) {
            case 0      :return "NO_ACK";
            case 1      :return "NEED_ACK";
            default     :return "INVALID";
        }
    }


    /**
     * Codes 0 to 3 map to names; anything else, including negatives, gives "INVALID".
     */
    public static String messageTypeName(int mtype) {
        switch(mtype) {
            case 0:
                return "CONTROL";
            case 1:
                return "DATA";
            case 2:
                return "PING";
            case 3:
                return "HANDSHAKE";
            default:
                return "INVALID";
        }
    }


    /**
     * A null url gives the default headers. The session id is sent only when a user is logged in
     * and the url starts with "http", which also matches "https". A relative path or another
     * scheme gets the default headers with an empty Session-Id.
     */
    public static Map<String, String> getHeaders(String url) {

        if(url == null) {
            return getDefaultHeaders();
        }
        if(CurrentUserApi.isLogin() && url.startsWith("http")) {
            Map<String,String> headers = new HashMap<>();
            // A null version name ends up in the header as "PritavelAndroid:null".
            headers.put("Platform-UA",  "PritavelAndroid:" + getAppVersionName());
            headers.put("Session-Id",CurrentUserApi.getAuthSession());
            return headers;
        }
        return getDefaultHeaders();
    }

    /**
     * Deletes the plain files directly inside path and recurses into each subdirectory before
     * deleting it. The result is true only if at least one subdirectory was met, so a directory
     * holding only files returns false even though the files were removed. A missing path or a
     * plain file returns false at once.
     */
    public static boolean deleteFilesInDir(String path) {
        File sdFileDir = new File(path);
        boolean flag = false;
        if (!sdFileDir.exists()) {
            return false;
        }
        if (!sdFileDir.isDirectory()) {
            return false;
        }
        String[] tempList = sdFileDir.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when path already ends in one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Subdirectory paths are built with "/" rather than File.separator. The directory
                // is deleted only after its contents, since File.delete fails on a non-empty
                // directory.
                deleteFilesInDir(path + "/" + tempList[i]);
                String v_filePath = path + "/" + tempList[i];
                try {
                    deleteFilesInDir(v_filePath);
                    File v_dir = new File(v_filePath.toString());
                    v_dir.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Rounds up to a power of two by shifting 1 just past the highest set bit of val - 1. Example:
     * 5 gives val - 1 = 4, numberOfLeadingZeros(4) = 29, so 1 << 3 = 8; 8 gives 7, also with 29
     * leading zeros, so 8 is returned unchanged. 1 gives 1 << 0 = 1, and 0 gives 1 << 32, which
     * Java masks to 1 << 0 = 1. Inputs above 2^30 give Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int val) {
        return 1 << 32 - Integer.numberOfLeadingZeros(val - 1);
    }

    /**
     * Used for anonymous requests and as the fallback of getHeaders. Session-Id is always present
     * but empty, so both paths produce the same keys.
     */
    public static  Map<String, String> getDefaultHeaders() {
        Map<String,String> headers = new HashMap<>();
        headers.put("Platform-UA",  "PritavelAndroid:" + getAppVersionName());
        headers.put("Session-Id","");
        return headers;
    }

    /**
     * 复制文件
     */
    public static void copyFiles(String oldPath, String newPath)
            throws IOException {
        // A directory is copied by recursing on each child under the same name in newPath, and a
        // file is streamed through a 512 KB buffer. The destination directory is made with mkdir,
        // so its parent must already exist. A path that is neither a file nor a directory only
        // prints a message.
        int readByte = 0;
        File oldFile = new File(oldPath);
        if (oldFile.isDirectory()) {
            File[] listFiles = oldFile.listFiles();// 文件或文件夹
            for (int i = 0; i < listFiles.length; i++) {
                String oldChildPath = oldPath + File.separator + listFiles[i].getName();
                String newChildPath = newPath + File.separator + listFiles[i].getName();
                // Checked per child rather than once before the loop, so an empty source directory
                // creates no destination directory.
                File file = new File(newPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                // 递归调用自己
                copyFiles(oldChildPath, newChildPath);
            }

        } else if (oldFile.isFile()) {
            DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(oldPath)));
            DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(newPath)));
            byte[] buffer = new byte[512 * 1024];
            while ((readByte = dis.read(buffer)) != -1) {
                dos.write(buffer, 0, readByte);
            }

            dis.close();
            dos.close();
        } else {
            System.out.println("请输入正确的文件名或路径名");
        }
    }

    /** 按时间戳创建图片文件 */
    public static File createImageFile() {
        // Returns null when external storage is not mounted; getSdCacheDir also shows a toast in
        // that case. The name is the current time to the millisecond in yyyyMMddhhmmssSSS, where
        // hh is the 12-hour clock. Only the File object is made; nothing is written to disk.
        File rootDir = getSdCacheDir();
        if(rootDir == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.CHINA);
        return new File(rootDir, sdf.format(new Date()) + ".jpg");
    }

    /** 按时间戳创建图片文件，扩展名跟随源文件 */
    public static File createImageFileFor(File src) {
        File rootDir = getSdCacheDir();
        if(rootDir == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.CHINA);
        // The test is case-insensitive and looks only at the end of the path. "photo.png" and
        // "photo.PNG" give ".png", while "photo.jpeg" or "photo.webp" give ".jpg".
        return src.getAbsolutePath().toUpperCase().endsWith("PNG") ? new File(rootDir, sdf.format(new Date()) + ".png")
                : new File(rootDir, sdf.format(new Date()) + ".jpg");
    }

    /** 递归删除文件夹下所有文件 */
    public static void deleteRecursively(File f) {

        // 参数检查
        if(f == null) {
            return ;
        }

        // 如果是文件就删除
        if(f.isFile() && f.exists()) {
            f.delete();
            return;
        }

        // 如果是文件夹就递归删除
        if(f.isDirectory()) {
            // Children are removed first because File.delete fails on a non-empty directory. An
            // empty or null listing still gets the directory itself deleted.
            File[] files = f.listFiles();

            if(files != null && files.length != 0) {
                for(File iFile : files) {
                    deleteRecursively(iFile);
                }
                f.delete();
            } else {
                f.delete();
            }
        }

    }

    /** 递归计算文件夹大小 */
    public static long getFolderSize(File dir) throws Exception {
        // Sums file lengths recursively. If a listing fails, for example when listFiles returns
        // null for an unreadable directory, the exception is printed and the total gathered so
        // far, possibly 0, is returned.
        long size = 0L;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += files[i].isDirectory() ? getFolderSize(files[i]) : files[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns null for a null collection and "" for an empty one, and a single element gives that
     * element's toString. With several elements, nulls are skipped but their separators are kept,
     * and a null separator means none. Example: ["a", null, "b"] with "," gives "a,,b".
     */
    public static String joinToString(Collection<?> col, String separator) {
        if(col == null) {
            return null;
        }
        Iterator<?> iterator = col.iterator();

        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }

        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return first.toString();
        }

        StringBuffer buf = new StringBuffer(256);
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            if (separator != null) {
                buf.append(separator);
            }
            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }

        return buf.toString();
    }

    /**
     * 判断集合数据是否为空
     *
     * @param collection
     *        集合
     * @return ture 为空
     */
    public static <T> boolean isCollectionEmpty(final Collection<T> collection) {

        return collection == null || collection.isEmpty();
    }

    public static void setVisible(View view, boolean visible) {
        // GONE is used rather than INVISIBLE, so hidden views take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置列表项的内边距和底部外边距
     */
    public static void setItemPadding(ViewGroup group, boolean padded, boolean topPadded, boolean bottomMargin) {
        // When padded is true, horizontal padding comes from R.dimen.px20 and bottom padding from
        // R.dimen.px10. Top padding needs both padded and topPadded. The bottom margin does not
        // depend on padding.
        Resources resources = group.getContext().getResources();
        int horizontal = padded ? resources.getDimensionPixelOffset(R.dimen.px20) : 0;
        int bottom = padded ? resources.getDimensionPixelOffset(R.dimen.px10) : 0;
        int top = padded && topPadded ? resources.getDimensionPixelOffset(R.dimen.px10) : 0;
        int margin = bottomMargin ? resources.getDimensionPixelOffset(R.dimen.px20) : 0;
        group.setPadding(horizontal, top, horizontal, bottom);
        // The cast requires group's layout params to be RecyclerView.LayoutParams, meaning group
        // is a RecyclerView item. Any other params type throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) group.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, margin);
        group.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing when the input method manager reports no active input. The view is used only
     * for its window token.
     */
    public static void hideKeyboard(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Unlike hideKeyboard, this does not check isActive first.
     */
    public static void showKeyboard(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Falls back to the platform default charset if UTF-8 is reported as unsupported.
     */
    public static byte[] stringToUtf8Bytes(String str) {
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str.getBytes();
        }
    }

    /**
     * Null or empty input gives "". The digest is formatted as 32 uppercase hex digits,
     * zero-padded on the left, so digests with leading zero bytes keep full length; "abc" gives
     * 900150983CD24FB0D6963F7D28E17F72. If MD5 is unavailable, the input itself is returned.
     */
    public static String md5Hex(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            result = str;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(stringToUtf8Bytes(str));
                result = String.format("%1$032X", new Object[]{new BigInteger(1, digest.digest())});
            } catch (NoSuchAlgorithmException e) {
                ;
            }
        }

        return result;
    }

    /**
     * Big-endian; each cast keeps only the low eight bits of its shift. Example: 16909060 gives
     * {1, 2, 3, 4}.
     */
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[]{(byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value};
        return bytes;
    }

    /**
     * Null gives null. Otherwise the result is 40 uppercase hex digits, zero-padded on the left.
     * If the "SHA1" algorithm is unavailable, the input is returned unchanged.
     */
    public static String sha1Hex(String string) {
        if (string != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                digest.update(stringToUtf8Bytes(string));
                string = String.format("%1$040X", new Object[]{new BigInteger(1, digest.digest())});
            } catch (NoSuchAlgorithmException e) {
                ;
            }

            return string;
        }
        return null;
    }

    /**
     * Returns null on any failure rather than throwing.
     */
    public static String getAppVersionName() {
        try {
            PackageManager packageManager = AppGlobals.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    AppGlobals.getContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            return version;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rethrows only RxJava's delivery-failure exceptions and JVM errors: VirtualMachineError
     * (which includes StackOverflowError), ThreadDeath and LinkageError. For any other throwable
     * it returns normally, so the caller can deliver it.
     */
    public static void rethrowFatal(Throwable throwable) {
        if(throwable instanceof rx.exceptions.OnErrorNotImplementedException) {
            throw (rx.exceptions.OnErrorNotImplementedException)throwable;
        } else if(throwable instanceof rx.exceptions.OnErrorFailedException) {
            throw (rx.exceptions.OnErrorFailedException)throwable;
        } else if(throwable instanceof rx.exceptions.OnCompletedFailedException) {
            throw (rx.exceptions.OnCompletedFailedException)throwable;
        } else if(throwable instanceof StackOverflowError) {
            throw (StackOverflowError)throwable;
        } else if(throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError)throwable;
        } else if(throwable instanceof ThreadDeath) {
            throw (ThreadDeath)throwable;
        } else if(throwable instanceof LinkageError) {
            throw (LinkageError)throwable;
        }
    }

    public static void rethrowErrors(List<? extends Throwable> errors) {
        if(errors != null && !errors.isEmpty()) {
            // Null or empty input does nothing. A single error is rethrown as-is when unchecked,
            // and wrapped in RuntimeException when checked. Several errors are passed together to
            // rx.exceptions.CompositeException.
            if(errors.size() != 1) {
                throw new rx.exceptions.CompositeException(errors);
            } else {
                Throwable error = errors.get(0);
                if(error instanceof RuntimeException) {
                    throw (RuntimeException)error;
                } else if(error instanceof Error) {
                    throw (Error)error;
                } else {
                    throw new RuntimeException(error);
                }
            }
        }
    }

    /**
     * Fatal throwables escape through rethrowFatal before the observer sees anything. Any other
     * throwable reaches onError with obj attached by OnErrorThrowable.addValueAsLastCause as the
     * last cause, so the value being processed appears in the error chain.
     */
    public static void notifyError(Throwable t, rx.Observer<?> observer, Object obj) {
        rethrowFatal(t);
        observer.onError(rx.exceptions.OnErrorThrowable.addValueAsLastCause(t, obj));
    }

    /**
     * 获取指定包名的应用名称，获取失败时返回包名
     */
    public static String getAppLabel(Context context, String packageName) {
        String appLabel = packageName;
        try {
            final PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if(packageInfo != null && packageInfo.applicationInfo != null) {
                appLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        return appLabel;
    }

    /**
     * 获取外部储存的目录，需要注意判断sdcard是否可用，不可用时返回null
     */
    public static File getSdCacheDir() {
        boolean sdCardIsAvaiable = false;
        String SDstate = Environment.getExternalStorageState();
        if (SDstate.equals(Environment.MEDIA_MOUNTED)) {
            sdCardIsAvaiable = true;
        } else {
            Toast.makeText(
                    AppGlobals.getContext(),
                    "SD卡不可用",
                    Toast.LENGTH_SHORT).show();
        }
        if (sdCardIsAvaiable == false) {
            return null;
        }
        String dirName = ResUtil.getString(R.string.app_sd_root_dir);
        File root = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!root.exists())
            root.mkdirs();
        return root;
    }

    public static void initPush(Context context, PushCallback pushCallback, InitCallback initCallback, InitConfig initConfig) {
        // The first scan over running processes finds this process's name by pid. The name is used
        // only in the log line.
        String processName = null;
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = ((ActivityManager) context.getSystemService("activity"))
                    .getRunningAppProcesses();
            if (runningProcesses != null) {
                int myPid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
                    if (info.pid == myPid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        Logger.log("init in process " + processName + " pid :" + android.os.Process.myPid() + " threadId: " + Thread.currentThread().getId());
        // Initialisation runs in every process that calls this method; only the job scheduling
        // below is limited.
        PushManager.getInstance(context).init(pushCallback, initCallback, initConfig);

        // 仅在主进程中启动定时任务
        boolean isLaunchPush = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        if (appProcessInfos != null && appProcessInfos.size() >= 1) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcessInfos.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                // The main process is the one whose name equals the package name; processes
                // declared with android:process have other names and skip scheduleJob. A null or
                // empty process list also skips it.
                if (appProcess.pid == android.os.Process.myPid() && appProcess.processName.equals(context.getPackageName())) {
                    isLaunchPush = true;
                    break;
                }
            }
        }

        if (isLaunchPush) {
            Logger.log("init in process\u3000start scheduleJob");
            PushManager.getInstance(context).scheduleJob();
        }
    }

    /**
     * Returns UNKNOWN below API 19, for a null context or empty package name, when the value from
     * w.a is null, and whenever anything throws, such as a missing package. Otherwise it passes
     * "checkOpNoThrow", that value, the package's uid and the package name to w.c. A result of 0
     * maps to ALLOWED; anything else, including null, maps to NOT_ALLOWED.
     */
    @TargetApi(19)
    public static g.a getNotificationPermission(Context context, String string) {
        if (context != null && !TextUtils.isEmpty(string) && Build.VERSION.SDK_INT >= 19) {
            try {
                Object op = null;
                try {
                    // NoSuchFieldException and IllegalAccessException are only printed; op stays
                    // null, which leads to UNKNOWN below.
                    op = w.a(AppOpsManager.class, (Object) null, "OP_POST_NOTIFICATION");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                Integer value = (Integer) op;
                if (value == null) {
                    return g.a.UNKNOWN;
                } else {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(string, 0);
                    Object object = context.getSystemService("appops");
                    Integer permission = (Integer) w.c((AppOpsManager) object, "checkOpNoThrow", value, applicationInfo.uid, string);
                    return permission != null && permission.intValue() == 0 ? g.a.ALLOWED : g.a.NOT_ALLOWED;
                }
            } catch (Throwable e) {
                return g.a.UNKNOWN;
            }
        } else {
            return g.a.UNKNOWN;
        }
    }

    public static boolean uploadMiTinyData(Context context, d5 extraData) {
        // h.b().c(context) is called only when h.b().d() is false. After that the result of
        // h.b().f(extraData) is returned.
        Logger.log("MiTinyDataClient.upload " + extraData.i);
        if (!h.b().d()) {
            h.b().c(context);
        }

        return h.b().f(extraData);
    }


    /**
     * Whitespace-only strings count as blank, so " \t" gives false.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * Replaces every keep-th character with "*". When keep is not positive or exceeds the length,
     * it becomes length / 3, clamped to 1..3. Examples: "abcdefg" with keep 0 gets keep 2 and
     * gives "a*c*e*g"; "abcdef" with keep 3 gives "ab*de*". A one- or two-character string ends up
     * with keep 1, so every character is masked.
     */
    public static String maskString(String originStr, int keep) {

        if(TextUtils.isEmpty(originStr)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int len = originStr.length();
        //keep无效时重新计算
        if(keep <= 0 || len < keep) {
            //取长度的1/3，限制在1到3之间
            keep = len / 3;
            if(keep <= 1) {
                keep = 1;
            }
            if(keep > 3) {
                keep = 3;
            }
        }

        for(int i = 0; i < len; ) {
            if((i + 1) % keep == 0) {//是第keep位，写入*
                sb.append("*");
                i = i + 1;
                continue;
            }
            sb.append(originStr.charAt(i));
            i = i + 1;
        }

        return sb.toString();
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED. The check is made against this app's own package.
     */
    public static boolean hasPermission(Context context, String permission) {
        String packageName = context.getPackageName();
        return context.getPackageManager().checkPermission(permission, packageName) == 0;
    }

    /**
     * Add value into the map if neither map nor value is null.
     */
    public static void putIfNotNull(Map<String, String> contextParams, String env, String value) {
        // A null key is not rejected here; whether it is stored depends on the map type.
        if(contextParams != null && value != null) {
            contextParams.put(env, value);
        }
    }

    /**
     * A new java.util.Random draws each character from 62 letters and digits. A length of 0 or
     * less gives an empty string.
     */
    public static String randomString(int length) {
        Random r = new Random();
        StringBuffer sf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            String source = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            int number = r.nextInt(source.length());
            char charAt = source.charAt(number);
            sf.append(charAt);
        }
        return sf.toString();
    }

    /**
     * True when at least one activity in packageName handles the action. Any exception is logged
     * and gives false.
     */
    public static boolean canResolveIntent(Context context, String packageName, String intentAction) {
        try {
            PackageManager mPackageManager = context.getPackageManager();
            Intent mIntent = new Intent(intentAction);
            mIntent.setPackage(packageName);
            List<ResolveInfo> list = mPackageManager.queryIntentActivities(mIntent, PackageManager.GET_INTENT_FILTERS);
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    /**
     * The color is resolved through ScreenUtils.getColor once per view, and a null element throws.
     */
    public static  void setTextColors(@ColorRes int colorRes, TextView... tvs) {
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setTextColor(ScreenUtils.getColor(colorRes));
        }
    }

    /**
     * Falls back to "1.0" when the package lookup fails for any reason.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return packageInfo != null ? packageInfo.versionName : "1.0";
    }

    /**
     * Falls back to 0 when the lookup fails, reading the int versionCode field.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 16384);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return packageInfo != null?packageInfo.versionCode:0;
    }

    /**
     * Returns true when the view cannot scroll any further toward its top, for example a list
     * already showing its first item.
     */
    public static boolean canScrollUp(View view) {
        return !view.canScrollVertically(-1);
    }

    /**
     * 查询app是否安装
     */
    @SuppressWarnings("deprecation")
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        boolean isInstalled = false;
        // Only NameNotFoundException is caught; other failures propagate to the caller.
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            if (info != null) {
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }

    /**
     * 显示一个弹出窗口
     */
    public static void showAlertDialog(Context context, String message, boolean cancel, DialogInterface.OnClickListener listener) {
        OptionDialog dialog = new OptionDialog(context, R.string.alert_title);
        dialog.setMessage(message);

        // When cancel is true, both cancel-on-outside-touch and cancelable are switched off; when
        // false, the dialog keeps its defaults.
        if (cancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        dialog.setSingleButtonRes(R.string.I_get_it, listener);

        dialog.show();
    }

    public static void showToast(String toast) {
        // 不显示空toast
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        Toast.makeText(AppGlobals.getContext(), toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource through AppGlobals' context and then goes through showToast, so an
     * empty string resource shows nothing.
     */
    public static void showToastRes(int toast) {
        showToast(AppGlobals.getContext().getString(toast));
    }

    /**
     * Null or empty input gives null, not "". If UTF-8 is reported as unsupported, the default
     * charset is used.
     */
    public static String bytesToUtf8String(byte[] b) {
        if (b == null || b.length <= 0) {
            return null;
        }
        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    /**
     * The third argument is not read. Returns null when object is null or lacks key.
     */
    public static String getJsonString(JSONObject object, String key, String ignored) throws JSONException {
        if (object == null) {
            return null;
        }
        if (object.has(key)) {
            return object.getString(key);
        }
        return null;
    }

    /**
     * An instance of u3 is replaced by its c() result when that is non-null, and is remembered so
     * that an unmatched case gives 399 instead of 0. The text matched is the cause's message when
     * there is a cause, otherwise the exception's own. Examples: a SocketTimeoutException gives
     * 105 whatever its message, an UnknownHostException gives 107, and a SocketException whose
     * message contains "Connection refused" gives 103.
     */
    public static int getErrorCode(Throwable throw1) {

        boolean isWrapped = false;
        if (throw1 instanceof u3) {
            isWrapped = true;
            Throwable inner = ((u3) throw1).c();
            if (inner != null) {
                throw1 = inner;
            }
        }
        String message = throw1.getMessage();
        if (throw1.getCause() != null) {
            message = throw1.getCause().getMessage();
        }
        if (throw1 instanceof SocketTimeoutException) {
            return 105;
        }

        // Phrases are tested in order, so a message containing several of them gets the first
        // match. Two tests use endsWith, so those phrases must end the message. An unmatched
        // SocketException gives 199.
        if (throw1 instanceof SocketException) {

            if (message.indexOf("Network is unreachable") != -1) {
                return 102;
            } else if (message.indexOf("Connection refused") != -1) {
                return 103;
            } else if (message.indexOf("Connection timed out") != -1) {
                return 105;
            } else if (message.endsWith("EACCES (Permission denied)")) {
                return 101;
            } else if (message.indexOf("Connection reset by peer") != -1) {
                return 109;
            } else if (message.indexOf("Broken pipe") != -1) {
                return 110;
            } else if (message.indexOf("No route to host") != -1) {
                return 104;
            } else if (message.endsWith("EINVAL (Invalid argument)")) {
                return 106;
            } else {
                return 199;

            }
        } else if (throw1 instanceof UnknownHostException) {
            return 107;
        } else if (isWrapped) {
            return 399;
        } else {
            return 0;

        }
    }

    /**
     * Gets the class i7.c returns for "android.os.SystemProperties" and reflectively invokes its
     * static get(String, String). Any failure is logged and defaultValue returned.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = i7.c((Object)null, "android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            return (String)method.invoke((Object)null, new Object[]{key, defaultValue});
        } catch (Exception e) {
            Logger.logError("SystemProperties.get: " + e);
            return defaultValue;
        }
    }

    /**
     * Posts an event marked successful through the shared EventBus; category is left unset.
     */
    public static void logEvent(String page, String event, String trackInfo) {
        AnalyticsEvent bizEvent = new AnalyticsEvent();
        bizEvent.page = page;
        bizEvent.event = event;
        bizEvent.trackInfo = trackInfo;
        bizEvent.success = true;
        EventBus.getInstance().postEvent(bizEvent);
    }

    /**
     * Numeric events go through postValueEvent, separate from the postEvent path of the other two
     * logging methods.
     */
    public static void logNumericEvent(String page, String keyField, String uniqueId, double value) {
        AnalyticsValueEvent bizEvent = new AnalyticsValueEvent();
        bizEvent.page = page;
        bizEvent.keyField = keyField;
        bizEvent.uniqueId = uniqueId;
        bizEvent.value = value;
        EventBus.getInstance().postValueEvent(bizEvent);
    }

    /**
     * Unlike logEvent, this sets category and marks the event as not successful.
     */
    public static void logCategoryEvent(String page, String event, String trackInfo, String eventCategory, String eventAction) {
        AnalyticsEvent bizEvent = new AnalyticsEvent();
        bizEvent.page = page;
        bizEvent.event = event;
        bizEvent.trackInfo = trackInfo;
        bizEvent.category = eventCategory;
        bizEvent.success = false;
        EventBus.getInstance().postEvent(bizEvent);
    }
}
