/*
 * Imports a landscape. It copies the content URI into the app's files under landscapes/, opens the
 * copy as a zip and reads the name from its manifest.json. It then registers a LandscapeInfo,
 * keyed by the copy's path, in LandscapeInfoCollection. getResult gives that path after a
 * successful run, and null before one.
 */
package importer;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

import host.Host;
import rs.lib.mp.task.ResultTask;
import yo.lib.mp.model.landscape.LandscapeInfo;
import yo.lib.mp.model.landscape.LandscapeInfoCollection;
import yo.lib.mp.model.landscape.LandscapeManifest;

/**
 * Copies a picked landscape file, a zip holding manifest.json, into the app's files. The result is
 * the new landscape's id: the copy's path.
 */
public class LandscapeImportTask extends ResultTask<String> {
    private final String uri;
    private String result;

    public LandscapeImportTask(String uri) {
        this.uri = uri;
    }

    @Override
    protected void doRun() throws Exception {
        Context context = Host.getInstance().appController;
        // The file name is the URI's hash code in hex, so importing the same URI again overwrites
        // the earlier copy; a hash of 255 names the file ff.zip.
        File file = new File(context.getFilesDir(), "landscapes/" + Integer.toHexString(uri.hashCode()) + ".zip");
        // Creates landscapes/ on first use, because Files.copy needs the parent directory to
        // exist.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String name;
        try (ZipFile zip = new ZipFile(file)) {
            byte[] bytes = zip.getInputStream(zip.getEntry("manifest.json")).readAllBytes();
            // getString throws when the manifest has no name, so the run stops before anything is
            // registered and result stays null.
            name = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getString("name");
        }
        LandscapeInfoCollection.put(new LandscapeInfo(file.getPath(), new LandscapeManifest(name)));
        // result is set last, only after the landscape has been registered.
        result = file.getPath();
    }

    @Override
    public String getResult() {
        return result;
    }
}
