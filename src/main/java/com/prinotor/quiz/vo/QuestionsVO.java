/*
 * Serializable holder for a list of questions, either taken from a caller or started empty.
 */
package com.prinotor.quiz.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionsVO implements Serializable{

	private List<QuestionVO> questions;
	
	/**
	 * Stores the caller's list itself, and the raw type lets elements other than QuestionVO in.
	 */
	public QuestionsVO(List questionList) {
		questions = questionList;
	}
	
	public QuestionsVO() {
		questions = new ArrayList<QuestionVO>();
	}

	
	/**
	 * Returns the held list itself.
	 */
	public List getQuestions() {
		return questions;
	}

	public void setQuestions(List questionList) {
		this.questions = questionList;
	}
	
}
