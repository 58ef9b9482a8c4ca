package com.vallenix.android.business.common.model;

import com.vallenix.android.common.data.BaseData;

/**
 * The logged-in user (or another user) as the server sends it: id, account (phone / email),
 * nickname, kind ({@code type}, e.g. 1 for a teacher in a live room) and the chosen exam.
 */
public class User extends BaseData {

    private int id;
    private String phone;
    private String email;
    private String nickname;
    private int type;
    private Quiz quiz;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }
}
