package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** Stand-in for OkGo's FileCallback: downloads the answer's body to destFileDir/destFileName. */
public abstract class FileCallback extends AbsCallback<File> {
    public final String destFileDir;
    public final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // as OkGo, an empty name is taken from the address's last path segment
        List<String> segments = response.request().url().pathSegments();
        File file = new File(destFileDir, destFileName == null || destFileName.isEmpty() ? segments.get(segments.size() - 1) : destFileName);
        file.getParentFile().mkdirs();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return file;
    }
}
