/*
 * Grid adapter for channels loaded in the background from a URL. The constructor builds rounded
 * loading and error placeholders, then starts a ChannelLoadTask that receives this adapter and the
 * url. Binding shows each channel's name, a collected marker when its chid is in
 * GroupCache.channelIds, a rounded logo through Glide, and a gradient border on the selected item.
 * Border colours are resolved once and cached in borderColors. Clicks and long clicks go to
 * ItemClickListener and FavoriteLongClickListener, and getFilter hands a new SearchFilter over
 * this adapter for searches.
 */
package app.channel.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.uplay.android.one.R;

import java.util.ArrayList;

import app.api.GroupCache;
import app.display.DensityUtils;
import ui.ViewUtils;
import app.playback.listeners.FocusState;
import app.playback.listeners.ListUtils;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;
import strings.StringCipher;

public final class ChannelListAdapter extends KeyNavAdapter implements Filterable {
    public int channelType;
    public RoundedBitmapDrawable errorDrawable;
    public EpisodeListener itemListener;
    public RoundedBitmapDrawable loadingDrawable;
    public FragmentActivity context2;
    /**
     * Holds ChannelBean items, cast on each bind; getItemCount reports its size.
     */
    public ArrayList channels;
    /**
     * Holds the AsyncTask that the url constructor starts.
     */
    public AsyncTask loadTask;
    /**
     * Null until the first selected row is bound, then filled from colour resources and reused for
     * every later selected row.
     */
    public int[] borderColors = null;
    public app.live.EventListTask player = null;

    static {
        StringCipher.decode("", "");
    }

    public ChannelListAdapter(final String url, final FragmentActivity context, final int channelType2) {
        super(context, FocusState.DEFAULT);
        this.channels = new ArrayList<>();
        this.context2 = context;
        this.channels.clear();
        this.channelType = channelType2;
        // Placeholders are built before the load starts, so the first binds already have drawables
        // to show.
        loadPlaceholders();
        StringCipher.decode("", "");
        StringCipher.decode("", "");
        // The url is the task's only parameter, and the task is given this adapter.
        this.loadTask = new ChannelLoadTask(this).execute(new String[]{url});
        StringCipher.decode("", "");
        StringCipher.decode("", "");
    }

    public final void loadPlaceholders() {
        this.loadingDrawable = RoundedBitmapDrawableFactory.create(this.context2.getResources(), BitmapFactory.decodeResource(this.context2.getResources(), R.mipmap.loading));
        // Nine dp converted to pixels. The same radius rounds both placeholders and, in
        // onBindViewHolder, the loaded logo, so all three share a shape.
        int dp = DensityUtils.dp(this.context2, 9);
        this.loadingDrawable.setCornerRadius((float) dp);
        this.loadingDrawable.setAntiAlias(true);
        this.errorDrawable = RoundedBitmapDrawableFactory.create(this.context2.getResources(), BitmapFactory.decodeResource(this.context2.getResources(), R.mipmap.load_error));
        this.errorDrawable.setCornerRadius((float) dp);
        this.errorDrawable.setAntiAlias(true);
    }

