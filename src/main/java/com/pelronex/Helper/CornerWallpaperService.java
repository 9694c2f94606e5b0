/*
 * Supplies a live wallpaper whose engine paints a black surface with a gradient-stroked, rounded
 * outline that turns over time. onCreate loads the preferences and registers for changes.
 * onSurfaceChanged records the size and forces a first rebuild, so the paint, outlinePath and
 * clipPath exist before any frame needs them. onVisibilityChanged starts or stops a drawFrame
 * chain that reposts itself on the engine's Handler. Losing the surface and onDestroy both go
 * through onVisibilityChanged to stop that chain.
 */
package com.pelronex.Helper;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Live wallpaper that EdgeSetting's Enable button offers to the phone. Its engine draws the same
 * rotating four-colour border that EdgeSetting previews, from the same preferences, round the edge
 * of the wallpaper's surface.
 */
public class CornerWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call builds a new engine with its own handler, paints and start time; engines share
        // only the preferences file.
        return new CornerEngine();
    }

    /**
     * Draws only while visible and while it has a surface; every preference change rebuilds the
     * outline and the gradient, and the next frame shows them.
     */
    class CornerEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        SharedPreferences prefs;
        SurfaceHolder surfaceHolder;
        /**
         * The no-argument Handler binds to the looper of the thread that creates the engine, so
         * every frame runs there.
         */
        Handler handler = new Handler();
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path outlinePath, clipPath;
        int screenWidth, screenHeight;
        /**
         * Kept as a float for the rotation formula in drawFrame, whose period base is 21 -
         * animSpeed, so higher values turn faster: 10 gives about 44 degrees a second, 20 gives
         * 1000.
         */
        float animSpeed;
        /**
         * Rotation is measured from this value and it is never reset, so the gradient keeps its
         * phase when the engine is hidden and shown again.
         */
        long startTime;
        /**
         * One shared instance, so removeCallbacks can cancel the pending frame.
         */
        Runnable drawFrameTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            prefs = getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);
            // From here on, an edit to any key in this file calls onSharedPreferenceChanged, which
            // rereads everything.
            prefs.registerOnSharedPreferenceChangeListener(this);
            strokePaint.setStyle(Paint.Style.STROKE);
            // fillPaint keeps the default FILL style, so drawing clipPath with it paints solid
            // black.
            fillPaint.setColor(Color.BLACK);
            startTime = System.nanoTime();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceHolder = holder;
            screenWidth = width;
            screenHeight = height;
            // Passes a null key to force a rebuild, because the gradient centre and the outline
            // both depend on the new width and height, which no preference edit would report.
            onSharedPreferenceChanged(prefs, null);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The key is ignored and every value is reread on each change, which is why a null key
            // works.
            animSpeed = prefs.getInt("animationspeed", 10);
            strokePaint.setStrokeWidth(prefs.getInt("thiknesssize", 20));
            // Colour positions are null, so the four colours spread evenly around the circle.
            // Integer division centres the gradient at 160, 235 on a 320 by 470 surface. drawFrame
            // then turns this shader through its local matrix instead of building a new one.
            strokePaint.setShader(new SweepGradient(screenWidth / 2, screenHeight / 2, new int[]{
                    prefs.getInt("color.1", Color.argb(255, 236, 243, 27)),
                    prefs.getInt("color.2", Color.argb(255, 42, 146, 65)),
                    prefs.getInt("color.3", Color.argb(255, 180, 6, 183)),
                    prefs.getInt("color.4", Color.argb(255, 38, 36, 122))}, null));
            // Has to follow the size update, because the outline is built from screenWidth and
            // screenHeight.
            buildPath();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Removing first keeps at most one frame pending, so repeated calls with visible set
            // do not start parallel chains.
            handler.removeCallbacks(drawFrameTask);
            if (visible) {
                handler.post(drawFrameTask);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Stops the chain so that no later frame tries to lock a surface that is gone.
            onVisibilityChanged(false);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            onVisibilityChanged(false);
            // Unregistering stops the preferences from calling back into a destroyed engine.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        /**
         * The outline runs 1 px outside every edge, as in EdgeSetting. With the notch on (portrait
         * only) the top corners take a fifth of curvetop and the cut-out is twice notchwidth wide.
         */
        private void buildPath() {
            float top = prefs.getInt("curvetop", 70);
            float bottom = prefs.getInt("curvebottom", 70);
            // Landscape always gets the plain top edge, even when enablenotch is on.
            boolean notch = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                    && prefs.getBoolean("enablenotch", false);
            if (notch) {
                // Example: curvetop 70 gives 14 px top corners when the notch is cut.
                top = top / 5.0f;
            }
            // The box is 2 px bigger than the surface and drawn from -1, so a 320 px surface gives
            // a 322 px box whose top line lies at y = -1.
            float boxWidth = screenWidth + 2;
            float boxHeight = screenHeight + 2;
            outlinePath = new Path();
            // Starts at the lower end of the top-right curve, at x = screenWidth + 1 and y = top -
            // 1. The curve ends at y = -1 and the path then runs leftward along the top.
            outlinePath.moveTo(boxWidth - 1.0f, top - 1.0f);
            outlinePath.rQuadTo(0.0f, -top, -top, -top);
            if (notch) {
                float notchHeight = prefs.getInt("notchheight", 50);
                float notchWidth = prefs.getInt("notchwidth", 100) * 2;
                float radiusTop = prefs.getInt("notchradiustop", 40);
                float radiusBottom = prefs.getInt("notchradiusbottom", 0);
                // Length of each straight top piece between a corner curve and the notch. It is
                // negative because it heads left, and it is shortened by radiusTop so the notch's
                // top curve fits. Example with width 320 and curvetop 70 (so top 14), notchWidth
                // 200 and radiusTop 40: -((322 - 28 - 200) / 2) + 40 = -7. The notch pieces then
                // take 280 px and the two side pieces 14, so the top still spans 294 px, which is
                // 322 - 28.
                float sideLine = -((boxWidth - (top + top) - notchWidth) / 2.0f) + radiusTop;
                outlinePath.rLineTo(sideLine, 0.0f);
                outlinePath.rQuadTo(-radiusTop, 0.0f, -radiusTop, radiusTop);
                // Straight wall depth is notchHeight less both radii: with 50, 40 and 0 the wall
                // is 10 px and the floor sits 50 px below the top line.
                outlinePath.rLineTo(0.0f, notchHeight - radiusTop - radiusBottom);
                outlinePath.rQuadTo(0.0f, radiusBottom, -radiusBottom, radiusBottom);
                // The notch floor is notchWidth less the two bottom curves.
                outlinePath.rLineTo(-notchWidth + radiusBottom + radiusBottom, 0.0f);
                outlinePath.rQuadTo(-radiusBottom, 0.0f, -radiusBottom, -radiusBottom);
                outlinePath.rLineTo(0.0f, -notchHeight + radiusTop + radiusBottom);
                outlinePath.rQuadTo(0.0f, -radiusTop, -radiusTop, -radiusTop);
                outlinePath.rLineTo(sideLine, 0.0f);
            } else {
                outlinePath.rLineTo(-(boxWidth - (top + top)), 0.0f);
            }
            outlinePath.rQuadTo(-top, 0.0f, -top, top);
            // Left side between the top and bottom corner curves; the bottom corners use
            // curvebottom.
            outlinePath.rLineTo(0.0f, boxHeight - (top + bottom));
            outlinePath.rQuadTo(0.0f, bottom, bottom, bottom);
            outlinePath.rLineTo(boxWidth - (bottom + bottom), 0.0f);
            outlinePath.rQuadTo(bottom, 0.0f, bottom, -bottom);
            // close() draws the right side back up to the starting point.
            outlinePath.close();
            // Filling the inverse blacks out the corners and the outer half of the stroke.
            clipPath = new Path(outlinePath);
            clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * Draws one frame on the holder that onSurfaceChanged handed over and queues the next; an
         * exception, such as no surface yet, ends the chain until the engine is shown again.
         */
        void drawFrame() {
            try {
                Canvas canvas = surfaceHolder.lockCanvas();
                // Rotation in degrees: elapsed ms over (21 - speed)^1.3, as in EdgeSetting.
                int elapsedMillis = (int) ((System.nanoTime() - startTime) / 1000000);
                Matrix matrix = new Matrix();
                // Example: at speed 10 the divisor is 11^1.3, about 22.6, so after 2000 ms the
                // gradient has turned about 89 degrees around the surface centre.
                matrix.preRotate((float) (elapsedMillis / Math.pow(21.0f - animSpeed, 1.3d)), screenWidth / 2, screenHeight / 2);
                // Relies on onSharedPreferenceChanged having set a shader, which onSurfaceChanged
                // makes sure of before any frame.
                strokePaint.getShader().setLocalMatrix(matrix);
                // The whole surface is repainted every frame, so nothing from the previous frame
                // stays.
                canvas.drawColor(Color.BLACK);
                // Skips the stroke at thickness 0, where Paint would otherwise draw a one-pixel
                // hairline.
                if (strokePaint.getStrokeWidth() > 0.001f) {
                    canvas.drawPath(outlinePath, strokePaint);
                }
                canvas.drawPath(clipPath, fillPaint);
                surfaceHolder.unlockCanvasAndPost(canvas);
                // Posts with no delay, so frames follow as fast as the looper and the surface lock
                // allow.
                handler.post(drawFrameTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
