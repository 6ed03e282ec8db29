/*
 * Runs a quiz for one library entry: the entry id from the launching intent is sent to the server,
 * the returned questions are shown one at a time, and the score earned is posted at the end. A
 * chosen option goes through onCheckedChanged, which grades it with showAnswer, moves arrayIndex
 * on and posts a delayed message. The handler then draws the next question or, once past the last
 * one, offers to submit sum. arrayList, arrayIndex, rightanswers, integral and sum are state
 * shared by these steps, and options only exist after arrayList has been loaded.
 */
package com.dorrivex.NoreKingdom.views.library.LibraryInfo.GameInteract;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.dorrivex.NoreKingdom.BaseActivity.BaseActivity;
import com.dorrivex.NoreKingdom.Interface.IDailog;
import com.dorrivex.NoreKingdom.R;
import com.dorrivex.NoreKingdom.utils.JSONHelper;
import com.dorrivex.NoreKingdom.utils.SOAPUtils;
import com.dorrivex.NoreKingdom.views.library.Data.GameInteractData;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInteractActivity extends BaseActivity {

	@ViewInject(R.id.tetle)
	TextView tetle;

	@ViewInject(R.id.gamegroup)
	RadioGroup gamegroup;
	/**
	 * Text of the correct option for the question on screen, as solution plus content; rebuilt in
	 * initRadioGroup and read by showAnswer. If several options are flagged "1", the last one
	 * wins.
	 */
	String rightanswers;
	/** 正确答案回复 **/
	@ViewInject(R.id.correctresponse)
	TextView correctresponse;
	/** 正确信息 **/
	@ViewInject(R.id.correcinfo)
	TextView correcinfo;
	/** 奖励积分 **/
	@ViewInject(R.id.awardnumber)
	TextView awardnumber;
	/** 扣除 **/
	@ViewInject(R.id.deduction)
	TextView deduction;
	String libraryid;
	/**
	 * Score value of the question being graded, kept as a string; showAnswer parses it as a
	 * decimal int, so a non-numeric value throws NumberFormatException there.
	 */
	String integral;
	ArrayList<GameInteractData> arrayList;
	/**
	 * Running total of integral from correct answers only; a wrong answer shows its struck-out
	 * value but takes nothing off. Sent to the server in nextPost.
	 */
	int sum;
	/**
	 * Position of the next question to grade; it rises by one per graded answer, and reaching
	 * arrayList.size() ends the quiz.
	 */
	int arrayIndex = 0;

	@Override
	protected int getContentView() {
		return R.layout.gameinteract_activity;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		libraryid = getIntent().getStringExtra("libraryid");
		loadData();
	}

	/**
	 * 请求数据
	 */
	private void loadData() {
		SOAPUtils.libraryInteractiveGame(libraryid, new SOAPUtils.ArrayCallBack(this) {

			@Override
			public void onCallBackSuccess(JSONArray result) {
				arrayList = JSONHelper.toArray(GameInteractData.class, result);
				// An empty result draws nothing and leaves arrayIndex at 0; the first question
				// appears only when at least one arrived.
				if (arrayList.size() > 0) {
					initUI(0);
				}
			}
		});
	}

	/**
	 * 通过询问选择框显示不同的题目
	 * 
	 * @param index
	 */
	private void initUI(int index) {
		tetle.setText(arrayList.get(index).topic);
		// topictype "1" builds radio buttons and "2" builds check boxes; any other value leaves
		// the group as it was.
		if ("1".equals(arrayList.get(index).topictype)) {// 判断选择展示
			initRadioGroup("1", index);
		} else if ("2".equals(arrayList.get(index).topictype)) {
			initRadioGroup("2", index);
		}
	}

	/**
	 * 添加点击的内容
	 * 
	 * @param select
	 */
	private void initRadioGroup(String select, int index) {
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 10);
		// Clearing first keeps the previous question's options from piling up under the new ones.
		gamegroup.removeAllViews();
		for (int i = 0; i < arrayList.get(index).list.size(); i++) {
			if ("1".equals(arrayList.get(index).list.get(i).flag)) {
				rightanswers = arrayList.get(index).list.get(i).solution
						+ arrayList.get(index).list.get(i).content;
			}
			if ("1".equals(select)) {
				RadioButton checkbox = (RadioButton) View.inflate(this,
						R.layout.gameradiobutton, null);
				// The view id is the option's index in the list, so the checkedId delivered later
				// doubles as that index in showAnswer.
				checkbox.setId(i);
				checkbox.setText(arrayList.get(index).list.get(i).solution
						+ arrayList.get(index).list.get(i).content);
				gamegroup.addView(checkbox, lp);
			} else if ("2".equals(select)) {
				CheckBox checkbox = (CheckBox) View.inflate(this,
						R.layout.checkbox, null);
				checkbox.setId(i);
				// RadioGroup tracks only RadioButtons, so a ticked CheckBox reports itself.
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							GameInteractActivity.this.onCheckedChanged(gamegroup, buttonView.getId());
						}
					}
				});
				checkbox.setText(arrayList.get(index).list.get(i).solution
						+ arrayList.get(index).list.get(i).content);
				gamegroup.addView(checkbox, lp);
			}
		}

	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Runs 1000 ms after an answer, carrying the already advanced index. Example with 3
			// questions: answering question 2 sends index 3, which fails the first test and equals
			// the size, so the submit dialog opens instead of a new question.
			case 1:
				int index = msg.getData().getInt("index");
				System.out.println("Arrayindex==" + index);
				System.out.println("arrayList.size()==" + (arrayList.size() - 1));
				if (index <= arrayList.size() - 1) {
					System.out.println("进入内部了");
					initUI(index);
					// The result lines are blanked only when the next question is drawn, so the
					// previous verdict stays readable during the delay.
					initAnswer();
				}
				if (index == arrayList.size()) {// 全部答完，提交积分
					nextPost();
				}
				break;
			}
		}

	};

	/**
	 * 提交积分
	 */
	private void nextPost() {
		new MessageDialog(GameInteractActivity.this, "温馨提示", "提交游戏互动积分",
				"提交", "取消", new IDailog() {

					@Override
					public void confirm() {
						// sum is sent only on confirmation; after the server accepts it,
						// confirming the success dialog finishes the activity.
						SOAPUtils.libraryPostAnswer(sum,
								new SOAPUtils.ObjectCallBack(GameInteractActivity.this) {

									@Override
									public void onCallBackSuccess(
											final JSONObject result) {
										new MessageDialog(
												GameInteractActivity.this,
												"温馨提示", "游戏奖励提交成功", "确定",null,
												new IDailog() {

													@Override
													public void confirm() {
														finish();
													}
												}).show();
									}
								});
					}
				}).show();
	}

	/**
	 * 清空答案信息的TextView
	 */
	private void initAnswer() {
		correctresponse.setText("    ");
		correcinfo.setText("    ");
		awardnumber.setText("    ");
		deduction.setText("    ");
	}

	/**
	 * 判断选择
	 * 
	 * @param group
	 * @param checkedId
	 */
	@OnRadioGroupCheckedChange(R.id.gamegroup)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A tap while the next question is pending is ignored, so each question is answered once.
		if (arrayIndex <= arrayList.size() - 1 && !handler.hasMessages(1)) {
			// integral is read before arrayIndex moves on, because showAnswer needs the value of
			// the question being graded.
			integral = arrayList.get(arrayIndex).integral;
			showAnswer(checkedId, arrayIndex);
			arrayIndex++;
			Message message = new Message();
			message.what = 1;
			Bundle b = new Bundle();
			b.putInt("index", arrayIndex);
			message.setData(b);
			handler.sendMessageDelayed(message, 1000);

		}

	}

	/**
	 * 展示对错答案信息
	 * 
	 * @param checkedId
	 * @param answerIndex
	 */
	private void showAnswer(int checkedId, int answerIndex) {
		// checkedId indexes the option list directly, relying on the ids set in initRadioGroup.
		// Flag "1" marks a correct option and "0" a wrong one; any other flag changes no text.
		if ("1".equals(arrayList.get(answerIndex).list.get(checkedId).flag)) {
			System.out.println("正确答案");
			correctresponse.setText("正确答案为 ：" + rightanswers);
			correcinfo.setText("小伙伴，你答对，太厉害啦");
			correcinfo.setTextColor(Color.parseColor("#FFC91D"));
			awardnumber.setText("奖励你" + integral + "分 ! ! !");
			// Example: correct answers worth "5" and "3" leave sum at 8.
			sum += Integer.parseInt(integral);
		} else if ("0".equals(arrayList.get(answerIndex).list.get(checkedId).flag)) {
			correctresponse.setText("正确答案为 ：" + rightanswers);
			correcinfo.setText("小伙伴，你答错了，继续加油");
			correcinfo.setTextColor(Color.parseColor("#D60000"));
			// setFlags replaces all paint flags with strike-through alone, which is why
			// anti-aliasing is switched back on right after.
			deduction.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 获得删除线
			deduction.getPaint().setAntiAlias(true);// 获得抗锯齿
			deduction.setText(integral + "分");
		}
	}

	@Override
	protected View.OnClickListener getTopClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the top-left view closes the screen; other top views do nothing here.
				if (v == mTopleft) {
					finish();
				}
			}

		};
	}

	@Override
	protected int getTopView() {
		return R.id.game_top;
	}

	@Override
	protected String[] getTopContent() {
		return new String[] { "", "游戏互动", "" };
	}
}
