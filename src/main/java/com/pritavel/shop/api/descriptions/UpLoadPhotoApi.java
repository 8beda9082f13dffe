/*
 * Uploads a local image. It checks the path, compresses the file asynchronously, then posts it as
 * a multipart request with a signed JSON parameter block. Both public entry points funnel into
 * UploadFile, which builds the type/timestamp map. The compressor's success callback hands that
 * same map to uploadFile, so the sign and the sent params are computed from identical fields.
 * Failures at every stage are reported as onUpLoadPhotoFinish(null, null, false): empty path,
 * missing file, compression error, request error and network failure.
 */
package com.pritavel.shop.api.descriptions;

import android.text.TextUtils;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.shop.api.dto.UpLoadFileDto;
import com.pritavel.shop.util.json.JsonUtils;

import app.device.DeviceUtils;
import app.imageloader.ImageCompressor;
import app.imageloader.FileLoadCallback;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class UpLoadPhotoApi extends ApiBase {

    /**
     * Constant names are sent verbatim through name() as the "type" field and go into the sign, so
     * renaming one changes what the server receives.
     */
    public enum UploadPicType {
        img_licence, img_comment, img_user_icon
    }

    /**
     * Created once at class load and shared by every upload.
     */
    private static UpLoadPhotoRestApi apiService = RetrofitManager.getRetrofit().create(UpLoadPhotoRestApi.class);


    /**
     * On success the listener gets the server's origin and small image URLs. On failure it gets
     * nulls, so check successFlag before using the strings.
     */
    public interface UploadPhotoBaseListener {
        void onUpLoadPhotoFinish(String originPic, String smallPic, boolean successFlag);
    }

    public static void UpLoadHeadImage(String localPic, UploadPhotoBaseListener listener) {
        UploadFile(localPic, listener, UploadPicType.img_user_icon);
    }

    public static void UpLoadPic(String localPic, UploadPicType type, UploadPhotoBaseListener listener) {
        UploadFile(localPic, listener, type);
    }

    /**
     * The timestamp is in seconds, for example 1234567890 ms becomes 1234567. The listener is
     * dereferenced without a null check, so it must be non-null.
     */
    private static void UploadFile(final String localPicPath, final UploadPhotoBaseListener baseListener, UploadPicType type) {
        long timesta = System.currentTimeMillis() / 1000;
        Map<String, Object> data;
        // A TreeMap keeps the keys sorted, so "timestemp" comes before "type" in both the sign
        // string and the JSON, giving a stable sign.
        data = new TreeMap<>();
        data.put("type", type.name());
        data.put("timestemp", timesta);
        if (TextUtils.isEmpty(localPicPath)) {
            baseListener.onUpLoadPhotoFinish(null, null, false);
            return;
        }
        final File picPath = new File(localPicPath);
        if (!picPath.exists()) {
            baseListener.onUpLoadPhotoFinish(null, null, false);
            return;
        }

        // The map is captured by the callback, so it must stay effectively final.
        ImageCompressor.compressAsync(picPath, new FileLoadCallback() {
            @Override
            public void onError(Throwable e) {
                baseListener.onUpLoadPhotoFinish(null, null, false);
            }

            @Override
            public void onSuccess(File file) {
                uploadFile(file, baseListener, data);
            }
        });

    }

    /**
     * Joins the non-null entries in key order as key=value pairs separated by "&", then appends
     * the key and takes the MD5 hex. For example, {timestemp=1234567, type=img_comment} hashes
     * "timestemp=1234567&type=img_comment" followed by the key.
     */
    private static String generateSign(Map<String, Object> data) {
        String key = "UPLOAD_SIGN_KEY_PLACEHOLDER";
        StringBuilder sb;
        sb = new StringBuilder();
        for (Map.Entry<String, Object> item : data.entrySet()) {
            if (item.getValue() == null) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(item.getKey()).append("=").append(item.getValue());
        }
        // The key is appended straight after the last pair, with no "&" before it.
        sb.append(key);
        return DeviceUtils.md5Hex(sb.toString());
    }

    private static void uploadFile(File picPath, final UploadPhotoBaseListener baseListener, Map<String, Object> data) {
        RequestBody requestFloder = RequestBody.create(MediaType.parse("multipart/form-data"), picPath);
        // The file travels in the "Filedata" part under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", picPath.getName(), requestFloder);
        RequestBody sigan = RequestBody.create(MediaType.parse("multipart/form-data"), generateSign(data));
        // The params part is JSON of the same map, so the server can rebuild the signed string.
        RequestBody param = RequestBody.create(MediaType.parse("multipart/form-data"), JsonUtils.toJson2(data));

        // The @Url value replaces the base URL. The address comes from the shop.upload.url system
        // property, falling back to the built-in default when that property is unset.
        Observable<UpLoadFileDto> observalre = apiService.upload(System.getProperty("shop.upload.url", "https://upload.shop.example/app_upload.php"), sigan, param, part);
        sendRequest(observalre, new ApiBaseDelegate<UpLoadFileDto>() {

            @Override
            protected boolean needShowError() {
                // Returns false to opt out of the delegate's error display, leaving the listener
                // as the only failure report.
                return false;
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                baseListener.onUpLoadPhotoFinish(null, null, false);
            }

            @Override
            public void onRequestSuccess(UpLoadFileDto dto) {
                // Relies on a success response carrying content with both origin and small.
                baseListener.onUpLoadPhotoFinish(dto.content.origin, dto.content.small, true);
            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onNetworkFailure(Throwable t) {
                baseListener.onUpLoadPhotoFinish(null, null, false);
            }
        });
    }
}
