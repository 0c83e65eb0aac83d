/*
 * Runs a three-column live-TV menu: channel groups on the left, the chosen group's channels in the
 * middle, and the selected channel's programme guide on the right, plus a search box that can
 * replace the channel column with matches. D-pad keys arrive in onKey, which moves focus between
 * columns through setFocusState and the adapters' enabled flags. Picking a group stores
 * selectedGroupId and posts message 2 to mainHandler, and showChannels then fills channelBeans,
 * rebuilds the guide for the first channel and posts its current programme to Spark.handler.
 * Selecting a channel publishes it to the activity-scoped LiveViewModel and either plays it or
 * first asks for an unlock. initGroupList needs onCreateView to have built the views and onStart
 * to have set started.
 */
package app.live;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import app.channel.ui.SelectionFocusListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.api.ChannelGroups;
import app.api.ChannelLevelComparator;
import app.api.EpgCache;
import app.channel.ui.EpgAdapter;
import app.channel.ui.GroupAdapter;
import app.channel.ui.MyChannelAdapter;
import app.playback.listeners.DeviceInfo;
import app.playback.listeners.DialogDismissListener;
import app.playback.listeners.FocusState;
import app.playback.listeners.PlayerConfig;
import dialog.UnlockDialogBuilder;
import ui.ViewUtils;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppLogUtils;
import app.live.PlaybackController;
import app.playback.PlayerManager;
import strings.Localizer;
import toast.ToastUtils;
import viewmodel.LiveViewModel;

public class LiveFragment extends BaseFragment implements View.OnKeyListener {

   public static final String logTag = Localizer.localize("", "");

   public RelativeLayout menuLayout;

   public View rootView;
   /**
    * Static, so the count is shared by every instance in the process; the favourites hint toast in
    * onKey is shown only while this stays below PlayerConfig.maxRetries.
    */
   public static int favToastCount = 0;
   /**
    * Static counter for the restricted-group toast in showChannels, capped by
    * PlayerConfig.retryLimit.
    */
   public static int restrictedToastCount = 0;
   /**
    * Channel id whose guide selectChannel last rebuilt with play true; selecting that same channel
    * again skips rebuilding the guide.
    */
   public static int lastChannelId = 0;
   public GroupAdapter groupAdapter;
   public VerticalGridView groupList;
   public VerticalGridView channelList;
   public EditText searchEdit;
   public View searchDivider;
   public MyChannelAdapter channelAdapter;
   public ExpandableListView epgList;
   public EpgAdapter epgAdapter;
   public final boolean channelSelectable = true;
   /**
    * Guide row whose programme playEpgItem last started; showEpg clears it, and moving right from
    * the channel column focuses it first.
    */
   public View playingView = null;
   /**
    * Set only in onStart; until then initGroupList logs and does nothing.
    */
   public boolean started = false;

   /**
    * Snapshot of ChannelGroups.groupsById keyed by group id, refilled in initGroupList and when a
    * favourite is added; scrollToGroup, isGroupUnavailable and showChannels read group data from
    * it rather than from the live map.
    */
   public final HashMap favoriteGroups = new HashMap();
   /**
    * Static and replaced by every constructor call, so group-selection messages (what 2, arg1
    * group id) go to a handler built around the newest instance.
    */
   public static ScreenHandler mainHandler;

   /**
    * Column that currently owns focus; onKey sets it to null when focus leaves the menu for the
    * main tabs.
    */
   public FocusState focusState;
   public boolean pendingLoad = false;
   /**
    * Group whose channels are shown; besides real ids it takes -3 (channels sorted by level), -5
    * (the group toggleFavorite refreshes after a removal) and -1000 (search results). Only ids
    * above 0 go through the restricted-group checks in showChannels.
    */
   public int selectedGroupId = 0;
   public LiveViewModel liveViewModel;
   /**
    * Stops playOrUnlock from opening a second unlock dialog while this is true.
    */
   public boolean unlockDialogShown = false;

   /**
    * Channels currently in the middle column, in display order; selectChannelAt indexes into it.
    */
   public final ArrayList channelBeans = new ArrayList();
   /**
    * Request applied by the next successful showChannels: 1 selects the first channel, 2 the last,
    * and either one then moves focus into the channel column; it is reset to 0 afterwards.
    */
   public int pendingAction = 0;
   /**
    * Cleared on every path through showChannels and on a failed loadGroupChannels.
    */
   public Boolean loading = Boolean.FALSE;
   /**
    * Set by playEpgItem whenever a guide row is clicked, even when it has nothing to play.
    */
   public boolean epgUserSelected = false;

   /**
    * Binds the handler to the main looper so group selections run on the UI thread.
    */
   public LiveFragment() {
      String configTag = PlayerConfig.tag;
      mainHandler = new ScreenHandler(this, Looper.getMainLooper(), 3);
   }

   @Override
   public final void onStart() {
      String tag = Localizer.localize("", "");
      String message = Localizer.localize("", "");
      boolean debug = AppLogUtils.debug;
      Log.i(tag, message);
      super.onStart();
      started = true;
   }

   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      String methodTag = Localizer.localize("", "");
      String met = Localizer.localize("", "");
      boolean debug = AppLogUtils.debug;
      Log.i(logTag, methodTag + event + met + v);
      int id = v.getId();
      // Only the first ACTION_DOWN of a press counts; held keys arrive with a repeat count above 0
      // and are handled by the checks after this block.
      boolean keyDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

