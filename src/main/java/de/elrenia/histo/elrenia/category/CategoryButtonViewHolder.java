package de.elrenia.histo.elrenia.category;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.event.categories.SetCategoryEvent;
import de.elrenia.histo.elrenia.model.Category;

import javax.inject.Inject;

/**
 * One category as a button in its colour. A tap chooses it for the match; CategoryActivity shows
 * the progress and EventDispatcher sends it.
 */
public class CategoryButtonViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.button)
    Button mButton;

    @Inject
    Bus mBus;

    private Category mCategory;
    private long mMatchId;

    public CategoryButtonViewHolder(View itemView) {
        super(itemView);
        Application.inject(this, itemView.getContext());
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Category category, long matchId) {
        mCategory = category;
        mMatchId = matchId;
        mButton.setText(category.name);
        // The colour is a string such as "#3F51B5", as Round's category banner parses it.
        mButton.setBackgroundColor(Color.parseColor(category.color));
    }

    @OnClick(R.id.button)
    void onButtonClick() {
        mBus.post(new SetCategoryEvent(mMatchId, mCategory.id));
    }
}
