/*
 * Shared OkGo string callback for several requests: kind picks the branch, and target is the
 * object it reports to. Kind 0 sends channel-list text, fresh or cached, to a ChannelListParser
 * thread. Fresh text is also written to CacheStore behind an expiry header, and on error that copy
 * is read back. Kind 1 drives an AuthClient login, retrying through nextAttempt and canRetry and
 * tracking server clock drift. Kind 2 parses group JSON into GroupCache, and any other kind
 * reports to a ResultListener. target is cast unchecked, so it must match its kind.
 */
package app.api;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import app.playback.listeners.ListUtils;
import app.playback.listeners.PlayerConfig;
import app.playback.listeners.PlayerConstants;

import storage.CacheStore;
import storage.CacheWriteThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import expiry.ExpiryHeader;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.ResultListener;
import sorting.IndexedComparator;
import strings.Localizer;

public final class ResponseCallback extends StringCallback {
   /**
    * 0, 1 and 2 select explicit branches; any other value takes the default branch.
    */
   public final int kind;
   /**
    * Cast to AuthClient for kind 1 and to ResultListener for the default branch; kinds 0 and 2
    * ignore it.
    */
   public final Object target;

   public ResponseCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Called by OkGo with a cached response: kind 2 only logs, and unknown kinds defer to the base
    * class.
    */
   @Override
   public void onCacheSuccess(Response response) {
      Object owner = this.target;
      switch (this.kind) {
      case 0: {
         String tag = Localizer.text("", "");
         String message = Localizer.text("", "");
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         new ChannelListParser(1, (String)response.body()).start();
         return;
      }
      case 1: {
         String tag = Localizer.text("", "");
         String message = Localizer.text("", "") + (String)response.body();
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         String body = (String)response.body();
         int code = response.code();
         // A cached auth reply goes through the same handler as a live one, with its cached status
         // code.
         AuthClient.handleAuthResponse((AuthClient)owner, body, code);
         return;
      }
      case 2: {
         String tag = Localizer.text("", "");
         String message = Localizer.text("", "");
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         return;
      }
      default:
         super.onCacheSuccess(response);
      }
   }

