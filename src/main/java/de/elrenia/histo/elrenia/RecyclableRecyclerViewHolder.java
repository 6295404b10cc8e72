/*
 * Abstract RecyclerView holder that requires each subclass to implement onRecycle, a cleanup hook
 * called from outside this class.
 */
package de.elrenia.histo.elrenia;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclableRecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclableRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onRecycle();
}
