/*
 * Runs one five-question quiz screen: it loads questions from QuizService, shows each in a WebView
 * with its answers as radio buttons, and checks the choice when Next is pressed. A correct pick
 * raises the score and advances at once, while a wrong pick opens a dialog with the right answer,
 * and only that dialog's OK or Back advances. After the last question a summary dialog turns the
 * correct answers and elapsed time into points that can be posted to Scoreloop. Counters,
 * questions and open-dialog flags go into the instance state bundle, and onCreate restores them
 * and reopens any dialog that was showing.
 */
package com.prinotor.quiz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.prinotor.quiz.QuizService;
import com.prinotor.quiz.helper.AnalyticsUtil;
import com.prinotor.quiz.helper.PrefUtil;
import com.prinotor.quiz.helper.TextProgressBar;
import com.prinotor.quiz.helper.WebUtil;
import com.prinotor.quiz.vo.QuestionVO;
import com.prinotor.quiz.vo.QuestionsVO;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.util.List;

public class Quiz extends Activity implements OnScoreSubmitObserver {
	private static final String TAG = "Quiz";
	
    private static final int SHOW_RESULT = 0;
    private static final int POST_SCORE = 1;
    private int _submitStatus;
    
	GoogleAnalyticsTracker tracker;
	
	List questionsList = null;
	
	/**
	 * Index of the question on screen, from 0 to MAX_QUESTIONS - 1. Unlike responseProvided, it
	 * does not move past the last question.
	 */
	private int counter = 0;
	/**
	 * Number of questions answered so far. When it reaches MAX_QUESTIONS, Next is swapped for Play
	 * Again.
	 */
	private int responseProvided = 0;
	/**
	 * Static, so it is shared by every instance of this activity. onDestroy and Play Again set it
	 * back to 0, and the bundle restores it.
	 */
	private static int score = 0;
	
	private final int MAX_QUESTIONS =5;

	private final String QUESTIONS_VO = "QUESTIONS_VO";
	private final String COUNTER = "COUNTER";
	private final String SCORE = "SCORE";
	private final String RESPONSE_PROVIDED = "RESPONSE_PROVIDED";
	private final String DIALOG_FLAG = "DIALOG_FLAG";
	private final String DIALOG_QUIZ_FINISH_FLAG= "DIALOG_QUIZ_FINISH_FLAG";
	private final String REASON_BUFFER = "REASON_BUFFER";

