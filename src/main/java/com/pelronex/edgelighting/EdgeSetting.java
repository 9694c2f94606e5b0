/*
 * Settings screen for an edge-lighting effect. Seek bars, a notch toggle and four colour swatches
 * write values into one preference file, and a transparent SurfaceView layered on top previews the
 * result. Each write fires PreferenceChangeListener, which copies the value into a field, rebuilds
 * the outline path or rebuilds the sweep-gradient shader. Most controls also call SurfaceMethod,
 * which shows the preview and restarts its hide timer. Drawing runs on the main-thread
 * frameHandler, where drawFrame reposts DrawFrameTask after each frame while running is true.
 * drawFrame relies on paints and colour matrices that surfaceChanged creates, so useful frames
 * start only after the surface has been sized.
 */
package com.pelronex.edgelighting;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ComponentName;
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
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelronex.Helper.CornerWallpaperService;
import com.pelronex.Helper.RPHelper;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EdgeSetting extends AppCompatActivity implements SurfaceHolder.Callback {
    ColorMatrixColorFilter colorFilter;
    ScrollView scrollView;
    LinearLayout scroll_linear;
    RelativeLayout rel;
    ImageView speed_ic;
    ImageView thickness_ic;
    ImageView curve_top_ic;
    ImageView curve_bottom_ic;
    ImageView notch_width_ic;
    ImageView notch_height_ic;
    ImageView color_frame1;
    ImageView color_frame2;
    ImageView color_frame3;
    ImageView color_frame4;
    LinearLayout notch_layout;
    View view1, view2, view3, view4, view5, view6, view7;
    /**
     * Both hold System.nanoTime() values. startTime is set by setAnimating and unlockTime by
     * updateKeyguardState on the change from locked to unlocked.
     */
    long startTime, unlockTime;
    /**
     * animSpeed is the raw speed setting, read as 0..20 by the angle formula in drawFrame.
     * sweepAngle is the gradient rotation in degrees, recomputed every frame.
     */
    float animSpeed, sweepAngle;
    /**
     * Preview copies of the four stored colours, kept current by PreferenceChangeListener and read
     * only by updateShader.
     */
    int gradientColor1, gradientColor2, gradientColor3, gradientColor4;
    /**
     * screenWidth and screenHeight always describe the portrait size, because surfaceChanged swaps
     * them in landscape. c_1..c_4 are the colours the swatch dialogs open with.
     */
    int screenWidth, screenHeight, c_1, c_2, c_3, c_4;
    Bitmap backgroundImage;
    Context mContext = this;
    /**
     * check mirrors the "enablenotch" preference, running gates the frame loop, locked tracks the
     * keyguard, and animDone makes computeProgress return 1. landscape is set by surfaceChanged.
     */
    boolean check, running, locked, animDone, landscape;
    Handler frameHandler;
    Canvas canvas;
    SharedPreferences sharedPrefs, pref;
    /**
     * Each task is created once, so removeCallbacks can match the exact instance that was posted.
     */
    Runnable loadBackgroundTask = new LoadBackgroundTask(this), drawFrameTask = new DrawFrameTask(this);
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    SweepGradient sweepGradient;
    Paint strokePaint, bitmapPaint, fillPaint;
    /**
     * outlinePath is the stroked rounded outline. clipPath is the same shape with an inverse fill,
     * so filling it paints everything outside the outline.
     */
    Path outlinePath, clipPath;
    SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    /**
     * Stroke widths in pixels for the normal and lock-screen states. drawFrame blends between them
     * using computeProgress.
     */
    float thickness, lockScreenThickness;
    /**
     * Holds the pending hide of the preview. SurfaceMethod replaces it on every call.
     */
    Handler handler;
    /**
     * Solid-colour backgrounds of the four swatches. The colour dialogs recolour them in place
     * through getBackground().
     */
    GradientDrawable gradientDrawable, gradientDrawable1, gradientDrawable2, gradientDrawable3;
    int select_color = Color.YELLOW;
    LinearLayout topBar;
    ImageView on_off_notch, back, enable;
    TextView color1, color2, color3, color4;
    SeekBar animation_speed_seek, thikness_seek, curve_top_seek, curve_bottom_seek, width_seek, height_seek;
    /**
     * Both are created as identity matrices in surfaceChanged and feed the background bitmap's
     * colour filter.
     */
    ColorMatrix filterMatrix, adjustMatrix;

    /**
     * Loads saved values into the controls, then prepares the preview surface. Calling setProgress
     * fires the seek-bar listeners set in init whenever the saved value differs from the bar's
     * current progress. Each such listener writes the value back and calls SurfaceMethod, so the
     * preview shows as the screen opens.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_edge_setting);
        // init must come first, because Resize and the rest of onCreate use the views it binds.
        init();
        Resize();
        // pref and sharedPrefs open the same preference file, so a write through either one
        // reaches prefListener.
        pref = getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);
        c_1 = pref.getInt("color.1", Color.argb(255, 236, 243, 27));
        c_2 = pref.getInt("color.2", Color.argb(255, 42, 146, 65));
        c_3 = pref.getInt("color.3", Color.argb(255, 180, 6, 183));
        c_4 = pref.getInt("color.4", Color.argb(255, 38, 36, 122));
        animation_speed_seek.setProgress(pref.getInt("animationspeed", 10));
        curve_top_seek.setProgress(pref.getInt("curvetop", 70));
        curve_bottom_seek.setProgress(pref.getInt("curvebottom", 70));
        thikness_seek.setProgress(pref.getInt("thiknesssize", 20));
        height_seek.setProgress(pref.getInt("notchheight", 50));
        width_seek.setProgress(pref.getInt("notchwidth", 100));
        // The toggle image and the visibility of the notch controls start from the stored flag.
        // NotchToggleListener keeps them in step afterwards.
        check = pref.getBoolean("enablenotch", false);
        if (check) {
            on_off_notch.setImageResource(R.drawable.toggle_on);
            notch_layout.setVisibility(View.VISIBLE);
        } else {
            on_off_notch.setImageResource(R.drawable.toggle_off);
            notch_layout.setVisibility(View.GONE);
        }
        on_off_notch.setOnClickListener(new NotchToggleListener());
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
        surfaceView = findViewById(R.id.mysurfaceView);
        // Drawing on top with a transparent pixel format lets the outline overlay the controls
        // while everything else shows through.
        surfaceView.setZOrderOnTop(true);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sharedPrefs = getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);
        prefListener = new PreferenceChangeListener(this, this);
        // From here on, every preference write made by the controls is routed to
        // PreferenceChangeListener.
        sharedPrefs.registerOnSharedPreferenceChangeListener(prefListener);
        thickness = sharedPrefs.getInt("thiknesssize", 20);
        lockScreenThickness = sharedPrefs.getInt("thiknesssizelockscreen", 20);
        animSpeed = sharedPrefs.getInt("animationspeed", 20);
        gradientColor1 = sharedPrefs.getInt("color.1", Color.argb(255, 236, 243, 27));
        gradientColor2 = sharedPrefs.getInt("color.2", Color.argb(255, 42, 146, 65));
        gradientColor3 = sharedPrefs.getInt("color.3", Color.argb(255, 180, 6, 183));
        gradientColor4 = sharedPrefs.getInt("color.4", Color.argb(255, 38, 36, 122));
        // Created here because updateShader below sets a shader on it. surfaceChanged later
        // replaces it with a styled stroke paint.
        strokePaint = new Paint();
        frameHandler = new Handler();
        // Posts the first frame. Until surfaceChanged has run, that frame's drawing throws and is
        // caught, and no repost happens, so surfaceCreated restarts the loop.
        setAnimating(true);
        // screenWidth and screenHeight are still 0 here, so this path and the gradient centre are
        // rebuilt with real sizes in surfaceChanged.
        buildPath();
        updateShader();
        SurfaceMethod();
    }

    /**
     * Shows the preview, and is called after each setting change.
     */
    public void SurfaceMethod() {
        try {
            if (handler != null) handler.removeCallbacksAndMessages(null);
            surfaceView.setVisibility(View.VISIBLE);
            sharedPrefs.registerOnSharedPreferenceChangeListener(prefListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call drops the hide queued by the call before, so the preview hides 5000 ms after
        // the latest change.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                surfaceView.setVisibility(View.INVISIBLE);
            }
        }, 5000);
    }

    /**
     * Sizes views as fractions of a 1080x1920 reference layout, scaled to the real display. For
     * example, on a 720-pixel-wide display width*90/1080 gives 60 px for the back button. Integer
     * division truncates the result.
     */
    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((height * 150) / 1920));
        topBar.setLayoutParams(parms);

        LinearLayout.LayoutParams back_layout = new LinearLayout.LayoutParams(((width * 90) / 1080), ((width * 90) / 1080));
        back.setLayoutParams(back_layout);

        LinearLayout.LayoutParams on_off_layout = new LinearLayout.LayoutParams(((width * 90) / 1080), ((height * 60) / 1920));
        on_off_notch.setLayoutParams(on_off_layout);

        LinearLayout.LayoutParams enable_layout = new LinearLayout.LayoutParams(((width * 260) / 1080), ((height * 107) / 1920));
        enable.setLayoutParams(enable_layout);

        LinearLayout.LayoutParams icon_layout = new LinearLayout.LayoutParams(((width * 80) / 1080), ((width * 80) / 1080));
        speed_ic.setLayoutParams(icon_layout);
        thickness_ic.setLayoutParams(icon_layout);
        curve_top_ic.setLayoutParams(icon_layout);
        curve_bottom_ic.setLayoutParams(icon_layout);
        notch_width_ic.setLayoutParams(icon_layout);
        notch_height_ic.setLayoutParams(icon_layout);

        LinearLayout.LayoutParams line_layout = new LinearLayout.LayoutParams(((width * 875) / 1080), ((height * 2) / 1920));
        // Margins are raw pixels and are not scaled to the display.
        line_layout.setMargins(35, 15, 0, 0);
        view1.setLayoutParams(line_layout);
        view2.setLayoutParams(line_layout);
        view3.setLayoutParams(line_layout);
        view4.setLayoutParams(line_layout);
        view6.setLayoutParams(line_layout);
        LinearLayout.LayoutParams line_layout_two = new LinearLayout.LayoutParams(((width * 875) / 1080), ((height * 2) / 1920));
        line_layout_two.setMargins(35, 23, 0, 0);
        view5.setLayoutParams(line_layout_two);
        view7.setLayoutParams(line_layout_two);

        RelativeLayout.LayoutParams frame_layout = new RelativeLayout.LayoutParams(((width * 64) / 1080), ((width * 64) / 1080));
        frame_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        color_frame1.setLayoutParams(frame_layout);
        color_frame2.setLayoutParams(frame_layout);
        color_frame3.setLayoutParams(frame_layout);
        color_frame4.setLayoutParams(frame_layout);

        RelativeLayout.LayoutParams color_layout = new RelativeLayout.LayoutParams(((width * 58) / 1080), ((width * 58) / 1080));
        color_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        color1.setLayoutParams(color_layout);
        color2.setLayoutParams(color_layout);
        color3.setLayoutParams(color_layout);
        color4.setLayoutParams(color_layout);

        // This is simply the full display width and height.
        RelativeLayout.LayoutParams rel_layout = new RelativeLayout.LayoutParams(((width * 1080) / 1080), ((height * 1920) / 1920));
        rel.setLayoutParams(rel_layout);

        // The scroll content takes 950/1080 of the width and 1800/1920 of the height, centred in
        // rel.
        RelativeLayout.LayoutParams scroll_linear_layout = new RelativeLayout.LayoutParams(((width * 950) / 1080), ((height * 1800) / 1920));
        scroll_linear_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        scroll_linear.setLayoutParams(scroll_linear_layout);
    }

    /**
     * Binds every view and attaches the click and seek-bar listeners.
     */
    private void init() {
        //scroll view
        scrollView = findViewById(R.id.scrollView);
        scroll_linear = findViewById(R.id.scroll_linear);
        //relative layout
        rel = findViewById(R.id.rel);
        //image view
        notch_width_ic = findViewById(R.id.notch_width_ic);
        notch_height_ic = findViewById(R.id.notch_height_ic);
        //view
        view6 = findViewById(R.id.view6);
        view7 = findViewById(R.id.view7);
        //image view
        color_frame1 = findViewById(R.id.color_frame1);
        color_frame2 = findViewById(R.id.color_frame2);
        color_frame3 = findViewById(R.id.color_frame3);
        color_frame4 = findViewById(R.id.color_frame4);
        curve_bottom_ic = findViewById(R.id.curve_bottom_ic);
        //view
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        //image view
        curve_top_ic = findViewById(R.id.curve_top_ic);
        //view
        view3 = findViewById(R.id.view3);
        //image view
        thickness_ic = findViewById(R.id.thickness_ic);
        //view
        view2 = findViewById(R.id.view2);
        view1 = findViewById(R.id.view1);
        //image view
        speed_ic = findViewById(R.id.speed_ic);
        topBar = findViewById(R.id.topBar);
        back = findViewById(R.id.back);
        enable = findViewById(R.id.enable);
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
        enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system live-wallpaper chooser with CornerWallpaperService preselected.
                Intent pickWallpaper = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                pickWallpaper.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        new ComponentName(mContext, CornerWallpaperService.class));
                startActivity(pickWallpaper);
            }
        });
        color1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Rereads the stored colour so the dialog opens on the current value rather than
                // the value from onCreate.
                c_1 = EdgeSetting.this.pref.getInt("color.1", Color.argb(255, 236, 243, 27));
                new AmbilWarnaDialog(EdgeSetting.this.mContext, c_1, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Recolours the swatch immediately. The preference write then updates
                        // gradientColor1 through the listener, and SurfaceMethod shows the
                        // preview.
                        select_color = color;
                        ((GradientDrawable) color1.getBackground()).setColor(select_color);
                        EdgeSetting.this.pref.edit().putInt("color.1", color).apply();
                        SurfaceMethod();
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        color2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                c_2 = EdgeSetting.this.pref.getInt("color.2", Color.argb(255, 42, 146, 65));
                new AmbilWarnaDialog(EdgeSetting.this.mContext, c_2, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        select_color = color;
                        ((GradientDrawable) color2.getBackground()).setColor(select_color);
                        EdgeSetting.this.pref.edit().putInt("color.2", color).apply();
                        SurfaceMethod();
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        color3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                c_3 = EdgeSetting.this.pref.getInt("color.3", Color.argb(255, 180, 6, 183));
                new AmbilWarnaDialog(EdgeSetting.this.mContext, c_3, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        select_color = color;
                        ((GradientDrawable) color3.getBackground()).setColor(select_color);
                        EdgeSetting.this.pref.edit().putInt("color.3", color).apply();
                        SurfaceMethod();
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        color4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                c_4 = EdgeSetting.this.pref.getInt("color.4", Color.argb(255, 38, 36, 122));
                new AmbilWarnaDialog(EdgeSetting.this.mContext, c_4, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        select_color = color;
                        ((GradientDrawable) color4.getBackground()).setColor(select_color);
                        EdgeSetting.this.pref.edit().putInt("color.4", color).apply();
                        SurfaceMethod();
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        // fromUser is not checked, so programmatic setProgress calls in onCreate also store the
        // value and show the preview.
        animation_speed_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener copies "animationspeed" into animSpeed, and drawFrame reads it on
                // the next frame.
                EdgeSetting.this.pref.edit().putInt("animationspeed", progress).apply();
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
                // The listener copies "thiknesssize" into thickness, which sets the normal stroke
                // width.
                EdgeSetting.this.pref.edit().putInt("thiknesssize", progress).apply();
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
                // A "curvetop" change makes the listener call buildPath, so the corner radius
                // changes on the next frame.
                EdgeSetting.this.pref.edit().putInt("curvetop", progress).apply();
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
                EdgeSetting.this.pref.edit().putInt("curvebottom", progress).apply();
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
                // "notchwidth" is doubled inside buildPath, so a value of 100 gives a 200-pixel
                // notch floor.
                EdgeSetting.this.pref.edit().putInt("notchwidth", progress).apply();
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
                EdgeSetting.this.pref.edit().putInt("notchheight", progress).apply();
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
     * Uses a separate "sp" preference file, not RPHelper.share_pref_key.
     * commit() writes synchronously and returns whether the write succeeded.
     */
    public boolean save_STRING(String key, String value) {
        SharedPreferences.Editor editor = this.mContext.getSharedPreferences("sp", MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Reads from the same "sp" file that save_STRING writes, and returns defaultValue when the key
     * is absent.
     */
    public String get_STRING(String key, String defaultValue) {
        return this.mContext.getSharedPreferences("sp", MODE_PRIVATE).getString(key, defaultValue);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * In landscape the surface's width and height are swapped into portrait terms, so the path and
     * gradient are always built for portrait. drawFrame then rotates the canvas to fit. For
     * example, a 1920x1080 landscape surface gives screenWidth 1080 and screenHeight 1920.
     */
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = height;
            screenHeight = width;
            this.landscape = true;
        } else {
            screenWidth = width;
            screenHeight = height;
            this.landscape = false;
        }
        // The black fill paints the area outside the outline, and the stroke paint is white until
        // a gradient shader replaces that colour.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.black));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.white));
        bitmapPaint = new Paint();
        bitmapPaint.setColor(getResources().getColor(R.color.white));
        filterMatrix = new ColorMatrix();
        adjustMatrix = new ColorMatrix();
        // Concatenating two identity matrices leaves an identity colour filter, so the background
        // keeps its colours.
        filterMatrix.postConcat(adjustMatrix);
        colorFilter = new ColorMatrixColorFilter(filterMatrix);
        bitmapPaint.setColorFilter(colorFilter);
        // Must run after strokePaint is recreated above, or the new paint would have no shader.
        // buildPath also needs the new screen size.
        updateShader();
        buildPath();
        // Loads the background bitmap on the main thread through frameHandler.
        frameHandler.post(this.loadBackgroundTask);
    }

    /**
     * Starts the frame loop once a surface exists to lock.
     */
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        frameHandler.post(this.drawFrameTask);
    }

    /**
     * Stops the loop so drawFrame does not try to lock a surface that is gone. running stays
     * unchanged.
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        frameHandler.removeCallbacks(this.drawFrameTask);
    }

    /**
     * The gradient is centred on the portrait screen. With null positions, the four colours are
     * spread evenly around the full circle and repeat each turn.
     */
    private void updateShader() {
        sweepGradient = new SweepGradient(screenWidth / 2, screenHeight / 2, new int[]{gradientColor1, gradientColor2, gradientColor3, gradientColor4}, null);
        strokePaint.setShader(sweepGradient);
    }

    /**
     * Returns the 0..1 blend from lock-screen thickness to normal thickness. It is 0 while locked
     * and 1 once animDone is set. Otherwise it ramps up from the unlock moment.
     */
    private float computeProgress() {
        if (locked) {
            return 0.0f;
        }
        if (animDone) {
            return 1.0f;
        }
        // An unlock within 200 ms (200,000,000 ns) of startTime ramps over 120 ms, and a later
        // unlock ramps over 500 ms. Elapsed time is cut to whole milliseconds before dividing. For
        // example, 250 ms after a late unlock gives 250/500 = 0.5.
        if (unlockTime - startTime < 200000000) {
            return Math.min(1.0f, (System.nanoTime() - unlockTime) / 1000000 / 120.0f);
        }
        return Math.min(1.0f, (System.nanoTime() - unlockTime) / 1000000 / 500.0f);
    }

    /**
     * Builds the rounded-rectangle outline, optionally with a notch, and the inverse clip path
     * that masks outside it. The path starts at the right edge below the top-right corner and runs
     * left along the top, down the left side, right along the bottom and up the right side. For
     * example, with screenWidth 1080 and a top radius of 70, it starts at (1081, 69) and the top
     * corner ends at (1011, -1).
     */
    private void buildPath() {
        float cornerRadiusTop = sharedPrefs.getInt("curvetop", 70);
        float cornerRadiusBottom = sharedPrefs.getInt("curvebottom", 70);
        // The two extra pixels, with the -1 offsets below, put the outline one pixel outside each
        // edge. The stroke is centred there, so only its inner half shows.
        float boxWidth = screenWidth + 2;
        float fullHeight = screenHeight + 2;
        float lineLength = boxWidth - (cornerRadiusTop + cornerRadiusTop);
        outlinePath = new Path();
        outlinePath.moveTo(boxWidth - 1.0f, cornerRadiusTop - 1.0f);
        float negRadiusTop = -cornerRadiusTop;
        outlinePath.rQuadTo(0.0f, negRadiusTop, negRadiusTop, negRadiusTop);

        // Portrait with notch enabled: outline with a cut-out at the top centre
        if (!landscape && sharedPrefs.getBoolean("enablenotch", false)) {
            // In the notch shape the top corners use a fifth of the set radius, so 70 becomes 14.
            cornerRadiusTop = sharedPrefs.getInt("curvetop", 70) / 5.0f;
            cornerRadiusBottom = sharedPrefs.getInt("curvebottom", 70);
            float notchHeight = sharedPrefs.getInt("notchheight", 50);
            float notchWidth = sharedPrefs.getInt("notchwidth", 100) * 2;
            float notchCornerRadiusTop = sharedPrefs.getInt("notchradiustop", 40);
            float notchCornerRadiusBottom = sharedPrefs.getInt("notchradiusbottom", 0);
            boxWidth = screenWidth + 2;
            float notchBoxHeight = screenHeight + 2;
            outlinePath = new Path();
            outlinePath.moveTo(boxWidth - 1.0f, -1.0f + cornerRadiusTop);
            negRadiusTop = -cornerRadiusTop;
            outlinePath.rQuadTo(0.0f, negRadiusTop, negRadiusTop, negRadiusTop);
            // This is the straight top run from the end of a corner to the start of a notch
            // shoulder. Example: with boxWidth 1082, top radius 14, notch floor 200 and shoulder
            // radius 40, it is -((1082 - 28 - 200) / 2) + 40 = -387. The top run then reaches x =
            // 680.
            float sideLine = -((boxWidth - (cornerRadiusTop + cornerRadiusTop) - notchWidth) / 2.0f) + notchCornerRadiusTop;
            outlinePath.rLineTo(sideLine, 0.0f);
            float negNotchRadiusTop = -notchCornerRadiusTop;
            // The shoulder curves down into the notch. Continuing the example, it ends at (640,
            // 39) and the straight side reaches y = 49, one pixel less than the notch height of
            // 50.
            outlinePath.rQuadTo(negNotchRadiusTop, 0.0f, negNotchRadiusTop, notchCornerRadiusTop);
            outlinePath.rLineTo(0.0f, notchHeight - notchCornerRadiusTop - notchCornerRadiusBottom);
            outlinePath.rQuadTo(0.0f, notchCornerRadiusBottom, -notchCornerRadiusBottom, notchCornerRadiusBottom);
            // The notch floor runs left by notchWidth less its two bottom radii, from x = 640 to x
            // = 440 in the example, centred on 540.
            outlinePath.rLineTo(-notchWidth + notchCornerRadiusBottom + notchCornerRadiusBottom, 0.0f);
            outlinePath.rQuadTo(-notchCornerRadiusBottom, 0.0f, -notchCornerRadiusBottom, -notchCornerRadiusBottom);
            outlinePath.rLineTo(0.0f, -notchHeight + notchCornerRadiusTop + notchCornerRadiusBottom);
            outlinePath.rQuadTo(0.0f, negNotchRadiusTop, negNotchRadiusTop, negNotchRadiusTop);
            outlinePath.rLineTo(sideLine, 0.0f);
            outlinePath.rQuadTo(negRadiusTop, 0.0f, negRadiusTop, cornerRadiusTop);
            // fullHeight is reused here as the length of each straight side between the top and
            // bottom corners.
            fullHeight = notchBoxHeight - (cornerRadiusTop + cornerRadiusBottom);
            outlinePath.rLineTo(0.0f, fullHeight);
            outlinePath.rQuadTo(0.0f, cornerRadiusBottom, cornerRadiusBottom, cornerRadiusBottom);
            outlinePath.rLineTo(boxWidth - (cornerRadiusBottom + cornerRadiusBottom), 0.0f);
            outlinePath.rQuadTo(cornerRadiusBottom, 0.0f, cornerRadiusBottom, -cornerRadiusBottom);
            outlinePath.rLineTo(0.0f, -fullHeight);
            outlinePath.close();
            // The inverse fill covers the corners outside the rounded outline and the notch, so
            // drawFrame paints both black.
            clipPath = new Path(outlinePath);
            clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            // Returns early, so the plain-outline steps below are skipped.
            return;
        }
        // Completes the plain outline begun above. This covers landscape, and portrait with the
        // notch off.
        outlinePath.rLineTo(-lineLength, 0.0f);
        outlinePath.rQuadTo(negRadiusTop, 0.0f, negRadiusTop, cornerRadiusTop);
        float sideHeight = fullHeight - (cornerRadiusTop + cornerRadiusBottom);
        outlinePath.rLineTo(0.0f, sideHeight);
        outlinePath.rQuadTo(0.0f, cornerRadiusBottom, cornerRadiusBottom, cornerRadiusBottom);
        outlinePath.rLineTo(boxWidth - (cornerRadiusBottom + cornerRadiusBottom), 0.0f);
        outlinePath.rQuadTo(cornerRadiusBottom, 0.0f, cornerRadiusBottom, -cornerRadiusBottom);
        outlinePath.rLineTo(0.0f, -sideHeight);
        outlinePath.close();
        clipPath = new Path(outlinePath);
        clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Starts or stops the frame loop. If the keyguard is up when the loop starts, animDone is set.
     * Once unlocked, computeProgress then returns 1 at once instead of ramping, and drawFrame
     * draws the full normal thickness.
     */
    public final void setAnimating(boolean isAnimating) {
        running = isAnimating;
        if (running) {
            startTime = System.nanoTime();
            updateKeyguardState();
            animDone = locked;
            if (animDone) {
                unlockTime = 0;
            }
            frameHandler.post(this.drawFrameTask);
            return;
        }
        frameHandler.removeCallbacks(this.drawFrameTask);
    }

    /**
     * Decodes bg.png from the app's files directory. The field becomes null when the file is
     * absent or cannot be decoded, and drawFrame then skips the background.
     */
    public void loadBackground() {
        Context context = getApplicationContext();
        File filePath = new File(context.getFilesDir() + File.separator + "bg.png");
        Bitmap bitmap = null;
        if (filePath.exists()) {
            bitmap = BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");
        }
        backgroundImage = bitmap;
    }

    /**
     * Draws one frame and queues the next. Any exception ends the loop, because the repost is
     * never reached.
     */
    public void drawFrame() {
        try {
            if (running) {
                updateKeyguardState();
                canvas = surfaceHolder.lockCanvas();
                if (this.landscape) {
                    Matrix matrix = new Matrix();
                    // Maps portrait coordinates onto the landscape surface: a point (x, y) lands
                    // at (y, screenWidth - x).
                    matrix.preRotate(-90.0f);
                    matrix.postTranslate(0.0f, screenWidth);
                    canvas.setMatrix(matrix);
                }
                // The number of milliseconds since startTime plus 300 ms, so it is negative for the
                // first 300 ms.
                int elapsedMillis = (int) ((System.nanoTime() - (startTime + 300000000)) / 1000000);
                // Stroke width is the lock-to-normal blend, scaled by an overshoot curve over
                // elapsedMillis clamped to 0..1000. With lock thickness 20, normal 30 and progress
                // 0.5, the blend is 25. The stroke stays at 0 for 300 ms, grows past 25 and then
                // settles over the next second.
                float strokeWidth = new OvershootInterpolator().getInterpolation(Math.max(Math.min(elapsedMillis, 1000), 0) / 1000.0f) * (lockScreenThickness + ((thickness - lockScreenThickness) * computeProgress()));
                // Clears the previous frame to full transparency so the controls beneath stay
                // visible.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (backgroundImage != null && sharedPrefs.getBoolean("enableimage", false)) {
                    // The bitmap is centred using integer division of the size differences.
                    float top = (screenHeight - backgroundImage.getHeight()) / 2;
                    filterMatrix.postConcat(new ColorMatrix(adjustMatrix));
                    bitmapPaint.setColorFilter(new ColorMatrixColorFilter(filterMatrix));
                    canvas.drawBitmap(backgroundImage, (screenWidth - backgroundImage.getWidth()) / 2, top, bitmapPaint);
                }
                // The gradient turns elapsedMillis / (21 - animSpeed)^1.3 degrees. At speed 10 the
                // divisor is about 22.6, so it turns about 100 degrees in 2260 ms. At speed 20 the
                // divisor is 1, which gives one degree per millisecond.
                sweepAngle = (float) (elapsedMillis / Math.pow(21.0f - animSpeed, 1.3d));
                Matrix matrix2 = new Matrix();
                // Rotating the shader's local matrix about the screen centre spins the colours
                // without moving the outline.
                matrix2.preRotate(sweepAngle, screenWidth / 2, screenHeight / 2);
                sweepGradient.setLocalMatrix(matrix2);
                strokePaint.setStrokeWidth(strokeWidth);
                // A stroke width of 0 would draw a one-pixel hairline, so near-zero widths are not
                // drawn at all.
                if (strokeWidth > 0.001f) {
                    canvas.drawPath(outlinePath, strokePaint);
                }
                // Drawn after the stroke, so it covers the stroke's outer half, the rounded
                // corners and any notch area.
                canvas.drawPath(clipPath, fillPaint);
                surfaceHolder.unlockCanvasAndPost(canvas);
                // Reposting straight away runs one frame per turn of the main-thread queue.
                frameHandler.post(this.drawFrameTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets locked while the keyguard restricts input. unlockTime is recorded only on the change
     * from locked to unlocked, so each unlock starts the ramp once.
     */
    @SuppressLint("WrongConstant")
    public void updateKeyguardState() {
        if (((KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            locked = true;
        } else if (locked) {
            locked = false;
            unlockTime = System.nanoTime();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    /**
     * Forwards to drawFrame. The single drawFrameTask instance is what gets posted and removed.
     */
    class DrawFrameTask implements Runnable {
        final EdgeSetting activity;

        DrawFrameTask(EdgeSetting edgeSetting) {
            this.activity = edgeSetting;
        }

        public void run() {
            this.activity.drawFrame();
        }
    }

    /**
     * Forwards to loadBackground through the single loadBackgroundTask instance.
     */
    class LoadBackgroundTask implements Runnable {
        final EdgeSetting activity;

        LoadBackgroundTask(EdgeSetting edgeSetting) {
            this.activity = edgeSetting;
        }

        public void run() {
            this.activity.loadBackground();
        }
    }

    /**
     * Routes each preference change to the field or rebuild it affects. The thickness and speed
     * fields need no rebuild, because drawFrame reads them every frame.
     */
    class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        final EdgeSetting activity;
        final EdgeSetting host;

        public PreferenceChangeListener(EdgeSetting lightingActivity, EdgeSetting host) {
            this.activity = lightingActivity;
            this.host = host;
        }

        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any notch or corner setting rebuilds both paths.
            if (key.equals("enablenotch") || key.equals("curvetop") || key.equals("curvebottom") || key.equals("notchwidth") || key.equals("notchheight") || key.equals("notchradiustop") || key.equals("notchradiusbottom") || key.equals("notchfullnessbottom")) {
                synchronized (this) {
                    this.activity.buildPath();
                }
            } else if (key.equals("newimage") && this.activity.sharedPrefs.getBoolean("newimage", false)) {
                // Clearing the flag fires this listener again, but "newimage" is then false, so
                // nothing is reloaded a second time.
                this.activity.sharedPrefs.edit().putBoolean("newimage", false).apply();
                // Removing the task first keeps at most one queued reload.
                this.activity.frameHandler.removeCallbacks(this.activity.loadBackgroundTask);
                this.activity.frameHandler.post(this.activity.loadBackgroundTask);
            } else if (key.equals("thiknesssize")) {
                this.activity.thickness = sharedPreferences.getInt("thiknesssize", 20);
            } else if (key.equals("thiknesssizelockscreen")) {
                this.activity.lockScreenThickness = sharedPreferences.getInt("thiknesssizelockscreen", 20);
            } else if (key.equals("animationspeed")) {
                this.activity.animSpeed = sharedPreferences.getInt("animationspeed", 10);
            } else {
                if (key.equals("color.1")) {
                    this.activity.gradientColor1 = sharedPreferences.getInt("color.1", Color.argb(255, 236, 243, 27));
                } else if (key.equals("color.2")) {
                    this.activity.gradientColor2 = sharedPreferences.getInt("color.2", Color.argb(255, 42, 146, 65));
                } else if (key.equals("color.3")) {
                    this.activity.gradientColor3 = sharedPreferences.getInt("color.3", Color.argb(255, 180, 6, 183));
                } else if (key.equals("color.4")) {
                    this.activity.gradientColor4 = sharedPreferences.getInt("color.4", Color.argb(255, 38, 36, 122));
                }
                this.activity.updateShader();
            }
        }
    }

    /**
     * Flips the notch flag, stores it and shows or hides the notch controls. The stored write
     * makes the listener rebuild the path.
     */
    class NotchToggleListener implements View.OnClickListener {
        public void onClick(View view) {
            if (check) {
                check = false;
                on_off_notch.setImageResource(R.drawable.toggle_off);
                pref.edit().putBoolean("enablenotch", check).apply();
                notch_layout.setVisibility(View.INVISIBLE);
            } else {
                check = true;
                pref.edit().putBoolean("enablenotch", check).apply();
                notch_layout.setVisibility(View.VISIBLE);
                on_off_notch.setImageResource(R.drawable.toggle_on);
            }
        }
    }
}
