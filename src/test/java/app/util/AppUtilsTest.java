/*
 * Exercises AppUtils, whose int constructor argument picks its role: most tests use kind 0, while
 * create, equals and toString change with the kind. Files live in the Robolectric app's files and
 * cache folders, and the Task methods are given tasks that are already complete.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.preference.EditTextPreference;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import errors.CodedException;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import support.FlagViewModel;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copyUriToCacheCopiesTheBytesIntoTheCache() throws Exception {
        File source = new File(context.getFilesDir(), "invoice.pdf");
        byte[] bytes = {37, 80, 68, 70, 0, 1, 2};
        Files.write(source.toPath(), bytes);
        String path = AppUtils.copyUriToCache(context, Uri.fromFile(source));
        assertTrue(path, path.startsWith(context.getCacheDir().getPath()) && path.endsWith(".pdf"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(path).toPath()));
        // A source that does not exist is expected to give null, not an exception.
        assertNull(AppUtils.copyUriToCache(context, Uri.fromFile(new File(context.getFilesDir(), "missing.pdf"))));
    }

    @Test
    public void fileNamesAndExtensions() {
        // The expected name keeps neither the slash nor a run of dots from the input.
        assertEquals("b_c", AppUtils.sanitizeFileName("a/../b..c"));
        // The extension is expected with its leading dot, and a name without one gives null.
        assertEquals(".pdf", AppUtils.getFileExtension(context, Uri.fromFile(new File("/data/scan.pdf"))));
        assertNull(AppUtils.getFileExtension(context, Uri.fromFile(new File("/data/notes"))));
    }

    @Test
    public void serializeToBase64RoundTripsOrGivesNull() throws Exception {
        List<Object> list = new ArrayList<>(List.of("warp", 42));
        byte[] decoded = Base64.decode(new AppUtils(0).serializeToBase64(list), Base64.DEFAULT);
        assertEquals(list, new ObjectInputStream(new ByteArrayInputStream(decoded)).readObject());
        // java.lang.Object is not Serializable, so the write cannot succeed, and null is expected
        // instead of a thrown exception.
        assertNull(new AppUtils(0).serializeToBase64(List.of(new Object())));
    }

    @Test
    public void viewModelFactoryDependsOnKind() {
        // Kind 7 ignores the requested class: a FlagViewModel with its flag set comes back even
        // for Object.
        assertTrue(((FlagViewModel) new AppUtils(7).create(Object.class)).flag);
        // Kind 1 gives a DefaultViewModel even when FlagViewModel is asked for.
        assertSame(models.DefaultViewModel.class, new AppUtils(1).create(FlagViewModel.class).getClass());
    }

    @Test
    public void provideSummaryShowsTheValueOrNotSet() {
        EditTextPreference preference = new EditTextPreference(context);
        assertEquals("Not set", new AppUtils(0).provideSummary(preference).toString());
        preference.setText("Cotton twill");
        assertEquals("Cotton twill", new AppUtils(0).provideSummary(preference).toString());
    }

    @Test
    public void onInstallResultLogsTheCodeName() {
        Exception cause = new Exception("unreadable");
        new AppUtils(0).onInstallResult(1, null);
        new AppUtils(0).onInstallResult(7, cause);
        // The checks rely on the two results being logged in call order under this tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
        // The data argument of a failure result is passed to the log as its throwable.
        assertSame(cause, logs.get(1).throwable);
    }

    @Test
    public void thenPassesSuccessAndWrapsFailure() {
        Task succeeded = (Task) new AppUtils(0).then(Tasks.forResult("done"));
        assertTrue(succeeded.isSuccessful());
        // The success value is dropped, so the continuation's task holds null.
        assertNull(succeeded.getResult());
        CodedException failure = (CodedException) ((Task) new AppUtils(0).then(Tasks.forException(new IllegalStateException("offline")))).getException();
        assertEquals("INTERNAL_ERROR", failure.code);
        assertEquals("offline", failure.getMessage());
        // A cause without a message gives an empty message, not null.
        assertEquals("", ((Task) new AppUtils(0).then(Tasks.forException(new IllegalStateException()))).getException().getMessage());
    }

    @Test
    public void onMethodCallRepliesNull() {
        FlutterEngine engine = new FlutterEngine();
        engine.setMethodCallHandler("app/utils", new AppUtils(0));
        assertNull(engine.invokeMethod("app/utils", "anything", null));
    }

    @Test
    public void kindZeroEqualsAnyAppUtils() {
        assertEquals(new AppUtils(0), new AppUtils(3));
        // Kind 1 is unequal even to another kind 1 instance, while kind 0 equals kind 3.
        assertFalse(new AppUtils(1).equals(new AppUtils(1)));
        assertEquals("MemoryEagerGcSettings{}", new AppUtils(0).toString());
    }
}