      if (keyDown) {
         if (id == R.id.group_item) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               Log.i(logTag, Localizer.localize("", ""));
               // With the channel column hidden (empty or restricted group) right stays on the
               // group and is consumed; if the focused group is -5 a favourites hint toast may be
               // shown instead.
               if (channelList == null || channelList.getVisibility() != View.VISIBLE) {
                  Log.i(logTag, Localizer.localize("", ""));
                  if (favToastCount < PlayerConfig.maxRetries && groupAdapter.focusedView != null && groupAdapter.focusedView.getTag() != null) {
                     Integer gid = (Integer) groupAdapter.focusedView.getTag();
                     if (gid == -5) {
                        favToastCount++;
                        Spark.showToast(R.string.Fav_channel);
                     }
                  }
               } else {
                  Log.i(logTag, Localizer.localize("", ""));
                  focusChannels();
                  return true;
               }
               return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
               // Left or back leaves the live menu: the group adapter stops reacting, Spark shows
               // its main menu and the live tab is focused and checked.
               groupAdapter.enabled = false;
               Spark mainAct = (Spark) getActivity();
               mainAct.showMenu(true);
               ViewUtils.requestFocus(mainAct.liveTab);
               mainAct.liveTab.setChecked(true);
               focusState = null;
               return true;
            }
            // Up, down and other keys are left to the group grid.
            return false;
         } else if (id == R.id.group_ch_search) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               // Unlike the group branch, this moves on when the channel list is merely INVISIBLE,
               // since only GONE blocks it.
               if (channelList != null && channelList.getVisibility() != View.GONE) {
                  Localizer.localize("", "");
                  focusChannels();
               }
               return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
               Spark mainAct = (Spark) getActivity();
               if (mainAct != null) {
                  mainAct.showMenu(true);
                  ViewUtils.requestFocus(mainAct.liveTab);
                  mainAct.liveTab.setChecked(true);
               }
               return true;
            }
         } else if (id == R.id.epg_day_item || id == R.id.epg_item || id == R.id.epg_item_1line) {
            // Back in the channel column, the job of restoring focus to the remembered channel row
            // is posted so it runs after this key event is finished.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
               if (playingView != null) {
                  playingView.setSelected(false);
               }
               if (channelList != null) {
                  setFocusState(FocusState.CHANNEL);
                  if (channelAdapter != null && channelList != null && channelAdapter.selectedView != null) {
                     channelList.post(new RefocusRunnable(this, 2));
                  }
               }
               return true;
            }
            // Right is consumed so focus cannot leave the guide, the last column.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               return true;
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
               // Turns Enter into a click on the selected guide row, so the child click listener
               // runs as it would on a touch.
               epgList.performItemClick(v, epgList.getSelectedItemPosition(), 0);
               return true;
            }
            return false;
         } else if (id == R.id.channel_item_content) {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && event.getAction() == KeyEvent.ACTION_UP) {
               return true;
            }
            // Moving into the guide prefers the programme that is playing, then the first visible
            // row; the channel adapter is disabled so it ignores focus changes while the guide has
            // focus.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               if (epgList != null && epgList.getVisibility() != View.GONE) {
                  setFocusState(FocusState.EPG);
                  channelAdapter.enabled = false;
                  if (playingView != null) {
                     ViewUtils.requestFocus(playingView);
                  } else {
                     View childView = epgList.getChildAt(0);
                     if (childView != null) {
                        ViewUtils.requestFocus(childView);
                     }
                  }
               }
               return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
               // Left or back returns to the group row groupAdapter remembers as focused.
               channelAdapter.enabled = false;
               setFocusState(FocusState.GROUP);
               if (groupAdapter != null) {
                  ViewUtils.requestFocus(groupAdapter.focusedView);
               }
               return true;
            }
         }
      }

      // Enter in the search box is consumed on both down and up; on key-up the soft keyboard is
      // hidden and focus stays in the box.
      if (id == R.id.group_ch_search && keyCode == KeyEvent.KEYCODE_ENTER) {
         if (event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Localizer.localize("", ""));
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ViewUtils.requestFocus(searchEdit);
         }
         return true;
      }

      // Held right on any list row (repeat count above 0) ends in the else branch and is consumed,
      // so a long press cannot jump across columns. Back is always consumed, and only its first
      // press asks Spark.handler (message 100) to act, unless back is disabled or the device is a
      // leanback TV.
      if (!(id == R.id.group_item || id == R.id.channel_item_content || id == R.id.epg_day_item || id == R.id.epg_item || id == R.id.epg_item_1line)
            || keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
            || event.getRepeatCount() <= 0) {
         if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyDown) {
               boolean isTv = AppLogUtils.isLeanbackDevice(requireContext());
               if (!(Spark.backDisabled || isTv)) {
                  Spark.handler.sendEmptyMessage(100);
               }
            }
            return true;
         }
      } else {
         return true;
      }
      Log.i(logTag, Localizer.localize("", ""));

      return false;
   }


   public final void selectGroup(int idx) {
      // Converts a list position into a group id through the sorted key list, so idx 0 is the
      // smallest id.
      selectedGroupId = (int) groupAdapter.orderedKeys.get(idx);

      // clear previous focus marker
      if (groupAdapter.focusedView != null) {
         groupAdapter.focusedView.setSelected(false);
         groupAdapter.markFocused(selectedGroupId, null);
      }

      // smooth scroll to target group
      groupList.smoothScrollToPosition(idx);

      // Right after a smooth scroll starts the target row may not be laid out yet; then the holder
      // is null and only the old marker gets cleared.
      RecyclerView.ViewHolder vh = groupList.findViewHolderForAdapterPosition(idx);
      View targetView = (vh != null) ? vh.itemView : null;
      boolean debug = AppLogUtils.debug;
      Log.i(logTag, Localizer.localize("", "") + targetView + Localizer.localize("", "") + selectedGroupId + Localizer.localize("", "") + idx);
      if (targetView != null) {
         targetView.setSelected(true);
         groupAdapter.markFocused(selectedGroupId, targetView);
      }

      // remember the selected group's type
      if (ChannelGroups.groupsById != null && ChannelGroups.groupsById.get(selectedGroupId) != null) {
         Group sg = (Group) ChannelGroups.groupsById.get(selectedGroupId);
         Spark.groupType = sg.type;
      }

      scheduleSelect();
   }

   public final void scheduleSelect() {
      // replace any pending group selection message
      mainHandler.removeMessages(2);
      // Removing pending what-2 messages first means that when groups are scrolled through quickly
      // only the last one is loaded.
      Message msg = Message.obtain(mainHandler, 2, selectedGroupId, 0);
      mainHandler.sendMessage(msg);
   }

   public final void selectChannel(Boolean play, ChannelBean chb) {
      // The guide cache is keyed by this id, which EpgCache derives from the channel, not by
      // getChid.
      int epgId = EpgCache.getEpgChannelId(chb);
      // A play request for a channel other than the last one rebuilds the guide; any other call
      // instead needs a non-null first source address or returns without changing anything.
      if (play && lastChannelId != chb.getChid()) {
         lastChannelId = chb.getChid();
         showEpg(epgId);
      } else {
         if (chb.getSources() != null && !chb.getSources().isEmpty()) {
            String urlStr = chb.getSources().get(0).getAddress();
            if (urlStr != null) {
               if (epgAdapter != null) {
                  // Clears the highlighted guide programme, since a fresh channel selection is not
                  // playing a guide item.
                  EpgAdapter.selectedProgramId = "";
                  epgAdapter.notifyDataSetChanged();
               }
            } else {
               return;
            }
         } else {
            return;
         }
      }

      if (EpgCache.getCache(epgId) != null) {
         // The first programme goes to currentEpg and the second, when present, to nextEpg; with
         // only one entry nextEpg becomes null.
         ArrayList cp = EpgCache.getCurrentPrograms(epgId);
         if (cp != null) {
            liveViewModel.currentEpg.setValue((EpgBeans.EpgBean) cp.get(0));
            if (cp.size() > 1) {
               liveViewModel.nextEpg.setValue((EpgBeans.EpgBean) cp.get(1));
            } else {
               liveViewModel.nextEpg.setValue(null);
            }
         } else {
            liveViewModel.currentEpg.setValue(null);
            liveViewModel.nextEpg.setValue(null);
         }
      } else {
         liveViewModel.currentEpg.setValue(null);
         liveViewModel.nextEpg.setValue(null);    //clear next epg
      }
      // Playback starts only for a non-empty first address, yet the selected channel is published
      // either way.
      String address = chb.getSources() == null || chb.getSources().isEmpty() ? null : chb.getSources().get(0).getAddress();
      if (address != null && !address.equals("")) {
         playOrUnlock(chb);
         setFocusState(FocusState.CHANNEL);
      }
      liveViewModel.selectedChannel.setValue(chb);
   }

   public final void scrollToGroup(int groupId) {
      if (groupList == null || groupList.getVisibility() != View.VISIBLE) return;
      if (favoriteGroups == null) {
         return;
      }
      // Key order here matches groupAdapter.orderedKeys, which is sorted the same way, so the
      // computed index is the row position.
      Integer[] indexArray = (Integer[]) favoriteGroups.keySet().toArray(new Integer[0]);
      int i = 0;
      // Sorts only if no null key is found; a null key stops the scan and leaves the array
      // unsorted.
      while (true) {
         if (i >= indexArray.length) {
            Arrays.sort(indexArray);
            break;
         } else if (indexArray[i] == null) {
            break;
         } else {
            ++i;
         }
      }

      // Position of groupId in the sorted keys; for keys {-5, 3, 1} sorted to [-5, 1, 3] and
      // groupId 3, idx is 2. An id that is absent leaves idx equal to the array length.
      int idx = 0;
      for (int gid : indexArray) {
         if (gid == groupId) {
            break;
         }
         idx++;
      }
      if (groupAdapter.focusedView != null) {
         groupAdapter.focusedView.setSelected(false);
      }
      groupAdapter.enabled = true;
      ViewUtils.selectPosition(groupList, groupAdapter, idx);
   }

   public final int getFocusedChannelPosition() {
      // Gives the adapter position of the group row groupAdapter marks as focused, or 0 when none
      // is marked; showChannels uses it to redraw that group row.
      int idx = 0;
      if (groupAdapter != null && groupAdapter.focusedView != null) {
         idx = groupList.getChildViewHolder(groupAdapter.focusedView).getAbsoluteAdapterPosition();
      }
      return idx;
   }

   public final boolean isGroupUnavailable(int position) {
      // Returns true when the group at this position must not be opened: group -3, groups not yet
      // built, a restricted group in the favoriteGroups snapshot, an unknown id, or no channels.
      // Only the false path has a side effect: it sets selectedGroupId.
      Integer groupId = (Integer) groupAdapter.orderedKeys.get(position);
      int gid = groupId;
      String message = Localizer.localize("", "") + gid;
      boolean debug = AppLogUtils.debug;
      Log.i(logTag, message);
      if (gid == -3) {
         return true;
      }
      if (ChannelGroups.groupsById == null) {
         Log.i(logTag, Localizer.localize("", ""));
         return true;
      }
      if (favoriteGroups != null && favoriteGroups.get(groupId) != null) {
         Group restrictedGroup = (Group) favoriteGroups.get(groupId);
         Objects.requireNonNull(restrictedGroup);
         if (restrictedGroup.restrictedAccess) {
            return true;
         }
      }
      Group group = (Group) ChannelGroups.groupsById.get(groupId);
      Log.i(logTag, Localizer.localize("", "") + group);
      if (group == null) {
         return true;
      }
      Log.i(logTag, Localizer.localize("", "") + group.channnels);
      List<ChannelBean> channels = group.channnels;
      if (channels != null && !channels.isEmpty()) {
         selectedGroupId = gid;
         Log.i(logTag, Localizer.localize("", ""));
         return false;
      }
      return true;
   }

   public final void toggleFavorite(ChannelBean channelBean, int position) {
      // Needs at least one source with a non-null first address; otherwise nothing changes.
      if (channelBean.getSources() != null) {
         if (channelBean.getSources().size() != 0) {
            String urlStr = channelBean.getSources().get(0).getAddress();
            if (urlStr != null) {
               if (epgAdapter != null) {
                  EpgAdapter.selectedProgramId = "";
                  epgAdapter.notifyDataSetChanged();
               }

               int chid = channelBean.getChid();
               // Favourites are stored as channel ids in string form, e.g. chid 42 as "42", so
               // lookups must use the same conversion.
               if (ChannelGroups.favoriteIds.contains("" + chid)) {
                  ToastUtils.makeText(requireContext(), 0, channelBean.getName().getInit() + " " + requireContext().getString(R.string.remove_fav)).show();
                  ChannelGroups.favoriteIds.remove("" + chid);
                  AppLogUtils.saveFavorites(Localizer.localize("", ""), ChannelGroups.favoriteIds);
                  // After each change the ids are persisted and ChannelGroups rebuilds its groups,
                  // so group -5 reflects the new favourites.
                  ChannelGroups.buildGroups();
                  // Removing a favourite while viewing group -5 must drop the row, so the adapter
                  // is refilled from the rebuilt group rather than redrawn in place.
                  if (selectedGroupId == -5) {
                     List<ChannelBean> favlist = ((Group) ChannelGroups.groupsById.get(-5)).channnels;
                     if (favlist != null && !favlist.isEmpty()) {
                        sortChannelsIfNeeded();
                        MyChannelAdapter adapter = channelAdapter;
                        adapter.setSelectedView(null);
                        adapter.currentGroup = selectedGroupId;
                        ArrayList adapterChannels = adapter.channels;
                        adapterChannels.clear();
                        adapterChannels.addAll(favlist);
                        adapter.notifyDataSetChanged();
                        // Focus is restored 300 ms later so that it runs after the refilled list
                        // has been rebound.
                        channelList.postDelayed(new FocusPositionRunnable(this, position, favlist, 6), 300L);
                     } else {
                        // No favourites remain: Spark.handler gets message 111 and group -5 is
                        // reloaded, which hides both columns if its channel list is empty.
                        Spark.handler.sendEmptyMessage(111);
                        loadGroupChannels(-5);
                     }
                  } else {
                     channelAdapter.notifyItemChanged(position);
                  }
               } else {
                  // Channels of level 18 or higher cannot be added as favourites.
                  if (channelBean.getLevel() >= 18) {
                     return;
                  }
                  ToastUtils.makeText(requireContext(), 0, (channelBean.getName().getInit() + " " + requireContext().getString(R.string.favorited))).show();
                  ChannelGroups.favoriteIds.add("" + chid);
                  AppLogUtils.saveFavorites(Localizer.localize("", ""), ChannelGroups.favoriteIds);
                  ChannelGroups.buildGroups();
                  // Adding refreshes the group snapshot and the group adapter's map and sorted
                  // keys, so a newly built group appears in the column.
                  favoriteGroups.clear();
                  if (ChannelGroups.groupsById != null) {
                     favoriteGroups.putAll(ChannelGroups.groupsById);
                  }

                  if (!favoriteGroups.isEmpty()) {
                     LinkedHashMap groupMap = groupAdapter.groupMap;
                     groupMap.clear();
                     groupMap.putAll(favoriteGroups);
                     Set keys = groupMap.keySet();
                     ArrayList orderedKeys = groupAdapter.orderedKeys;
                     orderedKeys.clear();
                     orderedKeys.addAll(new ArrayList(keys));
                     Collections.sort(orderedKeys);
                  }
                  channelAdapter.notifyItemChanged(position);
               }
            }
         }
      }
   }

   public static void searchChannels(LiveFragment fragment, String query) {
      if (ChannelGroups.channels != null) {
         ArrayList results = new ArrayList();
         // An empty query yields an empty result list, which showChannels treats as no channels
         // and hides both columns.
         if (!query.isEmpty()) {
            channels:
            for (ChannelBean bean : (List<ChannelBean>) ChannelGroups.channels) {
               // Case-insensitive substring match on the display name, e.g. query "new" matches
               // "News 24"; channels with level exactly 18 are skipped.
               if (!bean.getName().getInit().toLowerCase().contains(query.toLowerCase()) || bean.getLevel() == 18) {
                  continue;
               }
               // skip channels carrying a restricted tag
               for (ChannelBean.TagsBean tag : bean.getTags()) {
                  if (tag.isRestrictedAccess()) {
                     continue channels;
                  }
               }
               results.add(bean);
            }
         }
         Collections.sort(results, new SearchResultComparator());
         // -1000 marks search results and, not being above 0, bypasses the restricted-group checks
         // in showChannels.
         fragment.selectedGroupId = -1000;
         fragment.showChannels(results);
      }
   }

   public static void toggleGroup(LiveFragment fragment, ExpandableListView epgList, int groupPosition) {
      // For the adapter's own groupIndex the expanded flag is kept in step with the list; other
      // groups are only toggled.
      if (groupPosition == fragment.epgAdapter.groupIndex) {
         if (epgList.isGroupExpanded(fragment.epgAdapter.groupIndex)) {
            epgList.collapseGroup(fragment.epgAdapter.groupIndex);
            fragment.epgAdapter.expanded = false;
         } else {
            epgList.expandGroup(fragment.epgAdapter.groupIndex);
            fragment.epgAdapter.expanded = true;
         }

      } else if (epgList.isGroupExpanded(groupPosition)) {
         epgList.collapseGroup(groupPosition);
      } else {
         epgList.expandGroup(groupPosition);
      }
   }

   public static boolean playEpgItem(LiveFragment fragment, View v, int groupPosition, int childPosition, int id) {
      // Returns true when nothing was played: no guide list, no view, no programme in the view
      // tag, or an empty playback URL.
      boolean isError = true;
      if (fragment.epgList == null || v == null) return isError;
      fragment.epgUserSelected = true;
      EpgBeans.EpgBean epg = (EpgBeans.EpgBean) v.getTag();
      if (epg != null) {
         String mediaUrl = epg.getPlaybackUrl();
         if (mediaUrl != null && !mediaUrl.equals("")) {
            PlaybackController controller = PlaybackController.instance;
            // The current player is stopped, released and cleared before message 80 asks
            // Spark.handler to start the programme.
            controller.stop();
            controller.player.release();
            controller.clear();
            fragment.epgList.setSelectedChild(groupPosition, childPosition, true);
            isError = false;
            Message message = new Message();
            message.what = 80;

            Bundle b = new Bundle();
            // The chid comes from the row's R.id.chid tag, while name and level come from looking
            // up the id argument in channelsById; a missing channel gives level 0 and a fallback
            // name.
            int chid = (int) v.getTag(R.id.chid);
            ChannelBean channelBean = (ChannelBean) ChannelGroups.channelsById.get(id);
            String cname = channelBean == null ? Localizer.localize("", "") : channelBean.getName().getInit();
            int cid = channelBean == null ? 0 : channelBean.getLevel();
            b.putInt(Localizer.localize("", ""), chid);
            b.putInt(Localizer.localize("", ""), cid);
            b.putString(Localizer.localize("", ""), epg.getId());
            b.putString(Localizer.localize("", ""), mediaUrl);
            b.putString(Localizer.localize("", ""), cname);
            b.putString(Localizer.localize("", ""), epg.getName());
            b.putString(Localizer.localize("", ""), Constants.VIDEO_TYPE.BSPALYBACK.name());
            b.putString(Localizer.localize("", ""), FocusState.CHANNEL.name());
            message.setData(b);
            Spark.handler.sendMessage(message);
            // Recording the programme id lets the adapter highlight the playing row when it
            // redraws.
            EpgAdapter.selectedProgramId = epg.getId();
            fragment.epgAdapter.notifyDataSetChanged();
            fragment.setFocusState(FocusState.EPG);
            fragment.playingView = v;
         }
      }
      return isError;
   }

   public final void showEpg(final int channelId) {
      String message = Localizer.localize("", "") + channelId;
      boolean debug = AppLogUtils.debug;
      Log.i(logTag, message);
      // While the search box has focus the guide stays hidden.
      if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == R.id.group_ch_search) {
         epgList.setVisibility(View.GONE);
      } else if (epgList != null) {
         HashMap rspMap = EpgCache.getCache(channelId);
         if (rspMap == null) {
            epgList.setVisibility(View.GONE);
         } else {
            // A new adapter means the old playing row no longer exists in the list.
            playingView = null;
            try {
               epgAdapter = new EpgAdapter(rspMap, this, epgList, channelSelectable, channelId, new LiveCallbacks(this, 0));
               // An adapter without groups, or with one group that has no children, hides the
               // guide instead of showing an empty list.
               if (epgAdapter.getGroupCount() == 0) {
                  Log.i(logTag, Localizer.localize("", ""));
                  epgList.setVisibility(View.GONE);
                  return;
               }
               if (epgAdapter.getGroupCount() == 1 && epgAdapter.getChildrenCount(0) == 0) {
                  Log.i(logTag, Localizer.localize("", ""));
                  epgList.setVisibility(View.GONE);
                  return;
               }

               epgList.setAdapter(epgAdapter);
               if (epgList.getVisibility() == View.GONE) {
                  epgList.setVisibility(View.VISIBLE);
               }
               epgList.setGroupIndicator(null);
               epgList.setOnItemSelectedListener(new EpgSelectedListener(2, this));
               epgList.setOnGroupClickListener(new LogFormatter(this));
               epgList.setOnChildClickListener(new ChildClickListener(this, channelId));
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }

   public final void initGroupList() {
      // Runs once per group adapter: after the first successful call the early return at the
      // adapter check makes later calls no-ops.
      if (started) {
         if (groupList.getAdapter() != null) {
            return;
         }
         favoriteGroups.clear();
         if (ChannelGroups.groupsById != null) {
            favoriteGroups.putAll(ChannelGroups.groupsById);
         }

         LiveCallbacks groupCallbacks = new LiveCallbacks(this, 1);
         GroupAdapter adapter = new GroupAdapter();
         LinkedHashMap groupMap = new LinkedHashMap();
         adapter.groupMap = groupMap;
         ArrayList orderedKeys = new ArrayList();
         adapter.orderedKeys = orderedKeys;
         adapter.enabled = true;
         adapter.ready = false;
         adapter.focusHandler = groupCallbacks;
         // Rows are shown in ascending group id order, matching the key sort in scrollToGroup and
         // toggleFavorite.
         groupMap.putAll(favoriteGroups);
         Set keys = groupMap.keySet();
         orderedKeys.addAll(new ArrayList(keys));
         Collections.sort(orderedKeys);
         groupAdapter = adapter;
         groupList.setAdapter(adapter);

         if (favoriteGroups != null && favoriteGroups.size() != 0) {
            if (groupList.getVisibility() == View.GONE) {
               groupList.setVisibility(View.VISIBLE);
            }

            Set indexSet = favoriteGroups.keySet();
            Integer[] indexArray = (Integer[]) indexSet.toArray(new Integer[indexSet.size()]);
            if (indexArray != null && indexArray.length > 0) {
               int i = 0;
               // Same null scan as scrollToGroup: the keys are sorted only when none is null.
               while (true) {
                  if (i >= indexArray.length) {
                     Arrays.sort(indexArray);
                     break;
                  } else if (indexArray[i] == null) {
                     break;
                  } else {
                     ++i;
                  }
               }

               // The smallest id is selected first, e.g. keys {7, -5, 2} give [-5, 2, 7] and group
               // -5 is loaded.
               selectedGroupId = indexArray[0];
               scheduleSelect();
            }
         } else {
            boolean debug = AppLogUtils.debug;
            Log.i(logTag, Localizer.localize("", ""));
         }
      } else {
         boolean debug = AppLogUtils.debug;
         Log.i(logTag, Localizer.localize("", ""));
      }

   }

   public final void loadGroupChannels(final int gid) {
      // An unknown group or one whose channel list is null leaves both columns unchanged and only
      // clears loading.
      if (ChannelGroups.groupsById != null) {
         Group sg = (Group) ChannelGroups.groupsById.get(gid);
         if (sg != null && sg.channnels != null) {
            selectedGroupId = gid;
            showChannels(sg.channnels);
            return;
         }
      }
      loading = Boolean.FALSE;

   }

   public final void sortChannelsIfNeeded() {
      // Sorts channelBeans in place, so it must run before the beans are copied into the channel
      // adapter.
      if (selectedGroupId == -3) {
         String tag = Localizer.localize("", "");
         String message = Localizer.localize("", "");
         boolean debug = AppLogUtils.debug;
         Log.i(tag, message + channelBeans.size());
         Collections.sort(channelBeans, new ChannelLevelComparator());
      }
   }

   public final void showChannels(List channels) {
      // With no channel view yet there is nothing to fill, so only the loading flag is cleared.
      if (channelList == null) {
         loading = Boolean.FALSE;
         Localizer.localize("", "");

      } else if (channels != null && !channels.isEmpty()) {
         channelBeans.clear();
         channelBeans.addAll(channels);
         // While unlocked, moving to a positive-id group that is not restricted locks again: the
         // flag is cleared, the focused group row redrawn and Spark.handler gets message 83.
         if (Spark.restrictedUnlocked) {
            if (selectedGroupId > 0) {
               Group sg = (Group) favoriteGroups.get(selectedGroupId);
               if (!sg.restrictedAccess) {
                  Spark.restrictedUnlocked = false;
                  groupAdapter.notifyItemChanged(getFocusedChannelPosition());
                  Spark.handler.sendEmptyMessage(83);
               }
            }
         }
         // A locked restricted group hides both columns, may show a hint toast and returns before
         // any channel is bound.
         if (!Spark.restrictedUnlocked && selectedGroupId > 0 && ((Group) favoriteGroups.get(selectedGroupId)).restrictedAccess) {
            // Focus goes back to the group column when the remembered channel row or the playing
            // guide row has focus; otherwise focusState is left alone.
            if (channelAdapter == null || channelAdapter.selectedView == null || !channelAdapter.selectedView.hasFocus()) {
               if (playingView != null && playingView.hasFocus()) {
                  setFocusState(FocusState.GROUP);
               }
            } else {
               setFocusState(FocusState.GROUP);
            }
            channelList.setVisibility(View.GONE);
            epgList.setVisibility(View.GONE);
            if (restrictedToastCount < PlayerConfig.retryLimit) {
               restrictedToastCount++;
               Spark.showToast(R.string.Click_Restricted_Group);
            }
            loading = Boolean.FALSE;
            boolean debug = AppLogUtils.debug;
            Log.i(logTag, Localizer.localize("", ""));
            return;
         }
         try {
            sortChannelsIfNeeded();
            // The first call creates the adapter and its listeners; later calls reuse it, refill
            // its list and post a refocus after the rebind.
            if (channelAdapter == null) {
               channelAdapter = new MyChannelAdapter(selectedGroupId, new LiveCallbacks(this, 2), channelBeans);
               channelList.setAdapter(channelAdapter);
               channelAdapter.onSelectListener = new LiveCallbacks(this, 3);
            } else {
               MyChannelAdapter adapter = channelAdapter;
               adapter.setSelectedView(null);
               adapter.currentGroup = selectedGroupId;
               ArrayList adapterChannels = adapter.channels;
               adapterChannels.clear();
               adapterChannels.addAll(channelBeans);
               adapter.notifyDataSetChanged();
               channelList.post(new RefocusRunnable(this, 0));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         if (channelList.getVisibility() == View.GONE) {
            channelList.setVisibility(View.VISIBLE);
         }
         // The guide always follows the first channel of the new list.
         int channelId = EpgCache.getEpgChannelId((ChannelBean) channelBeans.get(0));
         showEpg(channelId);
         HashMap epgRspMap = EpgCache.getCache(channelId);
         Message msg = new Message();
         // Message 142 is sent even without cached programmes, then with no data; with data it
         // carries the current programme and, if known, the next one.
         if (epgRspMap != null) {
            ArrayList cp = EpgCache.getCurrentPrograms(channelId);
            if (cp != null) {
               Bundle b = new Bundle();

               b.putSerializable(DeviceInfo.keyOne, (Serializable) cp.get(0));
               if (cp.size() > 1) {
                  b.putSerializable(DeviceInfo.keyTwo, (Serializable) cp.get(1));
               }

               msg.setData(b);
            }
         }
         msg.what = 142;
         Spark.handler.sendMessage(msg);
         // pendingAction 2 with 12 channels selects index 11.
         if (pendingAction == 1) {
            selectChannelAt(0);
         } else if (pendingAction == 2) {
            selectChannelAt(channelBeans.size() - 1);
         }
         if (pendingAction != 0) focusChannels();
         loading = Boolean.FALSE;
         pendingAction = 0;
      } else {
         // Empty list: same focus fallback as the restricted case, then both columns are hidden.
         if (channelAdapter == null || channelAdapter.selectedView == null || !channelAdapter.selectedView.hasFocus()) {
            if (playingView != null && playingView.hasFocus()) {
               setFocusState(FocusState.GROUP);
            }
         } else {
            setFocusState(FocusState.GROUP);
         }
         channelList.setVisibility(View.GONE);
         epgList.setVisibility(View.GONE);
         loading = Boolean.FALSE;
      }
   }

   public final void focusChannels() {
      // The group row stays marked selected while the channel column takes focus, so the chosen
      // group stays visible.
      setFocusState(FocusState.CHANNEL);
      groupAdapter.enabled = false;
      if (groupAdapter.focusedView != null) {
         groupAdapter.focusedView.setSelected(true);
      }
      // With no remembered channel row the channel list's title view is refocused instead.
      if (channelAdapter.selectedView != null) {
         channelList.post(new RefocusRunnable(this, 1));
      } else {
         focusGroupTitle();
      }
   }

   public final void focusGroupTitle() {
      // Posting defers the refocus until the list has processed pending layout.
      if (channelAdapter != null && channelList != null) {
          channelList.post(new RefocusRunnable(this, 3));
      }
   }

   public final void selectChannelAt(int position) {
      // Out-of-range positions are ignored, as are channels without a usable first source, for
      // which selectChannel returns early.
      if (position < channelBeans.size() && position >= 0) {
         ChannelBean chb = (ChannelBean) channelBeans.get(position);
         String message = Localizer.localize("", "") + position;
         boolean debug = AppLogUtils.debug;
         Log.i(logTag, message);
         if (chb != null) {
            //first param false for avoid recreate epg list
            selectChannel(Boolean.FALSE, chb);
         }
      }
   }

   public final void playOrUnlock(ChannelBean chb) {
      // Level 18 or higher needs an unlock unless Spark.restrictedUnlocked is set; the listener
      // receives the channel the dialog was opened for.
      if (!Spark.restrictedUnlocked && chb.getLevel() >= 18) {
         if (!unlockDialogShown) {
            unlockDialogShown = true;
            UnlockDialogBuilder unlockDialog = new UnlockDialogBuilder(requireContext());
            unlockDialog.listener = new UnlockListener(this, chb);
            Dialog d = unlockDialog.build();
            d.show();
            // The dismiss listener is attached after show.
            d.setOnDismissListener(new DialogDismissListener(1, this));
         }
      } else {
         // Passes the CHANNEL focus name so the player knows playback started from the channel
         // column.
         PlayerManager.getInstance().play(chb, Boolean.TRUE, 0, FocusState.CHANNEL.name());
      }
   }

   public final void setFocusState(FocusState state) {
      // Only the adapter of the new column is enabled; callers disable the column being left
      // themselves, as focusChannels does for groups. EPG enables neither adapter.
      String msg = Localizer.localize("", "") + state;
      boolean debug = AppLogUtils.debug;
      Log.i(logTag, msg);
      focusState = state;
      if (state == FocusState.GROUP) {
         if (groupAdapter != null) {
            groupAdapter.enabled = true;
         }
      } else if (state == FocusState.CHANNEL) {
         if (channelAdapter != null) {
            channelAdapter.enabled = true;
         }
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // Inflated without a parent, so the root gets no layout params from a container here.
      rootView = inflater.inflate(R.layout.fragment_live, (ViewGroup) null);
      // Scoped to the activity, so other fragments of the same activity share this view model.
      liveViewModel = new ViewModelProvider(getActivity()).get(LiveViewModel.class);

      menuLayout = (RelativeLayout) rootView.findViewById(R.id.live_menu);
      menuLayout.setOnKeyListener(this);
      groupList = (VerticalGridView) rootView.findViewById(R.id.vg_group);
      groupList.setAnimation(null);
      epgList = (ExpandableListView) (rootView.findViewById(R.id.epg_listview));
      epgList.setItemsCanFocus(true);

      channelList = (VerticalGridView) rootView.findViewById(R.id.rv_channel);
      channelList.setItemAnimator(null);
      searchEdit = (EditText) rootView.findViewById(R.id.group_ch_search);
      searchDivider = rootView.findViewById(R.id.grouch_ch_search_v);

      searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

      searchEdit.setOnKeyListener(this);
      searchEdit.addTextChangedListener(new SearchTextWatcher(3, this));
      searchEdit.setOnFocusChangeListener(new SelectionFocusListener(6, this));
      RelativeLayout.LayoutParams groupParams = (RelativeLayout.LayoutParams) groupList.getLayoutParams();
      RelativeLayout.LayoutParams channelParams = (RelativeLayout.LayoutParams) channelList.getLayoutParams();

      // The channel column is sized from the group column at a 420:335 ratio; a 335 px group
      // column gives 420 px, and 300 px gives 376 after integer division.
      int correctedWidth = groupParams.width * 420 / 335;
      channelParams.width = correctedWidth;
      String configTag = PlayerConfig.tag;
      channelList.setLayoutParams(channelParams);

      // The live menu forces landscape orientation.
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      return rootView;
   }

   @Override
   public final void onStop() {
      String tag = Localizer.localize("", "");
      String msg = Localizer.localize("", "");
      boolean debug = AppLogUtils.debug;
      Log.i(tag, msg);
      super.onStop();
   }

   /** The channel panel as Spark's home tabs use it. */
   public boolean focused;

   public final int getSelectedPosition() {
      // Reports the group grid's selected row, not a channel.
      return groupList.getSelectedPosition();
   }

   public final void refreshList() {
      if (channelAdapter != null) {
         channelAdapter.notifyDataSetChanged();
      }
   }

   public final void reloadChannels() {
      // For an id not found in ChannelGroups.groupsById this only clears loading.
      loadGroupChannels(selectedGroupId);
   }

   public final void scrollToChannel(ChannelBean channel, int position) {
      // Jumps straight to the position without animation; only the position argument is used.
      channelList.scrollToPosition(position);
   }

   /** Home's channel page: the groups built anew, the list redrawn, the focus on the channels. */
   public final void reset() {
      initGroupList();
   }

   public final void refresh() {
      refreshList();
   }

   public final void updateFocus() {
      // Both adapters must exist because focusChannels uses each of them.
      if (groupAdapter != null && channelAdapter != null) {
         focusChannels();
      }
   }

   public final void showLoading() {
      // Only redraws the channel rows.
      refreshList();
   }

   public final void playChannel(ChannelBean chb) {
      // Passes true, so the guide is rebuilt when the channel differs from lastChannelId.
      selectChannel(true, chb);
   }

   public final void focusColumn(int column) {
      // 0 refocuses the channel list's title view; any other value enters the channel column.
      if (column == 0) {
         focusGroupTitle();
      } else {
         focusChannels();
      }
   }
}
