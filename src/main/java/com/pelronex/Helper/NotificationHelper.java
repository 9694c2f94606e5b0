/*
 * Runs a service that adds a full-screen overlay window which ignores touch and focus, and draws
 * an animated edge light into its SurfaceView. Each frame clears the surface and can draw a
 * centred background image. It then strokes a rounded screen outline, optionally with a notch cut
 * into the top, using a rotating four-colour sweep gradient, and paints the fill colour over
 * everything outside that outline. Settings come from SharedPreferences; they are read in onCreate
 * and kept current by a change listener that rebuilds the path, rebuilds the gradient or reloads
 * the image. The stroke width blends between lock-screen and normal thickness by keyguard state,
 * and the service stops itself five seconds after creation.
 */
package com.pelronex.Helper;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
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
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.pelronex.edgelighting.R;

import java.io.File;

public class NotificationHelper extends Service implements SurfaceHolder.Callback {
    /**
     * Rotation divides elapsed milliseconds by (21 - animationSpeed)^1.3, so larger values spin
     * the gradient faster.
     */
    float animationSpeed;
    /**
     * Decoded from bg.png in the app's files directory, or null when that file is absent.
     */
    Bitmap backgroundImage;

    /**
     * The four colour stops of the sweep gradient, spread evenly around the screen centre.
     */
    int color1;
    int color2;
    int color3;
    int color4;
    Canvas canvas;
    Handler handler;
    ColorMatrixColorFilter colorFilter;
    ColorMatrix baseMatrix;
    ColorMatrix filterMatrix;
    Paint fillPaint;
    Paint strokePaint;
    /**
     * Set by surfaceChanged; when true the size fields hold swapped values and drawFrame rotates
     * the canvas.
     */
    boolean landscape;
    Runnable loadTask = new LoadBackgroundTask(this);
    Paint imagePaint;
    Context mContext;
    /**
     * True while the keyguard restricts input; getProgress then returns 0, so the lock-screen
     * thickness is used.
     */
    boolean locked;
    float lockThickness;
    SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    SharedPreferences prefs;
    float rotationAngle;
    int screenHeight;
    int screenWidth;
    boolean running;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    SweepGradient gradient;
    /**
     * nanoTime recorded by setRunning(true); the intro and rotation timing count from it.
     */
    long startTime;
    /**
     * True when the service starts while locked; after unlocking, progress jumps straight to 1
     * with no transition.
     */
    boolean skipAnimation;
    /**
     * nanoTime of the last locked-to-unlocked change, or 0 if none has been seen.
     */
    long stateChangeTime;
    float thickness;
    /**
     * Closed outline that runs one pixel beyond every screen edge; clipPath is a copy with inverse
     * even-odd fill, so filling it paints only the outside.
     */
    Path outlinePath;
    Path clipPath;
    View view;


    /**
     * Posted repeatedly on the handler; each run draws one frame, and drawFrame re-posts this
     * task.
     */
    class DrawFrameTask implements Runnable {
        final NotificationHelper helper;

        DrawFrameTask(NotificationHelper notificationHelper) {
            helper = notificationHelper;
        }

        public void run() {
            helper.drawFrame();
        }
    }

    class LoadBackgroundTask implements Runnable {
        final NotificationHelper helper;

        LoadBackgroundTask(NotificationHelper notificationHelper) {
            this.helper = notificationHelper;
        }

        public void run() {
            helper.loadBackground();
        }
    }

    /**
     * Maps each changed preference key to the field it sets or the rebuild it needs.
     */
    class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        final NotificationHelper helper;
        final NotificationHelper owner;

