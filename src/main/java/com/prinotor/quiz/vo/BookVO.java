/*
 * Holds a book's id and title through plain getters and setters, with no checks on either value.
 */
package com.prinotor.quiz.vo;

/**
 * One row of the book table.
 */
public class BookVO {

	private long bookId;
	private String bookTitle;

	public long getBookId() {
		return bookId;
	}

	public void setBookId(long bookId) {
		this.bookId = bookId;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

}
