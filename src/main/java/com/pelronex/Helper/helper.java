/*
 * Provides static utilities that read package names from the wantedlist table (column index 1),
 * delete a folder tree, copy a stream and list an asset folder. Each database method opens a new
 * DataBaseHelper, reads every row with one cursor and closes both before returning. The methods
 * share no state, so they can be called in any order.
 */
package com.pelronex.Helper;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.pelronex.DatabaseHelper.DataBaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class helper {
    /**
     * True if any row matches pkgName ignoring case. Cursor and database are closed on both return
     * paths.
     */
    public static boolean checknreturn(Context context, String pkgName) {
        DataBaseHelper databaseHelper = new DataBaseHelper(context);
        Cursor cursor = databaseHelper.getAll("SELECT * FROM wantedlist");
        while (cursor.moveToNext()) {
            // Column index 1 holds the package name; the comparison ignores case, so a row with a
            // different capitalisation still counts.
            String packageName = cursor.getString(1);
            if(packageName.equalsIgnoreCase(pkgName))
            {
                cursor.close();
                databaseHelper.close();
                return true;
            }
        }

        cursor.close();
        databaseHelper.close();
        return false;
    }

    /**
     * Counts distinct package names, compared case-sensitively; e.g. rows a, b, a give 2.
     * ArrayList.contains makes this quadratic in the row count.
     */
    public static int getSelectedCount(Context context) {
        ArrayList<String> selectedApps = new ArrayList<>();
        DataBaseHelper databaseHelper = new DataBaseHelper(context);
        Cursor cursor = databaseHelper.getAll("SELECT * FROM wantedlist");
        while (cursor.moveToNext()) {
            String packageName = cursor.getString(1);
            if (!selectedApps.contains(packageName))
                selectedApps.add(packageName);
        }

        cursor.close();
        databaseHelper.close();
        return selectedApps.size();
    }

    /**
     * Returns every row's package name in cursor order, duplicates included, so its size can
     * exceed getSelectedCount.
     */
    public static ArrayList<String> getAllData(Context context) {
        DataBaseHelper databaseHelper = new DataBaseHelper(context);
        ArrayList<String> selectedApps = new ArrayList<>();
        Cursor cursor = databaseHelper.getAll("SELECT * FROM wantedlist");
        while (cursor.moveToNext()) {
            String packageName = cursor.getString(1);
            selectedApps.add(packageName);
            Log.e("", "");
        }
        cursor.close();
        databaseHelper.close();
        return selectedApps;
    }

    /**
     * Deletes depth-first so each directory is emptied before it is deleted, because File.delete
     * fails on a non-empty directory. All exceptions are swallowed, including the one when list
     * returns null.
     */
    public static void deleteFolder(File f) {
        try {
            if (f.isDirectory()) {
                String[] fileList = f.list();
                for (int i = 0; i < fileList.length; i++) {
                    File deletedFile = new File(f, fileList[i]);
                    if (deletedFile.isDirectory()) {
                        Log.d("DeleteRecursive", "Recursive Call" + deletedFile.getPath());
                        deleteFolder(deletedFile);
                    } else {
                        Log.d("DeleteRecursive", "Delete File" + deletedFile.getPath());
                        boolean fileIsDeleted = deletedFile.delete();
                        if(!fileIsDeleted)
                        {
                            Log.d("DeleteRecursive", "DELETE FAIL");
                        }
                    }
                }

            }

            // Deletes f itself, whether a plain file or a directory emptied above; the result is
            // ignored.
            f.delete();
        } catch (Exception e) {

        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Both streams are closed when the copy ends, even
     * when it fails, so callers must not reuse them. Returns false when the copy failed.
     */
    public static boolean copyAssetFiles(InputStream in, OutputStream out) {
        // try-with-resources on existing variables closes out and then in when the block exits.
        try (in; out) {
            byte[] buffer = new byte[1024];
            int read;

            // Writes only the bytes actually read, since read may fill less than the 1024-byte
            // buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            // write the output file (You have now copied the file)
            out.flush();
            return true;
        } catch (IOException io) {
            io.printStackTrace();
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static ArrayList<String> getAssetFolderImage(Context context, String path) {

        ArrayList<String> imageList = new ArrayList<String>();
        try {
            // Returns entry names relative to path, not full asset paths.
            String[] lst = context.getAssets().list(path);
            imageList = new ArrayList<String>(Arrays.asList(lst));
        } catch (Exception e) {
            // Any failure returns null rather than an empty list, so callers must check for null.
            return null;
        }
        return imageList;
    }
}
