/*
 * Loads the share screenshot into a Bitmap and opens Facebook's share dialog with it as one photo.
 * The dialog's three outcomes go to the HWShareListener. The static CallbackManager ties the share
 * to onActivityResult, which the Activity must forward. A new manager replaces the old one on each
 * share that passes the checks, so only the latest share's callback receives results.
 */
package com.ixviza.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.ixviza.sdk.bean.ShareParam;
import com.ixviza.sdk.listener.HWShareListener;

import java.io.File;

/**
 * FB 分享：shares the ShareParam's screenshot through Facebook's share dialog; Facebook's answer
 * comes back through onActivityResult and reaches the HWShareListener.
 */
public class FbShareUtil {
    private static CallbackManager sCallbackManager;

    public static void share(Activity activity, ShareParam shareParam, final HWShareListener listener) {
        // The File object is preferred, and the path is used only when no File was given.
        File file = shareParam.getScreenShotFile();
        if (file == null && shareParam.getScreenShotFilePath() != null) {
            file = new File(shareParam.getScreenShotFilePath());
        }
        // A missing path, a non-file path, or a file that does not decode as an image all leave
        // the bitmap null; the message then shows the file, or "null".
        Bitmap bitmap = file != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            listener.onFailure("分享截图不存在：" + file);
            return;
        }
        // The manager is created only after the screenshot checks, so a failed share leaves the
        // previous manager in place.
        sCallbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(sCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                listener.onSuccess(result.getPostId());
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFailure(error.getMessage());
            }
        });
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        shareDialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any share has registered a manager are ignored.
        if (sCallbackManager != null) {
            sCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
