package com.vallenix.android.ke.data;

import com.vallenix.truman.data.Episode;

/** An episode in a teacher's list: the lecture episode as the server sends it. */
public class TeacherEpisode extends Episode {
}
