/*
 * Empty subclass of BaseSolutionFragment that adds no members.
 */
package com.vallenix.android.gwy.question.common;

public class BaseStepFillingSolutionFragment extends BaseSolutionFragment {

}
