package com.vallenix.android.business.question.data;

import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.data.BaseData;

/**
 * One question as the question bank serves it: its type, stem ({@link #content}), the material it
 * belongs to, the correct answer and accessories (options, audio, translation, ...).
 */
public class Question extends BaseData {

    public int id;
    public int type;
    public String content;
    public String shortSource;
    public Material material;
    public double difficulty;
    public long createdTime;
    public Answer correctAnswer;
    public Accessory[] accessories;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShortSource() {
        return shortSource;
    }

    public void setShortSource(String shortSource) {
        this.shortSource = shortSource;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(double difficulty) {
        this.difficulty = difficulty;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public Answer getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(Answer correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public Accessory[] getAccessories() {
        return accessories;
    }

    public void setAccessories(Accessory[] accessories) {
        this.accessories = accessories;
    }
}
