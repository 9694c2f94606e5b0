/*
 * Draws a full-screen animated edge-light preview onto a SurfaceView. The picture is a
 * rounded-rectangle border, optionally with a top notch, stroked with a four-colour sweep gradient
 * that spins over time. Everything outside the border is painted black, with an optional
 * background picture underneath. onCreate reads settings from shared preferences and starts the
 * frame loop, surfaceChanged sizes the geometry and paints, and drawFrame redraws and re-posts
 * itself on the main-thread Handler until animating is cleared. A preferences listener pushes
 * later setting changes into the same fields, rebuilding the path or shader where needed, and
 * border width and timing depend on whether the keyguard is showing.
 */
package com.pelronex.edgelighting;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.pelronex.Helper.RPHelper;

import java.io.File;

public class PreviewActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Holds the most recently created instance; onDestroy sets it back to null.
     */
    public static Activity currentActivity = null;
    Bitmap backgroundImage;
    Paint borderPaint;
    /**
     * Stroke width once unlocked; borderWidthLockScreen is the width while the keyguard shows, and
     * drawFrame blends between the two by getProgress().
     */
    float borderWidth;
    float borderWidthLockScreen;
    Path borderPath;
    /**
     * Copy of borderPath with an inverse fill type, so filling it covers everything outside the
     * outline.
     */
    Path clipPath;
    Paint fillPaint;
    Paint imagePaint;
    int gradientColor1;
    int gradientColor2;
    int gradientColor3;
    int gradientColor4;
    Canvas canvas;
    ColorMatrix colorMatrix;
    ColorMatrix imageColorMatrix;
    ColorMatrixColorFilter colorFilter;
    /**
     * When true, getProgress() returns 1 as soon as the keyguard is gone, skipping the unlock
     * ramp.
     */
    boolean showInstantly;
    float animationSpeed;
    boolean locked;
    /**
     * unlockTime and startTime are System.nanoTime() values; getProgress() compares their gap
     * against 200 ms.
     */
    long unlockTime;
    long startTime;
    float rotationAngle;
    Handler handler;
    /**
     * drawFrame returns without drawing or re-posting while this is false, which ends the frame
     * loop.
     */
    boolean animating;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    int screenWidth;
    int screenHeight;
    /**
     * True in landscape; screenWidth and screenHeight then hold the swapped surface sizes so all
     * geometry stays in portrait coordinates.
     */
    boolean rotated;
    SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    SharedPreferences prefs;
    SweepGradient sweepGradient;

    /**
     * Both tasks are posted to handler and so run on the thread that created it, the main thread
     * in onCreate.
     */
    Runnable loadBackgroundTask = new LoadBackgroundTask(this);
    Runnable drawFrameTask = new DrawFrameTask(this);

    /**
     * Re-posting this one instance lets removeCallbacks cancel a pending frame.
     */
    static class DrawFrameTask implements Runnable {
        final PreviewActivity activity;

        DrawFrameTask(final PreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.drawFrame();
        }
    }

    /**
     * Same pattern for loadBackground, so a pending load can be cancelled and re-posted as one
     * instance.
     */
    static class LoadBackgroundTask implements Runnable {

        final PreviewActivity activity;

        LoadBackgroundTask(final PreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.loadBackground();
        }
    }

    /**
     * Routes each changed preference key to the matching activity field or rebuild step.
     */
    class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        final PreviewActivity activity;
        final PreviewActivity activityRef;

        public PrefsChangeListener(PreviewActivity activity, PreviewActivity activityRef) {
            this.activity = activity;
            this.activityRef = activityRef;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any notch or corner-radius key changes the outline, so the whole path and its
            // inverse clip are rebuilt from preferences.
            if (key.equals("enablenotch") || key.equals("curvetop") || key.equals("curvebottom") || key.equals("notchwidth") || key.equals("notchheight") || key.equals("notchradiustop") || key.equals("notchradiusbottom") || key.equals("notchfullnessbottom")) {
                synchronized(this) {
                    activity.buildPath();
                    return;
                }
            }
            // The flag is cleared before reloading; the notification that this clearing causes
            // arrives with the flag false, so it skips this branch and only reaches updateShader
            // below.
            if (key.equals("newimage") && activity.prefs.getBoolean("newimage", false)) {
                activity.prefs.edit().putBoolean("newimage", false).apply();
                activity.handler.removeCallbacks(activity.loadBackgroundTask);
                activity.handler.post(activity.loadBackgroundTask);
                return;
            }
            // drawFrame reads width and speed on every frame, so storing the field is enough and
            // the shader is left alone.
            if (key.equals("thiknesssize")) {
                activity.borderWidth = sharedPreferences.getInt("thiknesssize", 20);

                return;
            }

            if (key.equals("thiknesssizelockscreen")) {
                activity.borderWidthLockScreen = sharedPreferences.getInt("thiknesssizelockscreen", 20);
                return;
            }

            if (key.equals("animationspeed")) {
                activity.animationSpeed = sharedPreferences.getInt("animationspeed", 10);

                return;
            }

            // Colour keys update one gradient stop; they and any key not matched above fall
            // through to updateShader.
            if (key.equals("color.1")) {
                activity.gradientColor1 = sharedPreferences.getInt("color.1", Color.argb(255, 236, 243, 27));
            }
            else if (key.equals("color.2")) {
                activity.gradientColor2 = sharedPreferences.getInt("color.2", Color.argb(255, 42, 146, 65));
            }
            else if (key.equals("color.3")) {
                activity.gradientColor3 = sharedPreferences.getInt("color.3", Color.argb(255, 180, 6, 183));
            }
            else if (key.equals("color.4")) {
                activity.gradientColor4 = sharedPreferences.getInt("color.4", Color.argb(255, 38, 36, 122));
            }

            activity.updateShader();
        }
    }

    private void updateShader() {
        // Null positions spread the four colours evenly around the screen centre, the same point
        // drawFrame rotates the shader about. The shader goes onto the current borderPaint object,
        // so this must run after that paint is created.
        sweepGradient = new SweepGradient(screenWidth / 2, screenHeight / 2, new int[]{gradientColor1, gradientColor2, gradientColor3, gradientColor4}, null);
        borderPaint.setShader(sweepGradient);
    }

    /**
     * 0 keeps the lock-screen width and 1 the normal width; in between it ramps with milliseconds
     * since unlock. The ramp lasts 120 ms when the unlock came within 200 ms of startTime, else
     * 500 ms: unlocking 5 s after start and drawing 250 ms later gives 250 / 500 = 0.5.
     */
    private float getProgress() {
        if(this.locked) {
            return 0f;
        }
        if(this.showInstantly) {
            return 1f;
        }
        return Math.min(1f, (System.nanoTime() - this.unlockTime) / 1000000 / (this.unlockTime - this.startTime < 200000000 ? 120f : 500f));

    }

    private void buildPath() {
        float radiusTop = this.prefs.getInt("curvetop", 70);
        float radiusBottom = this.prefs.getInt("curvebottom", 70);
        float pathWidth = this.screenWidth + 2;
        float pathHeight = this.screenHeight + 2;
        float topLine = pathWidth - (radiusTop + radiusTop);

        this.borderPath = new Path();
        this.borderPath.moveTo(pathWidth - 1f, -1f + radiusTop);
        this.borderPath.rQuadTo(0f, -radiusTop, -radiusTop, -radiusTop);

        // Landscape never gets the notch; the path is rebuilt from scratch with top corners at one
        // fifth of curvetop and notchwidth doubled.
        if(!this.rotated && this.prefs.getBoolean("enablenotch", false)) {
            radiusTop = this.prefs.getInt("curvetop", 70) / 5.0f;
            radiusBottom = this.prefs.getInt("curvebottom", 70);
            float notchHeight = this.prefs.getInt("notchheight", 50);
            float notchWidth = this.prefs.getInt("notchwidth", 100) * 2;
            float notchRadiusTop = this.prefs.getInt("notchradiustop", 40);
            float notchRadiusBottom = this.prefs.getInt("notchradiusbottom", 0);
            pathWidth = this.screenWidth + 2;
            float fullHeight = this.screenHeight + 2;
            this.borderPath = new Path();
            this.borderPath.moveTo(pathWidth - 1f, -1f + radiusTop);
            this.borderPath.rQuadTo(0f, -radiusTop, -radiusTop, -radiusTop);
            // Straight top part on each side of the notch, negative because it runs left. With
            // width 1080, curvetop 70 (radius 14), notchwidth 100 (200) and notchradiustop 40:
            // -(1082 - 28 - 200) / 2 + 40 = -387, so the notch with its curves spans x 400 to 680,
            // centred on 540.
            float sideLine = -((pathWidth - (radiusTop + radiusTop) - notchWidth) / 2f) + notchRadiusTop;
            this.borderPath.rLineTo(sideLine, 0f);
            // topLine is reused as the negated top notch radius for the curves into and out of the
            // notch.
            topLine = -notchRadiusTop;
            this.borderPath.rQuadTo(topLine, 0f, topLine, notchRadiusTop);
            // With both corner curves, the notch reaches notchheight below the top edge.
            this.borderPath.rLineTo(0f, notchHeight - notchRadiusTop - notchRadiusBottom);
            this.borderPath.rQuadTo(0f, notchRadiusBottom, -notchRadiusBottom, notchRadiusBottom);
            // Notch floor: its straight part shrinks by the bottom radius at both ends.
            this.borderPath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0f);
            this.borderPath.rQuadTo(-notchRadiusBottom, 0f, -notchRadiusBottom, -notchRadiusBottom);
            this.borderPath.rLineTo(0f, -notchHeight + notchRadiusTop + notchRadiusBottom);
            this.borderPath.rQuadTo(0f, topLine, topLine, topLine);
            this.borderPath.rLineTo(sideLine, 0f);
            this.borderPath.rQuadTo(-radiusTop, 0f, -radiusTop, radiusTop);
            // Side height left after the top and bottom corners, drawn down the left side and back
            // up the right.
            pathHeight = fullHeight - (radiusTop + radiusBottom);
            this.borderPath.rLineTo(0f, pathHeight);
            this.borderPath.rQuadTo(0f, radiusBottom, radiusBottom, radiusBottom);
            this.borderPath.rLineTo(pathWidth - (radiusBottom + radiusBottom), 0f);
            this.borderPath.rQuadTo(radiusBottom, 0f, radiusBottom, -radiusBottom);
            this.borderPath.rLineTo(0f, -pathHeight);
            this.borderPath.close();
            this.clipPath = new Path(this.borderPath);
            this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            return;
        }

        this.borderPath.rLineTo(-topLine, 0f);
        this.borderPath.rQuadTo(-radiusTop, 0f, -radiusTop, radiusTop);
        float height = pathHeight - (radiusTop + radiusBottom);
        this.borderPath.rLineTo(0f, height);
        this.borderPath.rQuadTo(0f, radiusBottom, radiusBottom, radiusBottom);
        this.borderPath.rLineTo(pathWidth - (radiusBottom + radiusBottom), 0f);
        this.borderPath.rQuadTo(radiusBottom, 0f, radiusBottom, -radiusBottom);
        this.borderPath.rLineTo(0f, -height);
        this.borderPath.close();
        this.clipPath = new Path(this.borderPath);
        this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Starting resets startTime, which drives both the grow-in and the rotation, and posts the
     * first frame; if the keyguard is showing, showInstantly makes the later unlock jump straight
     * to full width. Stopping removes the pending frame, and drawFrame itself returns early while
     * animating is false.
     */
    public final void setAnimating(boolean animating) {
        this.animating = animating;
        if(animating) {
            this.startTime = System.nanoTime();
            this.updateLockState();
            this.showInstantly = this.locked;
            if(this.locked) {
                this.unlockTime = 0;
            }

            this.handler.post(this.drawFrameTask);
            return;
        }

        this.handler.removeCallbacks(this.drawFrameTask);
    }

       /**
        * Reads bg.png from app-private file storage, or sets null when it is absent so drawFrame
        * skips the image.
        */
       public void loadBackground() {
        Context context = this.getApplicationContext();
        if(new File(context.getFilesDir() + File.separator + "bg.png").exists()) {
            this.backgroundImage = BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");
            return;
        }
        this.backgroundImage = null;
    }

    /**
     * Draws one frame and re-posts itself with no delay, forming the loop. Any exception, such as
     * one from drawing before the surface exists, skips the re-post and stops the loop until
     * surfaceCreated posts a frame again.
     */
    public void drawFrame() {

        float borderWidth;
        Matrix matrix;
        int time;
        try {
            if (!this.animating) {
                return;
            }

            this.updateLockState();
            this.canvas = this.surfaceHolder.lockCanvas();
            // In landscape the canvas is turned -90 degrees and shifted down by screenWidth, so
            // portrait point (x, y) lands at (y, screenWidth - x); the portrait-space path fits
            // because screenWidth holds the surface height.
            if(this.rotated) {
                matrix = new Matrix();
                matrix.preRotate(-90f);
                matrix.postTranslate(0f, this.screenWidth);
                this.canvas.setMatrix(matrix);
            }

            // Milliseconds since startTime minus 300, so negative during the first 300 ms.
            time = (int)((System.nanoTime() - (this.startTime + 300000000)) / 1000000);

            // Clamped to 0..1000 so the grow-in runs from 300 ms to 1300 ms after start. The
            // overshoot curve gives 0 at 0 and 1 at 1, rising above 1 in between, so the border is
            // hidden at first, swells past its width and settles.
            int clampedTime = Math.max(Math.min(time, 1000), 0);
            // Blend example: lock-screen 20, normal 40, progress 0.5 gives 30 before the grow-in
            // factor.
            borderWidth = this.borderWidthLockScreen + (this.borderWidth - this.borderWidthLockScreen)
                    * this.getProgress();

            borderWidth *= new OvershootInterpolator().getInterpolation(clampedTime / 1000f);

            // Clears to transparent so nothing from the previous frame remains.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (this.backgroundImage != null && this.prefs.getBoolean("enableimage", false)) {
                // Centres the bitmap with integer halves: a 1200-wide image on a 1080-wide screen
                // starts at x = -60 and is cropped evenly on both sides.
                float left = (this.screenWidth - this.backgroundImage.getWidth()) / 2;
                float top = (this.screenHeight - this.backgroundImage.getHeight()) / 2;
                this.colorMatrix.postConcat(new ColorMatrix(this.imageColorMatrix));
                this.imagePaint.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
                this.canvas.drawBitmap(this.backgroundImage, left, top, this.imagePaint);
            }

            // Angle grows linearly with time: speed 20 gives divisor 1, about 1 degree per ms, and
            // speed 10 gives 11^1.3 ≈ 22.6, about 44 degrees per second.
            this.rotationAngle = (float) (time / Math.pow(21.0f - this.animationSpeed, 1.3d));

            matrix = new Matrix();
            matrix.preRotate(this.rotationAngle, this.screenWidth / 2, this.screenHeight / 2);
            this.sweepGradient.setLocalMatrix(matrix);
            this.borderPaint.setStrokeWidth(borderWidth);

            // Skips the stroke while the grow-in factor is still about zero.
            if (borderWidth > 0.001f) {
                this.canvas.drawPath(this.borderPath, this.borderPaint);
            }

            // The black inverse fill covers everything outside the outline, including the outer
            // half of the centred stroke, so only the inner half of the border shows.
            this.canvas.drawPath(this.clipPath, this.fillPaint);
            this.surfaceHolder.unlockCanvasAndPost(this.canvas);
            this.handler.post(this.drawFrameTask);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * unlockTime is recorded only on the locked-to-unlocked transition, so getProgress measures
     * the ramp from the moment the keyguard went away; runs from setAnimating and on every frame.
     */
    public void updateLockState() {
        if(((KeyguardManager)this.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            this.locked = true;
            return;
        }

        if(this.locked) {
            this.locked = false;
            this.unlockTime = System.nanoTime();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        currentActivity = this;
        initWindow();

        try
        {

            this.surfaceView = findViewById(R.id.surfaceView);
            this.surfaceHolder = this.surfaceView.getHolder();
            this.surfaceHolder.addCallback(this);
            this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            this.prefs = getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);
            this.prefsListener = new PrefsChangeListener(this,this);
            this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);

            // Initial values; the listener keeps these fields current afterwards.
            this.borderWidth = this.prefs.getInt("thiknesssize", 20);
            this.borderWidthLockScreen = this.prefs.getInt("thiknesssizelockscreen", 20);
            this.animationSpeed = this.prefs.getInt("animationspeed", 20);

            this.gradientColor1 = this.prefs.getInt("color.1", Color.argb(255, 236, 243, 27));
            this.gradientColor2 = this.prefs.getInt("color.2", Color.argb(255, 42, 146, 65));
            this.gradientColor3 = this.prefs.getInt("color.3", Color.argb(255, 180, 6, 183));
            this.gradientColor4 = this.prefs.getInt("color.4", Color.argb(255, 38, 36, 122));
            // borderPaint must exist before updateShader and handler before setAnimating; the
            // frame that setAnimating posts runs only after onCreate returns, so buildPath and
            // updateShader have run first. Sizes are still 0 here until surfaceChanged rebuilds
            // both with real dimensions.
            this.borderPaint = new Paint();
            this.handler = new Handler();
            this.setAnimating(true);

            this.buildPath();
            this.updateShader();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Allows the window to extend beyond the screen bounds so the outline can reach the edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops preference updates from reaching this destroyed instance.
        this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
        currentActivity = null;
    }

    /**
     * Landscape swaps width and height so geometry stays in portrait coordinates for the rotated
     * canvas in drawFrame. Paints are recreated here, so updateShader must follow the new
     * borderPaint or the gradient would be lost; the path is rebuilt for the new size and the
     * background reloaded.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenWidth = height;
            this.screenHeight = width;
            this.rotated = true;
        }
        else {
            this.screenWidth = width;
            this.screenHeight = height;
            this.rotated = false;

        }

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.getResources().getColor(R.color.black));
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(this.getResources().getColor(R.color.white));
        this.imagePaint = new Paint();
        this.imagePaint.setColor(this.getResources().getColor(R.color.white));
        // Both matrices start as identity, so the image filter leaves colours unchanged.
        this.colorMatrix = new ColorMatrix();
        this.imageColorMatrix = new ColorMatrix();
        this.colorMatrix.postConcat(this.imageColorMatrix);
        this.colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
        this.imagePaint.setColorFilter(this.colorFilter);

        this.updateShader();

        this.buildPath();
        this.handler.post(this.loadBackgroundTask);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Posts a frame so drawing resumes once the surface exists.
        this.handler.post(this.drawFrameTask);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Keeps a queued frame from locking a canvas on a surface that is gone.
        this.handler.removeCallbacks(this.drawFrameTask);
    }

    private void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
