/*
 * Settings screen for a call-time edge-lighting border, with a live preview drawn on a transparent
 * SurfaceView on top of the controls. Seek bars, colour swatches and two toggles write into one
 * SharedPreferences file (held as both pref and prefs). PrefsChangeListener watches that file,
 * copies changed values into fields, and rebuilds the border path or the gradient shader. Drawing
 * is a self-reposting loop: drawFrameTask runs drawFrame on drawHandler, and each successful frame
 * posts the next. surfaceCreated and setRunning(true) start the loop, and surfaceDestroyed stops
 * it; surfaceChanged sets the screen size that rebuildPath and updateShader depend on.
 */
package com.pelronex.edgelighting;

import android.annotation.SuppressLint;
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
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelronex.Helper.RPHelper;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements SurfaceHolder.Callback so that the preview surface's lifecycle starts, resizes and
 * stops the drawing loop.
 */
public class CallSetting extends AppCompatActivity implements SurfaceHolder.Callback {
    Context mContext;
    /**
     * Mirrors the stored "enablenotch" flag; NotchToggleListener flips it and writes it back.
     */
    boolean check;
    /**
     * Stored swatch colours, reread on each swatch click so the picker opens on the saved value.
     */
    int c_1,c_2,c_3,c_4;
    /**
     * Mirrors the stored "call" flag shown by call_switch.
     */
    boolean check_two;
    TextView color1,color2,color3,color4;
    /**
     * Colour most recently confirmed in a picker; it starts as yellow and is only used to recolour
     * the clicked swatch.
     */
    int select_color;
    View view1,view2,view3,view4,view5,view6,view7;
    ImageView color_frame1,color_frame2,color_frame3,color_frame4;
    ImageView speed_ic,thickness_ic,curve_top_ic,curve_bottom_ic,notch_width_ic,notch_height_ic;
    LinearLayout topBar;
    ImageView back,on_off_notch,call_switch;
    SeekBar animation_speed_seek,thikness_seek,curve_top_seek,curve_bottom_seek,width_seek,height_seek;
    LinearLayout notch_layout,scroll_linear;
    RelativeLayout rel;
    SharedPreferences pref;
    ScrollView scrollView;


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call_setting);

        select_color = Color.YELLOW;
        mContext = this;
        // pref must be assigned before init(), because init reads the "call" flag and the
        // listeners write through it.
        pref = getSharedPreferences(RPHelper.share_pref_key_call, MODE_PRIVATE);
        init();
        Resize();
        // These defaults match the ones in PrefsChangeListener and the swatch click handlers, so
        // an unset key gives the same colour in swatch, picker and preview.
        c_1 = pref.getInt("color.1",Color.argb(255,236,243,27));
        c_2 = pref.getInt("color.2",Color.argb(255,42,146,65));
        c_3 = pref.getInt("color.3",Color.argb(255,180,6,183));
        c_4 = pref.getInt("color.4",Color.argb(255,38,36,122));
        // Seek bar listeners are already attached by init(), so a setProgress that changes the
        // bar's value fires onProgressChanged, which writes the same value back and calls
        // SurfaceMethod.
        animation_speed_seek.setProgress(pref.getInt("animationspeed",10));
        curve_top_seek.setProgress(pref.getInt("curvetop",70));
        curve_bottom_seek.setProgress(pref.getInt("curvebottom",70));
        thikness_seek.setProgress(pref.getInt("thiknesssize",20));
        height_seek.setProgress(pref.getInt("notchheight",50));
        width_seek.setProgress(pref.getInt("notchwidth",100));
        check = pref.getBoolean("enablenotch",false);
        // Hides the notch size controls unless the notch outline is enabled.
        if (check){
            on_off_notch.setImageResource(R.drawable.toggle_on);
            notch_layout.setVisibility(View.VISIBLE);
        }
        else {
            on_off_notch.setImageResource(R.drawable.toggle_off);
            notch_layout.setVisibility(View.GONE);
        }
        on_off_notch.setOnClickListener(new NotchToggleListener());


        // Each swatch gets its own GradientDrawable, so the casts in the onOk handlers can
        // recolour one swatch without touching the others.
        gradientDrawable = new GradientDrawable();
        gradientDrawable1 = new GradientDrawable();
        gradientDrawable2 = new GradientDrawable();
        gradientDrawable3 = new GradientDrawable();
        gradientDrawable.setColor(c_1);
        gradientDrawable1.setColor(c_2);
        gradientDrawable2.setColor(c_3);
        gradientDrawable3.setColor(c_4);
        color1.setBackground(gradientDrawable);
        color2.setBackground(gradientDrawable1);
        color3.setBackground(gradientDrawable2);
        color4.setBackground(gradientDrawable3);



        // Z-order on top plus a TRANSPARENT format lets the cleared pixels of each frame show the
        // settings layout underneath.
        surfaceView = findViewById(R.id.mysurfaceView);
        surfaceView.setZOrderOnTop(true);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly; without the field it could be collected and the preview would stop
        // reacting.
        prefs = getSharedPreferences(RPHelper.share_pref_key_call, MODE_PRIVATE);
        prefListener = new PrefsChangeListener(this,this);
        prefs.registerOnSharedPreferenceChangeListener(prefListener);

        thickness = prefs.getInt("thiknesssize", 20);
        lockscreenThickness = prefs.getInt("thiknesssizelockscreen", 20);
        animationSpeed = prefs.getInt("animationspeed",20);
        gradientColor1 = prefs.getInt("color.1", Color.argb(255, 236, 243, 27));
        gradientColor2 = prefs.getInt("color.2", Color.argb(255, 42, 146, 65));
        gradientColor3 = prefs.getInt("color.3", Color.argb(255, 180, 6, 183));
        gradientColor4 = prefs.getInt("color.4", Color.argb(255, 38, 36, 122));

        strokePaint = new Paint();
        drawHandler = new Handler();
        // setRunning posts the first frame now; if the surface is not ready yet, lockCanvas yields
        // no canvas, the exception is caught, and no repost happens until surfaceCreated posts
        // again.
        setRunning(true);
        // screenWidth and screenHeight are still 0 here, so this path and shader are placeholders
        // until surfaceChanged rebuilds them.
        rebuildPath();
        updateShader();
        SurfaceMethod();

    }

    /**
     * Sizes views relative to a 1080x1920 reference screen; on a 720x1280 display the top bar
     * becomes 1280*150/1920 = 100 px and the back button 720*90/1080 = 60 px square.
     */
    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        LinearLayout.LayoutParams top_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 150 / 1920);
        topBar.setLayoutParams(top_layout);

        LinearLayout.LayoutParams back_layout = new LinearLayout.LayoutParams(width* 90 / 1080, width* 90 / 1080);
        back.setLayoutParams(back_layout);

        LinearLayout.LayoutParams on_off_layout = new LinearLayout.LayoutParams(width* 90 / 1080, height* 60 / 1920);
        on_off_notch.setLayoutParams(on_off_layout);

        LinearLayout.LayoutParams call_layout =new LinearLayout.LayoutParams(width* 90 / 1080, height* 60 / 1920);
        call_switch.setLayoutParams(call_layout);

        LinearLayout.LayoutParams icon_layout = new LinearLayout.LayoutParams(width*80/1080,width*80/1080);
        speed_ic.setLayoutParams(icon_layout);
        thickness_ic.setLayoutParams(icon_layout);
        curve_top_ic.setLayoutParams(icon_layout);
        curve_bottom_ic.setLayoutParams(icon_layout);
        notch_width_ic.setLayoutParams(icon_layout);
        notch_height_ic.setLayoutParams(icon_layout);

        LinearLayout.LayoutParams line_layout = new LinearLayout.LayoutParams(width*875/1080,height*2/1920);
        // Margins are raw pixels and are not scaled like the sizes.
        line_layout.setMargins(35,15,0,0);
        view1.setLayoutParams(line_layout);
        view2.setLayoutParams(line_layout);
        view3.setLayoutParams(line_layout);
        view4.setLayoutParams(line_layout);
        view6.setLayoutParams(line_layout);

        LinearLayout.LayoutParams line_layout_two = new LinearLayout.LayoutParams(width*875/1080,height*2/1920);
        line_layout_two.setMargins(35,23,0,0);
        view5.setLayoutParams(line_layout_two);
        view7.setLayoutParams(line_layout_two);

        // Frames are 64 units and swatches 58, both centred, so a 3-unit rim of the frame shows
        // around each colour.
        RelativeLayout.LayoutParams frame_layout = new RelativeLayout.LayoutParams(width*64/1080,width*64/1080);
        frame_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        color_frame1.setLayoutParams(frame_layout);
        color_frame2.setLayoutParams(frame_layout);
        color_frame3.setLayoutParams(frame_layout);
        color_frame4.setLayoutParams(frame_layout);

        RelativeLayout.LayoutParams color_layout = new RelativeLayout.LayoutParams(width*58/1080,width*58/1080);
        color_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        color1.setLayoutParams(color_layout);
        color2.setLayoutParams(color_layout);
        color3.setLayoutParams(color_layout);
        color4.setLayoutParams(color_layout);

        RelativeLayout.LayoutParams rel_layout = new RelativeLayout.LayoutParams(width*1080/1080,height*1920/1920);
        rel.setLayoutParams(rel_layout);

        RelativeLayout.LayoutParams scroll_layout_two = new RelativeLayout.LayoutParams(width*950/1080,height*1800/1920);
        scroll_layout_two.addRule(RelativeLayout.CENTER_IN_PARENT);
        scroll_linear.setLayoutParams(scroll_layout_two);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Called after every control change, but the preview itself is updated by the preference
     * listener, since apply() notifies registered listeners; this only ensures the surface is
     * visible and the listener is registered.
     */
    public void SurfaceMethod()
    {
        try {
            surfaceView.setVisibility(View.VISIBLE);
            prefs.registerOnSharedPreferenceChangeListener(prefListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    Paint fillPaint, imagePaint;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Canvas canvas;
    SharedPreferences prefs;
    SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    /**
     * Keyguard state last seen by updateKeyguardState.
     */
    boolean locked;
    int screenWidth;
    int screenHeight;
    /**
     * nanoTime when the loop was started; drawFrame measures the grow-in and rotation from it.
     */
    long startTime;
    float rotation;
    SweepGradient sweepGradient;
    Paint strokePaint;
    Path notchPath;
    Path outerPath;
    /**
     * Target stroke width when unlocked; lockscreenThickness is used while locked, and drawFrame
     * blends between them.
     */
    float thickness;
    float lockscreenThickness;
    float animationSpeed;
    boolean running;
    Bitmap background;
    /**
     * When true, getAnimationProgress returns 1 without timing the unlock transition.
     */
    boolean animationDone;
    int gradientColor1,gradientColor2,gradientColor3, gradientColor4;
    boolean landscape;
    ColorMatrix colorMatrix,tempColorMatrix;
    ColorMatrixColorFilter colorFilter;
    Handler drawHandler;
    GradientDrawable gradientDrawable, gradientDrawable1, gradientDrawable2, gradientDrawable3;
    Handler handler;
    /**
     * nanoTime of the last observed locked-to-unlocked change; it stays 0 until one is seen.
     */
    long unlockTime;

    /**
     * Single Runnable instances are kept so removeCallbacks can cancel exactly what was posted.
     */
    Runnable loadBackgroundTask = new LoadBackgroundTask(this);

    Runnable drawFrameTask = new DrawFrameTask(this);

    private void init() {
        scrollView = findViewById(R.id.scrollView);
        scroll_linear = findViewById(R.id.scroll_linear);
        notch_width_ic = findViewById(R.id.notch_width_ic);
        notch_height_ic = findViewById(R.id.notch_height_ic);
        view6 = findViewById(R.id.view6);
        view7 = findViewById(R.id.view7);
        color_frame1 = findViewById(R.id.color_frame1);
        color_frame2 = findViewById(R.id.color_frame2);
        color_frame3 = findViewById(R.id.color_frame3);
        color_frame4 = findViewById(R.id.color_frame4);
        curve_bottom_ic = findViewById(R.id.curve_bottom_ic);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        curve_top_ic = findViewById(R.id.curve_top_ic);
        view3 = findViewById(R.id.view3);
        thickness_ic = findViewById(R.id.thickness_ic);
        view2 = findViewById(R.id.view2);
        view1 = findViewById(R.id.view1);
        speed_ic = findViewById(R.id.speed_ic);
        topBar = findViewById(R.id.topBar);
        back = findViewById(R.id.back);
        call_switch = findViewById(R.id.call_switch);
        rel = findViewById(R.id.rel);
        on_off_notch = findViewById(R.id.on_off_notch);
        color1 = findViewById(R.id.color1);
        color2 = findViewById(R.id.color2);
        color3 = findViewById(R.id.color3);
        color4 = findViewById(R.id.color4);
        animation_speed_seek = findViewById(R.id.animation_speed_seek);
        thikness_seek = findViewById(R.id.thikness_seek);
        curve_top_seek = findViewById(R.id.curve_top_seek);
        curve_bottom_seek = findViewById(R.id.curve_bottom_seek);
        width_seek = findViewById(R.id.width_seek);
        height_seek = findViewById(R.id.height_seek);
        notch_layout = findViewById(R.id.notch_layout);


        check_two = pref.getBoolean("call",false);
        if (check_two){
            call_switch.setImageResource(R.drawable.top_bar_toggle_on);
        }
        else {
            call_switch.setImageResource(R.drawable.top_bar_toggle_off);
        }
        call_switch.setOnClickListener(new CallToggleListener());

        // All four swatch handlers follow this pattern: open the picker on the stored colour, and
        // on OK recolour the swatch and store the new value; the listener then updates the
        // matching gradientColor field and the shader. Cancel leaves everything unchanged.
        color1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_1 = pref.getInt("color.1",Color.argb(255,236,243,27));
                AmbilWarnaDialog amb = new AmbilWarnaDialog(mContext, c_1, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        select_color = color;
                        ((GradientDrawable) color1.getBackground()).setColor(select_color);
                        pref.edit().putInt("color.1",color).apply();
                        SurfaceMethod();
                    }
                });
                amb.show();
            }
        });

        color2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_2 = pref.getInt("color.2",Color.argb(255,42,146,65));
                AmbilWarnaDialog amb = new AmbilWarnaDialog(mContext, c_2, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        select_color = color;
                        ((GradientDrawable) color2.getBackground()).setColor(select_color);
                        pref.edit().putInt("color.2",color).apply();
                        SurfaceMethod();
                    }
                });
                amb.show();
            }
        });

        color3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_3 = pref.getInt("color.3",Color.argb(255,180,6,183));
                AmbilWarnaDialog amb = new AmbilWarnaDialog(mContext, c_3, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        select_color = color;
                        ((GradientDrawable) color3.getBackground()).setColor(select_color);
                        pref.edit().putInt("color.3",color).apply();
                        SurfaceMethod();
                    }
                });
                amb.show();
            }
        });

        color4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_4 = pref.getInt("color.4",Color.argb(255,38,36,122));
                AmbilWarnaDialog amb = new AmbilWarnaDialog(mContext, c_4, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        select_color = color;
                        ((GradientDrawable) color4.getBackground()).setColor(select_color);
                        pref.edit().putInt("color.4",color).apply();
                        SurfaceMethod();
                    }
                });
                amb.show();
            }
        });

        // Every progress step is stored at once, including steps caused by setProgress; the key
        // determines whether the listener changes speed, thickness or the path.
        animation_speed_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pref.edit().putInt("animationspeed",progress).apply();
                SurfaceMethod();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        thikness_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pref.edit().putInt("thiknesssize",progress).apply();
                SurfaceMethod();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        curve_top_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pref.edit().putInt("curvetop",progress).apply();
                SurfaceMethod();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        curve_bottom_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pref.edit().putInt("curvebottom",progress).apply();
                SurfaceMethod();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        width_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pref.edit().putInt("notchwidth",progress).apply();
                SurfaceMethod();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        height_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pref.edit().putInt("notchheight",progress).apply();
                SurfaceMethod();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * In landscape the dimensions are swapped, so the path is always built in portrait
     * coordinates, and drawFrame rotates the canvas; a 1920x1080 landscape surface gives
     * screenWidth 1080 and screenHeight 1920.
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
        // Opaque black paint used with outerPath to cover everything outside the rounded border
        // shape.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.black));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.white));

        imagePaint = new Paint();
        imagePaint.setColor(getResources().getColor(R.color.white));
        // Both matrices are identity, so the resulting filter leaves the background image's
        // colours unchanged.
        colorMatrix = new ColorMatrix();
        tempColorMatrix = new ColorMatrix();
        colorMatrix.postConcat(tempColorMatrix);
        colorFilter = new ColorMatrixColorFilter(colorMatrix);
        imagePaint.setColorFilter(colorFilter);
        // The shader is centred on the screen and the path spans it, so both need rebuilding
        // whenever the size or orientation changes.
        updateShader();
        rebuildPath();
        drawHandler.post(loadBackgroundTask);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the frame loop now that lockCanvas can succeed.
        drawHandler.post(drawFrameTask);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop so no frame tries to lock a destroyed surface.
        drawHandler.removeCallbacks(drawFrameTask);
    }


    /**
     * With null positions, the four colours are spaced evenly around the sweep, at 0, 1/3, 2/3 and
     * the full turn, so colour 4 meets colour 1 at the seam.
     */
    private void updateShader() {
        sweepGradient = new SweepGradient(
                screenWidth / 2,
                screenHeight / 2,
                new int[]{gradientColor1, gradientColor2, gradientColor3, gradientColor4},
                null
        );
        strokePaint.setShader(sweepGradient);
    }

    /**
     * Returns 0 while locked and 1 once done; otherwise it returns the milliseconds since unlock
     * divided by a duration, capped at 1. The duration is 120 ms when the unlock came within 0.2 s
     * of starting, else 500 ms, so 250 ms into a 500 ms transition gives 0.5.
     */
    private float getAnimationProgress() {
        if (locked)
            return 0f;
        if (animationDone)
            return 1f;
        float duration, time;
        if (unlockTime - startTime < 200000000L /* 0.2 sec */) {
            duration = 120f;
            time = (System.nanoTime() - unlockTime) / 1000000L;
        } else {
            duration = 500f;
            time = (System.nanoTime() - unlockTime) / 1000000L;
        }
        return Math.min(1f, time / duration);
    }

    /**
     * Builds the border as one closed path: from the top-right, left along the top, down the left
     * side, along the bottom and up the right side, with quadratic curves of radius top and bottom
     * at the corners. The +2 and -1 offsets put the edges one pixel outside the screen; on a
     * 1080-wide screen with top 70, the path starts at (1081, 69) and the top edge runs 942 px.
     */
    private void rebuildPath() {
        float top = prefs.getInt("curvetop", 70);
        float bottom = prefs.getInt("curvebottom", 70);
        float notchHeight = prefs.getInt("notchheight", 50);
        float notchWidth = prefs.getInt("notchwidth", 100);
        float radiusTop = prefs.getInt("notchradiustop", 40);
        float radiusBottom = prefs.getInt("notchradiusbottom", 0);
        float screenW = screenWidth + 2;
        float screenH = screenHeight + 2;
        float sideLength = screenW - 2 * top;
        notchPath = new Path();
        notchPath.moveTo(screenW - 1, -1 + top);
        notchPath.rQuadTo(0, -top, -top, -top);
        // The notch is only drawn in portrait; landscape always takes the plain rectangle below.
        if (!landscape) {
            if (prefs.getBoolean("enablenotch", false)) {
                // In notch mode the top corner radius is a fifth of the setting and the stored
                // width is doubled, so the defaults give top 14 and a 200 px notch.
                top = prefs.getInt("curvetop", 70) / 5f;
                bottom = prefs.getInt("curvebottom", 70);
                notchHeight = prefs.getInt("notchheight", 50);
                notchWidth = prefs.getInt("notchwidth", 100) * 2;
                radiusTop = prefs.getInt("notchradiustop", 40);
                radiusBottom = prefs.getInt("notchradiusbottom", 0);

                screenW = screenWidth + 2;
                screenH = screenHeight + 2;
                sideLength = screenW - 2 * top;
                notchPath = new Path();
                notchPath.moveTo(screenW - 1, -1 + top);
                notchPath.rQuadTo(0, -top, -top, -top);
                // Splits the top edge into two equal runs either side of the notch; each run is
                // shortened by radiusTop to leave room for the corner into the notch. With screenW
                // 1082 and top 14, sideLength is 1054, notchTopLeft is -427, and the first run is
                // -387.
                final float notchTopLeft = -(sideLength - notchWidth) / 2;
                notchPath.rLineTo(notchTopLeft + radiusTop, 0);
                notchPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
                // The notch's vertical and horizontal pieces subtract the corner radii, so its
                // total depth is notchHeight and the whole top edge still spans sideLength.
                notchPath.rLineTo(0, notchHeight - radiusTop - radiusBottom);
                notchPath.rQuadTo(0, radiusBottom, -radiusBottom, radiusBottom);
                notchPath.rLineTo(-notchWidth + radiusBottom + radiusBottom, 0);
                notchPath.rQuadTo(-radiusBottom, 0, -radiusBottom, -radiusBottom);
                notchPath.rLineTo(0, -notchHeight + radiusTop + radiusBottom);
                notchPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);
                notchPath.rLineTo(notchTopLeft + radiusTop, 0);
                notchPath.rQuadTo(-top, 0, -top, top);
                screenH -= top + bottom;
                notchPath.rLineTo(0, screenH);
                notchPath.rQuadTo(0, bottom, bottom, bottom);
                notchPath.rLineTo(screenW - (bottom + bottom), 0);
                notchPath.rQuadTo(bottom, 0, bottom, -bottom);
                notchPath.rLineTo(0, -screenH);
                notchPath.close();
                // The copy uses an inverse even-odd fill, so filling it paints only outside the
                // border, masking the outer half of the stroke and the screen corners.
                outerPath = new Path(notchPath);
                outerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                return;
            }
        }
        notchPath.rLineTo(-sideLength, 0);
        notchPath.rQuadTo(-top, 0, -top, top);
        screenH -= top + bottom;
        notchPath.rLineTo(0, screenH);
        notchPath.rQuadTo(0, bottom, bottom, bottom);
        notchPath.rLineTo(screenW - (bottom + bottom), 0);
        notchPath.rQuadTo(bottom, 0, bottom, -bottom);
        notchPath.rLineTo(0, -screenH);
        notchPath.close();
        outerPath = new Path(notchPath);
        outerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * animationDone is set to the current lock state: when started locked, progress stays 0 until
     * unlock and then jumps to 1; when started unlocked, progress follows the unlock timing in
     * getAnimationProgress.
     */
    public final void setRunning(boolean running) {
        this.running = running;
        if (running) {
            startTime = System.nanoTime();
            updateKeyguardState();
            animationDone = locked;
            if (animationDone)
                unlockTime = 0L;
            drawHandler.post(drawFrameTask);
        } else
            drawHandler.removeCallbacks(drawFrameTask);
    }


    /**
     * background becomes null when bg.png is absent or cannot be decoded, and drawFrame then skips
     * the image.
     */
    public void loadBackground() {
        Context ctx = getApplicationContext();
        File file = new File(ctx.getFilesDir() + File.separator + "bg.png");
        if (file.exists())
            background = BitmapFactory.decodeFile(ctx.getFilesDir() + File.separator + "bg.png");
        else
            background = null;
    }

    /**
     * Draws one preview frame and reposts itself. Any exception, such as a null canvas before the
     * surface exists, is caught and ends the loop until something posts drawFrameTask again.
     */
    public void drawFrame() {
        try {
            if (!running)
                return;

            updateKeyguardState();

            canvas = surfaceHolder.lockCanvas();

            // Maps the portrait-built path onto a landscape canvas: rotate -90 degrees, then shift
            // down by the portrait width.
            if (landscape) {
                Matrix matrix = new Matrix();
                matrix.preRotate(-90f);
                matrix.postTranslate(0, screenWidth);
                canvas.setMatrix(matrix);
            }

            // Milliseconds since startTime plus 300 ms; this is negative during the first 300 ms,
            // so the clamp keeps the border at zero width that long.
            int time = (int) ((System.nanoTime() - (startTime + 300000000L)) / 1000000L);
            int clampedTime = Math.max(Math.min(time, 1000), 0);
            float thickness = lockscreenThickness + (this.thickness - lockscreenThickness) * getAnimationProgress();
            // The overshoot curve (default tension 2) makes the width pass its target before
            // settling; halfway through the second, 0.5 maps to 1.125, so a 20 px target is drawn
            // at 22.5 px.
            thickness *= new OvershootInterpolator().getInterpolation(clampedTime / 1000f);

            // Clears to fully transparent so the settings layout shows wherever nothing is drawn.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (background != null && prefs.getBoolean("enableimage", false)) {
                float left = (screenWidth - background.getWidth()) / 2,
                        top = (screenHeight - background.getHeight()) / 2;
                colorMatrix.postConcat(new ColorMatrix(tempColorMatrix));
                imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                canvas.drawBitmap(background, left, top, imagePaint);
            }

            // The rotation in degrees grows with time, faster as animationSpeed rises; at speed 10
            // the divisor is 11^1.3, about 22.6, so the gradient turns about 44 degrees per
            // second, and at speed 20 the divisor is 1.
            rotation = (float) (time / Math.pow(21f - animationSpeed, 1.3));
            {
                Matrix matrix = new Matrix();
                matrix.preRotate(rotation, screenWidth / 2, screenHeight / 2);
                sweepGradient.setLocalMatrix(matrix);
            }

            strokePaint.setStrokeWidth(thickness);
            // A stroke width of 0 draws a one-pixel hairline, so the stroke is skipped until the
            // width is meaningful.
            if (thickness > 0.001f)
                canvas.drawPath(notchPath, strokePaint);
            // Drawn after the stroke so the black fill covers the part of the stroke outside the
            // shape.
            canvas.drawPath(outerPath, fillPaint);

            surfaceHolder.unlockCanvasAndPost(canvas);
            drawHandler.post(drawFrameTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Records unlockTime only on a locked-to-unlocked transition, so getAnimationProgress times
     * from that moment.
     */
    public void updateKeyguardState() {
        KeyguardManager manager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        boolean currentlyLocked = false;
        if (manager.inKeyguardRestrictedInputMode())
            currentlyLocked = true;
        if (!currentlyLocked && locked) {
            locked = false;
            unlockTime = System.nanoTime();
        } else if (currentlyLocked)
            locked = true;
    }

    class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        final CallSetting activity;
        final CallSetting activityAlias;

        public PrefsChangeListener(CallSetting activity, CallSetting activityAlias) {
            this.activity = activity;
            this.activityAlias = activityAlias;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Shape-related keys only rebuild the path and return before the shader update.
            if (key.equals("enablenotch")
                    || key.equals("curvetop")
                    || key.equals("curvebottom")
                    || key.equals("notchwidth")
                    || key.equals("notchheight")
                    || key.equals("notchradiustop")
                    || key.equals("notchradiusbottom")
                    || key.equals("notchfullnessbottom")) {
                synchronized (this) {
                    activity.rebuildPath();
                }
                return;
            }
            // The flag is cleared after it is seen; the clearing write re-enters this method with
            // the flag false, skips this branch, and ends at updateShader. Removing before posting
            // keeps at most one queued background load.
            if (key.equals("newimage") && activity.prefs.getBoolean("newimage", false)) {
                activity.prefs.edit().putBoolean("newimage", false).apply();
                activity.drawHandler.removeCallbacks(activity.loadBackgroundTask);
                activity.drawHandler.post(activity.loadBackgroundTask);
                return;
            }
            // Thickness and speed are read live by drawFrame, so storing them is enough.
            if (key.equals("thiknesssize")) {
                activity.thickness = prefs.getInt("thiknesssize", 20);
                return;
            }
            if (key.equals("thiknesssizelockscreen")) {
                activity.lockscreenThickness = prefs.getInt("thiknesssizelockscreen", 20);
                return;
            }
            if (key.equals("animationspeed")) {
                activity.animationSpeed = prefs.getInt("animationspeed", 10);
                return;
            }
            // Colour keys, and any key not matched above, fall through to rebuild the shader from
            // the current four colours.
            if (key.equals("color.1"))
                activity.gradientColor1 = prefs.getInt("color.1", Color.argb(255, 236, 243, 27));
            else if (key.equals("color.2"))
                activity.gradientColor2 = prefs.getInt("color.2", Color.argb(255, 42, 146, 65));
            else if (key.equals("color.3"))
                activity.gradientColor3 = prefs.getInt("color.3", Color.argb(255, 180, 6, 183));
            else if (key.equals("color.4"))
                activity.gradientColor4 = prefs.getInt("color.4", Color.argb(255, 38, 36, 122));
            activity.updateShader();
        }
    }

    class LoadBackgroundTask implements Runnable {
        final CallSetting activity;

        LoadBackgroundTask(CallSetting activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.loadBackground();
        }
    }

    class DrawFrameTask implements Runnable {
        final CallSetting activity;

        DrawFrameTask(CallSetting activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.drawFrame();
        }
    }
    /**
     * The write to "enablenotch" triggers the listener, which rebuilds the path. Turning it off
     * here uses INVISIBLE, which keeps the controls' space, while startup uses GONE.
     */
    class NotchToggleListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (!check) {
                check = true;
                pref.edit().putBoolean("enablenotch",check).apply();
                notch_layout.setVisibility(View.VISIBLE);
                on_off_notch.setImageResource(R.drawable.toggle_on);
            } else {
                check = false;
                pref.edit().putBoolean("enablenotch", check).apply();
                notch_layout.setVisibility(View.INVISIBLE);
                on_off_notch.setImageResource(R.drawable.toggle_off);
            }
        }
    }
    /**
     * Only flips and stores the "call" flag and its icon; the preview in this class does not read
     * that flag.
     */
    class CallToggleListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if (!check_two) {
                check_two = true;
                pref.edit().putBoolean("call",check_two).apply();
                call_switch.setImageResource(R.drawable.top_bar_toggle_on);
            } else {
                check_two = false;
                pref.edit().putBoolean("call",check_two).apply();
                call_switch.setImageResource(R.drawable.top_bar_toggle_off);
            }
        }
    }
}
