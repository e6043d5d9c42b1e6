/*
 * Carries a chapter's id, its book id, its title and its topic count, which is 0 until it is set.
 * The book id can be set, but no getter reads it here.
 */
package com.prinotor.quiz.vo;

/**
 * One row of the chapter table, with the number of its topics.
 */
public class ChapterVO {

	private long chapterId;
	private long bookId;
	private String chapterTitle;
	private int topicCount;

	public long getChapterId() {
		return chapterId;
	}

	public void setChapterId(long chapterId) {
		this.chapterId = chapterId;
	}

	public void setBookId(long bookId) {
		this.bookId = bookId;
	}

	public String getChapterTitle() {
		return chapterTitle;
	}

	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	public int getTopicCount() {
		return topicCount;
	}

	public void setTopicCount(int topicCount) {
		this.topicCount = topicCount;
	}

}
