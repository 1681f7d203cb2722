/*
 * Shows exam questions one at a time, along with their answer, explanation, images, favourite
 * state and the user's note, and records the user's choices. Questions come from the intent's
 * "questions" extra or are parsed with Reader from asset documents. In random mode a random asset
 * document is parsed instead. onCreate reads the intent extras and fills the list. loadNewQuestion
 * then picks mCurrentQuestion by questionIndex, and refreshUI redraws every view from that
 * question. next() and previous() move the index and repeat that pair. In exam mode (ex) a
 * one-second Timer counts down exTimer, shows the time through a main-thread Handler, and submits
 * the list to the results screen when the count reaches zero.
 */
package com.quanoto.exam.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.model.QuestionType;
import com.quanoto.exam.ui.view.PatchedTextView;
import com.quanoto.exam.ui.view.QuestionImageAdapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.Reader;
import com.quanoto.exam.util.Util;
import com.quanoto.exam.vf.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 回答问题界面,包括顺序答题，随机答题，练习和考试
 */
public class AnswerQuestionActivity extends BaseActivity implements
		View.OnClickListener {
	public static final int MODE_ANSWER = 1;// 答案模式
	public static final int MODE_INFO = 2;// 讲解模式
	/**
	 * Switched by the answer_mode button: MODE_ANSWER keeps the answer container hidden, and
	 * MODE_INFO shows it on every refresh.
	 */
	private int mode = MODE_ANSWER; // 当前模式

	public static final int TYPE_LOOP = 1;// 顺序出题
	public static final int TYPE_RANDOM = 2;// 随机出题

	/**
	 * Set from the "type" extra and tested against TYPE_LOOP and TYPE_RANDOM by next, previous and
	 * saveProgress.
	 */
	private int questionViewType = -1;

	/**
	 * Asset folder ("cata" extra) and document ("doc" extra) of the question set; both also form
	 * the progress key in saveProgress.
	 */
	private String dir;
	private String docName;

	private Question mCurrentQuestion;// 当前问题
	private List<Question> questions;
	private QuestionImageAdapter questionImgAdapter;
	private QuestionImageAdapter ansImgAdapter;
	private PatchedTextView questionContent;
	private TextView questionInfo;
	private TextView answer;
	private Button fav;
	private TextView favTextView;
	private TextView questionType;
	private TextView title;

	/**
	 * When true, refreshUI prefixes the question text with questionIndex + 1, so index 4 shows as
	 * "5.".
	 */
	private boolean indexVisible = true;

	private ScrollView mainScrollView;
	// option
	private Button a;
	private Button b;
	private Button c;
	private Button d;
	private Button e;

	/**
	 * Exam mode: shows submit and the timer, hides favourite, note and mode buttons, suppresses
	 * auto-advance on a correct pick, and redraws saved answers.
	 */
	private boolean ex = false;

	/**
	 * Zero-based position in questions; every navigation path sets it before calling
	 * loadNewQuestion.
	 */
	private int questionIndex;

	// editText
	private EditText noteEditText;
	private LayoutInflater mInflater;
	/**
	 * Note editor dialog, built once in initView and reused for every question.
	 */
	private Dialog dialog;
	private View popView;

	private RatingBar ratingBar;

	private DBManager manager;

	private TextView timeTextView;

	/**
	 * Remaining exam time in seconds, 7200 being two hours, decremented once per timer tick.
	 */
	private long exTimer = 7200;
	private Timer timer;
	private Handler handler;
	/**
	 * Written on the Timer thread and read on the main thread when the handler receives message 1.
	 */
	private String timerText;

	// yes or no
	private Button yes;
	private Button no;

	// bottom btn
	private Button modeButton;
	private Button editNoteButton;
	private LinearLayout questionAnswerContainer;
	private LinearLayout optionLayout;
	private LinearLayout yesnoLayout;
	private LinearLayout checkLayout;
	private LinearLayout favLayout;
	private LinearLayout submitLayout;

	private String titleString;

	private ListView questionImageListView;
	private ListView answerImageListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_activity);
		initView();
		manager = DBManager.getInstance(getApplicationContext());
		Intent intent = getIntent();
		// 获取顺序出题还是随机出题
		questionViewType = intent.getIntExtra("type", AnswerQuestionActivity.TYPE_LOOP);
		mode = intent.getIntExtra("mode", AnswerQuestionActivity.MODE_ANSWER);
		ex = intent.getBooleanExtra("ex", false);
		dir = intent.getStringExtra("cata");
		docName = intent.getStringExtra("doc");
		indexVisible = intent.getBooleanExtra("data2", true);

		titleString = intent.getStringExtra("title");
		title.setText(titleString);

		if (ex) {
			submitLayout.setVisibility(View.VISIBLE);
			favLayout.setVisibility(View.GONE);
			editNoteButton.setVisibility(View.GONE);
			modeButton.setVisibility(View.GONE);
			timeTextView.setVisibility(View.VISIBLE);
			// Created on the main thread, so handleMessage runs there: 1 pushes timerText into the
			// timer view, and 2 shows the time-up toast and closes the activity.
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						timeTextView.setText(timerText);
						break;
					case 2:
						showToastMessage(getString(R.string.time_up));
						finish();
						break;
					}

				}

			};
			timer = new Timer();
			TimerTask task = new TimerTask() {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void run() {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
					// The raw timezone offset is subtracted so that formatting in the local zone
					// yields the duration itself, e.g. exTimer 7200 gives "02:00:00" and 61 gives
					// "00:01:01"; the text is built before the decrement.
					Date d = new Date(exTimer * 1000 - sdf.getTimeZone().getRawOffset());
					// At zero the run sends the close message, stops further ticks, and starts the
					// results screen with the current answers.
					if (exTimer == 0) {
						handler.sendEmptyMessage(2);
						timer.cancel();
						submit();
					} else {
						exTimer--;
						timerText = sdf.format(d);
						handler.sendEmptyMessage(1);
					}
				}
			};
			// First tick runs immediately, then every 1000 ms, so the display starts at the full
			// time.
			timer.schedule(task, 0, 1000);
		} else {
			submitLayout.setVisibility(View.GONE);
			checkLayout.setVisibility(View.VISIBLE);
			favLayout.setVisibility(View.VISIBLE);
			editNoteButton.setVisibility(View.VISIBLE);
			modeButton.setVisibility(View.VISIBLE);
			timeTextView.setVisibility(View.GONE);
		}

		// 获取当前题目列表和下标
		List<Question> q = (List<Question>) intent.getSerializableExtra("questions");
		// No list in the intent, so questions are parsed from asset documents under
		// course/<currentCourse>.
		if (q == null) {// 从列表启动本应用的，或者，是题库学习模式过来的
			if (questionViewType == TYPE_RANDOM) {
				String[] list = null;
				String path = "";
				// An even draw from 0–9 picks the "previous" folder and an odd draw picks
				// "simulate", each with five chances in ten.
				if (new Random().nextInt(10) % 2 == 0) {
					path = "previous";
				} else {
					path = "simulate";
				}
				try {
					// Lists the documents in the chosen folder; one is then picked at random, and
					// if the folder is empty name stays null.
					list = getAssets().list("course" + File.separator + AppConfig.currentCourse + File.separator + path);
					String name = null;
					if (list != null) {
						if (list.length > 0)
							name = list[(new Random().nextInt(list.length))];
					}
					Log.d("AnswerQuestionActivity", "chapterName:" + name);
					InputStream is = getAssets().open(
							"course" + File.separator + AppConfig.currentCourse + File.separator + path + File.separator + name);
					questions = Reader.readQuestionsFromDoc(is);
					is.close();
					if (questions != null) {
						if (questions.size() > 0) {
							// Random mode also starts at a random question, not at index 0.
							questionIndex = new Random().nextInt(questions.size());
							loadNewQuestion();
						} else {
							finish();
						}

					} else {
						finish();
					}
				} catch (IOException e1) {
					// On a read failure the error is only printed, so the activity stays open with
					// no question loaded.
					e1.printStackTrace();
				}
			} else {
				try {
					// Sequential path: opens course/<currentCourse>/<dir>/<docName> named by the
					// intent extras.
					InputStream is = getAssets().open("course" + File.separator + AppConfig.currentCourse + File.separator + dir + File.separator + docName);
					questions = Reader.readQuestionsFromDoc(is);
					is.close();
					if (questions == null) {// 没有取到数据
						this.finish();
					} else {
						loadNewQuestion();
					}
				} catch (Exception e) {
				}
			}

			// Does nothing if no question was loaded, since refreshUI checks mCurrentQuestion for
			// null.
			refreshUI();
		} else {// 普通学习和练习模式进入的
			questions = q;
			// With a ready-made list, the caller may choose the start position via "index",
			// defaulting to 0.
			questionIndex = intent.getIntExtra("index", 0);
			loadNewQuestion();
			refreshUI();
		}

	}

	private void initView() {
		title = (TextView) findViewById(R.id.chapter_index);
		modeButton = (Button) findViewById(R.id.answer_mode);
		editNoteButton = (Button) findViewById(R.id.edit_note);
		timeTextView = (TextView) findViewById(R.id.timer);

		questionContent = (PatchedTextView) findViewById(R.id.question_cotent);
		questionInfo = (TextView) findViewById(R.id.question_info);
		answer = (TextView) findViewById(R.id.question_answer);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		questionAnswerContainer = (LinearLayout) findViewById(R.id.question_answer_container);
		fav = (Button) findViewById(R.id.fav);

		favTextView = (TextView) findViewById(R.id.fav_text);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Note layout is inflated once and held in popView; noteEditText is read back when the
		// dialog's OK is pressed.
		popView = mInflater.inflate(R.layout.edit_note_window, null);
		noteEditText = (EditText) popView.findViewById(R.id.note_edit_text);
		questionType = (TextView) findViewById(R.id.question_type);

		dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.edit_title)).setView(popView).setNegativeButton("Cancel", null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Copies the edited text into the current question, then replaces its
						// "note" row with a delete followed by an insert.
						mCurrentQuestion.questionNote = noteEditText.getEditableText().toString();
						// 先清空，然后再插入
						manager.deleteQuestion("note", mCurrentQuestion);
						manager.insertQuestion("note", mCurrentQuestion);
						showToastMessage(mCurrentQuestion.questionNote);
					}
				}).create();

		a = (Button) findViewById(R.id.a);
		b = (Button) findViewById(R.id.b);
		c = (Button) findViewById(R.id.c);
		d = (Button) findViewById(R.id.d);
		e = (Button) findViewById(R.id.e);

		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);

		optionLayout = (LinearLayout) findViewById(R.id.option_selector);
		yesnoLayout = (LinearLayout) findViewById(R.id.yesno);
		checkLayout = (LinearLayout) findViewById(R.id.check_container);
		favLayout = (LinearLayout) findViewById(R.id.fav_container);
		submitLayout = (LinearLayout) findViewById(R.id.submit_container);
		questionImageListView = (ListView) findViewById(R.id.question_images);
		mainScrollView = (ScrollView) findViewById(R.id.main_scroller);
		answerImageListView = (ListView) findViewById(R.id.answer_images);
	}

	/**
	 * Escapes backslashes and dollar signs so a string can be used literally as a regex
	 * replacement, e.g. "a$b" becomes "a\$b"; strings with neither character are returned as is.
	 */
	public static String quoteReplacement(String s) {
		if ((s.indexOf('\\') == -1) && (s.indexOf('$') == -1))
			return s;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				sb.append('\\');
				sb.append('\\');
			} else if (c == '$') {
				sb.append('\\');
				sb.append('$');
			} else
				sb.append(c);
		}
		return sb.toString();
	}

	/** 刷新问题和答案界面 */
	private void refreshUI() {
		// Redraws the whole screen from mCurrentQuestion; it must run after loadNewQuestion has
		// set that field.
		if (mCurrentQuestion != null) {
			switch (mCurrentQuestion.questionType) {
			case QuestionType.SINGLE_OPTION:
				questionType.setText(getString(R.string.type) + getString(R.string.type1));
				break;
			case QuestionType.MULTI_OPTION:
				questionType.setText(getString(R.string.type) + getString(R.string.type2));
				break;
			case QuestionType.YESORNO:
				questionType.setText(getString(R.string.type) + getString(R.string.type3));
				break;
			case QuestionType.OTHER:
				questionType.setText(getString(R.string.type) + getString(R.string.type4));
				break;
			}
			// Each new question starts scrolled to the top.
			mainScrollView.scrollTo(0, 0);

			// Resolves each image tag in the HTML text to assets
			// course/<currentCourse>/img/<source>.jpg; any failure is swallowed and null is
			// returned for that image.
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					try {
						String filePath = "course" + File.separator + AppConfig.currentCourse + File.separator + "img" + File.separator + source + ".jpg";
						BufferedInputStream bs = new BufferedInputStream(getApplication().getAssets().open(filePath));
						Bitmap btp = BitmapFactory.decodeStream(bs);
						bs.close();
						drawable = new BitmapDrawable(btp);
						drawable.setBounds(0, 0, btp.getWidth(), btp.getHeight());
					} catch (Exception e) {
					}
					return drawable;
				}
			};

			// android 4.1 和 4.1.1 版本不显示图片
			if (Build.VERSION.RELEASE.equals("4.1") || Build.VERSION.RELEASE.equals("4.1.1")) {
				// On releases 4.1 and 4.1.1 the text is set as plain text with no HTML or image
				// parsing, as the Chinese comment above notes.
				String temp = mCurrentQuestion.questionContent;
				// 处理题目前面的编号
				temp = temp.replace("(\r\n|\r|\n|\n\r)", " ");
				// Drops everything up to and including the first full-width "）", the number
				// printed in the source document. If there is no such character, indexOf gives -1
				// and substring(0) keeps the whole text.
				temp = temp.substring(temp.indexOf("）") + 1);
				if (!indexVisible) {
					questionContent.setText(temp);
				} else {
					questionContent.setText((questionIndex + 1) + "." + temp);
				}
			} else {
				String temp = mCurrentQuestion.questionContent;
				// CRLF pairs become "<br>" so line breaks survive Html.fromHtml.
				temp = temp.replace("(\r\n|\r|\n|\n\r)", " ").replaceAll("(\r\n)", "<br>");

				// 处理题目前面的编号
				temp = temp.substring(temp.indexOf("）") + 1);
				if (!indexVisible) {
					questionContent.setText(Html.fromHtml(temp, imgGetter, null));
				} else {
					questionContent.setText(Html.fromHtml((questionIndex + 1) + "." + temp, imgGetter, null));
				}
			}

			// 重置笔记框
			noteEditText.setText("");

			// An explanation that is only "\r\n" counts as empty; INVISIBLE hides it but keeps its
			// space in the layout.
			if (mCurrentQuestion.questionInfo.equals("\r\n")) {
				questionInfo.setVisibility(View.INVISIBLE);
			} else {
				questionInfo.setVisibility(View.VISIBLE);
				if (Build.VERSION.RELEASE.equals("4.1") || Build.VERSION.RELEASE.equals("4.1.1")) {
					questionInfo.setText(getString(R.string.info) + mCurrentQuestion.questionInfo);
				} else {
					questionInfo.setText(Html.fromHtml(getString(R.string.info) + mCurrentQuestion.questionInfo));
				}
			}
			// The answer text is always filled; whether it is seen depends on mode and on the
			// check button.
			answer.setText(getString(R.string.answer) + mCurrentQuestion.questionAnswer);

			if (mode == MODE_ANSWER) {// 答案模式
				modeButton.setText(getString(R.string.info_mode));
				questionAnswerContainer.setVisibility(View.GONE);
			} else { // 讲解模式
				modeButton.setText(getString(R.string.answer_mode));
				questionAnswerContainer.setVisibility(View.VISIBLE);
			}

			// 根据收藏状态显示收藏按钮
			if (mCurrentQuestion.faved) {
				fav.setBackgroundResource(R.drawable.fav_pressed);
				favTextView.setText(getString(R.string.dis_fav));
			} else {
				fav.setBackgroundResource(R.drawable.fav);
				favTextView.setText(getString(R.string.fav));
			}

			// Image lists are shown only when the question has image names; a new adapter is
			// created for each question.
			if (mCurrentQuestion.questionImgs != null && mCurrentQuestion.questionImgs.length > 0) {
				questionImageListView.setVisibility(View.VISIBLE);
				questionImgAdapter = new QuestionImageAdapter(getApplicationContext(), mCurrentQuestion.questionImgs);
				questionImageListView.setAdapter(questionImgAdapter);
				questionImgAdapter.notifyDataSetChanged();
				Util.resizeView(questionImageListView);
			} else {
				questionImageListView.setVisibility(View.GONE);
			}

			if (mCurrentQuestion.answerImgs != null && mCurrentQuestion.answerImgs.length > 0) {
				answerImageListView.setVisibility(View.VISIBLE);
				ansImgAdapter = new QuestionImageAdapter(getApplicationContext(), mCurrentQuestion.answerImgs);
				answerImageListView.setAdapter(ansImgAdapter);
				ansImgAdapter.notifyDataSetChanged();
				Util.resizeView(answerImageListView);
			} else {
				answerImageListView.setVisibility(View.GONE);
			}

			// Clears option selections left from the previous question before they are redrawn for
			// this one.
			a.setSelected(false);
			b.setSelected(false);
			c.setSelected(false);
			d.setSelected(false);
			e.setSelected(false);

			yes.setBackgroundColor(Color.GRAY);
			no.setBackgroundColor(Color.GRAY);
			// Picks the input widgets by type: the E option appears only for multiple choice, and
			// essay questions keep the option row INVISIBLE so the layout does not shift.
			switch (mCurrentQuestion.questionType) {
			case QuestionType.SINGLE_OPTION: // 单选
				optionLayout.setVisibility(View.VISIBLE);
				yesnoLayout.setVisibility(View.GONE);
				e.setVisibility(View.GONE);
				break;
			case QuestionType.MULTI_OPTION:// 多选
				optionLayout.setVisibility(View.VISIBLE);
				yesnoLayout.setVisibility(View.GONE);
				e.setVisibility(View.VISIBLE);
				break;
			case QuestionType.YESORNO:// 判断题
				optionLayout.setVisibility(View.GONE);
				yesnoLayout.setVisibility(View.VISIBLE);
				e.setVisibility(View.GONE);
				break;
			case QuestionType.OTHER:// 问答题
				optionLayout.setVisibility(View.INVISIBLE);
				yesnoLayout.setVisibility(View.GONE);
				e.setVisibility(View.GONE);
				break;
			}

			// Only exam mode redraws saved picks, so an answer survives going back and forth
			// between questions before submitting.
			if (ex) {
				if (mCurrentQuestion.myAnswer != null) {
					switch (mCurrentQuestion.questionType) {
					case QuestionType.SINGLE_OPTION:
						if (mCurrentQuestion.myAnswer.equals("A")) {
							a.setSelected(true);
							b.setSelected(false);
							c.setSelected(false);
							d.setSelected(false);
						} else if (mCurrentQuestion.myAnswer.equals("B")) {
							b.setSelected(true);
							a.setSelected(false);
							c.setSelected(false);
							d.setSelected(false);
						} else if (mCurrentQuestion.myAnswer.equals("C")) {
							c.setSelected(true);
							b.setSelected(false);
							a.setSelected(false);
							d.setSelected(false);
						} else if (mCurrentQuestion.myAnswer.equals("D")) {
							d.setSelected(true);
							b.setSelected(false);
							c.setSelected(false);
							a.setSelected(false);
						}
						break;
					case QuestionType.MULTI_OPTION:
						// Multiple answers are stored as a letter string such as "ACD", so each
						// letter lights its own button.
						if (mCurrentQuestion.myAnswer.contains("A")) {
							a.setSelected(true);
						}
						if (mCurrentQuestion.myAnswer.contains("B")) {
							b.setSelected(true);
						}
						if (mCurrentQuestion.myAnswer.contains("C")) {
							c.setSelected(true);
						}
						if (mCurrentQuestion.myAnswer.contains("D")) {
							d.setSelected(true);
						}
						if (mCurrentQuestion.myAnswer.contains("E")) {
							e.setSelected(true);
						}
						break;
					case QuestionType.YESORNO:
						if (mCurrentQuestion.myAnswer.equals("A")) {
							a.setSelected(true);
							b.setSelected(false);
						} else if (mCurrentQuestion.myAnswer.equals("B")) {
							b.setSelected(true);
							a.setSelected(false);
						}
						break;
					}
				}
			}
		}
	}

	/** 下一题 */
	private void next() {
		switch (questionViewType) {
		case TYPE_LOOP:
			// Sequential order wraps from the last question back to 0. previous() wraps the other
			// way.
			if (questionIndex >= questions.size() - 1) {
				questionIndex = 0;
			} else {
				questionIndex++;
			}
			break;
		case TYPE_RANDOM:
			// Random order may pick the same index again. previous() behaves exactly like next()
			// here.
			questionIndex = (new Random().nextInt(questions.size()));
			break;
		}
		// loadNewQuestion must run before refreshUI, because refreshUI reads the mCurrentQuestion
		// that it sets.
		loadNewQuestion();
		refreshUI();
	}

	/** 上一题 */
	private void previous() {
		// Mirror of next(): in sequential order, index 0 of a 10-question list wraps to 9.
		switch (questionViewType) {
		case TYPE_LOOP:
			if (questionIndex <= 0) {
				questionIndex = questions.size() - 1;
			} else {
				questionIndex--;
			}
			break;
		case TYPE_RANDOM:
			questionIndex = (new Random().nextInt(questions.size()));
			break;
		}
		loadNewQuestion();
		refreshUI();
	}

	/** 加载新的问题 */
	private void loadNewQuestion() {
		// Progress and view count are saved before the question changes, using the index the
		// caller has already moved; going from index 4 to 5 stores 6.
		saveProgress();
		saveCheckCount();
		mCurrentQuestion = questions.get(questionIndex);
		// Favourite state is recomputed on every load by comparing question text with the "fav"
		// table rows. Exam mode skips the lookup, so the flag stays false.
		mCurrentQuestion.faved = false;
		if (!ex) {
			List<Question> listQuestion = manager.getAllQuestions("fav");
			for (Question question : listQuestion) {
				if (question.questionContent.equals(mCurrentQuestion.questionContent)) {
					mCurrentQuestion.faved = true;
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Click targets: mode switch, note editor, left/right navigation, answer check, favourite
		// toggle and submit.
		switch (v.getId()) {
		case R.id.answer_mode:
			if (mode == MODE_ANSWER) {
				mode = MODE_INFO;
				showToastMessage(getString(R.string.info_mode_toast));
			} else {
				mode = MODE_ANSWER;
				showToastMessage(getString(R.string.answer_mode_toast));
			}
			refreshUI();
			break;
		case R.id.edit_note:
			// Looks up any saved note by question text and preloads it. Otherwise the box keeps
			// the empty text set by refreshUI.
			List<Question> temp = manager.getQuestionByClause("note", "question_content", mCurrentQuestion.questionContent);
			if (temp != null && temp.size() > 0) {
				noteEditText.setText(temp.get(0).questionNote);
			}
			dialog.show();
			break;
		case R.id.left:
			previous();
			break;
		case R.id.check:
			// The check button toggles the answer container, and the judgement happens only when
			// it is opened.
			if (questionAnswerContainer.getVisibility() == View.VISIBLE) {
				questionAnswerContainer.setVisibility(View.GONE);
			} else {
				questionAnswerContainer.setVisibility(View.VISIBLE);
				// 将错误的题目记录起来，指定题型不判断正误
				if (mCurrentQuestion.questionType != QuestionType.OTHER && !mCurrentQuestion.questionAnswer.equals(mCurrentQuestion.myAnswer)) {
					// The wrong-answer row is reinserted only when the delete does not return -1.
					// An unanswered question has a null myAnswer, so it also counts as wrong.
					if (manager.deleteQuestion("questionerror", mCurrentQuestion) != -1) {
						manager.insertQuestion("questionerror", mCurrentQuestion);
					}
					showToastMessage(getString(R.string.wrong_answer));
				}
			}
			break;
		case R.id.fav:
			// Toggles the flag first, then updates the "fav" table; database errors are caught so
			// the button still redraws.
			if (mCurrentQuestion.faved) {// 如果收藏了，需要取消掉
				try {
					mCurrentQuestion.faved = false;
					manager.deleteQuestion("fav", mCurrentQuestion);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mCurrentQuestion.faved = true;
				try {
					// 先删除，然后在插入，这样确保不会重复插入
					manager.deleteQuestion("fav", mCurrentQuestion);
					manager.insertQuestion("fav", mCurrentQuestion);
				} catch (Exception e) {
				}
			}

			// Redraws the favourite button here because refreshUI is not called for this click.
			if (mCurrentQuestion.faved) {
				fav.setBackgroundResource(R.drawable.fav_pressed);
				favTextView.setText(getString(R.string.dis_fav));
			} else {
				fav.setBackgroundResource(R.drawable.fav);
				favTextView.setText(getString(R.string.fav));
			}
			break;
		case R.id.submit:
			showSubmitDialog();
			break;

		case R.id.right:
			next();
			break;
		}

	}

	/**
	 * The list is copied into an ArrayList because that type is Serializable and can travel as the
	 * "data" extra to the results screen.
	 */
	private void submit() {
		Intent intent = new Intent(getApplicationContext(), ExResultAvtivity.class);
		ArrayList<Question> data = new ArrayList<Question>();
		data.addAll(questions);
		intent.putExtra("data", data);
		startActivity(intent);
	}

	/**
	 * Submitting asks for confirmation first; confirming starts the results screen and closes this
	 * one.
	 */
	private void showSubmitDialog() {
		AlertDialog.Builder delDialog = new AlertDialog.Builder(this);
		delDialog.setTitle(getString(R.string.submit)).setMessage(getString(R.string.submit_message))
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				}).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						submit();
						finish();
					}
				}).create().show();
	}

	/**
	 * Choice handler, presumably wired from the layout for the option and yes/no buttons. It
	 * records myAnswer and, outside exam mode, advances to the next question on a correct pick.
	 */
	public void onSelect(View v) {
		switch (mCurrentQuestion.questionType) {
		case QuestionType.SINGLE_OPTION:// 单选
			switch (v.getId()) {
			case R.id.a:
				a.setSelected(true);
				b.setSelected(false);
				c.setSelected(false);
				d.setSelected(false);
				e.setSelected(false);
				mCurrentQuestion.myAnswer = "A";
				// Stored answers are compared upper-cased, so a stored "a" also matches a press of
				// A.
				if (mCurrentQuestion.questionAnswer.toUpperCase().equals("A") && !ex) {
					showToastMessage(getString(R.string.correct_answer));
					next();
				}
				break;
			case R.id.b:
				mCurrentQuestion.myAnswer = "B";
				b.setSelected(true);
				a.setSelected(false);
				c.setSelected(false);
				d.setSelected(false);
				e.setSelected(false);
				if (mCurrentQuestion.questionAnswer.toUpperCase().equals("B") && !ex) {
					showToastMessage(getString(R.string.correct_answer));
					next();
				}
				break;
			case R.id.c:
				mCurrentQuestion.myAnswer = "C";
				c.setSelected(true);
				a.setSelected(false);
				b.setSelected(false);
				d.setSelected(false);
				e.setSelected(false);
				if (mCurrentQuestion.questionAnswer.toUpperCase().equals("C") && !ex) {
					showToastMessage(getString(R.string.correct_answer));
					next();
				}
				break;
			case R.id.d:
				mCurrentQuestion.myAnswer = "D";
				d.setSelected(true);
				a.setSelected(false);
				c.setSelected(false);
				b.setSelected(false);
				e.setSelected(false);
				if (mCurrentQuestion.questionAnswer.toUpperCase().equals("D") && !ex) {
					showToastMessage(getString(R.string.correct_answer));
					next();
				}
				break;
			}
			break;
		case QuestionType.MULTI_OPTION:// 多选
			switch (v.getId()) {
			case R.id.a:
				// Multiple choice toggles one button per press instead of clearing the others.
				a.setSelected(!a.isSelected());
				break;
			case R.id.b:
				b.setSelected(!b.isSelected());
				break;
			case R.id.c:
				c.setSelected(!c.isSelected());
				break;
			case R.id.d:
				d.setSelected(!d.isSelected());
				break;
			case R.id.e:
				e.setSelected(!e.isSelected());
				break;
			}
			// myAnswer is rebuilt from the buttons in fixed A–E order. Pressing D, then A, then C
			// gives "ACD", which matches a stored "acd" after upper-casing.
			mCurrentQuestion.myAnswer = "";
			if (a.isSelected()) {
				mCurrentQuestion.myAnswer += "A";
			}
			if (b.isSelected()) {
				mCurrentQuestion.myAnswer += "B";
			}
			if (c.isSelected()) {
				mCurrentQuestion.myAnswer += "C";
			}

			if (d.isSelected()) {
				mCurrentQuestion.myAnswer += "D";
			}

			if (e.isSelected()) {
				mCurrentQuestion.myAnswer += "E";
			}

			if (mCurrentQuestion.questionAnswer.toUpperCase().equals(mCurrentQuestion.myAnswer.toUpperCase()) && !ex) {
				showToastMessage(getString(R.string.correct_answer));
				next();
			}
			break;
		case QuestionType.YESORNO:
			switch (v.getId()) {
			case R.id.yes:
				// Yes is recorded as "A" and no as "B", the same letters as the stored answers;
				// the chosen button turns green.
				yes.setBackgroundColor(Color.GREEN);
				no.setBackgroundColor(Color.GRAY);
				mCurrentQuestion.myAnswer = "A";
				break;
			case R.id.no:
				no.setBackgroundColor(Color.GREEN);
				yes.setBackgroundColor(Color.GRAY);
				mCurrentQuestion.myAnswer = "B";
				break;
			}
			if (mCurrentQuestion.questionAnswer.toUpperCase().equals(mCurrentQuestion.myAnswer.toUpperCase()) && !ex) {
				showToastMessage(getString(R.string.correct_answer));
				next();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no tick fires after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	/** 记录考试 章节的进度 */
	private void saveProgress() {
		// 如果是随机模式没有进度记录
		if (questionViewType == TYPE_RANDOM) {
			return;
		}
		// Progress lives in the private "quanoto" preferences file, shared with saveCheckCount.
		SharedPreferences preferences = getSharedPreferences("quanoto", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Key is <currentCourse>/<dir>/<docName>, and the value is a one-based position, so index
		// 0 is stored as 1.
		editor.putInt(AppConfig.currentCourse + File.separator + dir + File.separator + docName, questionIndex + 1);
		editor.commit();
	}

	/** 自动记录看了多少题 */
	private void saveCheckCount() {
		// Per-course counter, incremented on every question load, including the first one shown
		// and any repeats of the same question.
		String key = AppConfig.currentCourse + File.separator + "view";
		SharedPreferences preferences = getSharedPreferences("quanoto", Context.MODE_PRIVATE);
		int count = preferences.getInt(key, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, (count + 1));
		editor.commit();
	}
}
