package com.prinotor.quiz.vo;

import java.io.Serializable;

/**
 * One quiz question. Gson fills the fields by name from the quiz JSON; the quiz saves it in its
 * state. correct is the 0-based index of the right answer in answers.
 */
public class QuestionVO implements Serializable {

	private int id;
	private String question;
	private String[] answers;
	private int correct;
	private int relatedTopicId;
	private String reason;

	public void setId(int id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String[] getAnswers() {
		return answers;
	}

	public void setAnswers(String[] answers) {
		this.answers = answers;
	}

	public int getCorrect() {
		return correct;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public void setRelatedTopicId(int relatedTopicId) {
		this.relatedTopicId = relatedTopicId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return question;
	}

}
