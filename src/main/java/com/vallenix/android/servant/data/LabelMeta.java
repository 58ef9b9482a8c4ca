/*
 * Plain holder for a label's id, paper count and difficulty, each bound from the JSON key of the
 * same name; no value is checked or derived.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.annotation.JsonDouble;
import com.vallenix.android.json.annotation.JsonInt;

public class LabelMeta extends BaseData {

	@JsonInt(name = "id")
	private int id;
	@JsonInt(name = "paperCount")
	private int paperCount;
	/**
	 * Stored as a double, so fractional difficulty values from the JSON are kept.
	 */
	@JsonDouble(name = "difficulty")
	private double difficulty;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPaperCount() {
		return paperCount;
	}

	public void setPaperCount(int paperCount) {
		this.paperCount = paperCount;
	}

	public double getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(double difficulty) {
		this.difficulty = difficulty;
	}

	@Override
	public String toString() {
		return "LabelMeta [id=" + id + ", paperCount=" + paperCount + ", difficulty=" + difficulty + "]";
	}
}