        public PrefChangeListener(NotificationHelper notificationHelper, NotificationHelper owner) {
            this.helper = notificationHelper;
            this.owner = owner;
        }

        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // These keys change geometry, so the outline and clip paths are rebuilt.
            if (key.equals("enablenotch") || key.equals("curvetop") || key.equals("curvebottom") || key.equals("notchwidth") || key.equals("notchheight") || key.equals("notchradiustop") || key.equals("notchradiusbottom") || key.equals("notchfullnessbottom")) {
                synchronized (this) {
                    helper.buildPath();
                }
            } else if (key.equals("newimage") && helper.prefs.getBoolean("newimage", false)) {
                // Resetting the flag fires this listener again with false, which the getBoolean
                // check ignores; removing queued loads first keeps a single reload pending.
                helper.prefs.edit().putBoolean("newimage", false).apply();
                helper.handler.removeCallbacks(helper.loadTask);
                helper.handler.post(helper.loadTask);
            } else if (key.equals("thiknesssize")) {
                helper.thickness = sharedPreferences.getInt("thiknesssize", 20);
            } else if (key.equals("thiknesssizelockscreen")) {
                helper.lockThickness = sharedPreferences.getInt("thiknesssizelockscreen", 20);
            } else if (key.equals("animationspeed")) {
                helper.animationSpeed = sharedPreferences.getInt("animationspeed", 10);
            } else {
                if (key.equals("color.1")) {
                    helper.color1 = sharedPreferences.getInt("color.1", Color.argb(255, 236, 243, 27));
                } else if (key.equals("color.2")) {
                    helper.color2 = sharedPreferences.getInt("color.2", Color.argb(255, 42, 146, 65));
                } else if (key.equals("color.3")) {
                    helper.color3 = sharedPreferences.getInt("color.3", Color.argb(255, 180, 6, 183));
                } else if (key.equals("color.4")) {
                    helper.color4 = sharedPreferences.getInt("color.4", Color.argb(255, 38, 36, 122));
                }
                helper.updateGradient();
            }
        }
    }


    /**
     * Centred on the screen middle; strokePaint must already exist, which is why onCreate creates
     * it before calling this.
     */
    private void updateGradient() {
        gradient = new SweepGradient(screenWidth / 2, screenHeight / 2, new int[]{color1, color2, color3, color4}, null);
        strokePaint.setShader(gradient);
    }
    /**
     * Returns 0..1, the share of normal thickness blended in after unlocking. If the service was
     * never locked, stateChangeTime is 0, so the elapsed time is huge and the result is 1 at once.
     */
    private float getProgress() {
        if (locked) {
            return 0.0f;
        }
        if (skipAnimation) {
            return 1.0f;
        }
        // An unlock within 200 ms of starting ramps over 120 ms; a later one ramps over 500 ms.
        // For example, 250 ms after a late unlock gives 250/500 = 0.5. The division by 1000000 is
        // long division and truncates to whole milliseconds.
        if (stateChangeTime - startTime < 200000000) {
            return Math.min(1.0f, (System.nanoTime() - stateChangeTime) / 1000000 / 120.0f);
        }
        return Math.min(1.0f, (System.nanoTime() - stateChangeTime) / 1000000 / 500.0f);
    }
    /**
     * Starts at the right edge just below the top-right corner and traces the top, left side,
     * bottom and right side, using quadratic curves of radius curveTop and curveBottom at the
     * corners.
     */
    private void buildPath() {
        float curveTop = prefs.getInt("curvetop", 70);
        float curveBottom = prefs.getInt("curvebottom", 70);
        float pathWidth = screenWidth + 2;
        float pathHeight = screenHeight + 2;
        // The straight top length between the corners, e.g. width 1080 and curveTop 70 gives 1082
        // - 140 = 942.
        float topLine = pathWidth - (curveTop + curveTop);


        this.outlinePath = new Path();
        this.outlinePath.moveTo(pathWidth - 1.0f, curveTop - 1.0f);
        float negCurveTop = -curveTop;
        // The top-right corner ends at the top edge, curveTop to the left of the right edge.
        this.outlinePath.rQuadTo(0.0f, negCurveTop, negCurveTop, negCurveTop);
        // The notch is used only in portrait; the path is rebuilt from scratch with a top corner
        // radius one fifth the size, e.g. 70 becomes 14.
        if (!this.landscape && prefs.getBoolean("enablenotch", false)) {
            curveTop = prefs.getInt("curvetop", 70) / 5.0f;
            curveBottom = prefs.getInt("curvebottom", 70);
            float notchHeight = prefs.getInt("notchheight", 50);
            // The stored value is doubled to give the full notch width.
            float notchWidth = prefs.getInt("notchwidth", 100) * 2;
            float notchRadiusTop = prefs.getInt("notchradiustop", 40);
            float notchRadiusBottom = prefs.getInt("notchradiusbottom", 0);
            pathWidth = screenWidth + 2;
            float notchPathHeight = screenHeight + 2;
            this.outlinePath = new Path();
            this.outlinePath.moveTo(pathWidth - 1.0f, -1.0f + curveTop);
            negCurveTop = -curveTop;
            this.outlinePath.rQuadTo(0.0f, negCurveTop, negCurveTop, negCurveTop);
            // Negative run from the corner to the notch shoulder, leaving room for the top radius.
            // Example: width 1080, corner 14, notch 200, radius 40 gives -((1082 - 28 - 200) / 2)
            // + 40 = -387.
            float notchTransition = -((pathWidth - (curveTop + curveTop) - notchWidth) / 2.0f) + notchRadiusTop;
            this.outlinePath.rLineTo(notchTransition, 0.0f);
            // topLine is reused here as the negative top notch radius.
            topLine = -notchRadiusTop;
            this.outlinePath.rQuadTo(topLine, 0.0f, topLine, notchRadiusTop);
            // The notch's straight right side, its height minus both radii.
            this.outlinePath.rLineTo(0.0f, notchHeight - notchRadiusTop - notchRadiusBottom);
            this.outlinePath.rQuadTo(0.0f, notchRadiusBottom, -notchRadiusBottom, notchRadiusBottom);
            // The notch bottom, its width minus the two bottom radii.
            this.outlinePath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0.0f);
            this.outlinePath.rQuadTo(-notchRadiusBottom, 0.0f, -notchRadiusBottom, -notchRadiusBottom);
            this.outlinePath.rLineTo(0.0f, -notchHeight + notchRadiusTop + notchRadiusBottom);
            // Curves back up to the top edge; the next line mirrors the earlier run so the notch
            // stays centred.
            this.outlinePath.rQuadTo(0.0f, topLine, topLine, topLine);
            this.outlinePath.rLineTo(notchTransition, 0.0f);
            this.outlinePath.rQuadTo(negCurveTop, 0.0f, negCurveTop, curveTop);
            // pathHeight is reused as the straight length of the left and right sides.
            pathHeight = notchPathHeight - (curveTop + curveBottom);
            this.outlinePath.rLineTo(0.0f, pathHeight);
            this.outlinePath.rQuadTo(0.0f, curveBottom, curveBottom, curveBottom);
            this.outlinePath.rLineTo(pathWidth - (curveBottom + curveBottom), 0.0f);
            this.outlinePath.rQuadTo(curveBottom, 0.0f, curveBottom, -curveBottom);
            this.outlinePath.rLineTo(0.0f, -pathHeight);
            this.outlinePath.close();
            this.clipPath = new Path(this.outlinePath);
            this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            // Returning here keeps the plain outline below from overwriting the notched one.
            return;
        }

        // Without the notch: the rest of the top, then the left, bottom and right sides.
        this.outlinePath.rLineTo(-topLine, 0.0f);
        this.outlinePath.rQuadTo(negCurveTop, 0.0f, negCurveTop, curveTop);
        // Straight side length, e.g. height 2340 with both radii 70 gives 2342 - 140 = 2202.
        float sideLength = pathHeight - (curveTop + curveBottom);
        this.outlinePath.rLineTo(0.0f, sideLength);
        this.outlinePath.rQuadTo(0.0f, curveBottom, curveBottom, curveBottom);
        this.outlinePath.rLineTo(pathWidth - (curveBottom + curveBottom), 0.0f);
        this.outlinePath.rQuadTo(curveBottom, 0.0f, curveBottom, -curveBottom);
        this.outlinePath.rLineTo(0.0f, -sideLength);
        this.outlinePath.close();
        this.clipPath = new Path(this.outlinePath);
        this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * Starting records the start time, reads the keyguard, and posts the first frame; stopping
     * removes pending frames so the draw loop ends.
     */
    public final void setRunning(boolean state) {
        this.running = state;
        if (state) {
            this.startTime = System.nanoTime();
            updateLockState();
            this.skipAnimation = this.locked;
            if (this.skipAnimation) {
                this.stateChangeTime = 0;
            }
            this.handler.post(this.drawTask);
            return;
        }
        this.handler.removeCallbacks(this.drawTask);
    }

    Runnable drawTask = new DrawFrameTask(this);

    
    /**
     * Runs on the handler; it replaces the image or clears it when the file is gone.
     */
    public void loadBackground() {
        Context context = getApplicationContext();
        if (new File(context.getFilesDir() + File.separator + "bg.png").exists()) {
            backgroundImage = BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");
        } else {
            backgroundImage = null;
        }
    }

    /**
     * Each pass refreshes the lock state, computes the stroke width and gradient angle, draws,
     * posts the canvas and queues the next frame.
     */
    public void drawFrame() {
        try {
            if (running) {
                updateLockState();
                canvas = this.surfaceHolder.lockCanvas();
                if (landscape) {
                    Matrix matrix = new Matrix();
                    // Rotating by -90 and then shifting down by screenWidth maps a portrait point
                    // (x, y) to (y, screenWidth - x) on the landscape surface.
                    matrix.preRotate(-90.0f);
                    matrix.postTranslate(0.0f, screenWidth);
                    canvas.setMatrix(matrix);
                }
                // Milliseconds since 300 ms after the start; this is negative during those first
                // 300 ms.
                int rotationTimeMillis = (int) ((System.nanoTime() - (startTime + 300000000)) / 1000000);
                float introMillis = Math.max(Math.min(rotationTimeMillis, 1000), 0);
                // Example: lock thickness 20, normal 40 and progress 0.5 give 30.
                float blendedThickness = lockThickness + ((thickness - lockThickness) * getProgress());
                // The width is 0 for the first 300 ms, overshoots past full width, and settles at
                // the blended thickness from 1.3 s on.
                float strokeWidth = new OvershootInterpolator().getInterpolation(introMillis / 1000.0f) * blendedThickness;
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (backgroundImage != null && prefs.getBoolean("enableimage", false)) {
                    float imageX = (screenWidth - backgroundImage.getWidth()) / 2;
                    float imageY = (screenHeight - backgroundImage.getHeight()) / 2;
                    filterMatrix.postConcat(new ColorMatrix(baseMatrix));
                    imagePaint.setColorFilter(new ColorMatrixColorFilter(filterMatrix));
                    canvas.drawBitmap(backgroundImage, imageX, imageY, imagePaint);
                }

                // Example: speed 10 gives 11^1.3 ≈ 22.6, so one second turns about 44 degrees.
                // Before the intro delay ends the angle is slightly negative.
                rotationAngle = (float) (rotationTimeMillis / Math.pow(21.0f - animationSpeed, 1.3d));
                Matrix matrix2 = new Matrix();
                matrix2.preRotate(rotationAngle, screenWidth / 2, screenHeight / 2);
                // Turning the shader's local matrix spins the colours around the fixed outline.
                gradient.setLocalMatrix(matrix2);
                strokePaint.setStrokeWidth(strokeWidth);
                // Skips stroking while the width is effectively zero, such as during the first 300
                // ms.
                if (strokeWidth > 0.001f) {
                    canvas.drawPath(outlinePath, strokePaint);
                }
                // Covers everything outside the outline, including the outer half of the stroke,
                // the corners and the notch.
                canvas.drawPath(clipPath, fillPaint);
                surfaceHolder.unlockCanvasAndPost(canvas);
                // Re-posting keeps the loop going until running is false or the callbacks are
                // removed.
                handler.post(drawTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a change from locked to unlocked records stateChangeTime.
     */
    public void updateLockState() {
        if (((KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            locked = true;
            return;
        }
        if (locked) {
            locked = false;
            stateChangeTime = System.nanoTime();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.activity_preview_service, null);
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The overlay fills the screen, may extend past system areas, and passes every touch and
        // focus through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        try {
            surfaceView = view.findViewById(R.id.surfaceView);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            prefs = getSharedPreferences(RPHelper.share_pref_key_noti, MODE_PRIVATE);
            prefListener = new PrefChangeListener(this, this);
            prefs.registerOnSharedPreferenceChangeListener(prefListener);
            thickness = prefs.getInt("thiknesssize", 20);
            lockThickness = prefs.getInt("thiknesssizelockscreen", 20);
            animationSpeed = prefs.getInt("animationspeed", 20);
            color1 = prefs.getInt("color.1", Color.argb(255, 236, 243, 27));
            color2 = prefs.getInt("color.2", Color.argb(255, 42, 146, 65));
            color3 = prefs.getInt("color.3", Color.argb(255, 180, 6, 183));
            color4 = prefs.getInt("color.4", Color.argb(255, 38, 36, 122));
            // strokePaint and handler must exist before setRunning and updateGradient use them;
            // surfaceChanged replaces the paint later.
            strokePaint = new Paint();
            handler = new Handler();
            setRunning(true);
            // The screen size is still 0 here, so surfaceChanged rebuilds the path once the
            // surface size is known.
            buildPath();
            updateGradient();
            windowManager.addView(view, params);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Stops the service after 5000 ms, which runs onDestroy and removes the overlay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 5000);
    }

    WindowManager windowManager;

    /**
     * In landscape the surface size is stored swapped, so paths are built in portrait coordinates
     * and drawFrame rotates the canvas.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = height;
            screenHeight = width;
            landscape = true;
        } else {
            screenWidth = width;
            screenHeight = height;
            landscape = false;
        }


        // Prepare the paints:
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.black));


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.white));


        imagePaint = new Paint();
        imagePaint.setColor(getResources().getColor(R.color.white));
        // Both matrices start as identity, so the image filter first leaves colours unchanged.
        filterMatrix = new ColorMatrix();
        baseMatrix = new ColorMatrix();
        filterMatrix .postConcat(baseMatrix);
        colorFilter = new ColorMatrixColorFilter(filterMatrix);
        imagePaint.setColorFilter(colorFilter);
        // Rebuilt because the size changed and the stroke paint was replaced, which drops the old
        // shader.
        updateGradient();
        buildPath();
        handler.post(loadTask);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts drawing once the surface exists.
        handler.post(drawTask);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Pending frames are removed because the surface can no longer be locked.
        handler.removeCallbacks(drawTask);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops preference changes from reaching a destroyed service.
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        setRunning(false);
        if (view != null) {
            windowManager.removeView(view);
        }
    }
}
