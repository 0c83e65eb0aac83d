/*
 * Stores values as files in the app's cache directory, one file per key, named by the key's
 * hashCode through FileNames.fileFor. A Serializable value is written as an ExpiryHeader text
 * followed by Java serialization. get reads the whole file. Once the header reports expiry it
 * deletes the file and returns null; otherwise it strips the header and deserializes the rest.
 * Writes go through the synchronized write, so concurrent puts on one store, such as
 * CacheWriteThread's, do not overlap; reads and removes take no lock.
 */
package storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import expiry.ExpiryHeader;
import org.bitspark.android.SpkApplication;

/** Entries kept as files in the app's cache folder, each under an {@link ExpiryHeader}. */
public final class CacheStore {
    public final FileNames files = new FileNames();

    public static final class FileNames {
        public File fileFor(String key) {
            return new File(SpkApplication.instance.getCacheDir(), String.valueOf(key.hashCode()));
        }
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value, int seconds) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bytes.write(ExpiryHeader.create(seconds).getBytes(StandardCharsets.ISO_8859_1));
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object get(String key) {
        File file = files.fileFor(key);
        try {
            if (!file.exists()) {
                return null;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            if (ExpiryHeader.isExpired(data)) {
                remove(key);
                return null;
            }
            if (ExpiryHeader.hasHeader(data)) {
                // ISO-8859-1 maps each byte to exactly one char, so the index of the first space
                // plus one is the byte offset where the serialized object starts.
                data = Arrays.copyOfRange(data, new String(data, StandardCharsets.ISO_8859_1).indexOf(' ') + 1, data.length);
            }
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (Exception e) {
            // Apart from a missing file, any failure to read or deserialize also yields null, so a
            // caller sees the same result for a broken entry as for an absent one.
            return null;
        }
    }

    public boolean remove(String key) {
        return files.fileFor(key).delete();
    }

    synchronized void write(String key, byte[] data) {
        try {
            Files.write(files.fileFor(key).toPath(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
