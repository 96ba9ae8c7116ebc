// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: the chooser. e()
// opens the system picker for images or videos from the calling activity (through a headless
// fragment); the picked files, at most the select count, come back to the a(...) action as
// AlbumFiles with path, MIME type, size and (videos) duration. Camera and columns are kept but
// the system picker has its own.
package com.yanzhenjie.album.g;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class i {
    private final Context context;
    private final int mediaType;
    private final boolean multiple;
    private boolean camera;
    private int columns = 2;
    private int selectCount = 1;
    private Widget widget;
    private Action<ArrayList<AlbumFile>> result;

    public i(Context context, int mediaType, boolean multiple) {
        this.context = context;
        this.mediaType = mediaType;
        this.multiple = multiple;
    }

    /** Show the camera. */
    public i c(boolean camera) {
        // Kept but never read: the system picker shows no camera tile, unlike the Album library,
        // whose own grid can offer one.
        this.camera = camera;
        return this;
    }

    /** Column count. */
    public i d(int columns) {
        // Never read either; the Album library lays out its own grid with this many columns, while
        // the system picker uses its own layout.
        this.columns = columns;
        return this;
    }

    /** Most files to select. */
    public i e(int count) {
        this.selectCount = count;
        return this;
    }

    public i b(Widget widget) {
        this.widget = widget;
        return this;
    }

    public i widget(Widget widget) {
        return b(widget);
    }

    /** The action that gets the picked files. */
    public i a(Action<ArrayList<AlbumFile>> action) {
        this.result = action;
        return this;
    }

    /** Start. */
    public void e() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.chooser = this;
        ((Activity) c).getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mediaType == AlbumFile.TYPE_VIDEO ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && selectCount > 1);
        if (widget != null && widget.getTitle() != null) {
            return Intent.createChooser(intent, widget.getTitle());
        }
        return intent;
    }

    void deliver(Context ctx, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int n = 0; n < clip.getItemCount(); n++) {
                uris.add(clip.getItemAt(n).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<AlbumFile> files = new ArrayList<>();
        // The system picker sets no limit on how many files are picked, so extra picks are dropped
        // here instead of being refused in the UI as the Album library does.
        int max = multiple ? Math.max(1, selectCount) : 1;
        for (Uri uri : uris) {
            if (files.size() >= max) {
                break;
            }
            AlbumFile file = toAlbumFile(ctx, uri);
            if (file != null) {
                files.add(file);
            }
        }
        if (!files.isEmpty() && result != null) {
            result.a(files);
        }
    }

    /** Copies the picked content into the app's cache, so it has a plain file path. */
    private AlbumFile toAlbumFile(Context ctx, Uri uri) {
        ContentResolver resolver = ctx.getContentResolver();
        String name = "pick_" + System.currentTimeMillis();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
            // the name stays generated
        }
        File dir = new File(ctx.getCacheDir(), "album");
        dir.mkdirs();
        // The result path points at a copy in the app's cache, where the Album library returns the
        // path of the media file itself.
        File out = new File(dir, name);
        try (InputStream in = "file".equals(uri.getScheme()) ? new java.io.FileInputStream(uri.getPath()) : resolver.openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        AlbumFile file = new AlbumFile();
        file.r(out.getAbsolutePath());
        file.j(dir.getName());
        String mime = resolver.getType(uri);
        file.q(mime != null ? mime : com.yanzhenjie.album.i.a_2.g(name));
        file.i(System.currentTimeMillis());
        file.s(out.length());
        file.p(mediaType);
        if (mediaType == AlbumFile.TYPE_VIDEO) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(out.getAbsolutePath());
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                file.m(d == null ? 0 : Long.parseLong(d));
            } catch (Exception ignored) {
                // duration unknown
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing held
                }
            }
        }
        return file;
    }

    @SuppressWarnings("deprecation")
    public static final class PickFragment extends Fragment {
        private static final int REQUEST = 0xA1B;
        i chooser;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (chooser != null) {
                startActivityForResult(chooser.pickIntent(), REQUEST);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST && resultCode == Activity.RESULT_OK && chooser != null) {
                chooser.deliver(getActivity(), data);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
