/*
 * Renders a satisfaction-rating chat row and lets the user send a score back to the message's
 * sender. onInflatView inflates the received or sent layout only for evaluation messages,
 * onFindViewById binds the rating bar, thank-you text and submit button, and onSetUpView wires
 * them when the message's weichat extension carries a ctrlType. Submitting writes the score into
 * ctrlArgs, sends the weichat object on an empty text message, and on success removes both
 * messages from the conversation and swaps the button for the thank-you text. Network callbacks
 * return to the UI thread through the Activity captured in the constructor.
 */
package com.easemob.easeuix.widget.chatrow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeuiLibrary.widget.chatrow.EaseChatRow;
import com.easemob.helpdeskdemo.DemoHelper;
import com.easemob.helpdeskdemo.R;
import com.easemob.helpdeskdemo.logic.EasemobLogic;
import com.vallenix.android.ui.RatingBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRowEvaluation extends EaseChatRow {

	private RatingBar ratingBar;
	private TextView thankTip;
	private TextView commitCommentBtn;

	private ProgressDialog loadingDialog;
	private EMMessage evaluationMessage;
	public ChatRowEvaluation(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		// The cast requires the row to be created with an Activity context, otherwise a
		// ClassCastException is thrown here.
		activity= (Activity) context;
	}

	@Override
	public void onInflatView() {
		// For any other message nothing is inflated, so the later findViewById lookups return
		// null.
		if(DemoHelper.getInstance().isEvalMessage(message)){
			inflater.inflate(
					message.direct == EMMessage.Direct.RECEIVE ? R.layout.em_row_received_satisfaction
							: R.layout.em_row_sent_satisfaction, this);
		}
		isChatStyle = false;

	}

	@Override
	public void onFindViewById() {
		ratingBar = (RatingBar) findViewById(R.id.score_bar);
		thankTip = (TextView) findViewById(R.id.thank_words);
		commitCommentBtn = (TextView) findViewById(R.id.commit_comment);
	}

	private Activity activity;
	@Override
	public void onUpdateView() {
		
	}

	@Override
	public void onBubbleClick() {
		
	}

	@Override
	public void onSetUpView() {
		try {
			// A missing attribute or other failure here is caught at the end of the method,
			// leaving the row unwired.
			JSONObject weichatExt = message.getJSONObjectAttribute("weichat") ;
			//对于未评价的只展示评价按钮和评价气泡
			if(weichatExt.has("ctrlType") && !weichatExt.isNull("ctrlType")){
				// Submission stays disabled until a nonzero score is chosen.
				commitCommentBtn.setEnabled(false);
				ratingBar.setScore(0);
				//监听评分变化
				ratingBar.setOnScoreChanged(new RatingBar.ScoreChangedListener() {
					@Override
					public void scoreChanged(float score) {
						if (score == 0.0F){
							commitCommentBtn.setEnabled(false);
						} else {
							commitCommentBtn.setEnabled(true);
						}
					}
				});
				//点击提交评价
				commitCommentBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						EasemobLogic.getInstance().getMobclickAgent().onEvent(context,"fb_my_online_service_comment");

						try {
							final JSONObject weichatObj = message.getJSONObjectAttribute("weichat");
							JSONObject evalControl = weichatObj.getJSONObject("ctrlArgs");

							final EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
							// The float score is cast to int, so 3.5 is sent as 3.
							evalControl.put("summary", (int)ratingBar.getScore());
							evalControl.put("detail", "");
							// Switching ctrlType to "enquiry" turns the request into the reply
							// that carries the score.
							weichatObj.put("ctrlType", "enquiry");
							sendMessage.setAttribute("weichat", weichatObj);
							// Addresses the reply to whoever sent the evaluation request.
							sendMessage.setReceipt(message.getFrom());
							TextMessageBody body = new TextMessageBody("");
							sendMessage.addBody(body);
							// Each click creates a new dialog into the shared field, which the
							// callbacks below dismiss.
							loadingDialog = new ProgressDialog(getContext());
							loadingDialog.setMessage(getResources().getString(R.string.tip_wating));
							loadingDialog.show();

							EMChatManager.getInstance().sendMessage(sendMessage, new EMCallBack() {
								@Override
								public void onSuccess() {
									// The send callbacks may arrive off the UI thread, so dialog
									// and view changes are posted to the Activity.
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (loadingDialog != null && loadingDialog.isShowing()) {
												loadingDialog.dismiss();
											}
											//删除后一条消息
											EMChatManager.getInstance().getConversation(message.getFrom()).removeMessage(sendMessage
													.getMsgId());
											//删除当前评价消息
											EMChatManager.getInstance().getConversation(message.getFrom()).removeMessage(message
													.getMsgId());
											ratingBar.setScrollToSelect(false);
											commitCommentBtn.setVisibility(GONE);
											thankTip.setVisibility(VISIBLE);
											Toast.makeText(getContext(), "评价成功", Toast.LENGTH_SHORT).show();
										}
									});
								}

								@Override
								public void onError(int i, String s) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (loadingDialog != null && loadingDialog.isShowing()) {
												loadingDialog.dismiss();
											}
											// The button is left enabled on failure, so the user
											// can submit again.
											Toast.makeText(getContext(), R.string.tip_request_fail, Toast.LENGTH_SHORT).show();
										}
									});
								}

								@Override
								public void onProgress(int i, String s) {

								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
