package com.prinotor.quiz.vo;

/**
 * One row of the unlock_features table: a content that can be unlocked for points.
 */
public class UnlockContentsVO {

	private String id;
	private String title;
	private String description;
	private long pointsRequired;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getPointsRequired() {
		return pointsRequired;
	}

	public void setPointsRequired(long pointsRequired) {
		this.pointsRequired = pointsRequired;
	}

}
