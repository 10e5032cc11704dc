/*
 * Gathers unrelated helpers behind one class: copying a content or file Uri into a fresh cache
 * subdirectory with a cleaned-up name, Base64 serialization of a list, and callbacks for several
 * interfaces. copyUriToCache uses getFileExtension and sanitizeFileName to build the target name,
 * then streams the bytes across. The callbacks log profile-install results, supply a preference
 * summary, choose a view model, turn a failed Task into a coded error and answer every method call
 * with null. The kind field changes behaviour only in equals, create and toString.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.MimeTypeMap;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.textilesflow.textiles_flow_erp.R;

import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

public class AppUtils implements handler.MethodCallHandler, profile.ProfileInstallCallback, Continuation, androidx.lifecycle.ViewModelProvider.Factory, accessibility.NodeInfoInitializer, summary.SummaryProvider {
    public static AppUtils instance;

    // Selects which behaviour the shared members use.
    public final int kind;

    public AppUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        switch (kind) {
            case 0:
                // With kind 0, any two AppUtils objects compare equal whatever their kind, while
                // subclasses never do. Other kinds fall back to identity.
                return this == obj || (obj != null && AppUtils.class == obj.getClass());
            default:
                return super.equals(obj);
        }
    }

    public static String getFileExtension(Context context, Uri uri) {
        String extension;
        String mimeExtension;
        try {
            // A content Uri takes its extension from the resolver's MIME type, so image/png gives
            // png; other schemes take it from the path. A null scheme or any other exception
            // yields null, and so does an empty extension.
            if (uri.getScheme().equals("content")) {
                mimeExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            } else {
                mimeExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
            }
            extension = mimeExtension;
        } catch (Exception e) {
            extension = null;
        }
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        // The extension comes back with a leading dot after passing through sanitizeFileName.
        return "." + sanitizeFileName(extension);
    }

    public static String copyUriToCache(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            // Each copy lands in its own random UUID subdirectory, so equal display names from
            // different Uris do not overwrite each other. deleteOnExit only registers the
            // directory for deletion when the JVM exits.
            String uuid = UUID.randomUUID().toString();
            File directory = new File(context.getCacheDir(), uuid);
            directory.mkdir();
            directory.deleteOnExit();
            String fileName = null;
            // The display name is read from the first column of the first row. A null cursor or an
            // empty result leaves fileName null.
            try (Cursor query = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null)) {
                if (query != null && query.moveToFirst() && query.getColumnCount() >= 1) {
                    fileName = sanitizeFileName(query.getString(0));
                }
            }
            String fileExtension = getFileExtension(context, uri);
            if (fileName == null) {
                Log.w("FileUtils", "Cannot get file name for " + uri);
                // The fallback name is built from the extension, for example image_picker.png, or
                // image_picker.jpg when no extension is known.
                fileName = "image_picker".concat(fileExtension == null ? ".jpg" : fileExtension);
            } else if (fileExtension != null) {
                // Only the last extension is replaced. For example,
                // "scan.jpeg" with ".jpg" becomes "scan.jpg", and "notes" becomes "notes.jpg".
                int lastIndexOf = fileName.lastIndexOf('.');
                fileName = (lastIndexOf >= 0 ? fileName.substring(0, lastIndexOf) : fileName).concat(fileExtension);
            }
            String path = new File(directory, fileName).getPath();
            String canonicalPath = directory.getCanonicalPath();
            File file = new File(path);
            // Reject names that resolve outside the cache directory.
            if (!file.getCanonicalPath().startsWith(canonicalPath)) {
                support.Diagnostics.warn("Trying to open path outside of the expected directory. File: ", file.getCanonicalPath(), " was expected to be within directory: ", canonicalPath, ".");
                file = null;
            }
            try (OutputStream outputStream = new FileOutputStream(file)) {
                // Bytes are copied in 4096-byte chunks until read returns -1, and
                // try-with-resources closes both streams.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return file.getPath();
            }
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            // IO, argument and security failures all map to a null path.
            return null;
        }
    }

    public static String sanitizeFileName(String str) {
        if (str == null) {
            return null;
        }
        // Each pass keeps only the text after the last slash and then replaces the pattern. For
        // example, "a/../b..c" becomes "b_c" on the first pass, and the second pass finds no slash
        // left to replace.
        for (String pattern : new String[]{"..", "/"}) {
            String[] split = str.split("/");
            str = split[split.length - 1].replace(pattern, "_");
        }
        return str;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public androidx.lifecycle.ViewModel create(Class cls) {
        // The requested class is ignored: kind 7 yields a FlagViewModel built with true, and every
        // other kind yields a DefaultViewModel.
        switch (kind) {
            case 7:
                return new support.FlagViewModel(true);
            default:
                return new models.DefaultViewModel();
        }
    }

    // Leaves the node info unchanged.
    public void initAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo, io.flutter.view.m_2 viewNode) {
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // A null or empty text shows the not_set string instead.
        return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.getContext().getString(R.string.not_set) : editTextPreference.getText();
    }

    public String serializeToBase64(List list) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(list);
            objectOutputStream.flush();
            // Base64.DEFAULT puts line breaks in the output. A list holding a
            // non-serializable element fails with an IOException and yields null.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            support.Diagnostics.handle(e);
            return null;
        }
    }

    @Override
    public void onDiagnosticProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onInstallResult(int code, Object data) {
        String name;
        switch (code) {
            case 1:
                name = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                name = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                name = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                name = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                name = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                name = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                name = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                name = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                name = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                name = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                name = "";
                break;
        }
        // Codes 6 to 8 are failures, so their data is cast to Throwable and logged as an error.
        // Every other code, including unmapped ones that get an empty name, is logged at debug
        // level.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", name, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", name);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, result.MethodResult methodResult) {
        // Every call succeeds with null, whatever its method name.
        methodResult.success(null);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // A successful task continues as a completed Task with a null result. A failure becomes a
        // failed Task carrying a CodedException with code INTERNAL_ERROR and the original message,
        // or an empty string when the exception or its message is null.
        if (task.isSuccessful()) {
            return Tasks.forResult(null);
        }
        Exception exception = task.getException();
        String message = exception == null ? "" : exception.getMessage();
        return Tasks.forException(new errors.CodedException("INTERNAL_ERROR", message != null ? message : ""));
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Kind 0 reports a fixed name, and other kinds use Object's default.
                return "MemoryEagerGcSettings{}";
            default:
                return super.toString();
        }
    }
}
