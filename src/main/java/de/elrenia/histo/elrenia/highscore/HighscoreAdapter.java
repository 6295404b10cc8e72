/*
 * Feeds a RecyclerView with one highscore row per User. setUsers stores the list and redraws,
 * getItemCount reports its size, and each row is a HighscoreViewHolder filled from the user at
 * that position. Row ids come from User.id, so the view can follow rows across refreshes.
 */
package de.elrenia.histo.elrenia.highscore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.elrenia.histo.elrenia.model.User;

import java.util.List;

public class HighscoreAdapter extends RecyclerView.Adapter<HighscoreViewHolder> {

    final Activity activity;
    final LayoutInflater inflater;

    List<User> users;


    public HighscoreAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        setHasStableIds(true);
    }

    @Override
    public HighscoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HighscoreViewHolder(activity, parent, inflater);
    }

    @Override
    public void onBindViewHolder(HighscoreViewHolder holder, int position) {
        holder.onBind(users.get(position));
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setUsers has been called with a list, so the other
        // position-based methods are not reached before then.
        return users == null ? 0 : users.size();
    }

    @Override
    public long getItemId(int position) {
        return users.get(position).id;
    }

    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

}