	/**
	 * True while a wrong-answer dialog is open and false once OK or Back has moved on. It is saved
	 * so the dialog can be rebuilt after recreation.
	 */
	private boolean dialogFlag = false;
	/**
	 * True while the quiz summary dialog is open. It is saved so onCreate can show the summary
	 * again.
	 */
	private boolean dialogQuizFinishFlag = false;
	/**
	 * Text of the last wrong-answer dialog, kept so recreation can show the same message.
	 */
	private StringBuffer reasonBuffer = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.quiz);
			
			ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(Quiz.this);
			
			tracker = AnalyticsUtil.startNewSession(getApplicationContext(),"/quiz");

	 		// A bundle holding QUESTIONS_VO means the activity is being recreated, so the same
	 		// questions and progress are restored instead of drawing a new set.
	 		if(savedInstanceState !=null && savedInstanceState.containsKey(QUESTIONS_VO)){
				// Use earlier values
				QuestionsVO questionsVO = (QuestionsVO)savedInstanceState.get(QUESTIONS_VO);
				questionsList = questionsVO.getQuestions();

				counter = savedInstanceState.getInt(COUNTER);
				score = savedInstanceState.getInt(SCORE);
				responseProvided = savedInstanceState.getInt(RESPONSE_PROVIDED);
				reasonBuffer = (StringBuffer)savedInstanceState.getSerializable(REASON_BUFFER);
				dialogFlag = savedInstanceState.getBoolean(DIALOG_FLAG);
				dialogQuizFinishFlag = savedInstanceState.getBoolean(DIALOG_QUIZ_FINISH_FLAG);

				savedInstanceState.clear();
				
			}else{
				 // Obtain a fresh set of questions
				questionsList = QuizService.getQuestions(MAX_QUESTIONS,getApplicationContext());
			}
	
			// Shows the question at the restored or starting index before the listeners and bars
			// are set up.
			displayQuestion(counter,MAX_QUESTIONS,questionsList);
			
			Button btnNext = (Button) findViewById(R.id.btnNext);					
			btnNext.setOnClickListener(btnNext_Listener);
			
			Button btnPlayAgain = (Button) findViewById(R.id.btnPlayAgain);					
			btnPlayAgain.setOnClickListener(btnPlayAgain_Listener);
			
			TextProgressBar quizProgress = (TextProgressBar) findViewById(R.id.quiz_bar);		
			TextProgressBar scoreProgress = (TextProgressBar) findViewById(R.id.score_bar);
			
			updateProgress(MAX_QUESTIONS,score,getString(R.string.quiz_score),scoreProgress);		
			updateProgress(MAX_QUESTIONS,responseProvided,getString(R.string.quiz_progress),quizProgress);
		

			Log.w(TAG, "dialogFlag : "+dialogFlag);
			// Reopens the wrong-answer dialog that was open before recreation. With no saved text
			// it shows a single space.
			if(dialogFlag){
				Log.w(TAG, "Inside dialogFlag condition");
				if(reasonBuffer != null){
					Log.w(TAG, "Inside reasonBuffer condition, not NULL");
					displayWrongAnswerDialog(reasonBuffer.toString(),1);
				}else{
					Log.w(TAG, "reasonBuffer is NULL");
					displayWrongAnswerDialog(" ",1);
				}
			}
			// Reopens the quiz summary, recomputing its figures from the stored start and end
			// times.
			if(dialogQuizFinishFlag){
				provideFeedback();
			}
			// A finished quiz comes back with Play Again showing instead of Next.
			if(responseProvided ==MAX_QUESTIONS){
				Button playAgainButton = (Button) findViewById(R.id.btnPlayAgain);
				playAgainButton.setVisibility(View.VISIBLE);
				Button nextButton = (Button) findViewById(R.id.btnNext);
				nextButton.setVisibility(View.GONE);									
			}
			
		} catch (Exception e) {
			// Any setup failure is logged and rethrown unchecked, so the activity fails to start
			// rather than running half built.
			Log.e(TAG, "error while creating", e);
			throw new RuntimeException(e);
		}				
	}

	 

	/**
	 * Writes every field that onCreate reads back. The question list is wrapped in a QuestionsVO
	 * so it travels as a single serializable entry.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);		
				
		QuestionsVO questionsVO = new QuestionsVO();
		questionsVO.setQuestions(questionsList);				
		
		outState.putSerializable(QUESTIONS_VO, questionsVO);
		outState.putInt(COUNTER, counter);		
		outState.putSerializable(SCORE, score);		
		outState.putSerializable(RESPONSE_PROVIDED, responseProvided);
		outState.putSerializable(REASON_BUFFER, reasonBuffer);
		outState.putSerializable(DIALOG_FLAG, dialogFlag);
		outState.putSerializable(DIALOG_QUIZ_FINISH_FLAG, dialogQuizFinishFlag);
		
	}
	
	
	/**
	 * Sets the bar's range to maxQuestions and its fill to counter, and labels it "title :
	 * counter/max", so 3 of 5 reads "title : 3/5". A missing bar is skipped.
	 */
	private void updateProgress(int maxQuestions,int counter,String title,TextProgressBar myProgressBar)
	{		
		if(myProgressBar != null){
			myProgressBar.setMax(maxQuestions);
			myProgressBar.setProgress(counter);
			myProgressBar.setText(new StringBuilder(String.valueOf(title)).append(" : ").append(counter).append("/").append(maxQuestions).toString());
		}
	}

	
	/**
	 * Called after a correct answer or after the wrong-answer dialog closes. Below the last index
	 * it steps to the next question. On the last index (4 when five are allowed) it records the
	 * end time and opens the summary. Next turns into Play Again only once responseProvided equals
	 * the limit, which happens with the last answer.
	 */
	private void moveToNextQuestion(int maxQuestionsAllowed, List questionList){
		TextProgressBar quizProgress = (TextProgressBar) findViewById(R.id.quiz_bar);						
		if(counter < maxQuestionsAllowed-1){
			counter++;						
			displayQuestion(counter,maxQuestionsAllowed,questionList);			
						
		}else if(counter == maxQuestionsAllowed-1 ){
			// Quiz Over !
			PrefUtil.saveQuizEndTime(getApplicationContext());
			provideFeedback();			
		}
		if(responseProvided ==maxQuestionsAllowed){
			tracker.trackEvent("Clicks","Quiz Completed", "Clicked", 0);

			Button playAgainButton = (Button) findViewById(R.id.btnPlayAgain);
			playAgainButton.setVisibility(View.VISIBLE);
			Button nextButton = (Button) findViewById(R.id.btnNext);
			nextButton.setVisibility(View.GONE);			
			
		}
	}
	
	/**
	 * Builds the summary from the correct count, the elapsed time and the points from getScore,
	 * for example "Correct Answer : 4", "Time Taken : 30 seconds", "Your Score : 170".
	 */
	private void provideFeedback(){
		long timeTaken = getTimeTakenInQuiz(getApplicationContext());
		long myScore = getScore(timeTaken);
		StringBuffer buffer = new StringBuffer(); 
			
		buffer.append("Correct Answer : "+score);			
		buffer.append("\nTime Taken : "+timeTaken+" seconds");
		buffer.append("\nYour Score : "+myScore);
		
		displayQuizFinish("Quiz Over",buffer.toString());
	}
	

 	/**
 	 * Renders question number index + 1 and its text as HTML in the WebView, then rebuilds the
 	 * radio group. Clearing the check and removing the old buttons first keeps the previous
 	 * question's choice and options from carrying over.
 	 */
 	private void displayQuestion(int question, int maxQuestions,List questionsList){
		 
		QuestionVO questionVO = (QuestionVO)questionsList.get(question);
		 
		WebView questionWebView = (WebView) findViewById(R.id.webviewQuestion);
		 
		StringBuffer questionHTML = new StringBuffer("<html><head/><body>");
		 
		questionHTML.append("Question " + (question+1) + " : " + questionVO.getQuestion());
		 
		questionHTML.append("</body></html>");
		 
		questionWebView.getSettings();
		WebUtil.webViewLoadDataWithBaseURL(questionWebView, questionHTML.toString());
		 
		RadioGroup rdbGp1 = (RadioGroup) findViewById(R.id.rdbGp1);
		rdbGp1.clearCheck();
		rdbGp1.removeAllViews();
		String [] answerStr =  questionVO.getAnswers();
		// Each button's id is its index in the answers array, so the checked id can be compared
		// directly with getCorrect(). Blank or null answers get no button but keep their index, so
		// answers {A, "", C} give ids 0 and 2.
		for(int i=0;i<answerStr.length;i++){
			if(answerStr[i] != null && answerStr[i].trim().length() >0){
			RadioButton rdb = new RadioButton(this);
			rdb.setText(new StringBuilder(String.valueOf(answerStr[i])).append("   ").toString());
		
			rdb.setId(i);
			rdbGp1.addView(rdb);
			}
		}	 
		
	 }
	
 	/**
 	 * Shows a modal wrong-answer dialog. dialogFlag stays true until OK, whose
 	 * listener moves on to the next question; Back does the same as OK.
 	 */
 	private void displayWrongAnswerDialog(String text,int duration){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
 		
 		// Setting Dialog Title
 		alertDialog.setTitle("Wrong Answer!");

 		// Setting Dialog Message
 		alertDialog.setMessage(text);

 		// Setting OK Button   
 		alertDialog.setNeutralButton("Ok", feedbackOkListener);
 		alertDialog.setOnCancelListener(feedbackCancelListener);
 		dialogFlag = true;
 		// Showing Alert Message 
 		this.alertDialog = alertDialog.create();
 		this.alertDialog.show();
 		
 	 }
	
	
	private void displayToast(String text){
		 
		 Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		 toast.show();
	 }
	/**
	 * The dialog shown most recently, of either kind. onDestroy dismisses it.
	 */
	AlertDialog  alertDialog = null;
	/**
	 * Next handler. With nothing checked (id -1) it only shows a prompt. Otherwise it counts the
	 * response and compares the checked id with the correct index. It then either scores and
	 * advances, or explains the right answer in a dialog whose dismissal advances.
	 */
	private View.OnClickListener btnNext_Listener = new View.OnClickListener() {
		
		public void onClick(View v) {
						
			RadioGroup rdbGp1 = (RadioGroup) findViewById(R.id.rdbGp1);
			TextProgressBar quizProgress = (TextProgressBar) findViewById(R.id.quiz_bar);						
			TextProgressBar scoreProgress = (TextProgressBar) findViewById(R.id.score_bar);						
			
			// Reset on every press, so a saved reason always belongs to the current question.
			reasonBuffer = new StringBuffer();
			if(rdbGp1.getCheckedRadioButtonId() != -1){
				responseProvided =responseProvided + 1;
				tracker.trackEvent("Clicks", "Next Question", "Clicked", responseProvided);
				
				updateProgress(MAX_QUESTIONS,responseProvided,getString(R.string.quiz_progress),quizProgress);					
				
				QuestionVO questionVO = (QuestionVO)questionsList.get(counter);
					 
				if(questionVO.getCorrect() ==rdbGp1.getCheckedRadioButtonId()){
					 
					 score = score + 1;
					 PrefUtil.incrementCorrectAnswer(getApplicationContext());
					 displayToast("Correct :)");
					 updateProgress(MAX_QUESTIONS,score,getString(R.string.quiz_score),scoreProgress);
					 moveToNextQuestion(MAX_QUESTIONS, questionsList);
					 
				}else{
					 
					 PrefUtil.incrementWrongAnswer(getApplicationContext());
					 // The correct index picks both the radio id to compare and the answer text
					 // shown: a correct index of 2 shows answers[2].
					 reasonBuffer.append("Correct Answer : "+questionVO.getAnswers()[questionVO.getCorrect()]);						
					 if(questionVO.getReason() !=null && questionVO.getReason().length() >0){
						 reasonBuffer.append("\nReason : "+questionVO.getReason());
					 }
					 
					 displayWrongAnswerDialog(reasonBuffer.toString(),1);						
				}											
					
			}else{
				displayToast("Please make selection !");					
			}
		}
	};
	/**
	 * Starts a new round. It restamps the start time and drops the end time so elapsed time is
	 * measured afresh, draws new questions, and zeroes all counters before showing question 1 and
	 * resetting both bars.
	 */
	private View.OnClickListener btnPlayAgain_Listener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			PrefUtil.saveQuizStartTime(getApplicationContext());
			PrefUtil.removeQuizEndTime(getApplicationContext());
			 
			// Obtain a fresh set of questions
			questionsList = QuizService.getQuestions(MAX_QUESTIONS,getApplicationContext());
						
			// Play Again
			tracker.trackEvent("Clicks", "Play Again", "Clicked", 0);
			score = 0;
			counter = 0;
			responseProvided = 0;
			((Button)findViewById(R.id.btnPlayAgain)).setVisibility(View.GONE);												
			displayQuestion(counter,MAX_QUESTIONS,questionsList);																									
			Button button = (Button) findViewById(R.id.btnNext);			
			button.setVisibility(Button.VISIBLE);
			TextProgressBar quizProgress = (TextProgressBar) findViewById(R.id.quiz_bar);						
			updateProgress(MAX_QUESTIONS,responseProvided,getString(R.string.quiz_progress),quizProgress);					
			
			TextProgressBar scoreProgress = (TextProgressBar) findViewById(R.id.score_bar);						
			updateProgress(MAX_QUESTIONS,score,getString(R.string.quiz_score),scoreProgress);					
		}
	};

	
	
	/**
	 * Posts the points from getScore to Scoreloop as a double. This activity is the submit
	 * observer registered in onCreate.
	 */
	DialogInterface.OnClickListener postScoreListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			tracker.trackEvent("Clicks","Post Score", "Clicked", responseProvided);
			// Post Score
			dialogQuizFinishFlag = false;
			long timeTaken = getTimeTakenInQuiz(getApplicationContext());
			long quizScore = getScore(timeTaken);
			
			double result =quizScore;
			ScoreloopManagerSingleton.get().onGamePlayEnded(result, null);
		}
	};
	
	/**
	 * No Thanks only clears the flag, so the summary is not reopened on recreation.
	 */
	DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialogQuizFinishFlag = false;
		}
	};
	
	DialogInterface.OnClickListener feedbackOkListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialogFlag = false;
			moveToNextQuestion(MAX_QUESTIONS, questionsList);
		}
	};
	
	/**
	 * Back on the wrong-answer dialog runs the OK path, so dismissing it still clears dialogFlag
	 * and advances.
	 */
	DialogInterface.OnCancelListener feedbackCancelListener = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
			feedbackOkListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		}
	};
	
	/**
	 * Back on the summary acts as No Thanks.
	 */
	DialogInterface.OnCancelListener quizFinishCancelListener = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
			dismissListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	};
	
    /**
     * Shows the summary with Post Score and No Thanks buttons. dialogQuizFinishFlag stays true
     * until one of them or Back runs.
     */
    private void displayQuizFinish(String title, String message) {
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
 		// Setting Dialog Title
 		alertDialog.setTitle(title);
 		
 		// Setting Dialog Message
 		alertDialog.setMessage(message);

 		alertDialog.setPositiveButton("Post Score", postScoreListener);
 		alertDialog.setNegativeButton("No Thanks", dismissListener);
 		alertDialog.setOnCancelListener(quizFinishCancelListener);
 		dialogQuizFinishFlag = true;
 		// Showing Alert Message
 		this.alertDialog = alertDialog.create();
 		this.alertDialog.show();
    }
    
	/**
	 * Difference of the stored end and start times. Zero or negative results are reported as 0.
	 */
	private long getTimeTakenInQuiz(Context context)
	{
		long timeTaken =PrefUtil.getQuizEndTime(getApplicationContext()) - PrefUtil.getQuizStartTime(getApplicationContext());
		Log.w(TAG, "Time Taken : "+timeTaken);
		if(timeTaken <=0){
			timeTaken =0;
		}
		return timeTaken;
	}
	
	/**
	 * Each correct answer is worth 50 points, less the elapsed time, never below 0. For example, 4
	 * correct in 30 gives 200 - 30 = 170, and 1 correct in 80 gives 0.
	 */
	private long getScore(long timeTaken){
		long returnScore =  (score * 50) - timeTaken;
		if(returnScore <=0){
			returnScore =0;
		}	
		return returnScore;
	}

	/**
	 * Opens Scoreloop's result overlay whatever the status or error.
	 */
	public void onScoreSubmit(int status, Exception error) {				        
        startActivity(new Intent(this, ShowResultOverlayActivity.class));
	}
	
    /**
     * Stops analytics, unregisters the observer and resets every field, including the static
     * score, so a later instance starts fresh. Any open dialog is dismissed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        tracker.stopSession();        
        ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(null);
        questionsList = null;        
        counter = 0;        
        score = 0;        
        responseProvided = 0;        
    	dialogFlag = false;
    	dialogQuizFinishFlag = false;
    	reasonBuffer = null;
    	if(alertDialog != null){
    		alertDialog.dismiss();
    	}    	
    }

}
