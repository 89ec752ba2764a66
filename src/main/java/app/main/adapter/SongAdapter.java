/*
 * Binds a list of Song objects to RecyclerView rows, with one SongViewHolder per row inflated from
 * the item layout. Each bind writes the row position into the tags of the row and its menu icon,
 * so one shared click listener can tell which song was tapped and which control. A playing song
 * shows its progress ring and a pause icon. Other songs hide the ring and show a play icon. Row
 * backgrounds alternate between two colors by position parity.
 */
package app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.islamic.ringtones.islamic_songs.R;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import app.main.model.Song;
import app.main.util.MediaUtils;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter {

    public List<Song> songs;
    public Context context;
    public View.OnClickListener itemClickListener;
    /**
     * These hold color resource ids, not color values; onBindViewHolder resolves them with
     * ContextCompat.
     */
    public int evenItemColor = R.color.item_alpha_white;
    public int oddItemColor = R.color.item_alpha_black;

    public SongAdapter(Context context, List<Song> list) {
        songs = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
        // The tag is rewritten on every bind because a recycled holder still carries the position
        // of the row it showed before.
        songViewHolder.rootLayout.setTag(position);
        songViewHolder.menuIcon.setTag(position);
        // With no listener set, a recycled holder keeps any listener it was given on an earlier
        // bind.
        if (itemClickListener != null) {
            songViewHolder.rootLayout.setOnClickListener(itemClickListener);
            songViewHolder.menuIcon.setOnClickListener(itemClickListener);
        }
        Song song = songs.get(position);
        songViewHolder.titleText.setText(song.title);
        songViewHolder.durationText.setText(MediaUtils.formatDuration(context, song.getDurationSeconds()));
        songViewHolder.progressBar.setProgress(song.progress);
        if (song.isPlaying) {
            songViewHolder.progressBar.setVisibility(View.VISIBLE);
            songViewHolder.playPauseIcon.setImageResource(R.drawable.ic_pause);
        } else {
            // This overrides the progress set just above, so a hidden ring holds 0 rather than the
            // song's stored progress.
            songViewHolder.progressBar.setProgress(0);
            songViewHolder.progressBar.setVisibility(View.GONE);
            songViewHolder.playPauseIcon.setImageResource(R.drawable.ic_play);
        }
        // Even positions get evenItemColor and odd ones get oddItemColor. For example, position 3
        // gives 3%2==1, so oddItemColor.
        songViewHolder.rootLayout.setBackgroundColor(ContextCompat.getColor(context,position%2==0?evenItemColor:oddItemColor));
    }


   public class SongViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView playPauseIcon;
        public CircleProgressbar progressBar;
        public TextView titleText;
        public TextView durationText;
        public ImageView menuIcon;


        public SongViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl_item);
            playPauseIcon = view.findViewById(R.id.iv_play_pause);
            progressBar = view.findViewById(R.id.circularProgress);
            titleText = view.findViewById(R.id.tv_ringtone_name);
            durationText = view.findViewById(R.id.tv_ringtone_time);
            menuIcon = view.findViewById(R.id.iv_line_menu);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup listItem, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes are not applied
        // against the RecyclerView.
        return new SongViewHolder(LayoutInflater.from(listItem.getContext()).
                inflate(R.layout.item_ringtones,null));
    }
}
