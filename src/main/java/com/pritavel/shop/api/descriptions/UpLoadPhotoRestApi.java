/*
 * Retrofit interface for image transfer: a multipart POST to a caller-supplied full URL with sign,
 * params and file parts, plus a streaming GET.
 */
package com.pritavel.shop.api.descriptions;

import com.pritavel.shop.api.dto.UpLoadFileDto;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 图片上传接口
 */

interface UpLoadPhotoRestApi {
	@Multipart
    @POST
    Observable<UpLoadFileDto> upload(
            @Url String url,
            @Part("sign") RequestBody data,
            @Part("params") RequestBody data2,
            @Part MultipartBody.Part files);

    @Streaming
    @GET
    Call<okhttp3.RequestBody> downloadFile(@Url String url);
}
