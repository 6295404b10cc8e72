/*
 * Shows one player in a RecyclerView row: name, university and an avatar loaded by Picasso from a
 * URL, or a bundled placeholder when no URL is given. ButterKnife binds the views in the
 * constructor, and onRecycle cancels any avatar load still pending for the row.
 */
package de.elrenia.histo.elrenia.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.RecyclableRecyclerViewHolder;

public class PlayerViewHolder extends RecyclableRecyclerViewHolder {

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.university_name)
    TextView mUniversityName;

    public PlayerViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void onBind(String iconUrl, String name, String universityName) {
        mName.setText(name);
        mUniversityName.setText(universityName);

        // A null iconUrl shows the placeholder, so the icon of a player shown before doesn't stay.
        if(iconUrl != null) {
            Picasso.with(itemView.getContext()).load(iconUrl).into(mIcon);
        } else {
            Picasso.with(itemView.getContext()).load(R.drawable.ic_avatar).into(mIcon);
        }
    }

    /**
     * Runs when the row is recycled, so a download for the player previously shown stops and no
     * longer targets this ImageView.
     */
    @Override
    public void onRecycle() {
        Picasso.with(itemView.getContext()).cancelRequest(mIcon);
    }
}
