package com.common.route.photopick;

/**
 * Told of the path of the picked image.
 */
public interface PhotoPickCallBack {
    void onImagePickSuccess(String imgPath);
}
