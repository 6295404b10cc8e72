/*
 * Builds the match screen as one flat RecyclerView list: a user header, a start button, then the
 * matches, with a section header before each run of matches in the same category. setMatches
 * stores the matches and rebuilds adapterTypes, the row plan that getItemCount, getItemViewType,
 * getItemId and onBindViewHolder all read by position. onCreateViewHolder picks the holder class
 * and layout by view type, and onViewRecycled lets recyclable holders cancel their pending work.
 */
package de.elrenia.histo.elrenia.matchlist;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.RecyclableRecyclerViewHolder;
import de.elrenia.histo.elrenia.model.Match;

import java.util.ArrayList;
import java.util.List;

public class MatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM = 0;
    public static final int SECTION_HEADER = 1;
    public static final int START_BUTTON = 2;
    public static final int USER_HEADER = 3;

    /**
     * One row of the plan holds its stable id, its view type and posInType. posInType is the index
     * into the match list for ITEM rows and the category for SECTION_HEADER rows.
     */
    public class AdapterType {
        public final long id;
        public final int type;
        public final int posInType;
        public AdapterType(long id, int type, int posInType) {
            this.id = id;
            this.type = type;
            this.posInType = posInType;
        }
    }

    private final Activity mActivity;
    private final LayoutInflater mLayoutInflater;

    private List<Match> mMatches;
    private List<AdapterType> adapterTypes;

    public MatchesAdapter(Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM:
                return new MatchViewHolder(mLayoutInflater.inflate(R.layout.list_match_item, parent, false));
            case SECTION_HEADER:
                return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.list_match_header, parent, false));
            case START_BUTTON:
                return new StartButtonViewHolder(mLayoutInflater.inflate(R.layout.button, parent, false));
            case USER_HEADER:
                return new UserHeaderViewHolder(mLayoutInflater.inflate(R.layout.user_header, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdapterType item = adapterTypes.get(position);
        switch (item.type) {
            case ITEM:
                // posInType indexes mMatches directly, because setItemTypes records the match's
                // list index, not its row position.
                Match match = mMatches.size() > item.posInType ? mMatches.get(item.posInType) : null;
                ((MatchViewHolder) holder).onBind(mActivity, match);
                break;
            case SECTION_HEADER:
                ((HeaderViewHolder) holder).onBind(item.posInType);
                break;
            case START_BUTTON:
                ((StartButtonViewHolder) holder).onBind(mActivity);
                break;
            case USER_HEADER:
                ((UserHeaderViewHolder) holder).onBind(mActivity);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof RecyclableRecyclerViewHolder) {
            ((RecyclableRecyclerViewHolder)holder).onRecycle();
        }
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are -1 for the user header, -2 for the start button, -(3 + category) for
        // section headers and the match id for match rows.
        return adapterTypes.get(position).id;
    }

    @Override
    public int getItemCount() {
        return adapterTypes == null ? 0 : adapterTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return adapterTypes.get(position).type;
    }

    public void setMatches(List<Match> matches) {
        mMatches = matches;
        setItemTypes();
    }

    private void setItemTypes() {
        adapterTypes = new ArrayList<>();
        adapterTypes.add(new AdapterType(-1, USER_HEADER, 0));
        adapterTypes.add(new AdapterType(-2, START_BUTTON, 0));

        // Starting at -1 puts a header before the first match unless that match's category is -1.
        int lastCategory = -1;

        // insert a section header whenever the category changes
        for (int i = 0; i < mMatches.size(); i++) {
            Match item = mMatches.get(i);
            int category = item.category(mActivity);
            if (category != lastCategory) {
                // Example: matches A and B in category 0 and C in category 2 give these rows: user
                // header, start button, header (id -3), A (posInType 0), B (1), header (id -5), C
                // (2).
                adapterTypes.add(new AdapterType(-(3 + category), SECTION_HEADER, category));
                lastCategory = category;
            }
            adapterTypes.add(new AdapterType(item.id, ITEM, i));
        }
        // One full refresh runs after the whole plan is built, so the RecyclerView never reads a
        // half-filled list.
        notifyDataSetChanged();
    }
}
