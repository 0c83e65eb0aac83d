/*
 * Click handler for a group row in VodGroupAdapter. It moves the selection to the clicked row and
 * redraws the old and new rows. A restricted group either posts message 3 to
 * PlaybackController.handler right away, if Spark.restrictedUnlocked is already set, or opens an
 * unlock dialog whose LockDialogListener posts the message after unlocking. An unrestricted group
 * only changes the selection here.
 */
package app.channel.ui;

import android.os.Message;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import dialog.UnlockDialogBuilder;
import app.live.PlaybackController;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppLogUtils;
import strings.StringCipher;

public final class GroupClickListener implements View.OnClickListener {
    public final VodGroupAdapter adapter;
    public final VodGroupViewHolder holder;
    public final int position;

    public GroupClickListener(VodGroupAdapter vodGroupAdapter, int position, VodGroupViewHolder vodGroupViewHolder) {
        this.adapter = vodGroupAdapter;
        this.position = position;
        this.holder = vodGroupViewHolder;
    }

    @Override
    public final void onClick(View view) {
        String tag = StringCipher.decode("", "");
        String message = StringCipher.decode("", "") + this.adapter.recyclerView.getChildLayoutPosition(view) + StringCipher.decode("", "");
        boolean logEnabled = AppLogUtils.enabled;
        Log.i(tag, message);
        // Redraws the previously selected row before the index changes, so its highlight clears.
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        // Uses the view's current layout position, not the position captured at bind time, for
        // both clickedPosition and selectedPosition.
        this.adapter.clickedPosition = this.adapter.recyclerView.getChildLayoutPosition(view);
        VodGroupAdapter vodGroupAdapter = this.adapter;
        vodGroupAdapter.selectedPosition = vodGroupAdapter.recyclerView.getChildLayoutPosition(view);
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        if (((Group) this.adapter.groups.get(this.position)).restrictedAccess) {
            if (Spark.restrictedUnlocked) {
                this.adapter.notifyItemChanged(this.adapter.selectedPosition);
                this.holder.icon.setImageResource(R.mipmap.group_type_lock_1);
                // Removing any pending message 3 first leaves only the newest group switch queued,
                // with the group position in arg1. Unlike the dialog path, no obj is attached
                // here.
                PlaybackController.handler.removeMessages(3);
                PlaybackController.handler.sendMessage(Message.obtain(PlaybackController.handler, 3, this.position, 0));
                return;
            }
            UnlockDialogBuilder unlockDialog = new UnlockDialogBuilder(this.adapter.activity);
            // Type code 0 makes the dialog listener treat its owner as a VodGroupAdapter and its
            // target as a VodGroupViewHolder.
            unlockDialog.listener = new LockDialogListener(this.adapter, this.holder, this.position, 0);
            unlockDialog.build().show();
        }
    }
}
