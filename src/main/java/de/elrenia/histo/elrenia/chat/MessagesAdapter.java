package de.elrenia.histo.elrenia.chat;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.elrenia.histo.elrenia.model.Message;

public class MessagesAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    final LayoutInflater inflater;
    final long ownUserId;

    Cursor cursor;

    public MessagesAdapter(Activity activity, long ownUserId) {
        inflater = LayoutInflater.from(activity);
        this.ownUserId = ownUserId;
        setHasStableIds(true);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(parent, inflater);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        cursor.moveToPosition(position);
        holder.onBind(new Message(cursor), ownUserId);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        cursor.moveToPosition(position);
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    /**
     * The loader owns the cursor and closes it, so it is only kept here, not closed.
     */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }
}
