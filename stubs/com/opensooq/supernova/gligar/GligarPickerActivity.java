// Stand-in for the Gligar image picker's screen: asks the system for images, copies each into the
// app's cache and returns their file paths under "images" (nothing on cancel).
package com.opensooq.supernova.gligar;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GligarPickerActivity extends Activity {

    static final String EXTRA_LIMIT = "limit";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        // Uses the system's content picker instead of the library's own gallery grid and camera;
        // the limit here only turns multiple selection on, and picks past it are dropped after the
        // choice rather than blocked while choosing.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_LIMIT, 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int limit = getIntent().getIntExtra(EXTRA_LIMIT, 1);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= limit) break;
            String path = copyToCache(uri, paths.size());
            if (path != null) paths.add(path);
        }
        Intent result = new Intent();
        result.putExtra(GligarPicker.IMAGES_RESULT, paths.toArray(new String[0]));
        setResult(RESULT_OK, result);
        finish();
    }

    /** A file path for the picked image: the file itself, or a copy in the cache. */
    private String copyToCache(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = uri.getLastPathSegment();
        if (name == null) name = "image";
        name = name.substring(name.lastIndexOf('/') + 1).replace(':', '_');
        File dir = new File(getCacheDir(), "gligar");
        dir.mkdirs();
        File out = new File(dir, index + "_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
