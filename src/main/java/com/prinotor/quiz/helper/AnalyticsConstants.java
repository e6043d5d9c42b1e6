package com.prinotor.quiz.helper;

/**
 * These strings are the page names and event category, action and label values sent to Google
 * Analytics. PROPERTY_ID and DISPATCH_PERIOD_SECONDS are passed to the tracker by
 * AnalyticsUtil.startNewSession, so hits are queued and sent every 60 seconds. Changing any other
 * value means new hits are reported under a different name than earlier ones, and reports will
 * show both names.
 */
public interface AnalyticsConstants {

	/**
	 * Property id
	 */
	public static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	/**
	 * The dispatch period in seconds for the Google Analytics tracker
	 */
	public static final int DISPATCH_PERIOD_SECONDS = 60;
	/**
	 * The page name for home page
	 */
	public static final String PAGE_HOME = "/home";
	/**
	 * The page name for leader board page
	 */
	public static final String PAGE_LEADERBOARD = "/leaderboard";
	/**
	 * The page name for quiz page
	 */
	public static final String PAGE_QUIZ = "/quiz";
	/**
	 * The page name for unlock contents page
	 */
	public static final String PAGE_UNLOCK_CONTENTS = "/unlockContents";
	/**
	 * The page name for chapter list page
	 */
	public static final String PAGE_NOTES_CHAPTER_LIST = "/chapterList";
	/**
	 * The page name for topic list page
	 */
	public static final String PAGE_NOTES_TOPIC_LIST = "/topicList";
	/**
	 * The page name for topic detail page
	 */
	public static final String PAGE_NOTES_TOPIC_DETAIL = "/topicDetail";
	
	/**
	 * Quiz finished event
	 */
	public static final String EVENT_QUIZ_COMPLETED = "Quiz Completed";
	
	/**
	 * Generic clicked label
	 */
	public static final String LABEL_CLICKED = "Clicked";
	
	/**
	 * The form button click category
	 */
	public static final String CATEGORY_CLICKS = "Clicks";
	/**
	 * The post score action name
	 */
	public static final String ACTION_BUTTON_POST_SCORE = "Post Score";
	/**
	 * The start quiz action name
	 */
	public static final String ACTION_BUTTON_START_QUIZ = "Start Quiz";
	/**
	 * The play again action name
	 */
	public static final String ACTION_BUTTON_QUIZ_PLAY_AGAIN = "Play Again";
	/**
	 * The next question action name
	 */
	public static final String ACTION_BUTTON_QUIZ_NEXT_QUESTION = "Next Question";
	/**
	 * The show leaderboard action name
	 */
	public static final String ACTION_BUTTON_SHOW_LEADERBOARD = "Leaderboard";
	/**
	 * The unlock contents home action name
	 */
	public static final String ACTION_BUTTON_UNLOCK_CONTENTS_HOME = "Unlock Contents Home";
	/**
	 * The unlock contents attempt action name
	 */
	public static final String ACTION_BUTTON_UNLOCK_CONTENTS_ATTEMPT = "Unlock Contents attempt";
	/**
	 * The unlock contents success action name
	 */
	public static final String ACTION_BUTTON_UNLOCK_CONTENTS_SUCCESS = "Unlock Contents success";

	/**
	 * The review notes action name
	 */
	public static final String ACTION_BUTTON_REVIEW_NOTES = "Review Notes";
	
	
	/**
	 * Select chapter review notes action name
	 */
	public static final String ACTION_LIST_REVIEW_SELECT_CHAPTER = "Select Chapter";

	/**
	 * Select topic review notes action name
	 */
	public static final String ACTION_LIST_REVIEW_SELECT_TOPIC = "Select Topic";

	/**
	 * The show application support reminder action name
	 */
	public static final String ACTION_MESSAGE_SHOW_APPLICATION_SUPPORT = "Show App support message";

	/**
	 * The close application support reminder action name
	 */
	public static final String ACTION_BUTTON_SUPPORT_MESSAGE_CLOSE = "App Support Close";

	/**
	 * The earn points application support reminder action name
	 */
	public static final String ACTION_BUTTON_EARN_POINTS_CLICKED = "App Support Earn point";
	

}
