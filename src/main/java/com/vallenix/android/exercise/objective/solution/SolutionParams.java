package com.vallenix.android.exercise.objective.solution;

import android.os.Bundle;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import java.io.Serializable;

import unnamed.Router;

/** The parameters of a solution route, read from its bundle (path variables and query). */
public class SolutionParams implements Serializable {
    @PathVariable
    @RequestParam
    public String tiCourse;
    @PathVariable
    @RequestParam
    public long exerciseId;
    @RequestParam
    public String token;
    @RequestParam
    public boolean onlyError;
    /** The first solution shown; the mock-exam report's way in names it gotoIndex. */
    @RequestParam(alternate = {"gotoIndex"})
    public int index;
    @RequestParam
    public boolean downloadEnable = true;

    public SolutionParams(Bundle bundle) {
        Router.getInstance().inject(bundle, this);
    }
}
