package de.elrenia.histo.elrenia.chat;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.model.Message;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text) TextView mText;

    public MessageViewHolder(ViewGroup parent, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.message_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Message message, long ownUserId) {
        mText.setText(message.text);
        // Own messages on the right, the other user's on the left.
        mText.setGravity(message.sender_id == ownUserId ? Gravity.END : Gravity.START);
    }
}
