/*
 * Builds a multipart upload of a personalization image for one product and returns the service's
 * reply as an RxJava Single. The URL goes as a plain-text part and the file as a part named
 * "file0", whose media type is picked from the file name. The request goes through a service that
 * ApiClient returns for a timeout argument of 40.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.model.response.ImageUploadPersonalizationResponse;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.network.WebService;
import com.velvania.shopper.util.Logger;

import io.reactivex.Single;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ImageUploadRepository {
    private final String logTag;

    public ImageUploadRepository() {
        String simpleName = ImageUploadRepository.class.getSimpleName();
        this.logTag = simpleName;
    }

    public final Single<ImageUploadPersonalizationResponse> uploadProductImage(String productId, String url, File imageFile) {
        // imageFile must be non-null: its path is read here, before any request is built.
        Logger.INSTANCE.d(logTag, "productId: " + productId + ",url : " + url + ", imagePath: " + imageFile.getPath());
        RequestBody urlRequestBody = RequestBody.create(MediaType.parse("text/plain"), url);
        Logger.INSTANCE.d(logTag, "file_name: " + imageFile.getName());
        MediaType imageMediaType;
        String name = imageFile.getName();
        // The suffix check ignores case, so "photo.JPEG" gets image/jpeg. "photo.jpg" does not end
        // in "jpeg", so it falls to image/png along with every other name.
        if (kotlin.text.StringsKt.endsWith(name, "jpeg", true)) {
            imageMediaType = MediaType.parse("image/jpeg");
        } else {
            imageMediaType = MediaType.parse("image/png");
        }
        RequestBody requestFile = RequestBody.create(imageMediaType, imageFile);
        // The server receives the part under the form name "file0" and the file's own name as its
        // filename.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file0", imageFile.getName(), requestFile);
        WebService service = ApiClient.INSTANCE.getServiceWithTimeout(40L);
        return service.uploadPersonalizationImage(productId, urlRequestBody, imagePart);
    }
}
