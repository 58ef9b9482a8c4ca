package com.vallenix.android.module.interview_jams.interview.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A mock interview's room: the interview (jam), the recorded examiners' videos beside the live one
 * and the interviewees, each with the number of their seat in the room.
 */
public class InterviewRoomInfo extends BaseData {
    public InterviewJam interviewJam;
    public List<String> fakeTeacherVideos = new ArrayList<>();
    public List<Interviewer> interviewers = new ArrayList<>();

    /** The interviewee at position index of the list, or null. */
    public Interviewer getInterviewerByIndex(int index) {
        if (interviewers == null || index < 0 || index >= interviewers.size()) {
            return null;
        }
        return interviewers.get(index);
    }

    /** The interviewee who is that user, or null. */
    public Interviewer getInterviewerByUid(long uid) {
        if (interviewers != null) {
            for (Interviewer interviewer : interviewers) {
                if (interviewer.userId == uid) {
                    return interviewer;
                }
            }
        }
        return null;
    }

    public static class InterviewJam extends BaseData {
        public long id;
        public String title;
        /** How many interviewees sit the interview together (1 or 3). */
        public int studentCount;

        public boolean isThreeStudentMode() {
            return studentCount == 3;
        }
    }

    public static class Interviewer extends BaseData {
        public long userId;
        public String nickname;
        /** The seat's number in the room, from 1. */
        public int roomIndex;
        /** The user's own interview (what the report and the rank are of). */
        public long userJamId;
    }
}
