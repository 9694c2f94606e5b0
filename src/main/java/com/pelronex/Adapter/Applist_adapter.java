/*
 * Shows installed apps in a RecyclerView, sorted by name without regard to case, with an icon, a
 * label and an on/off toggle on each row. Each bind asks helper.checknreturn about the row's
 * package name and shows the on or off drawable from its answer. A tap asks again, then either
 * deletes the package from the wantedlist table or inserts it through DataBaseHelper, flips the
 * icon and calls SelectApp.refreshSelected. Row sizes scale from a reference screen 1080 wide and
 * 1920 tall.
 */
package com.pelronex.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronex.DatabaseHelper.DataBaseHelper;
import com.pelronex.Helper.helper;
import com.pelronex.Model.AppList_model;
import com.pelronex.edgelighting.R;
import com.pelronex.edgelighting.SelectApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Applist_adapter extends RecyclerView.Adapter<Applist_adapter.ViewHolder> {

    Context mContext;
    DataBaseHelper mDatabaseHelper;
    /**
     * Backing list, the same object the caller passed in, so the constructor's sort reorders the
     * caller's list too.
     */
    private ArrayList<AppList_model> listStorage;

    public Applist_adapter(Context context, ArrayList<AppList_model> customizedListView) {
        mContext = context;
        listStorage = customizedListView;
        // Sorting once here keeps positions fixed for binding; every model needs a non-null name,
        // or compareToIgnoreCase throws.
        Collections.sort(listStorage, new Comparator<AppList_model>() {
            @Override
            public int compare(AppList_model first, AppList_model second) {
                return first.getName().compareToIgnoreCase(second.getName());
            }
        });
        mDatabaseHelper = new DataBaseHelper(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.installed_app_list, viewGroup, false);
        ViewHolder listViewHolder = new ViewHolder(view);
        return listViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder listViewHolder, int i) {

        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;

        // Sizes scale with screen width against a 1080 reference, and integer division truncates:
        // on a screen 720 pixels wide the icon is 720*150/1080 = 100 px, its frame 102 px and the
        // toggle 46 px.
        RelativeLayout.LayoutParams app_icon = new RelativeLayout.LayoutParams(width * 150 / 1080, width * 150 / 1080);
        app_icon.addRule(RelativeLayout.CENTER_IN_PARENT);
        listViewHolder.app_icon.setLayoutParams(app_icon);

        RelativeLayout.LayoutParams app_icon_frame = new RelativeLayout.LayoutParams(width * 154 / 1080, width * 154 / 1080);
        listViewHolder.app_icon_frame.setLayoutParams(app_icon_frame);

        LinearLayout.LayoutParams btn_linLayoutParams = new LinearLayout.LayoutParams(width * 70 / 1080, width * 70 / 1080);
        listViewHolder.check_btn.setLayoutParams(btn_linLayoutParams);

        // Full width; the height scales against 1920, so a screen 1280 tall gives 2560/1920 = 1
        // px. The top margin of 20 is in raw pixels and is not scaled.
        LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(width * 1080 / 1080, height * 2 / 1920);
        divider.setMargins(0, 20, 0, 0);
        listViewHolder.divider.setLayoutParams(divider);

        final String pkname = listStorage.get(i).getPkgName();
        boolean check = helper.checknreturn(mContext, pkname);
        Log.e("pkg", "" + pkname);
        if (check) {
            listViewHolder.check_btn.setImageResource(R.drawable.on);
        } else
            listViewHolder.check_btn.setImageResource(R.drawable.off);
        listViewHolder.check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State is read again at tap time instead of reusing the bound value, since other
                // taps may have changed it after this row was bound.
                boolean check = helper.checknreturn(mContext, pkname);
                if (check) {
                    // Deleting matches by PACKNAME, so any duplicate rows for this package go as
                    // well.
                    mDatabaseHelper.wantedListdelete(pkname);
                    Toast.makeText(mContext, " " + pkname, Toast.LENGTH_SHORT).show();
                    Log.e("delete_name", "" + pkname);
                    listViewHolder.check_btn.setImageResource(R.drawable.off);
                } else {
                    mDatabaseHelper.wanted_list_insert(pkname);
                    Toast.makeText(mContext, " " + pkname, Toast.LENGTH_SHORT).show();
                    Log.e("insert_name", "" + pkname);
                    listViewHolder.check_btn.setImageResource(R.drawable.on);
                }
                // Called on both branches, after the database write has finished.
                SelectApp.refreshSelected(mContext);
            }
        });

        listViewHolder.textInListView.setText(listStorage.get(i).getName());
        listViewHolder.app_icon.setImageDrawable(listStorage.get(i).getIcon());
    }


    @Override
    public int getItemCount() {
        return listStorage.size();   //returns list item size
    }


    /**
     * Caches the row's views once per inflated layout, so binding avoids repeated findViewById
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textInListView;
        ImageView app_icon, check_btn, app_icon_frame;
        LinearLayout divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textInListView = itemView.findViewById(R.id.list_app_name);
            this.app_icon = itemView.findViewById(R.id.app_icon);
            this.check_btn = itemView.findViewById(R.id.check_btn);
            this.app_icon_frame = itemView.findViewById(R.id.app_icon_frame);
            this.divider = itemView.findViewById(R.id.divider);
        }
    }
}
