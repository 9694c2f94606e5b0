/*
 * Runs a service that adds a full-screen, non-touchable, translucent overlay holding a
 * SurfaceView, and draws an animated gradient border around the screen edges. onCreate reads
 * thickness, speed and four colors from the call preferences and adds the window. surfaceChanged
 * then fixes the screen size and orientation, recreates the paints, and rebuilds the gradient and
 * the outline path. drawFrame runs on the handler and reposts itself, so frames continue until
 * setRunning(false) or surfaceDestroyed removes the pending task. Stroke width combines a
 * one-second overshoot spring with a blend between lock-screen and normal thickness that follows
 * keyguard state, while the gradient rotates with elapsed time. A preference listener updates
 * these fields live.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.pelronex.edgelighting.R;

import java.io.File;

public class RingingHelper extends Service implements SurfaceHolder.Callback {
    Context mContext;

    /**
     * Checked at the top of every drawFrame call, so clearing it stops the loop even if a frame
     * task is already queued.
     */
    boolean running = false;

    /**
     * Last keyguard state seen by updateScreenLockState; a change from true to false is what
     * stamps animationStartTime.
     */
    boolean screenLocked = false;
    /**
     * Fixed once in setRunning(true): true when ringing began on the lock screen, which makes a
     * later unlock jump straight to full thickness instead of easing in.
     */
    boolean instantReveal = false;
    /**
     * nanoTime of the observed unlock; it stays zero when no unlock has been seen since the ring
     * started.
     */
    long animationStartTime = 0;
    float rotationAngle = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only started and stopped.
        return null;
    }


    /**
     * When true, screenWidth and screenHeight hold the swapped surface size and drawFrame rotates
     * the canvas, so all paths are built in portrait coordinates.
     */
    boolean isLandscape;
    SharedPreferences prefs;

    WindowManager windowManager;
    View view;
    int screenWidth, screenHeight;
    /**
     * Target stroke width while unlocked; lockScreenThickness is used while the keyguard is up,
     * and computeAnimationProgress blends between them.
     */
    float thickness;
    float lockScreenThickness;
    float animationSpeed;

    /**
     * The four stops of the sweep gradient, spread evenly around the circle because no positions
     * are passed.
     */
    int color1;
    int color2;
    int color3;
    int color4;

    /**
     * Stays null when bg.png is absent, and drawFrame then skips the image.
     */
    Bitmap backgroundBitmap;


    Paint fillPaint;
    Paint imagePaint;
    Paint strokePaint;

    ColorMatrixColorFilter colorFilter;
    ColorMatrix colorMatrix;
    ColorMatrix extraColorMatrix;

    /**
     * maskPath is a copy of outlinePath filled with INVERSE_EVEN_ODD, so the black fill covers
     * everything outside the rounded outline: the corners, the notch and the outer half of the
     * stroke.
     */
    Path maskPath;
    Path outlinePath;

    Handler handler;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Canvas canvas;
    SweepGradient sweepGradient;
    /**
     * nanoTime of setRunning(true), the zero point for the spring delay, the rotation and the
     * fast-unlock test.
     */
    long ringStartNanos;

    Runnable loadBackgroundTask = new LoadBackgroundTask(this);

    /**
     * Reposted at the end of each successful drawFrame, which forms the frame loop.
     */
    Runnable drawFrameTask = new DrawFrameTask(this);

    /**
     * Held in a field so onDestroy can unregister the same instance.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

    /**
     * Builds the overlay window and the surface callbacks, loads the settings, and starts the loop
     * before the window is added. Any exception skips the rest, including adding the view.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_preview_service, null);
        // TYPE_APPLICATION_OVERLAY exists only from API 26, so older versions fall back to
        // TYPE_PHONE.
        int type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The window never takes focus or touches, so input reaches the apps beneath it, and
        // LAYOUT_NO_LIMITS lets it extend past the screen decorations.
        int flag = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type, flag, PixelFormat.TRANSLUCENT);
        // find surfaceview
        try {
            surfaceView = view.findViewById(R.id.surfaceView);
            surfaceHolder = surfaceView.getHolder();
            // A transparent surface format means only the pixels the frame draws cover the screen.
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            // surfaceCreated, surfaceChanged and surfaceDestroyed start, resize and pause the
            // drawing.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            prefs = getSharedPreferences(RPHelper.share_pref_key_call, Context.MODE_PRIVATE);
            // listen for changes to preferences
            prefsListener = new PreferenceChangeListener(this, this);
            prefs.registerOnSharedPreferenceChangeListener(prefsListener);
            // These keys must match the spellings used in PreferenceChangeListener, or live
            // changes would be missed.
            thickness = prefs.getInt("thiknesssize", 20);
            lockScreenThickness = prefs.getInt("thiknesssizelockscreen", 20);
            animationSpeed = prefs.getInt("animationspeed", 20);
            color1 = prefs.getInt("color.1", Color.argb(255, 236, 243, 27));
            color2 = prefs.getInt("color.2", Color.argb(255, 42, 146, 65));
            color3 = prefs.getInt("color.3", Color.argb(255, 180, 6, 183));
            color4 = prefs.getInt("color.4", Color.argb(255, 38, 36, 122));
            // create border Paint
            strokePaint = new Paint();
            // create a Handler to post the drawing work
            handler = new Handler();
            // Must come after handler is created. The posted frame runs only after onCreate
            // returns on this looper.
            setRunning(true);
            // screenWidth and screenHeight are still zero here; surfaceChanged rebuilds the
            // outline and gradient with the real size.
            buildOutline();
            updateGradient();
            windowManager.addView(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // start the ring animation
    public final void setRunning(boolean run) {
        // Starting records the time and keyguard state and queues a frame. Stopping removes only
        // frames that are not yet running; drawFrame's running check stops one already in
        // progress.
        running = run;
        if (run) {
            // remember start time
            ringStartNanos = System.nanoTime();
            // determine state of keyguard
            updateScreenLockState();
            // Example: ring starts while locked, so instantReveal is true; after unlock,
            // computeAnimationProgress returns 1 at once.
            instantReveal = screenLocked;
            // used for animation when screen turns on later
            if (instantReveal) animationStartTime = 0;
            // start animation
            handler.post(drawFrameTask);
        } else {
            // stop animation
            handler.removeCallbacks(drawFrameTask);
        }
    }

    /**
     * Centres the gradient on the screen. It must run after strokePaint is recreated, because the
     * shader is attached to that Paint object.
     */
    private void updateGradient() {
        sweepGradient = new SweepGradient(screenWidth / 2, screenHeight / 2, new int[]{color1, color2, color3, color4}, null);
        strokePaint.setShader(sweepGradient);
    }

    // loads the background image, or clears it when there is none
    public void loadBackgroundImage() {
        // Reads bg.png from the app's files directory. BitmapFactory.decodeFile yields null for a
        // file it cannot decode, which drawFrame treats like no image.
        Context context = getApplicationContext();
        if (new File(String.valueOf(context.getFilesDir()) + File.separator + "bg.png").exists())
            backgroundBitmap = BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");
        else
            backgroundBitmap = null;
    }

    /**
     * Draws one frame: refresh the lock state, clear, draw the optional centred image, rotate the
     * gradient, stroke the outline, cover the outside with the mask, post, and queue the next
     * frame.
     */
    public void drawFrame() {
        try {
            if (!running) return;
            // figure out value required for thickness push animation
            updateScreenLockState();

            // Between lockCanvas and unlockCanvasAndPost, the surface is owned by this frame.
            canvas = surfaceHolder.lockCanvas();
            // Maps portrait coordinates onto the landscape surface: rotating by -90 sends (x, y)
            // to (y, -x), and translating by screenWidth gives (y, screenWidth - x), where
            // screenWidth holds the surface height.
            if (isLandscape) {
                Matrix matrix = new Matrix();
                matrix.preRotate(-90);
                matrix.postTranslate(0, screenWidth);
                canvas.setMatrix(matrix);
            }
            // Get elapsed time in ms, counted from 300ms after the start
            int elapsedMillis = (int) ((System.nanoTime() - (ringStartNanos + 300000000L)) / 1000000L);
            int animationLowerBound = 0;
            int animationUpperBound = 1000;
            // Clamps to 0..1000 ms, so the spring is flat at 0 for the first 300 ms after start
            // and at its final value after 1.3 s.
            int animationMillis = Math.max(Math.min(elapsedMillis, animationUpperBound), animationLowerBound);

            // We'll use an overshoot interpolator for the initial spring animation
            OvershootInterpolator interpolator = new OvershootInterpolator();
            // Convert elapsed time to fraction of 1000ms
            float animationFraction = animationMillis / 1000f;
            // Have our Interpolator work some "magic"
            float intensity = interpolator.getInterpolation(animationFraction);
            // Adjust the strokeWidth accordingly
            float start = lockScreenThickness;
            float end = thickness;
            float animateThickness = computeAnimationProgress();
            // Blends lock-screen and normal thickness; e.g. lock 10, normal 30 and progress 0.5
            // give 20.
            float progress = start + (end - start) * animateThickness;
            // OvershootInterpolator with its default tension rises from 0, peaks near 1.13 at
            // about 0.56 of the way, and settles at exactly 1, so a progress of 20 peaks near 22.6
            // px before resting at 20.
            float strokeWidth = intensity * progress;


            // Clears the surface fully, because the surface keeps the previous frame's pixels.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // draw stored image
            if ((backgroundBitmap != null) && (prefs.getBoolean("enableimage", false))) {
                // Centres the bitmap in portrait coordinates; a bitmap larger than the screen gets
                // negative offsets and is cropped on both sides.
                float centerX = (screenWidth - backgroundBitmap.getWidth()) / 2;
                float centerY = (screenHeight - backgroundBitmap.getHeight()) / 2;
                colorMatrix.postConcat(new ColorMatrix(extraColorMatrix));
                imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                canvas.drawBitmap(backgroundBitmap, centerX, centerY, imagePaint);
            }

            // Calculate new gradient position
            rotationAngle = (float) (elapsedMillis / Math.pow((21 - animationSpeed), 1.3));
            // Adjust the gradient by rotating it "down"
            Matrix matrix = new Matrix();
            // Angle in degrees is elapsed ms / (21 - speed)^1.3; speed 20 gives 1 degree per ms,
            // and speed 11 gives about 50 degrees per second since 10^1.3 ≈ 19.95.
            matrix.preRotate(rotationAngle, screenWidth / 2, screenHeight / 2);
            // Rotates the shader object that strokePaint already holds, so no new gradient is made
            // per frame.
            sweepGradient.setLocalMatrix(matrix);

            // draw four sided border
            strokePaint.setStrokeWidth(strokeWidth);
            // Android treats a stroke width of 0 as a one-pixel hairline, so the path is skipped
            // while the spring is still near zero.
            if (strokeWidth > .001f)
                canvas.drawPath(outlinePath, strokePaint);

            // draw the mask (we used "inverse even odd" to fill in correctly)
            canvas.drawPath(maskPath, fillPaint);

            // The mask is drawn last so it hides the outer half of the stroke, which lies past the
            // screen edge, and fills the rounded corners black.
            surfaceHolder.unlockCanvasAndPost(canvas);
            // Queues the next frame with no delay. An exception earlier in the try skips this
            // repost and ends the chain until surfaceCreated or setRunning posts again.
            handler.post(drawFrameTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // set state of keyguard
    public void updateScreenLockState() {
        // Runs every frame, so an unlock is noticed within one frame.
        Context context = getApplicationContext();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = keyguardManager.inKeyguardRestrictedInputMode();
        if (locked) {
            screenLocked = true;
        } else // previously locked
        {
            if (screenLocked) {
                // this is the first frame after unlocking
                // so capture time that this state was changed
                animationStartTime = System.nanoTime();
            }
            screenLocked = false;
        }
    }

    // builds outline of a four side rect with corners and optional top notch
    private void buildOutline() {
        // corners
        float cr1 = prefs.getInt("curvetop", 70);
        // Corner radii in pixels from settings, both 70 by default.
        float cr2 = prefs.getInt("curvebottom", 70);

        // Width and height grow by 2 and points start at -1, so the path runs one pixel outside
        // each screen edge; e.g. a 1080-wide screen spans x from -1 to 1081.
        float w = screenWidth + 2;
        float h = screenHeight + 2;
        // Straight top run between the two corners; with w 1082 and radius 70 it is 942, ending at
        // x 69 before the top-left curve.
        float topStep = w - (cr1 + cr1);

        // regular top right corner:
        outlinePath = new Path();
        outlinePath.moveTo(w - 1, cr1 - 1);
        outlinePath.rQuadTo(0, -cr1, -cr1, -cr1);
        // The notch applies only in portrait; this branch redraws the whole path from scratch and
        // discards the corner just built.
        if (!isLandscape && prefs.getBoolean("enablenotch", false)) {
            // The top corners shrink to a fifth (70 becomes 14), and the notch width setting is
            // doubled (100 becomes 200).
            cr1 = prefs.getInt("curvetop", 70) / 5f;
            cr2 = prefs.getInt("curvebottom", 70);
            float notchdepth = prefs.getInt("notchheight", 50);
            float notchwidth = prefs.getInt("notchwidth", 100) * 2;
            float notchr1 = prefs.getInt("notchradiustop", 40);
            float notchr2 = prefs.getInt("notchradiusbottom", 0);
            w = screenWidth + 2;
            float fullHeight = screenHeight + 2;

            // regular top right corner:
            outlinePath = new Path();
            outlinePath.moveTo(w - 1, -1 + cr1);
            outlinePath.rQuadTo(0, -cr1, -cr1, -cr1);
            // top notch:
            float sideLine = -((w - cr1 - cr1 - notchwidth) / 2) + notchr1;
            outlinePath.rLineTo(sideLine, 0);
            outlinePath.rQuadTo(-notchr1, 0, -notchr1, notchr1);
            // Vertical moves total notchdepth: r1 down, then depth - r1 - r2, then r2.
            outlinePath.rLineTo(0, notchdepth - notchr1 - notchr2);
            outlinePath.rQuadTo(0, notchr2, -notchr2, notchr2);
            outlinePath.rLineTo(-notchwidth + notchr2 + notchr2, 0);
            outlinePath.rQuadTo(-notchr2, 0, -notchr2, -notchr2);
            outlinePath.rLineTo(0, -notchdepth + (notchr1 + notchr2));
            outlinePath.rQuadTo(0, -notchr1, -notchr1, -notchr1);
            outlinePath.rLineTo(sideLine, 0);
            outlinePath.rQuadTo(-cr1, 0, -cr1, cr1);
            // Side length so the bottom corners end exactly at y = fullHeight - 1.
            h = fullHeight - (cr1 + cr2);
            outlinePath.rLineTo(0, h);
            outlinePath.rQuadTo(0, cr2, cr2, cr2);
            outlinePath.rLineTo(w - cr2 - cr2, 0);
            outlinePath.rQuadTo(cr2, 0, cr2, -cr2);
            outlinePath.rLineTo(0, -h);
            outlinePath.close();

            // mask path is same (except we'll use INVERSE_EVEN_ODD
            // to fill in corners specially)
            maskPath = new Path(outlinePath);
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            // Skips the plain-top continuation, which would otherwise append to the notched path.
            return;
        }
        // rest of the top, then left, bottom and right sides:
        outlinePath.rLineTo(-topStep, 0);
        // Left edge starts at y = cr1 - 1, and the side length brings it down to where the
        // bottom-left curve ends at h - 1.
        outlinePath.rQuadTo(-cr1, 0, -cr1, cr1);
        float side = h - (cr1 + cr2);
        outlinePath.rLineTo(0, side);
        outlinePath.rQuadTo(0, cr2, cr2, cr2);
        outlinePath.rLineTo(w - (cr2 + cr2), 0);
        outlinePath.rQuadTo(cr2, 0, cr2, -cr2);
        outlinePath.rLineTo(0, -side);
        outlinePath.close();

        // mask path is same (except we'll use INVERSE_EVEN_ODD
        // to fill in corners specially)
        maskPath = new Path(outlinePath);
        maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * Sets the portrait-oriented dimensions and landscape flag, rebuilds every Paint and colour
     * matrix, then regenerates the gradient and outline for the new size and queues the image
     * load.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // In landscape the surface dimensions are swapped into portrait terms; drawFrame rotates
        // the canvas back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = height;
            screenHeight = width;

            isLandscape = true;
        } else {
            screenWidth = width;
            screenHeight = height;
            isLandscape = false;
        } // create background fill Paint
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // The mask paints black over everything outside the outline.
        fillPaint.setColor(getResources().getColor(R.color.black));
// create border Paint
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        // A plain colour under the shader; once updateGradient attaches the sweep gradient, the
        // shader decides the stroke colour.
        strokePaint.setColor(getResources().getColor(R.color.white));

// create image Paint
        imagePaint = new Paint();
        imagePaint.setColor(getResources().getColor(R.color.white));
// create an empty ColorMatrix
        colorMatrix = new ColorMatrix();

// create ColorMatrix for contrast
        extraColorMatrix = new ColorMatrix();
        // Both are fresh identity matrices, so the initial image filter leaves colours unchanged.
        colorMatrix.postConcat(extraColorMatrix); // combine two matrix values

// create matrix for color filter
        colorFilter = new ColorMatrixColorFilter(colorMatrix);

        imagePaint.setColorFilter(colorFilter);
        // build sweep gradient (the top
        // affects the angle we'll ultimately rotate by)
        updateGradient();
        // build outline
        buildOutline();
        // load background image
        handler.post(loadBackgroundTask);
    }

    /**
     * Returns 0 while locked and 1 if ringing began locked. Otherwise it ramps to 1 from the
     * unlock time, over 120 ms if the unlock came within 200 ms of the ring start, else over 500
     * ms; e.g. 250 ms after a late unlock gives 0.5. If no unlock was seen, animationStartTime is
     * 0, the difference is negative, and the huge elapsed time clamps to 1.
     */
    private float computeAnimationProgress() {
        float animationProgress;
        if (screenLocked)
            animationProgress = 0;
        else if (instantReveal)
            animationProgress = 1;
        // the screen was unlocked right after the animation started
        else if (animationStartTime - ringStartNanos < 200000000L)
            animationProgress = Math.min(1f, (System.nanoTime() - animationStartTime) / 1000000L / 120f);
        else
            animationProgress = Math.min(1f, (System.nanoTime() - animationStartTime) / 1000000L / 500f);
        return animationProgress;
    }


    /**
     * Applies preference changes to the running service; service and owner both refer to it, and
     * new values take effect on the next frame because drawFrame reads the fields each time.
     */
    class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        final RingingHelper service;
        final RingingHelper owner;

        public PreferenceChangeListener(RingingHelper service, RingingHelper owner) {
            this.service = service;
            this.owner = owner;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            // Any key that shapes the border geometry causes a full outline and mask rebuild.
            if (key.equals("enablenotch") ||
                    key.equals("curvetop") ||
                    key.equals("curvebottom") ||
                    key.equals("notchwidth") ||
                    key.equals("notchheight") ||
                    key.equals("notchradiustop") ||
                    key.equals("notchradiusbottom") ||
                    key.equals("notchfullnessbottom")) {
                synchronized (this) {
                    // rebuild outline
                    buildOutline();
                }
            } else if (key.equals("newimage") && service.prefs.getBoolean("newimage", false)) {
                // there is a new image
                service.prefs.edit().putBoolean("newimage", false).apply();
                // Removing first collapses repeated requests into a single pending image load.
                service.handler.removeCallbacks(loadBackgroundTask);
                // reload image
                service.handler.post(loadBackgroundTask);
            } else if (key.equals("thiknesssize")) {
                // Thickness and speed only update fields; the next frame picks them up.
                thickness = sp.getInt("thiknesssize", 20);
            } else if (key.equals("thiknesssizelockscreen")) {
                lockScreenThickness = sp.getInt("thiknesssizelockscreen", 20);
            } else if (key.equals("animationspeed")) {
                animationSpeed = sp.getInt("animationspeed", 10);
            } else if (key.equals("color.1")) {
                color1 = sp.getInt("color.1", Color.argb(255, 236, 243, 27));
                updateGradient();
            } else if (key.equals("color.2")) {
                color2 = sp.getInt("color.2", Color.argb(255, 42, 146, 65));
                updateGradient();
            } else if (key.equals("color.3")) {
                color3 = sp.getInt("color.3", Color.argb(255, 180, 6, 183));
                updateGradient();
            } else if (key.equals("color.4")) {
                color4 = sp.getInt("color.4", Color.argb(255, 38, 36, 122));
                updateGradient();
            }else
            updateGradient();
        }
    }

    /**
     * A new surface restarts the frame loop, which an earlier failed lockCanvas may have ended.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        handler.post(drawFrameTask);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops queued frames because there is nothing to draw into; surfaceCreated resumes them.
        handler.removeCallbacks(drawFrameTask);

    }

    /**
     * Unregisters the listener, stops the loop and removes the overlay immediately, so nothing
     * draws after the service ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        setRunning(false);
        if (view != null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeViewImmediate(view);
        }
    }

    /**
     * Runs loadBackgroundImage on the handler's looper, so the bitmap is only swapped between
     * frames.
     */
    class LoadBackgroundTask implements Runnable {
        final RingingHelper service;

        LoadBackgroundTask(RingingHelper service) {
            this.service = service;
        }

        @Override
        public void run() {
            service.loadBackgroundImage();
        }
    }

    /**
     * The Runnable posted for every frame; it only forwards to drawFrame.
     */
    class DrawFrameTask implements Runnable {
        final RingingHelper service;
        DrawFrameTask(RingingHelper service) {
            this.service = service;
        }
        @Override
        public void run() {
            service.drawFrame();
        }
    }
}
