/*
 * Lets the user tune an animated border that glows along the screen edges, and previews it live on
 * a transparent SurfaceView layered over the settings controls. Each control writes its value to
 * one shared preferences file. A listener registered on that file copies changes into cached
 * fields, or rebuilds the border path or the gradient shader. Drawing runs on a Handler: each
 * drawFrame call posts itself again while the activity is visible, so frames repeat on the main
 * thread until the callback is removed. Every frame strokes the border outline with a rotating
 * sweep gradient, then paints black everything outside the outline through an inverse-filled copy
 * of the path.
 */
package com.pelronex.edgelighting;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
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
 * The activity is its own SurfaceHolder.Callback. surfaceCreated starts the frame loop,
 * surfaceChanged sets the drawing size and rebuilds the paints and geometry, and surfaceDestroyed
 * stops the loop.
 */
public class NotificationAct extends AppCompatActivity implements SurfaceHolder.Callback {
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The screen is kept on, so the preview keeps animating without the screen timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_notification_ring);
        this.mContext = this;
        // pref must be set before init() runs, because init() reads the "noti" flag from it.
        this.pref = getSharedPreferences(RPHelper.share_pref_key_noti, MODE_PRIVATE);
        init();
        Resize();
        // c_1 to c_4 are the swatch colors. They use the same keys and defaults as the gradient
        // colors read further down, so the swatches and the preview start out matching.
        this.c_1 = this.pref.getInt("color.1", Color.argb(255, 236, 243, 27));
        this.c_2 = this.pref.getInt("color.2", Color.argb(255, 42, 146, 65));
        this.c_3 = this.pref.getInt("color.3", Color.argb(255, 180, 6, 183));
        this.c_4 = this.pref.getInt("color.4", Color.argb(255, 38, 36, 122));
        // setProgress fires the seek bar listeners installed in init() whenever the value differs
        // from the bar's current one, so each restored value is written back to its own key.
        this.animation_speed_seek.setProgress(this.pref.getInt("animationspeed", 10));
        this.curve_top_seek.setProgress(this.pref.getInt("curvetop", 70));
        this.curve_bottom_seek.setProgress(this.pref.getInt("curvebottom", 70));
        this.thikness_seek.setProgress(this.pref.getInt("thiknesssize", 20));
        this.height_seek.setProgress(this.pref.getInt("notchheight", 50));
        this.width_seek.setProgress(this.pref.getInt("notchwidth", 100));
        // check mirrors the stored "enablenotch" flag; NotchToggleClickListener flips both of them
        // together.
        this.check = this.pref.getBoolean("enablenotch", false);
        if (this.check) {
            this.on_off_notch.setImageResource(R.drawable.toggle_on);
            // The toggle listener hides with INVISIBLE instead of GONE, which keeps the space.
            this.notch_layout.setVisibility(View.VISIBLE);
        } else {
            this.on_off_notch.setImageResource(R.drawable.toggle_off);
            this.notch_layout.setVisibility(View.GONE);
        }
        this.on_off_notch.setOnClickListener(new NotchToggleClickListener());
        // Each swatch gets its own GradientDrawable because the color listeners cast the swatch
        // background back to GradientDrawable and recolor it; one shared drawable would recolor
        // all four swatches at once.
        this.gradientDrawable = new GradientDrawable();
        this.gradientDrawable1 = new GradientDrawable();
        this.gradientDrawable2 = new GradientDrawable();
        this.gradientDrawable3 = new GradientDrawable();
        this.gradientDrawable.setColor(this.c_1);
        this.gradientDrawable1.setColor(this.c_2);
        this.gradientDrawable2.setColor(this.c_3);
        this.gradientDrawable3.setColor(this.c_4);
        this.color1.setBackground(this.gradientDrawable);
        this.color2.setBackground(this.gradientDrawable1);
        this.color3.setBackground(this.gradientDrawable2);
        this.color4.setBackground(this.gradientDrawable3);
        this.surfaceView = findViewById(R.id.mysurfaceView);
        // Placing the surface above the window, together with the TRANSPARENT format, lets the
        // pixels that each frame clears show the settings UI underneath.
        this.surfaceView.setZOrderOnTop(true);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // getSharedPreferences returns the same instance for the same name, so edits written
        // through pref reach the listener registered on notiPrefs.
        this.notiPrefs = getSharedPreferences(RPHelper.share_pref_key_noti, MODE_PRIVATE);
        this.prefChangeListener = new PrefChangeListener();
        this.notiPrefs.registerOnSharedPreferenceChangeListener(this.prefChangeListener);
        // These cached fields are what drawFrame and updateShader actually read;
        // PrefChangeListener keeps them in step with later edits.
        this.thickness = this.notiPrefs.getInt("thiknesssize", 20);
        this.lockScreenThickness = this.notiPrefs.getInt("thiknesssizelockscreen", 20);
        this.animationSpeed = this.notiPrefs.getInt("animationspeed", 20);
        this.gradientColor1 = this.notiPrefs.getInt("color.1", Color.argb(255, 236, 243, 27));
        this.gradientColor2 = this.notiPrefs.getInt("color.2", Color.argb(255, 42, 146, 65));
        this.gradientColor3 = this.notiPrefs.getInt("color.3", Color.argb(255, 180, 6, 183));
        this.gradientColor4 = this.notiPrefs.getInt("color.4", Color.argb(255, 38, 36, 122));
        // A plain paint is created here so that updateShader below has a paint to attach the
        // shader to. surfaceChanged later replaces it with an anti-aliased one and applies the
        // shader again.
        this.strokePaint = new Paint();
        this.handler = new Handler();
        // Records startTime, which times the grow-in animation in drawFrame, and posts the first
        // frame.
        setRunning(true);
        // screenWidth and screenHeight are still 0 at this point, so this path is provisional;
        // surfaceChanged rebuilds it with the real surface size.
        buildNotchPath();
        updateShader();
        SurfaceMethod();
    }

    /**
     * Scales the controls from a 1080×1920 reference layout by multiplying each design size by the
     * actual screen size over the reference size, using integer division. For example, on a
     * 720×1280 screen the top bar becomes 1280*150/1920 = 100 px tall and the back button becomes
     * 720*90/1080 = 60 px square.
     */
    private void Resize() {
        int widthPixels = this.mContext.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = this.mContext.getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPixels * 150 / 1920);
        this.topBar.setLayoutParams(params);
        int backSize = widthPixels * 90 / 1080;
        LinearLayout.LayoutParams backParam = new LinearLayout.LayoutParams(backSize, backSize);
        this.back.setLayoutParams(backParam);
        int switchHeight = heightPixels * 60 / 1920;
        LinearLayout.LayoutParams notchSwitchParam = new LinearLayout.LayoutParams(backSize, switchHeight);
        this.on_off_notch.setLayoutParams(notchSwitchParam);
        LinearLayout.LayoutParams selectParam = new LinearLayout.LayoutParams(widthPixels * 300 / 1080, heightPixels * 107 / 1920);
        this.select.setLayoutParams(selectParam);
        LinearLayout.LayoutParams notiSwitchParam = new LinearLayout.LayoutParams(backSize, switchHeight);
        this.noti_switch.setLayoutParams(notiSwitchParam);
        int iconSize = widthPixels * 80 / 1080;
        LinearLayout.LayoutParams settingIconParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        this.speed_ic.setLayoutParams(settingIconParam);
        this.thickness_ic.setLayoutParams(settingIconParam);
        this.curve_top_ic.setLayoutParams(settingIconParam);
        this.curve_bottom_ic.setLayoutParams(settingIconParam);
        this.notch_width_ic.setLayoutParams(settingIconParam);
        this.notch_height_ic.setLayoutParams(settingIconParam);
        int lineWidth = widthPixels * 875 / 1080;
        int lineHeight = heightPixels * 2 / 1920;
        LinearLayout.LayoutParams viewParam_1 = new LinearLayout.LayoutParams(lineWidth, lineHeight);
        // The margins are raw pixels and are not scaled with the screen.
        viewParam_1.setMargins(35, 15, 0, 0);
        this.view1.setLayoutParams(viewParam_1);
        this.view2.setLayoutParams(viewParam_1);
        this.view3.setLayoutParams(viewParam_1);
        this.view4.setLayoutParams(viewParam_1);
        this.view6.setLayoutParams(viewParam_1);
        LinearLayout.LayoutParams viewParam_2 = new LinearLayout.LayoutParams(lineWidth, lineHeight);
        viewParam_2.setMargins(35, 23, 0, 0);
        this.view5.setLayoutParams(viewParam_2);
        this.view7.setLayoutParams(viewParam_2);
        int frameSize = widthPixels * 64 / 1080;
        // The frames and swatches are centered in their parents, so the 58 px swatch (on a
        // 1080-wide screen) sits inside the 64 px frame with a 3 px ring on each side.
        RelativeLayout.LayoutParams frameParam = new RelativeLayout.LayoutParams(frameSize, frameSize);
        frameParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.color_frame1.setLayoutParams(frameParam);
        this.color_frame2.setLayoutParams(frameParam);
        this.color_frame3.setLayoutParams(frameParam);
        this.color_frame4.setLayoutParams(frameParam);
        int colorSize = widthPixels * 58 / 1080;
        RelativeLayout.LayoutParams colorParam = new RelativeLayout.LayoutParams(colorSize, colorSize);
        colorParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.color1.setLayoutParams(colorParam);
        this.color2.setLayoutParams(colorParam);
        this.color3.setLayoutParams(colorParam);
        this.color4.setLayoutParams(colorParam);
        // The ratios 1080/1080 and 1920/1920 leave this layout the full screen size.
        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(widthPixels * 1080 / 1080, heightPixels * 1920 / 1920);
        this.rel.setLayoutParams(relParam);
        // The scrolling content takes 950/1080 of the width and 1800/1920 of the height, centered
        // in rel.
        RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(widthPixels * 950 / 1080, heightPixels * 1800 / 1920);
        scrollParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.scroll_linear.setLayoutParams(scrollParam);
    }

    /**
     * Called after every control change. It makes the preview surface visible and registers the
     * preference listener. Any exception is printed and swallowed, so the caller carries on either
     * way.
     */
    public void SurfaceMethod() {
        try {
            this.surfaceView.setVisibility(View.VISIBLE);
            this.notiPrefs.registerOnSharedPreferenceChangeListener(this.prefChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view by id and attaches the control listeners. Resize() and the rest of onCreate
     * depend on these fields being set first.
     */
    private void init() {
        this.scrollView = findViewById(R.id.scrollView);
        this.scroll_linear = findViewById(R.id.scroll_linear);
        this.noti_switch = findViewById(R.id.noti_switch);
        this.select = findViewById(R.id.select);
        this.rel = findViewById(R.id.rel);
        this.notch_width_ic = findViewById(R.id.notch_width_ic);
        this.notch_height_ic = findViewById(R.id.notch_height_ic);
        this.view6 = findViewById(R.id.view6);
        this.view7 = findViewById(R.id.view7);
        this.color_frame1 = findViewById(R.id.color_frame1);
        this.color_frame2 = findViewById(R.id.color_frame2);
        this.color_frame3 = findViewById(R.id.color_frame3);
        this.color_frame4 = findViewById(R.id.color_frame4);
        this.curve_bottom_ic = findViewById(R.id.curve_bottom_ic);
        this.view4 = findViewById(R.id.view4);
        this.view5 = findViewById(R.id.view5);
        this.curve_top_ic = findViewById(R.id.curve_top_ic);
        this.view3 = findViewById(R.id.view3);
        this.thickness_ic = findViewById(R.id.thickness_ic);
        this.view2 = findViewById(R.id.view2);
        this.view1 = findViewById(R.id.view1);
        this.speed_ic = findViewById(R.id.speed_ic);
        this.topBar = findViewById(R.id.topBar);
        this.back = findViewById(R.id.back);
        this.on_off_notch = findViewById(R.id.on_off_notch);
        this.color1 = findViewById(R.id.color1);
        this.color2 = findViewById(R.id.color2);
        this.color3 = findViewById(R.id.color3);
        this.color4 = findViewById(R.id.color4);
        this.animation_speed_seek = findViewById(R.id.animation_speed_seek);
        this.thikness_seek = findViewById(R.id.thikness_seek);
        this.curve_top_seek = findViewById(R.id.curve_top_seek);
        this.curve_bottom_seek = findViewById(R.id.curve_bottom_seek);
        this.width_seek = findViewById(R.id.width_seek);
        this.height_seek = findViewById(R.id.height_seek);
        this.notch_layout = findViewById(R.id.notch_layout);
        // Opens the SelectApp screen.
        this.select.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NotificationAct.this.startActivity(new Intent(NotificationAct.this.mContext, SelectApp.class));
            }
        });
        // check_two mirrors the stored "noti" flag; NotiSwitchClickListener flips both of them
        // together.
        this.check_two = this.pref.getBoolean("noti", false);
        if (this.check_two) {
            this.noti_switch.setImageResource(R.drawable.top_bar_toggle_on);
        } else {
            this.noti_switch.setImageResource(R.drawable.top_bar_toggle_off);
        }
        this.noti_switch.setOnClickListener(new NotiSwitchClickListener());
        this.color1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The stored value is read again rather than reusing c_1, so the picker always
                // opens on the last saved color.
                NotificationAct.this.c_1 = NotificationAct.this.pref.getInt("color.1", Color.argb(255, 236, 243, 27));
                new AmbilWarnaDialog(NotificationAct.this.mContext, NotificationAct.this.c_1, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    // Choosing OK recolors the swatch and saves the color. The save reaches
                    // PrefChangeListener, which updates gradientColor1 and rebuilds the shader.
                    // Cancel changes nothing.
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        NotificationAct.this.select_color = color;
                        ((GradientDrawable) NotificationAct.this.color1.getBackground()).setColor(NotificationAct.this.select_color);
                        NotificationAct.this.pref.edit().putInt("color.1", color).apply();
                        NotificationAct.this.SurfaceMethod();
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        this.color2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same flow as the first swatch, for "color.2" and gradientColor2.
                NotificationAct.this.c_2 = NotificationAct.this.pref.getInt("color.2", Color.argb(255, 42, 146, 65));
                new AmbilWarnaDialog(NotificationAct.this.mContext, NotificationAct.this.c_2, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        NotificationAct.this.select_color = color;
                        ((GradientDrawable) NotificationAct.this.color2.getBackground()).setColor(NotificationAct.this.select_color);
                        NotificationAct.this.pref.edit().putInt("color.2", color).apply();
                        NotificationAct.this.SurfaceMethod();
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        this.color3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same flow as the first swatch, for "color.3" and gradientColor3.
                NotificationAct.this.c_3 = NotificationAct.this.pref.getInt("color.3", Color.argb(255, 180, 6, 183));
                new AmbilWarnaDialog(NotificationAct.this.mContext, NotificationAct.this.c_3, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        NotificationAct.this.select_color = color;
                        ((GradientDrawable) NotificationAct.this.color3.getBackground()).setColor(NotificationAct.this.select_color);
                        NotificationAct.this.pref.edit().putInt("color.3", color).apply();
                        NotificationAct.this.SurfaceMethod();
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        this.color4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same flow as the first swatch, for "color.4" and gradientColor4.
                NotificationAct.this.c_4 = NotificationAct.this.pref.getInt("color.4", Color.argb(255, 38, 36, 122));
                new AmbilWarnaDialog(NotificationAct.this.mContext, NotificationAct.this.c_4, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        NotificationAct.this.select_color = color;
                        ((GradientDrawable) NotificationAct.this.color4.getBackground()).setColor(NotificationAct.this.select_color);
                        NotificationAct.this.pref.edit().putInt("color.4", color).apply();
                        NotificationAct.this.SurfaceMethod();
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        this.animation_speed_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each drag step saves the value. apply() updates memory at once and writes to
                // disk later. The listener then copies the value into animationSpeed, which sets
                // the gradient's rotation rate in drawFrame.
                NotificationAct.this.pref.edit().putInt("animationspeed", progress).apply();
                NotificationAct.this.SurfaceMethod();
            }
        });
        this.thikness_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener copies this value into thickness, the border width the preview
                // shows when the device is unlocked.
                NotificationAct.this.pref.edit().putInt("thiknesssize", progress).apply();
                NotificationAct.this.SurfaceMethod();
            }
        });
        this.curve_top_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // "curvetop" is one of the geometry keys, so the listener rebuilds the outline
                // path after this write.
                NotificationAct.this.pref.edit().putInt("curvetop", progress).apply();
                NotificationAct.this.SurfaceMethod();
            }
        });
        this.curve_bottom_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // "curvebottom" also triggers a rebuild of the outline path.
                NotificationAct.this.pref.edit().putInt("curvebottom", progress).apply();
                NotificationAct.this.SurfaceMethod();
            }
        });
        this.width_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The stored value is doubled into the notch's bottom width when the path is
                // built; for example, 100 becomes 200 px.
                NotificationAct.this.pref.edit().putInt("notchwidth", progress).apply();
                NotificationAct.this.SurfaceMethod();
            }
        });
        this.height_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The notch depth in pixels, measured from the top edge of the outline.
                NotificationAct.this.pref.edit().putInt("notchheight", progress).apply();
                NotificationAct.this.SurfaceMethod();
            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Goes through the activity's own onBackPressed override.
                NotificationAct.this.onBackPressed();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // In landscape, width and height are swapped so the border is always built in portrait
        // coordinates, and drawFrame rotates the canvas back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, a 1920×1080 landscape surface is stored as a 1080-wide, 1920-tall
            // portrait area.
            this.screenWidth = height;
            this.screenHeight = width;
            this.landscape = true;
        } else {
            this.screenWidth = width;
            this.screenHeight = height;
            this.landscape = false;
        }
        // Anti-aliasing smooths the stroke and fill edges.
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(getResources().getColor(R.color.black));
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(getResources().getColor(R.color.white));
        this.imagePaint = new Paint();
        this.imagePaint.setColor(getResources().getColor(R.color.white));
        // A new ColorMatrix is the identity, so the combined matrix starts as the identity, and
        // the background image is drawn with its colors unchanged.
        this.colorMatrix = new ColorMatrix();
        this.tempColorMatrix = new ColorMatrix();
        this.colorMatrix.postConcat(this.tempColorMatrix);
        this.colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
        this.imagePaint.setColorFilter(this.colorFilter);
        // The new strokePaint has no shader yet, and the gradient center depends on the new size,
        // so the shader is rebuilt here. The outline is rebuilt for the same reason.
        updateShader();
        buildNotchPath();
        // The background bitmap is loaded on the handler's thread after this callback returns.
        this.handler.post(this.loadBackgroundRunnable);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each frame re-posts itself, so this single post keeps frames coming until the callback
        // is removed.
        this.handler.post(this.drawFrameRunnable);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Removing the pending frame ends the loop, because a frame only continues the loop by
        // posting the next one.
        this.handler.removeCallbacks(this.drawFrameRunnable);
    }

    /**
     * The four colors are spread evenly around the circle because the positions array is null. The
     * center uses integer division of the portrait size. drawFrame spins the gradient by changing
     * its local matrix each frame, not by building a new shader.
     */
    private void updateShader() {
        this.sweepGradient = new SweepGradient(this.screenWidth / 2, this.screenHeight / 2, new int[]{this.gradientColor1, this.gradientColor2, this.gradientColor3, this.gradientColor4}, null);
        this.strokePaint.setShader(this.sweepGradient);
    }

    /**
     * Returns how far the border has moved from its lock-screen width toward its normal width: 0
     * while locked, 1 when skipAnimation is set, otherwise a linear ramp from unlockTime. For
     * example, 250 ms after a normal unlock the result is 250/500 = 0.5. If the device was never
     * locked, unlockTime stays 0, so the difference is negative, elapsed is huge, and the result
     * is clamped to 1.
     */
    private float getAnimationProgress() {
        if (this.locked) {
            return 0.0f;
        }
        if (this.skipAnimation) {
            return 1.0f;
        }
        float elapsed;
        float duration;
        // A quick unlock right after start uses a shorter transition
        if (this.unlockTime - this.startTime < 200000000L) {
            // The nanosecond difference is divided by 1,000,000 as a long, which gives whole
            // milliseconds.
            elapsed = (System.nanoTime() - this.unlockTime) / 1000000L;
            duration = 120.0f;
        } else {
            elapsed = (System.nanoTime() - this.unlockTime) / 1000000L;
            duration = 500.0f;
        }
        return Math.min(1.0f, elapsed / duration);
    }

    /**
     * Builds a closed rounded-rectangle outline in portrait coordinates that lies 1 px outside
     * every screen edge. It starts on the right edge below the top-right corner and runs over the
     * top, down the left, along the bottom and up the right. For example, with width 1080 and
     * curvetop 70, it starts at (1081, 69), curves to (1011, -1), runs 942 px left to (69, -1),
     * and curves down to (-1, 69).
     */
    private void buildNotchPath() {
        float curveTop = this.notiPrefs.getInt("curvetop", 70);
        float curveBottom = this.notiPrefs.getInt("curvebottom", 70);
        float right = this.screenWidth + 2;
        float bottom = this.screenHeight + 2;
        float topLine = right - (curveTop + curveTop);
        this.notchPath = new Path();
        this.notchPath.moveTo(right - 1.0f, curveTop - 1.0f);
        float negCurveTop = -curveTop;
        this.notchPath.rQuadTo(0.0f, negCurveTop, negCurveTop, negCurveTop);
        // The notch cut-out is only drawn in portrait mode and only when "enablenotch" is set;
        // this branch replaces the path begun above.
        if (!this.landscape && this.notiPrefs.getBoolean("enablenotch", false)) {
            // In notch mode the top corners use a fifth of the stored curve, so 70 becomes 14 px.
            float notchCurveTop = this.notiPrefs.getInt("curvetop", 70) / 5.0f;
            float notchCurveBottom = this.notiPrefs.getInt("curvebottom", 70);
            float notchHeight = this.notiPrefs.getInt("notchheight", 50);
            float notchWidth = this.notiPrefs.getInt("notchwidth", 100) * 2;
            // No control in this activity writes these two radii, so they read as 40 and 0 unless
            // the stored file already holds them.
            float radiusTop = this.notiPrefs.getInt("notchradiustop", 40);
            float radiusBottom = this.notiPrefs.getInt("notchradiusbottom", 0);
            float notchRight = this.screenWidth + 2;
            float notchBottom = this.screenHeight + 2;
            this.notchPath = new Path();
            this.notchPath.moveTo(notchRight - 1.0f, -1.0f + notchCurveTop);
            float negNotchCurveTop = -notchCurveTop;
            this.notchPath.rQuadTo(0.0f, negNotchCurveTop, negNotchCurveTop, negNotchCurveTop);
            // Top edge segment on each side of the notch
            float sideLine = -((notchRight - (notchCurveTop + notchCurveTop) - notchWidth) / 2.0f) + radiusTop;
            this.notchPath.rLineTo(sideLine, 0.0f);
            float negRadiusTop = -radiusTop;
            this.notchPath.rQuadTo(negRadiusTop, 0.0f, negRadiusTop, radiusTop);
            // The vertical sides of the notch are the notch height minus both radii; with 50, 40
            // and 0 this is 10 px.
            this.notchPath.rLineTo(0.0f, notchHeight - radiusTop - radiusBottom);
            this.notchPath.rQuadTo(0.0f, radiusBottom, -radiusBottom, radiusBottom);
            this.notchPath.rLineTo(-notchWidth + radiusBottom + radiusBottom, 0.0f);
            this.notchPath.rQuadTo(-radiusBottom, 0.0f, -radiusBottom, -radiusBottom);
            this.notchPath.rLineTo(0.0f, -notchHeight + radiusTop + radiusBottom);
            this.notchPath.rQuadTo(0.0f, negRadiusTop, negRadiusTop, negRadiusTop);
            this.notchPath.rLineTo(sideLine, 0.0f);
            this.notchPath.rQuadTo(negNotchCurveTop, 0.0f, negNotchCurveTop, notchCurveTop);
            float notchSide = notchBottom - (notchCurveTop + notchCurveBottom);
            this.notchPath.rLineTo(0.0f, notchSide);
            this.notchPath.rQuadTo(0.0f, notchCurveBottom, notchCurveBottom, notchCurveBottom);
            this.notchPath.rLineTo(notchRight - (notchCurveBottom + notchCurveBottom), 0.0f);
            this.notchPath.rQuadTo(notchCurveBottom, 0.0f, notchCurveBottom, -notchCurveBottom);
            this.notchPath.rLineTo(0.0f, -notchSide);
            this.notchPath.close();
            // The copy with the inverse fill type covers everything outside the outline: the
            // rounded corners, the notch, and the 1 px margin beyond the screen.
            this.clipPath = new Path(this.notchPath);
            this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            return;
        }
        // In the plain outline, the top edge runs left from where the first corner curve ended.
        this.notchPath.rLineTo(-topLine, 0.0f);
        this.notchPath.rQuadTo(negCurveTop, 0.0f, negCurveTop, curveTop);
        // The straight sides are the outline height minus both corner curves; for example, with
        // height 1920 and both curves at 70, this is 1922 - 140 = 1782.
        float side = bottom - (curveTop + curveBottom);
        this.notchPath.rLineTo(0.0f, side);
        this.notchPath.rQuadTo(0.0f, curveBottom, curveBottom, curveBottom);
        this.notchPath.rLineTo(right - (curveBottom + curveBottom), 0.0f);
        this.notchPath.rQuadTo(curveBottom, 0.0f, curveBottom, -curveBottom);
        this.notchPath.rLineTo(0.0f, -side);
        this.notchPath.close();
        this.clipPath = new Path(this.notchPath);
        this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * Ends the activity.
     */
    private void exitActivity() {
        finish();
    }

    /**
     * When starting, this resets the grow-in clock and reads the lock state. If the device is
     * already locked, the later unlock switches straight to full width, because skipAnimation
     * makes getAnimationProgress return 1. Stopping only removes the pending frame.
     */
    public final void setRunning(boolean visible) {
        this.visible = visible;
        if (visible) {
            this.startTime = System.nanoTime();
            updateLockState();
            this.skipAnimation = this.locked;
            if (this.skipAnimation) {
                this.unlockTime = 0;
            }
            this.handler.post(this.drawFrameRunnable);
            return;
        }
        this.handler.removeCallbacks(this.drawFrameRunnable);
    }

    /**
     * Looks for bg.png in the app's internal files directory. A missing file leaves
     * backgroundBitmap null, and so does a file BitmapFactory cannot decode. drawFrame skips the
     * image whenever the bitmap is null.
     */
    public void loadBackground() {
        Context context = getApplicationContext();
        File imageFile = new File(context.getFilesDir() + File.separator + "bg.png");
        if (imageFile.exists()) {
            this.backgroundBitmap = BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");
        } else {
            this.backgroundBitmap = null;
        }
    }

    /**
     * Draws one frame and posts the next one. Nothing is drawn once visible is false. Any
     * exception is printed, and because the re-post is skipped, the loop stops there.
     */
    public void drawFrame() {
        try {
            if (!this.visible) {
                return;
            }
            updateLockState();
            this.canvas = this.surfaceHolder.lockCanvas();
            // The border was built in portrait coordinates, so in landscape the canvas is rotated
            // -90° and shifted down by the portrait width so the outline lands on screen.
            if (this.landscape) {
                Matrix rotation = new Matrix();
                rotation.preRotate(-90.0f);
                rotation.postTranslate(0.0f, this.screenWidth);
                this.canvas.setMatrix(rotation);
            }
            // Milliseconds since 300 ms after start, so the value is negative during the first 300
            // ms. Clamped to 0–1000 ms, it drives the OvershootInterpolator: 0 at the start, about
            // 1.125 at the halfway point (500 ms), and settling at 1 after one second.
            int curTime = (int) ((System.nanoTime() - (this.startTime + 300000000L)) / 1000000L);
            int clampedTime = Math.max(Math.min(curTime, 1000), 0);
            float lockThickness = this.lockScreenThickness;
            // The target width moves from the lock-screen thickness to the normal one as progress
            // rises. For example, with a lock width of 20, a normal width of 40 and progress 0.5,
            // the target is 30. The interpolator then scales that target to grow the border in.
            float thickness = new OvershootInterpolator().getInterpolation(clampedTime / 1000.0f)
                    * (lockThickness + (this.thickness - lockThickness) * getAnimationProgress());
            // Clearing to transparent erases the previous frame, so only the new border and mask
            // cover the UI below.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (this.backgroundBitmap != null && this.notiPrefs.getBoolean("enableimage", false)) {
                // Centers the image on the surface; the offsets use integer division and are
                // negative when the image is larger than the surface.
                float x = (this.screenWidth - this.backgroundBitmap.getWidth()) / 2;
                float y = (this.screenHeight - this.backgroundBitmap.getHeight()) / 2;
                this.colorMatrix.postConcat(new ColorMatrix(this.tempColorMatrix));
                this.imagePaint.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
                this.canvas.drawBitmap(this.backgroundBitmap, x, y, this.imagePaint);
            }
            // Degrees of rotation equal the elapsed milliseconds divided by (21 - speed)^1.3. At
            // speed 20 the divisor is 1, giving 1000° per second. At speed 10 the divisor is about
            // 22.6, giving about 44° per second.
            this.rotation = (float) (curTime / Math.pow(21.0f - this.animationSpeed, 1.3d));
            Matrix mat = new Matrix();
            mat.preRotate(this.rotation, this.screenWidth / 2, this.screenHeight / 2);
            this.sweepGradient.setLocalMatrix(mat);
            this.strokePaint.setStrokeWidth(thickness);
            // Android draws a stroke of width 0 as a one-pixel hairline, so near-zero widths skip
            // the stroke entirely. This is the case before the grow-in starts.
            if (thickness > 0.001f) {
                this.canvas.drawPath(this.notchPath, this.strokePaint);
            }
            // The stroke is centered on the outline, so the black fill drawn afterwards hides its
            // outer half. Only the inner half of the border, plus the black corners and notch,
            // remain visible.
            this.canvas.drawPath(this.clipPath, this.fillPaint);
            this.surfaceHolder.unlockCanvasAndPost(this.canvas);
            this.handler.post(this.drawFrameRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the device as locked while the keyguard restricts input. On the first frame after it
     * clears, this records unlockTime, which starts the width ramp in getAnimationProgress.
     */
    public void updateLockState() {
        if (((KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            this.locked = true;
        } else if (this.locked) {
            this.locked = false;
            this.unlockTime = System.nanoTime();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back action and the on-screen back button reach this method.
        super.onBackPressed();
        exitActivity();
    }

    /**
     * Toggles the notch setting. Saving "enablenotch" makes PrefChangeListener rebuild the outline
     * with or without the notch, and the notch controls are shown or hidden to match.
     */
    class NotchToggleClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (!NotificationAct.this.check) {
                NotificationAct.this.check = true;
                NotificationAct.this.pref.edit().putBoolean("enablenotch", NotificationAct.this.check).apply();
                NotificationAct.this.notch_layout.setVisibility(View.VISIBLE);
                NotificationAct.this.on_off_notch.setImageResource(R.drawable.toggle_on);
                return;
            }
            NotificationAct.this.check = false;
            NotificationAct.this.pref.edit().putBoolean("enablenotch", NotificationAct.this.check).apply();
            NotificationAct.this.notch_layout.setVisibility(View.INVISIBLE);
            NotificationAct.this.on_off_notch.setImageResource(R.drawable.toggle_off);
        }
    }

    /**
     * Toggles the stored "noti" flag and its icon. This activity does not read the flag anywhere
     * else.
     */
    class NotiSwitchClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (!NotificationAct.this.check_two) {
                NotificationAct.this.check_two = true;
                NotificationAct.this.pref.edit().putBoolean("noti", NotificationAct.this.check_two).apply();
                NotificationAct.this.noti_switch.setImageResource(R.drawable.top_bar_toggle_on);
                return;
            }
            NotificationAct.this.check_two = false;
            NotificationAct.this.pref.edit().putBoolean("noti", NotificationAct.this.check_two).apply();
            NotificationAct.this.noti_switch.setImageResource(R.drawable.top_bar_toggle_off);
        }
    }

    /**
     * Wraps loadBackground in a Runnable so the handler can post it.
     */
    class LoadBackgroundTask implements Runnable {
        public void run() {
            NotificationAct.this.loadBackground();
        }
    }

    /**
     * Wraps drawFrame in a Runnable so the handler can post it.
     */
    class DrawFrameTask implements Runnable {
        public void run() {
            NotificationAct.this.drawFrame();
        }
    }

    /**
     * Handles edits to the preferences file. Geometry keys rebuild the outline, and a set
     * "newimage" flag reloads the background. Thickness and speed keys update their cached fields.
     * Color keys, and every key not matched above, end by rebuilding the shader.
     */
    class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (key.equals("enablenotch") || key.equals("curvetop") || key.equals("curvebottom") || key.equals("notchwidth") || key.equals("notchheight") || key.equals("notchradiustop") || key.equals("notchradiusbottom") || key.equals("notchfullnessbottom")) {
                synchronized (this) {
                    NotificationAct.this.buildNotchPath();
                }
                return;
            }
            if (key.equals("newimage") && NotificationAct.this.notiPrefs.getBoolean("newimage", false)) {
                // Clearing the flag writes the key again and re-enters this listener. That second
                // call sees false, so it skips the reload and falls through to updateShader. Any
                // queued load is removed first, so only one reload stays pending.
                NotificationAct.this.notiPrefs.edit().putBoolean("newimage", false).apply();
                NotificationAct.this.handler.removeCallbacks(NotificationAct.this.loadBackgroundRunnable);
                NotificationAct.this.handler.post(NotificationAct.this.loadBackgroundRunnable);
                return;
            }
            if (key.equals("thiknesssize")) {
                NotificationAct.this.thickness = prefs.getInt("thiknesssize", 20);
                return;
            }
            if (key.equals("thiknesssizelockscreen")) {
                NotificationAct.this.lockScreenThickness = prefs.getInt("thiknesssizelockscreen", 20);
                return;
            }
            if (key.equals("animationspeed")) {
                NotificationAct.this.animationSpeed = prefs.getInt("animationspeed", 10);
                return;
            }
            if (key.equals("color.1")) {
                NotificationAct.this.gradientColor1 = prefs.getInt("color.1", Color.argb(255, 236, 243, 27));
            } else if (key.equals("color.2")) {
                NotificationAct.this.gradientColor2 = prefs.getInt("color.2", Color.argb(255, 42, 146, 65));
            } else if (key.equals("color.3")) {
                NotificationAct.this.gradientColor3 = prefs.getInt("color.3", Color.argb(255, 180, 6, 183));
            } else if (key.equals("color.4")) {
                NotificationAct.this.gradientColor4 = prefs.getInt("color.4", Color.argb(255, 38, 36, 122));
            }
            // Reached by the four color keys and by every key not matched earlier, such as "noti".
            NotificationAct.this.updateShader();
        }
    }

    View view1;
    View view2;
    View view3;
    View view4;
    View view5;
    View view6;
    View view7;

    ImageView back;
    ImageView curve_bottom_ic;
    ImageView curve_top_ic;

    LinearLayout scroll_linear;
    LinearLayout notch_layout;

    ImageView color_frame1;
    ImageView color_frame2;
    ImageView color_frame3;
    ImageView color_frame4;

    TextView color1;
    TextView color2;
    TextView color3;
    TextView color4;


    ImageView noti_switch;
    ImageView notch_height_ic;
    ImageView notch_width_ic;
    ImageView on_off_notch;
    ImageView select;
    ImageView speed_ic;
    ImageView thickness_ic;

    LinearLayout topBar;

    RelativeLayout rel;


    boolean check = false;
    boolean check_two = false;
    int c_1;
    int c_2;
    int c_3;
    int c_4;
    /**
     * Holds the color most recently confirmed in any of the four pickers.
     */
    int select_color = Color.YELLOW;
    int gradientColor1;
    int gradientColor2;
    int gradientColor3;
    int gradientColor4;
    /**
     * The drawing size in portrait orientation; surfaceChanged swaps the values in landscape.
     */
    int screenWidth;
    int screenHeight;
    float animationSpeed;
    float thickness;
    float lockScreenThickness;

    /**
     * The gradient angle in degrees for the current frame, derived from time since start.
     */
    float rotation;

    /**
     * Gates drawFrame; setRunning sets it.
     */
    boolean visible;

    boolean landscape;

    SurfaceHolder surfaceHolder;
    /**
     * System.nanoTime() when drawing started; the grow-in and rotation are timed from here.
     */
    long startTime;

    /**
     * System.nanoTime() of the last unlock seen by updateLockState; 0 until one is seen.
     */
    long unlockTime;
    boolean locked;
    SharedPreferences notiPrefs;
    SharedPreferences pref;

    /**
     * The closed border outline, stroked each frame.
     */
    Path notchPath;

    /**
     * A copy of notchPath with an inverse fill, painted black to mask everything outside the
     * outline.
     */
    Path clipPath;

    Paint fillPaint;
    Paint strokePaint;
    SweepGradient sweepGradient;

    /**
     * Valid only between lockCanvas and unlockCanvasAndPost within one drawFrame call.
     */
    Canvas canvas;
    SurfaceView surfaceView;

    /**
     * One instance of each task is kept, so removeCallbacks can find the copy already posted.
     */
    Runnable loadBackgroundRunnable = new LoadBackgroundTask();
    Paint imagePaint;
    Bitmap backgroundBitmap;
    Runnable drawFrameRunnable = new DrawFrameTask();
    /**
     * SharedPreferences keeps only a weak reference to registered listeners, so this field keeps
     * the listener from being garbage-collected while the activity lives.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener;
    /**
     * Set when drawing starts on a locked device, so the width jumps to normal on unlock instead
     * of ramping.
     */
    boolean skipAnimation;

    /**
     * The filter for the background image, built from tempColorMatrix, which starts as the
     * identity.
     */
    ColorMatrix colorMatrix;

    ColorMatrix tempColorMatrix;
    ColorMatrixColorFilter colorFilter;

    /**
     * Created on the main thread in onCreate, so posted frames and background loads run on the
     * main thread.
     */
    Handler handler;
    Context mContext;
    GradientDrawable gradientDrawable2;
    GradientDrawable gradientDrawable3;
    GradientDrawable gradientDrawable1;
    GradientDrawable gradientDrawable;

    SeekBar animation_speed_seek;
    SeekBar curve_top_seek;
    SeekBar curve_bottom_seek;
    SeekBar width_seek;
    SeekBar height_seek;
    SeekBar thikness_seek;

    ScrollView scrollView;
}
