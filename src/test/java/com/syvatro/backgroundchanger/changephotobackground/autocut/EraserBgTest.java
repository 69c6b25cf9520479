package com.syvatro.backgroundchanger.changephotobackground.autocut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syvatro.backgroundchanger.changephotobackground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserBgTest {
    RemoveBgActivity removeBg;
    EraserBgActivity eraser;
    ShadowActivity.IntentForResult opened;

    @Before
    public void setUp() throws Exception {
        AdManager.adCounter = 0;
        AdManager.admobInterstitial = null;
        RemoveBgActivity.importedBitmap = null;
        RemoveBgActivity.originalBitmap = RemoveBgTest.subjectOnWhite();
        removeBg = Robolectric.buildActivity(RemoveBgActivity.class,
                new Intent().putExtra("openFrom", "openFromRemove")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        removeBg.findViewById(R.id.linearLayoutCurrentImage).performClick();
        opened = shadowOf(removeBg).getNextStartedActivityForResult();
    }

    void open() throws Exception {
        eraser = Robolectric.buildActivity(EraserBgActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RemoveBgTest.waitUntil(() -> eraser.imageEditor != null || eraser.isFinishing());
    }

    void touch(View v, float[][] pts) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pts.length; i++) {
            int a = i == 0 ? MotionEvent.ACTION_DOWN : i == pts.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, a, pts[i][0], pts[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void frames(int ms) throws Exception {
        for (int i = 0; i < ms / 20; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); }
    }
    int alpha(int x, int y) { return Color.alpha(eraser.imageEditor.getFinalBitmap().getPixel(x, y)); }

    @Test
    public void explore2() throws Exception {
        open();
        touch(eraser.imageEditor, new float[][]{{130, 175}, {140, 175}});
        frames(100);
        System.out.println("EXPL2 a " + alpha(135, 175) + " idx " + eraser.imageEditor.historyIndex);
        eraser.undoButton.performClick();
        frames(800);
        System.out.println("EXPL2 after undo " + eraser.imageEditor.historyIndex + " undo " + eraser.undoButton.isEnabled() + " redo " + eraser.redoButton.isEnabled() + " loading " + eraser.loadingLayout.getVisibility() + " a " + alpha(135, 175));
        System.out.println("EXPL2 lr " + eraser.getWindow().getDecorView().isLayoutRequested() + ((View) eraser.loadingLayout.getParent()).isLayoutRequested());
        Thread th = new Thread(() -> { try { eraser.loadingLayout.setVisibility(View.VISIBLE); System.out.println("EXPL2 no throw"); } catch (Throwable e) { System.out.println("EXPL2 threw " + e); } });
        th.start(); th.join();
        eraser.findViewById(R.id.relativeLayoutZoom).performClick();
        touch(eraser.mainLayout, new float[][]{{130, 175}, {150, 195}, {170, 215}});
        System.out.println("EXPL2 zoom tx " + eraser.mainLayout.getTranslationX() + " a " + alpha(135, 175) + " idx " + eraser.imageEditor.historyIndex);
        eraser.findViewById(R.id.relativeLayoutLasso).performClick();
        System.out.println("EXPL2 lasso vis " + eraser.lassoLayout.getVisibility() + eraser.eraserLayout.getVisibility() + " color " + Integer.toHexString(eraser.lassoText.getCurrentTextColor()));
    }

    @Test
    public void explore() throws Exception {
        open();
        StartAutoCutTest.screenshot(eraser, "eraser-1");
        System.out.println("EXPL editor " + eraser.imageEditor.getWidth() + "x" + eraser.imageEditor.getHeight()
            + " src " + eraser.imageEditor.sourceBitmap.getWidth() + "x" + eraser.imageEditor.sourceBitmap.getHeight()
            + " img " + EraserBgActivity.imageWidth + "x" + EraserBgActivity.imageHeight
            + " screen " + eraser.screenWidth + "x" + eraser.maxImageHeight
            + " main " + eraser.mainLayout.getWidth() + "x" + eraser.mainLayout.getHeight()
            + " loc " + eraser.imageEditor.getLeft() + "," + eraser.imageEditor.getTop()
            + " main at " + eraser.mainLayout.getLeft() + "," + eraser.mainLayout.getTop()
            + " bg " + eraser.backgroundView.getDrawable());
        touch(eraser.imageEditor, new float[][]{{100, 100}, {120, 100}});
        RemoveBgTest.waitUntil(() -> eraser.undoButton.isEnabled());
        System.out.println("EXPL idx " + eraser.imageEditor.historyIndex);
        eraser.undoButton.performClick();
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("EXPL after undo " + eraser.imageEditor.historyIndex + " undo " + eraser.undoButton.isEnabled() + " redo " + eraser.redoButton.isEnabled() + " loading " + eraser.loadingLayout.getVisibility());
        StartAutoCutTest.screenshot(eraser, "eraser-2");
        eraser.redoButton.performClick();
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("EXPL after redo " + eraser.imageEditor.historyIndex + " undo " + eraser.undoButton.isEnabled() + " redo " + eraser.redoButton.isEnabled() + " loading " + eraser.loadingLayout.getVisibility());
        eraser.saveButton.performClick();
        Bitmap r = EraserBgActivity.resultBitmap;
        System.out.println("EXPL result " + r.getWidth() + "x" + r.getHeight() + " finishing " + eraser.isFinishing() + " imported " + (RemoveBgActivity.importedBitmap == r));
        shadowOf(removeBg).receiveResult(opened.intent, shadowOf(eraser).getResultCode(), null);
        StartAutoCutTest.screenshot(removeBg, "eraser-3");
    }
}
