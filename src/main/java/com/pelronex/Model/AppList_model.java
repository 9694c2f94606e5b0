/*
 * Value holder with no setters: the getters return exactly what the constructor received, with no
 * checks, so null values pass straight through.
 */
package com.pelronex.Model;

import android.graphics.drawable.Drawable;

/**
 * One launchable app in SelectApp's list: its label, icon and package name.
 */
public class AppList_model {
    private String name;
    private Drawable icon;
    private String pkgName;

    public AppList_model(String name, Drawable icon, String pkgName) {
        this.name = name;
        this.icon = icon;
        this.pkgName = pkgName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPkgName() {
        return pkgName;
    }
}
