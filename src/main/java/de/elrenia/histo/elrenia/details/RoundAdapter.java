/*
 * Lists the rounds of one match in a RecyclerView, one match_round row per round. setMatch swaps
 * in the match and redraws every row; each bind hands the round, the whole match and the activity
 * to RoundViewHolder. Rows use the round's id as a stable id.
 */
package de.elrenia.histo.elrenia.details;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.model.Match;

public class RoundAdapter extends RecyclerView.Adapter<RoundViewHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;

    private Match match;

    public RoundAdapter(Activity activity) {
        this.activity = activity;

        inflater = LayoutInflater.from(activity);

        setHasStableIds(true);
    }

    @Override
    public RoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoundViewHolder(inflater.inflate(R.layout.match_round, parent, false));
    }

    @Override
    public void onBindViewHolder(RoundViewHolder holder, int position) {
        holder.onBind(activity, match.rounds.get(position), match);
    }

    @Override
    public int getItemCount() {
        // Zero until a match with a rounds list is set, so onBindViewHolder and getItemId aren't
        // called while match is null.
        return (match != null && match.rounds  != null) ? match.rounds.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return match.rounds.get(position).id;
    }

    public void setMatch(Match match) {
        this.match = match;

        notifyDataSetChanged();
    }
}
