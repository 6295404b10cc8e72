package de.elrenia.histo.elrenia.category;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.model.Category;

import java.util.List;

/**
 * One button per category of match mMatchId. Shows nothing until setCategories is called.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryButtonViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final long mMatchId;

    private List<Category> mCategories;

    public CategoryAdapter(Activity activity, long matchId) {
        mLayoutInflater = LayoutInflater.from(activity);
        mMatchId = matchId;
        setHasStableIds(true);
    }

    @Override
    public CategoryButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryButtonViewHolder(mLayoutInflater.inflate(R.layout.category_button, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryButtonViewHolder holder, int position) {
        holder.onBind(mCategories.get(position), mMatchId);
    }

    @Override
    public long getItemId(int position) {
        return mCategories.get(position).id;
    }

    @Override
    public int getItemCount() {
        return mCategories == null ? 0 : mCategories.size();
    }

    public void setCategories(List<Category> categories) {
        mCategories = categories;
        notifyDataSetChanged();
    }
}
