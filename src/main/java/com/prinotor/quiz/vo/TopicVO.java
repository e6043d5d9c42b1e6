package com.prinotor.quiz.vo;

import java.io.Serializable;

/**
 * One row of the topic table. Serializable, as it travels to WebView1 as the "TOPIC_VO" extra,
 * with the title of its chapter.
 */
public class TopicVO implements Serializable {

	private long topicId;
	private long chapterId;
	private String topicTitle;
	private String topicText;
	private String chapterTitle;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public long getChapterId() {
		return chapterId;
	}

	public void setChapterId(long chapterId) {
		this.chapterId = chapterId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getTopicText() {
		return topicText;
	}

	public void setTopicText(String topicText) {
		this.topicText = topicText;
	}

	public String getChapterTitle() {
		return chapterTitle;
	}

	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

}
