/*
 * Fills a grid with wallpaper thumbnails decoded from the app's thumbs asset folder and reports
 * taps by position. The constructor reads the asset file names once. getItemCount comes from the
 * passed list, while each bind uses the same position i both to pick the asset name and to call
 * WallpaperInterface.onWallpaperClick, so list positions line up with asset order. Cells scale
 * from a 1080 by 1920 reference screen.
 */
package com.pelronex.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelronex.Interface.WallpaperInterface;
import com.pelronex.edgelighting.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class WallpaperAdapter  extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    Context mContext;
    /**
     * Asset file names under thumbs, in the order AssetManager.list returned them; stays null if
     * the listing threw.
     */
    String[] images;
    /**
     * Shared across binds; it holds only the most recently decoded bitmap.
     */
    Bitmap bitmap;
    ArrayList<String> list;
    WallpaperInterface wallpaperInterface;

    public WallpaperAdapter(Context mContext, WallpaperInterface wallpaperInterface, ArrayList<String> list) {
        this.mContext = mContext;
        this.wallpaperInterface = wallpaperInterface;
        this.list = list;
        try {
            images = mContext.getAssets().list("thumbs");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public WallpaperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.video_items_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        // On a 720 by 1280 screen the cell is 720*442/1080 = 294 by 1280*556/1920 = 370 px after
        // integer truncation; the image is slightly smaller and centred inside it, leaving a thin
        // border.
        LinearLayout.LayoutParams layoutParams_lin = new LinearLayout.LayoutParams(width * 442/1080,height*556/1920);
        viewHolder.layout_lin.setLayoutParams(layoutParams_lin);

        RelativeLayout.LayoutParams layoutParams_image = new RelativeLayout.LayoutParams(width * 435/1080,height*548/1920);
        layoutParams_image.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.video_image.setLayoutParams(layoutParams_image);

        try {
            InputStream stream = mContext.getAssets().open("thumbs/"+images[i]);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            // The decoded bitmap is re-encoded as JPEG at quality 100 and decoded again, so the
            // view gets a fresh copy without alpha; on any error the trace is printed and the cell
            // is left as it was.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,byteArrayOutputStream);
            byte[] jpegBytes = byteArrayOutputStream.toByteArray();
            Bitmap thumbnail = BitmapFactory.decodeByteArray(jpegBytes,0,jpegBytes.length);
            viewHolder.video_image.setImageBitmap(thumbnail);
        }catch (Exception e){
            e.printStackTrace();
        }


        viewHolder.video_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional; when the interface is null, taps do nothing.
                if (wallpaperInterface!=null){
                    wallpaperInterface.onWallpaperClick(i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
       RelativeLayout layout_lin;
       ImageView video_image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_lin = itemView.findViewById(R.id.layout);
            video_image = itemView.findViewById(R.id.video_image);
        }
    }
}
