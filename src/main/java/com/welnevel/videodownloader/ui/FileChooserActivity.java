/*
 * Lets the user browse the device's folders and return one chosen directory to the caller. The
 * caller may pass a starting directory as the intent data and a home directory as the "EXTRA_HOME"
 * extra; home falls back to the starting path. navigateTo is the single entry point for moving
 * between folders, and listDirectory rebuilds the list each time. The currentPath, parentPath and
 * paths fields are shared state that the click, key and button handlers all read. Per-folder
 * scroll positions are remembered so that going back up restores the earlier place in the list.
 */
package com.welnevel.videodownloader.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mp4video.downloader.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class FileChooserActivity extends ListActivity {

    /**
     * Set only when the listed folder is not "/", so at the root it keeps the value from the
     * previous folder.
     */
    private String parentPath;
    private TextView pathView;

    /**
     * Kept index-aligned with rows: the path at index i belongs to list row i, which
     * onListItemClick relies on.
     */
    private List paths = null;
    protected String home;
    String currentPath = "/";

    /**
     * Maps a folder path to the list position that was clicked inside it, written just before
     * descending.
     */
    private HashMap scrollPositions = new HashMap();
    private ArrayList rows;
    private String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView, or the
        // platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.file_dialog_main);
        pathView = (TextView) findViewById(R.id.path);

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(home);
            }
        });

        findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Returns the folder being shown, not a clicked row, as a file URI.
                data.setData(Uri.fromFile(new File(currentPath)));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            home = extras.getString("EXTRA_HOME");
        }

        if (action == null) action = Intent.ACTION_VIEW;

        Uri data = getIntent().getData();
        if (data != null) {
            currentPath = data.getPath();
        } else {
            currentPath = "/";
        }
        // Without a home extra, the home button returns to the folder the chooser opened on.
        if (home == null) {
            home = currentPath;
        }
        navigateTo(currentPath);
    }

    final void navigateTo(final String path) {

        // A shorter target path is treated as moving up, for example going from /sdcard/Movies to
        // /sdcard.
        final boolean scrollUp = path.length() < currentPath.length();
        // Read before listDirectory overwrites parentPath. It holds the position saved while
        // inside the parent, for example 5 for /sdcard, restored when going back there.
        Integer savedPosition = (Integer) scrollPositions.get(parentPath);

        listDirectory(path);

        // restore the remembered list position when going back up
        if (savedPosition != null && scrollUp) {
            getListView().setSelection(savedPosition);
        }
    }

    private void listDirectory(String path) {
        currentPath = path;
        List<String> names = new ArrayList<String>();
        paths = new ArrayList<String>();
        rows = new ArrayList();

        File directory = new File(currentPath);
        File[] files = directory.listFiles();
        // listFiles gives null for a folder that cannot be read or does not exist.
        if (files == null) {
            // unreadable directory, fall back to the root
            currentPath = "/";
            directory = new File(currentPath);
            files = directory.listFiles();
        }

        pathView.setText(currentPath);

        // The "../" row is only added below the root, so every later index is shifted by one
        // except at "/".
        if (!currentPath.equals("/")) {

            names.add("../");
            addRow("../", R.drawable.folder);

            paths.add(directory.getParent());
            parentPath = directory.getParent();

        }

        // TreeMaps keyed by file name give the rows in name order.
        TreeMap<String, String> dirList = new TreeMap<String, String>();
        TreeMap<String, String> fileList = new TreeMap<String, String>();
        TreeMap<String, String> dirListPaths = new TreeMap<String, String>();
        TreeMap<String, String> fileListPaths = new TreeMap<String, String>();
        for (File file : files) {
            // Only directories are gathered here, so the list shows folders only.
            if (file.isDirectory()) {
                String name = file.getName();
                dirList.put(name, name);
                dirListPaths.put(name, file.getPath());
            }
        }
        names.addAll(dirList.tailMap("").values());
        names.addAll(fileList.tailMap("").values());

        paths.addAll(dirListPaths.tailMap("").values());
        paths.addAll(fileListPaths.tailMap("").values());

        SimpleAdapter adapter = new SimpleAdapter(this, rows,
                R.layout.file_dialog_row, new String[]{"key", "image"},
                new int[]{R.id.fdrowtext, R.id.fdrowimage});
        // Rows are added in the same key order as the paths above, keeping both lists
        // index-aligned.
        for (String name : dirList.tailMap("").values()) {
            addRow(name, R.drawable.folder);
        }
        for (String name : fileList.tailMap("").values()) {
            addRow(name, R.drawable.file);
        }

        adapter.notifyDataSetChanged();

        setListAdapter(adapter);

    }

    /**
     * The "key" and "image" map keys must match the from-array given to the SimpleAdapter.
     */
    private void addRow(String name, int iconRes) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("key", name);
        item.put("image", iconRes);
        rows.add(item);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        // Only readable directories are entered; the current position is saved under the current
        // folder first so a later return can restore it.
        if (new File(paths.get(position).toString()).isDirectory()) {
            if (new File(paths.get(position).toString()).canRead()) {
                scrollPositions.put(currentPath, position);
                navigateTo(paths.get(position).toString());
                v.setSelected(true);
            }
        } else {
            v.setSelected(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back climbs to the parent folder; only at "/" does it fall through and close the
            // activity.
            if (!currentPath.equals("/")) {
                navigateTo(parentPath);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