   @Override
   public final void onError(Response response) {
      Object owner = this.target;
      switch (this.kind) {
      // Falls back to the copy written by onSuccess kind 0; only an unexpired copy is used, and an
      // expired one is deleted.
      case 0: {
         CacheStore cache = Spark.cacheStore;
         String cacheKey = Localizer.text("", "");
         File key = cache.files.fileFor(cacheKey);
         BufferedReader reader = null;
         String source = null;
         if (key.exists()) {
            boolean expired = false;
            try {
               reader = new BufferedReader(new FileReader(key));
               String contentStrBuilder = "";

               // readLine drops line breaks, so lines are joined with no separator before the
               // header checks.
               while(true) {
                  String line = reader.readLine();
                  if (line == null) {
                     break;
                  }

                  contentStrBuilder = contentStrBuilder + line;
               }

               if (!ExpiryHeader.isExpired(contentStrBuilder.getBytes())) {
                  // Strip the header up to the first space when present
                  if (ExpiryHeader.hasHeader(contentStrBuilder.getBytes())) {
                     // Keeps the text after the first space (char 32): for "abc {x}" the kept part
                     // is "{x}".
                     source = contentStrBuilder.substring(contentStrBuilder.indexOf(32) + 1, contentStrBuilder.length());
                  } else {
                     source = contentStrBuilder;
                  }
               } else {
                  expired = true;
               }
            } catch (IOException e) {
               e.printStackTrace();
            } finally {
               if (reader != null) {
                  try {
                     reader.close();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
            }

            // Removal happens only after the finally block has closed the file.
            if (expired) {
               cache.remove(cacheKey);
            }
         }

         String preview;
         if (source != null) {
            // Logs at most the first 50 characters of the cached text.
            preview = source.substring(0, Math.min(source.length(), 50));
         } else {
            preview = Localizer.text("", "");
         }

         String tag = Localizer.text("", "");
         String message = ListUtils.concat("", "", new StringBuilder(), preview);
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         // A usable copy is parsed as if it had just arrived; otherwise message 21 is sent,
         // including when an IOException left source null.
         if (source != null) {
            Log.i(Localizer.text("", ""), Localizer.text("", ""));
            new ChannelListParser(1, source).start();
         } else {
            Spark.handler.sendEmptyMessage(21);
         }
         return;
      }
      case 1: {
         String tag = Localizer.text("", "");
         String message = Localizer.text("", "") + response.code()
                 + Localizer.text("", "") + response.message()
                 + Localizer.text("", "") + response.headers()
                 + Localizer.text("", "") + (String)response.body();
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         // The transport exception, when OkGo supplies one, is logged with its full stack trace.
         Throwable exception = response.getException();
         if (exception != null) {
            String stackTraceString = android.util.Log.getStackTraceString(exception);
            Log.i(Localizer.text("", ""), Localizer.text("", "") + exception.getMessage()
                    + Localizer.text("", "") + stackTraceString);
         }

         String reason = Localizer.text("", "");
         AuthClient client = (AuthClient)owner;
         // Each failure counts one attempt; while canRetry allows, the request is reposted,
         // otherwise the login error is shown, login state becomes codeMinusOne, message 10 is
         // sent and a debug log is uploaded. onSuccess repeats this sequence twice.
         AuthClient.nextAttempt(client, reason);
         if (AuthClient.canRetry(client)) {
            client.postAuthRequest();
         } else {
            Spark.showMessage(1, client.context.getString(R.string.login_error_msg) + Localizer.text("", ""));
            AppLogUtils.setLoginState(PlayerConstants.codeMinusOne);
            Spark.handler.sendEmptyMessage(10);
            AuthClient.uploadDebugLog(client, Localizer.text("", ""));
         }
         return;
      }
      case 2:
         // Message 22 also follows a kind-2 success, so listeners get it on every outcome.
         Spark.handler.sendEmptyMessage(22);
         return;
      default: {
         String tag = Localizer.text("", "");
         String message = Localizer.text("", "");
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         String reason = Localizer.text("", "");
         ((ResultListener)owner).onFailure(reason);
      }
      }
   }

   @Override
   public final void onSuccess(Response response) {
      Object owner = this.target;
      switch(this.kind) {
      case 0: {
         String tag = Localizer.text("", "");
         String message = Localizer.text("", "");
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         // The parser starts on the live body before any cache work, so parsing does not wait for
         // the disk write.
         new ChannelListParser(1, (String)response.body()).start();
         Spark.cacheStore.remove(Localizer.text("", ""));
         CacheStore cache = Spark.cacheStore;
         String cacheKey = Localizer.text("", "");
         String body = (String)response.body();
         // Integer division gives whole seconds: 3,600,000 ms becomes 3600, and 1,500 ms becomes
         // 1.
         int ttlSeconds = PlayerConfig.cacheExpiryMs / 1000;
         String content = ExpiryHeader.create(ttlSeconds) + body;
         // The new body is written behind its expiry header on a separate CacheWriteThread.
         new CacheWriteThread(cache, cacheKey, content).start();
         return;
      }
      case 1: {
         boolean successful = response.isSuccessful();
         AuthClient client = (AuthClient)owner;
         // An unsuccessful reply counts as a failed attempt and follows the same retry sequence as
         // onError.
         if (!successful) {
            String tag = Localizer.text("", "");
            String message = Localizer.text("", "") + response.headers() + Localizer.text("", "") + (String)response.body();
            boolean debug = AppLogUtils.debug;
            Log.i(tag, message);
            AuthClient.nextAttempt(client, Localizer.text("", ""));
            if (AuthClient.canRetry(client)) {
               client.postAuthRequest();
               return;
            }

            Spark.showMessage(1, client.context.getString(R.string.login_error_msg) + Localizer.text("", ""));
            AppLogUtils.setLoginState(PlayerConstants.codeMinusOne);
            Spark.handler.sendEmptyMessage(10);
            AuthClient.uploadDebugLog(client, Localizer.text("", ""));
            return;
         }

         String tag = Localizer.text("", "");
         String message = Localizer.text("", "") + (String)response.body();
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         // The header value read here is parsed as a date in a US-locale format; a ParseException
         // counts as a failed attempt.
         String dateStr = response.headers().get(Localizer.text("", ""));
         Log.i(Localizer.text("", ""), Localizer.text("", "") + dateStr);
         if (dateStr != null) {
            DateFormat dateFormat = new SimpleDateFormat(Localizer.text("", ""), Locale.US);
            Format curDateFormat = new SimpleDateFormat(Localizer.text("", ""), Locale.getDefault());

            try {
               // AuthClient.timestamp is set on every successful parse, even when drift is small.
               AuthClient.timestamp = dateFormat.parse(dateStr).getTime();
               Log.i(Localizer.text("", ""), Localizer.text("", "") + curDateFormat.format(Long.valueOf(System.currentTimeMillis())));
               // Keep the offset to the server clock when it drifts by more than ten minutes
               if (Math.abs(AuthClient.timestamp - System.currentTimeMillis()) > 600000L) {
                  // Offset is server minus local time: server 12:20 against local 12:00 stores
                  // +1,200,000 ms and logs 1200 seconds. Drift of ten minutes or less leaves any
                  // earlier timeOffset unchanged.
                  AppLogUtils.timeOffset = AuthClient.timestamp - System.currentTimeMillis();
                  Log.i(Localizer.text("", ""), Localizer.text("", "") + AppLogUtils.formatSeconds((int)(AppLogUtils.timeOffset / 1000L)));
               }
            } catch (ParseException e) {
               Log.i(Localizer.text("", ""), Localizer.text("", "") + response.headers() + Localizer.text("", "") + (String)response.body());
               AuthClient.nextAttempt(client, Localizer.text("", ""));
               if (AuthClient.canRetry(client)) {
                  client.postAuthRequest();
                  return;
               }

               Spark.showMessage(1, client.context.getString(R.string.login_error_msg) + Localizer.text("", ""));
               AppLogUtils.setLoginState(PlayerConstants.codeMinusOne);
               Spark.handler.sendEmptyMessage(10);
               AuthClient.uploadDebugLog(client, Localizer.text("", ""));
               return;
            }
         }

         // Reached with a parsed date or with no header; attempt is reset only after its count has
         // been logged.
         AuthClient.handleAuthResponse(client, (String)response.body(), response.code());
         String label = Localizer.text("", "");
         String summary = Localizer.text("", "") + label + Localizer.text("", "") + client.attempt;
         Log.i(AuthClient.TAG, summary);
         client.attempt = 0;
         return;
      }
      case 2: {
         String tag = Localizer.text("", "");
         String message = Localizer.text("", "");
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message);
         String result = (String)response.body();
         try {
            // Groups are sorted with IndexedComparator(4), then each group's items with
            // ChannelLevelComparator, before GroupCache.rebuild runs.
            GroupCache.groupModels = JSON.parseArray(result, GroupBeanModel.class);
            Collections.sort(GroupCache.groupModels, new IndexedComparator(4));
            for (GroupBeanModel model : (List<GroupBeanModel>)GroupCache.groupModels) {
               Collections.sort(model.items, new ChannelLevelComparator());
            }

            if (GroupCache.groupModels != null) {
               GroupCache.rebuild();
            }

            Localizer.text("", "");
         } catch (Exception e) {
            // A parse or sort failure is only logged; if parseArray itself threw,
            // GroupCache.groupModels keeps its previous value.
            String logTag = GroupCache.tag;
            String error = Localizer.text("", "") + e.toString();
            boolean logDebug = AppLogUtils.debug;
            Log.i(logTag, error);
         } finally {
            // Sent in finally, so it follows both success and failure.
            Spark.handler.sendEmptyMessage(22);
         }
         return;
      }
      default: {
         // isSuccessful alone decides which ResultListener method runs; failures also log the
         // status code.
         boolean successful = response.isSuccessful();
         ResultListener listener = (ResultListener)owner;
         if (successful) {
            listener.onSuccess(Localizer.text("", ""));
         } else {
            String tag = Localizer.text("", "");
            String message = Localizer.text("", "") + response.code();
            boolean debug = AppLogUtils.debug;
            Log.i(tag, message);
            listener.onFailure(Localizer.text("", ""));
         }
      }
      }
   }
}
