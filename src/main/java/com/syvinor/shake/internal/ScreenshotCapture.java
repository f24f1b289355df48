/*
 * Renders the activity's visible windows into one ARGB_8888 bitmap sized to the decor view.
 * takeScreenshot checks the activity through an ActivityTracker. captureWindowBitmap then draws
 * the first root view, via WindowCapturer above API 26 and by plain view drawing otherwise,
 * followed by the remaining root views, each with its dim layer and its surface, texture and
 * overlay content.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import views.ToastUtils;

public abstract class ScreenshotCapture {

    public static Bitmap takeScreenshot(Activity activity) {
        ActivityTracker tracker = new ActivityTracker();
        tracker.track(activity);

        if (tracker.getCurrentActivity() == null) {
            // This method throws rather than returning null. Callers must catch a RuntimeException
            // when the tracker has no current activity or capture produces no bitmap.
            throw new RuntimeException("Activity not running");
        }

        Bitmap bitmap = captureWindowBitmap(activity);

        if (bitmap == null) {
            throw new RuntimeException("Failed to capture screenshot");
        }

        return bitmap;
    }

    private static Bitmap captureWindowBitmap(Activity activity) {
        Bitmap bitmap = null;
        try {
            View decorView = activity.getWindow().getDecorView();
            // A decor view that is not yet laid out has zero width or height, which makes
            // createBitmap throw IllegalArgumentException. That exception is caught below and null
            // is returned.
            bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            ArrayList<RootViewInfo> viewInfoList = ToastUtils.getRootViews(activity);

            // The first entry is treated as the activity window and removed, so the loop draws
            // only the remaining windows over it. An empty list throws IndexOutOfBoundsException,
            // which is not caught here.
            RootViewInfo activityRootViewInfo = viewInfoList.remove(0);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                drawDecorView(activity, bitmap);
            } else {
                drawRootView(activityRootViewInfo, bitmap);
            }

            for (RootViewInfo info : viewInfoList)
                drawRootView(info, bitmap);

        } catch (IllegalArgumentException e) {
            Analytics.logError("Failed to take screenshot.", e);
        }

        return bitmap;

    }

    private static void drawRootView(RootViewInfo rootViewInfo, Bitmap bitmap) {
        View rootView;
        WindowManager.LayoutParams params;

        try {
            rootView = rootViewInfo.view;
            params = rootViewInfo.layoutParams;
        } catch (Exception e) {
            Analytics.logError("Failed to capture root view.", e);
            return;
        }

        try {
            // Example: a window with FLAG_DIM_BEHIND and a dimAmount of 0.6 first darkens
            // everything drawn so far with black at alpha (int)(255*0.6)=153. Its own view is
            // drawn over that afterwards.
            if (params != null && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                Canvas canvas = new Canvas(bitmap);
                int alpha = (int) (255 * rootViewInfo.layoutParams.dimAmount);
                canvas.drawARGB(alpha, 0, 0, 0);
            }

            View view = rootView.getRootView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(rootViewInfo.offsetX, rootViewInfo.offsetY);
            rootView.draw(canvas);
            drawViewOverlays(view, canvas);

        } catch (Exception e) {
            Analytics.logError("Failed to capture root view.", e);
        }
    }

    private static void drawDecorView(Activity activity, Bitmap bitmap) {
        try {
            WindowCapturer capturer = new WindowCapturer();
            capturer.draw(activity.getWindow(), bitmap);

            View view = activity.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            drawViewOverlays(view, canvas);

        } catch (Exception e) {
            Analytics.logError("Failed to capture root view.", e);
        }
    }

    private static void drawViewOverlays(View view, Canvas canvas) {
        // Surfaces, then textures, then overlays are drawn in that order, so later layers cover
        // earlier ones.
        OverlayRenderer.drawSurfaces(CompositionsUiEvent.surfaces(view), canvas);

        OverlayRenderer.drawTextures(CompositionsUiEvent.textures(view), canvas);

        OverlayRenderer.drawOverlays(CompositionsUiEvent.overlays(view), canvas);
    }

}
