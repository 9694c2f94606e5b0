/*
 * Shows a full-screen list of installed apps that have a launch entry, excluding this app itself.
 * onCreate binds the views, scales the header to the screen and starts LoadAppsTask, which shows a
 * non-cancelable progress dialog, collects the apps off the main thread and hands the list to
 * Applist_adapter. The done button finishes the screen and back acts as the system back key.
 */
package com.pelronex.edgelighting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelronex.Adapter.Applist_adapter;
import com.pelronex.DatabaseHelper.DataBaseHelper;
import com.pelronex.Helper.helper;
import com.pelronex.Model.AppList_model;

import java.util.ArrayList;
import java.util.List;

public class SelectApp extends AppCompatActivity {
    ImageView back;
    DataBaseHelper mDataBaseHelper;
    Applist_adapter applist_adapter;
    Context mContext;
    ArrayList<AppList_model> installedApps;
    ImageView done;
    ProgressDialog pd;
    RecyclerView app_list;
    LinearLayout topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_select_app);
        this.mContext = this;
        init();
        // Resize reads back, done and topBar, so it must follow init.
        Resize();
        this.mDataBaseHelper=new DataBaseHelper(SelectApp.this);
        // execute() runs onPreExecute at once, so pd is set before onCreate returns and is
        // non-null when onDestroy dismisses it.
        new LoadAppsTask().execute();
    }

    /**
     * The loading dialog goes with this screen, so the task's dismiss after a rotation finds it
     * already gone.
     */
    @Override
    protected void onDestroy() {
        this.pd.dismiss();
        super.onDestroy();
    }
    /**
     * Scales sizes from a 1080 x 1920 reference: icons are width * 90 / 1080 square (90 px at
     * 1080, 60 px at 720) and the bar is height * 150 / 1920 tall (100 px at 1280). Multiplying
     * before dividing keeps integer division from dropping small sizes to 0.
     */
    private void Resize()
    {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams mparam = new LinearLayout.LayoutParams(width * 90 / 1080, width * 90 / 1080);
        this.back.setLayoutParams(mparam);
        this.done.setLayoutParams(mparam);
        LinearLayout.LayoutParams mparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 150 / 1920);
        this.topBar.setLayoutParams(mparam2);
    }

    /**
     * installedApps is written on the worker thread, and AsyncTask delivers onPostExecute on the
     * main thread afterwards, where the list is read.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SelectApp.this.pd = new ProgressDialog(SelectApp.this.mContext);
            SelectApp.this.pd.setMessage("Please wait");
            SelectApp.this.pd.setCancelable(false);
            SelectApp.this.pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SelectApp.this.installedApps = getInstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SelectApp.this.pd.dismiss();
            // A null or empty list leaves the RecyclerView without an adapter, so nothing is
            // shown.
            if (SelectApp.this.installedApps != null && SelectApp.this.installedApps.size() > 0) {
                SelectApp.this.applist_adapter = new Applist_adapter(SelectApp.this, SelectApp.this.installedApps);
                SelectApp.this.app_list.setAdapter(SelectApp.this.applist_adapter);
                SelectApp.this.applist_adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Called from doInBackground, so the label and icon loads for every package stay off the main
     * thread. Only packages with a launch intent qualify, this app's own package is skipped, and
     * package-manager order is kept with no sorting.
     */
    public ArrayList<AppList_model> getInstalledApps() {
        ArrayList<AppList_model> installedApps = new ArrayList<>();
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        int size = packageInfos.size();
        for (int i = 0; i < size; i++) {
            PackageInfo p = packageInfos.get(i);
            Intent intent = getPackageManager().getLaunchIntentForPackage(p.applicationInfo.packageName);
            if (intent != null) {
                String title = p.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable icon = p.applicationInfo.loadIcon(getPackageManager());
                String packageName = p.applicationInfo.packageName;
                // Logs each launchable package name at error level with an empty tag.
                Log.e("", "" + packageName);
                if (!packageName.equals(getPackageName())) {
                    installedApps.add(new AppList_model(title,icon,packageName));
                }
            }
        }
        return installedApps;
    }

    private void init() {

        this.topBar = findViewById(R.id.topBar);
        this.back = findViewById(R.id.back);
        this.app_list = findViewById(R.id.app_list);
        this.app_list.setLayoutManager(new LinearLayoutManager(this));
        this.done = findViewById(R.id.done);
        this.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectApp.this.finish();
            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectApp.this.onBackPressed();
            }
        });
    }

    /**
     * Calls helper.getSelectedCount for the given context; nothing is returned to the caller.
     */
    public static void refreshSelected(Context mContext) {
        helper.getSelectedCount(mContext);
    }
}
