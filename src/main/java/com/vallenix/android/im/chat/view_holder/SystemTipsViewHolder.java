/*
 * Shows one system tip in a chat list row. The constructor binds the label, message and time views
 * through ButterKnife, and bindMessage fills them from a SystemTipsMessage, showing the time only
 * when the message asks for it.
 */
package com.vallenix.android.im.chat.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.im.data.message.SystemTipsMessage;

import unnamed.MessageTimeFormatter;
import unnamed.R;

public class SystemTipsViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.label) TextView labelView;
  @BindView(R.id.message) TextView messageView;
  @BindView(R.id.time) TextView timeView;

  public SystemTipsViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindMessage(SystemTipsMessage message){
    // A null message leaves the row's views as the last bind left them.
    if(message == null){
      return;
    }
    timeView.setVisibility(message.needDisplayTime() ? View.VISIBLE : View.GONE);
    timeView.setText(MessageTimeFormatter.format(message.getTimMessage().timestamp()));
    labelView.setText(message.getLabelRichText(itemView.getContext()));
    messageView.setText(message.getMessageRichText(itemView.getContext()));
  }
}
