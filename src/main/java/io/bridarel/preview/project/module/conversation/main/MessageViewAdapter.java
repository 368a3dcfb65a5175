/*
 * Feeds RecyclerView rows from a list of MessageViewContainer views that the adapter holds but
 * does not build. Every row inflates the same holder layout, and binding moves the matching
 * container view into the holder's rl_root. The list is held by reference through
 * setMessageViewContainers, so the caller must call a notify method after replacing it. Containers
 * are stored oldest first and positions count from the newest.
 */
package io.bridarel.preview.project.module.conversation.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.main.message.view.MessageViewContainer;

import java.util.ArrayList;

public class MessageViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<MessageViewContainer> messageViewContainers;

    private MessageViewAdapterOnItemClick messageViewAdapterOnItemClick;

    public MessageViewAdapter(){
        messageViewContainers = new ArrayList<>();
    }

    public static class MessageViewViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_root;

        public MessageViewViewHolder(View view){
            super(view);

            ButterKnife.inject(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.misc_message_view_holder, parent, false);

        RecyclerView.ViewHolder vh = new MessageViewViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Containers are stored oldest first, positions count from the newest
        final MessageViewContainer messageViewContainer = (MessageViewContainer) getMessageViewContainers().get(getItemCount() - position - 1);
        MessageViewViewHolder messageViewViewHolder = (MessageViewViewHolder) holder;

        // Clears the container left from an earlier bind, since holders are recycled.
        messageViewViewHolder.rl_root.removeAllViews();

        // A View can have only one parent, and addView throws if it already has one. A container
        // still attached to another holder is detached first.
        if(messageViewContainer.getParent() != null){
            ((ViewGroup) messageViewContainer.getParent()).removeView(messageViewContainer);
        }

        messageViewViewHolder.rl_root.addView(messageViewContainer);
    }

    @Override
    public int getItemCount() {
        return getMessageViewContainers().size();
    }

    public ArrayList<MessageViewContainer> getMessageViewContainers() {
        return messageViewContainers;
    }

    public void setMessageViewContainers(ArrayList<MessageViewContainer> messageViewContainers) {
        this.messageViewContainers = messageViewContainers;
    }

    public MessageViewAdapterOnItemClick getMessageViewAdapterOnItemClick() {
        return messageViewAdapterOnItemClick;
    }

    public void setMessageViewAdapterOnItemClick(MessageViewAdapterOnItemClick messageViewAdapterOnItemClick) {
        this.messageViewAdapterOnItemClick = messageViewAdapterOnItemClick;
    }

    /**
     * Reverses the given list in place by recursion. For [a, b, c] it removes a, reverses [b, c]
     * into [c, b], then appends a to get [c, b, a]. The same list object is returned, and lists of
     * size 0 or 1 are returned unchanged.
     */
    public ArrayList<MessageViewContainer> reverseArrayList(ArrayList<MessageViewContainer> input){
        if(input.size() > 1){
            MessageViewContainer head = input.remove(0);

            reverseArrayList(input);

            input.add(head);
        }
        return input;
    }
}
