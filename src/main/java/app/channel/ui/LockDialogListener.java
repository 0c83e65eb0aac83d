/*
 * Dialog button handler for unlocking restricted content. Its type decides how owner and target
 * are cast. Every branch sets Spark.restrictedUnlocked, so later clicks on restricted groups skip
 * the dialog. The which argument is not checked, so any button routed to this listener unlocks.
 */
package app.channel.ui;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import com.uplay.android.one.R;

import app.live.LiveFragment;
import app.live.LivePresenter;
import app.live.PlaybackController;
import ui.ViewUtils;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

public final class LockDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object owner;
    public final int position;
    public final int type;

    public LockDialogListener(Object owner, Object target, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                // Type 0 comes from GroupClickListener: owner is the VodGroupAdapter and target is
                // the tapped group's holder.
                Spark.restrictedUnlocked = true;
                ((VodGroupViewHolder) this.target).icon.setImageResource(R.mipmap.group_type_lock_0);
                VodGroupAdapter vodGroupAdapter = (VodGroupAdapter) this.owner;
                vodGroupAdapter.notifyItemChanged(vodGroupAdapter.selectedPosition);
                PlaybackController.handler.removeMessages(3);
                // Replaces any pending message 3 with one that carries the group position in arg1
                // and the group's url in obj.
                Message message = Message.obtain(PlaybackController.handler, 3, this.position, 0);
                message.obj = ((Group) vodGroupAdapter.groups.get(this.position)).url;
                PlaybackController.handler.sendMessage(message);
                return;
            default:
                // Every other type treats owner as a LivePresenter and target as a View. It
                // schedules a selection, returns focus to the target and redraws the group row at
                // position.
                Spark.restrictedUnlocked = true;
                LivePresenter livePresenter = (LivePresenter) this.owner;
                LiveFragment liveFragment = livePresenter.fragment;
                liveFragment.scheduleSelect();
                ViewUtils.focus((View) this.target);
                livePresenter.fragment.groupAdapter.notifyItemChanged(this.position);
                return;
        }
    }
}