    @Override
    public final Filter getFilter() {
        return new SearchFilter(this);
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean selected;
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        StringCipher.decode("", "");
        StringCipher.decode("", "");
        StringCipher.decode("", "");
        // Selection needs both conditions. For example, with selectedPosition 2 and
        // pendingPosition -1, row 2 still renders unselected.
        if (position == this.selectedPosition && this.pendingPosition >= 0) {
            selected = true;
        } else {
            selected = false;
        }
        // An empty list binds nothing, so the holder keeps whatever it showed before.
        if (this.channels.size() != 0) {
            int index = position;
            // Positions past the end are clamped to the last item. With 5 channels, position 7
            // shows index 4.
            if (position >= this.channels.size()) {
                index = this.channels.size() - 1;
            }
            // When GroupCache.channelIds is null, the row is left unbound.
            if (GroupCache.channelIds != null) {
                ChannelBean channelBean = (ChannelBean) this.channels.get(index);
                String init = channelBean.getName().getInit();
                String logoUrl = channelBean.getLogo().getImage().getBig();
                // The big logo is preferred; a null or empty value falls back to the small one.
                if (logoUrl == null || logoUrl.isEmpty()) {
                    logoUrl = channelBean.getLogo().getImage().getSmall();
                }
                // The membership test compares the chid as a string. Collected channels show their
                // init passed through ListUtils.concat; others show init unchanged.
                String displayName = GroupCache.channelIds.contains("" + ((ChannelBean) this.channels.get(index)).getChid())
                        ? ListUtils.concat("", "", new StringBuilder(), init) : init;
                channelViewHolder.nameView.setText(displayName);
                if (selected) {
                    GradientBorderView gradientBorderView = channelViewHolder.borderView;
                    // The lazy build runs only once, on the first selected bind.
                    if (this.borderColors == null) {
                        ArrayList colorList = new ArrayList();
                        String[] colorNames = {StringCipher.decode("", ""),
                                StringCipher.decode("", ""),
                                StringCipher.decode("", ""),
                                StringCipher.decode("", "")};
                        // Four colour resources are looked up by name. Any that resolve to
                        // identifier 0 are skipped, so between 0 and 4 colours are collected.
                        for (int n = 0; n < 4; n++) {
                            String colorName = colorNames[n];
                            Context context = this.context2;
                            int identifier = context.getResources().getIdentifier(colorName, StringCipher.decode("", ""), context.getPackageName());
                            if (identifier != 0) {
                                colorList.add(Integer.valueOf(ContextCompat.getColor(context, identifier)));
                            }
                        }
                        // a single colour is doubled so the gradient still has two stops
                        if (colorList.size() == 1) {
                            colorList.add((Integer) colorList.get(0));
                        }
                        // Unboxes the collected colours into the int array that setColor takes.
                        int[] colors = new int[colorList.size()];
                        for (int n = 0; n < colorList.size(); n++) {
                            colors[n] = ((Integer) colorList.get(n)).intValue();
                        }
                        this.borderColors = colors;
                    }
                    gradientBorderView.setColor(this.borderColors);
                    // Keeps previousPosition in step with the selected row.
                    if (this.selectedPosition != this.previousPosition) {
                        this.previousPosition = this.selectedPosition;
                    }
                    channelViewHolder.nameView.getPaint().setFakeBoldText(true);
                } else {
                    // Unselected rows reset the border and text weight explicitly, because
                    // recycled holders would otherwise keep the look of a previously selected
                    // item.
                    channelViewHolder.borderView.setColor(0);
                    channelViewHolder.nameView.getPaint().setFakeBoldText(false);
                }
                channelViewHolder.itemView.setSelected(selected);
                // Focus changes on the cell root are handled by a new FocusListener with code 3 on
                // each bind.
                channelViewHolder.rootView.setOnFocusChangeListener(new FocusListener(3));
                int chid = channelBean.getChid();
                // Shows the collected icon using the same string form of chid as the name check
                // above.
                if (GroupCache.channelIds.contains("" + chid)) {
                    channelViewHolder.collectedIcon.setVisibility(View.VISIBLE);
                } else {
                    channelViewHolder.collectedIcon.setVisibility(View.GONE);
                }
                int dp = DensityUtils.dp(this.context2, 9);
                RequestOptions formatOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
                // Shows the loading drawable while fetching and the error drawable on failure.
                // DiskCacheStrategy.DATA keeps the fetched source data on disk, and the image is
                // centre-cropped and then rounded with the same dp radius as the placeholders.
                Glide.with(this.context2).load(logoUrl).placeholder(this.loadingDrawable).error(this.errorDrawable).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false).centerCrop().apply(new RequestOptions().transform(new RoundedCorners(dp))).into(channelViewHolder.imageView);
                // Both listeners capture the position, channel and, for the click, the holder that
                // were current at bind time.
                channelViewHolder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, channelBean, chid, position));
                channelViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, channelViewHolder, channelBean));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ViewUtils.inflate(viewGroup, R.layout.vod_channel_item, viewGroup, false);
        ChannelViewHolder channelViewHolder = new ChannelViewHolder(inflate);
        channelViewHolder.rootView = inflate.findViewById(R.id.cell_root);
        channelViewHolder.imageView = (ImageView) inflate.findViewById(R.id.image);
        channelViewHolder.nameView = (TextView) inflate.findViewById(R.id.channel_name);
        channelViewHolder.borderView = (GradientBorderView) inflate.findViewById(R.id.image_border);
        channelViewHolder.collectedIcon = (ImageView) inflate.findViewById(R.id.collectedIcon);
        return channelViewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        super.onViewRecycled(channelViewHolder);
        // Clearing the Glide request on the recycled image view stops a late-finishing load from
        // drawing into a holder that now shows another channel.
        Glide.with(channelViewHolder.imageView.getContext()).clear(channelViewHolder.imageView);
    }

    public ChannelListAdapter(Context context, FocusState mode) {
        // Sets up only the base class with the given focus mode; no channel list, placeholders or
        // load task are created.
        super(context, mode);
    }
}
