/*
 * Carries the outcome of a nearest-topic search for the drop logic: an outcome code, the captured
 * topic's id, the matched topic, a sibling position and a snap-back flag.
 */
package com.renteren.mosapp;

public class NearestTopic {
	/*
	 * -1 as not found. 0 as found as new parent. 1 as placed before the found
	 * topic. 2 as placed after the found topic.
	 */
	private int searchedType;
	private String cIdCaptured;
	private SparkModel searchedSparkModel;

	private int posInBrothers;
	private boolean comeBackHome;

	public NearestTopic() {
		init();
	}

	/**
	 * Resets only the code and position to -1 and the flag to false; the id and matched topic keep
	 * their old values, so readers check searchedType first.
	 */
	public void init() {
		this.searchedType = -1;
		this.posInBrothers = -1;
		this.comeBackHome = false;
	}

	public void setSearchedType(int searchedType) {
		this.searchedType = searchedType;
	}

	public int getSearchedType() {
		return searchedType;
	}

	public void setcIdCaptured(String cIdCaptured) {
		this.cIdCaptured = cIdCaptured;
	}

	public String getcIdCaptured() {
		return cIdCaptured;
	}

	public void setSearchedSparkModel(SparkModel searchedSparkModel) {
		this.searchedSparkModel = searchedSparkModel;
	}

	public SparkModel getSearchedSparkModel() {
		return searchedSparkModel;
	}

	public void setPosInBrothers(int posInBrothers) {
		this.posInBrothers = posInBrothers;
	}

	public int getPosInBrothers() {
		return posInBrothers;
	}

	public void setComeBackHome(boolean comeBackHome) {
		this.comeBackHome = comeBackHome;
	}

	public boolean getComeBackHome() {
		return comeBackHome;
	}
}
