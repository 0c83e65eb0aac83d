/*
 * Click handler whose behaviour is fixed by the action given at construction: action 0 asks the
 * live view model to refresh, and any other value shows a no-source toast.
 */
package app.live;

import android.view.View;

import com.uplay.android.one.R;

import toast.ToastUtils;

public final class SourceClickListener implements View.OnClickListener{
    public final ChannelPagerFragment fragment;
    public final int action;
    
    public SourceClickListener(final ChannelPagerFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
                fragment.liveViewModel.refresh();
                break;
            default:
                ToastUtils.makeText(fragment.getContext(), 0, fragment.getResources().getString(R.string.no_source)).show();
                break;
        }
    }
    
}
