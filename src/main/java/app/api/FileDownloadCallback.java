/*
 * Receives an OkGo file download into the given directory and name. A failure is logged and posts
 * message 30 to Spark.handler. A success hands the downloaded File and the owning EpgCache to a
 * new EpgCacheWorker thread, so processing leaves the callback.
 */
package app.api;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.File;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;
import strings.Localizer;

public final class FileDownloadCallback extends FileCallback {
   public final EpgCache owner;

   public FileDownloadCallback(EpgCache owner, String path, String name) {
      super(path, name);
      this.owner = owner;
   }

   @Override
   public final void onError(Response response) {
      String tag = Localizer.text("", "");
      String message = Localizer.text("", "");
      boolean debug = AppLogUtils.debug;
      Log.i(tag, message);
      Spark.handler.sendEmptyMessage(30);
   }

   @Override
   public final void onSuccess(Response response) {
      File downloadFile = (File)response.body();
      EpgCache epgCache = this.owner;
      new EpgCacheWorker(epgCache, downloadFile).start();
   }
}
