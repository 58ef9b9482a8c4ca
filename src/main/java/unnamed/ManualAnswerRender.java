/*
 * Adds the user's answer for one question to a list of render items. In manual mode it shows the
 * matching entry of manualAnswers in an image answer panel. Otherwise it reads the exercise's
 * stored answer and, by the answer's type, adds a zoomable image loaded from a URL, a text
 * section, or a smartpen section built from this question's page areas. The setters fill the
 * fields that collectRenders reads, so they come first. Answers of any other type add nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.SmartpenAnswer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseSmartpenEditPage;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;
import com.vallenix.android.essay.feature.manual.ui.EssayImageAnswerPanel;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.render.SectionRender;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManualAnswerRender extends AnswerRender {
    public ImageModel panelModel;
    public Exercise exercise;
    public boolean manualMode;
    public List<PageAreaInfo> pageAreas;
    public String exerciseKey;
    /**
     * The scan in createView matches entries by question id, not by key.
     */
    public Map<Integer, ManualUserAnswer> manualAnswers = new HashMap<>();
    public EssayImageAnswerPanel.Callback panelListener;

    public ManualAnswerRender(Context context) {
        super(context);
    }

    public void setPanelModel(ImageModel panelModel) {
        this.panelModel = panelModel;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    public void setManualMode(boolean manualMode) {
        this.manualMode = manualMode;
    }

    public void setPageAreas(List<PageAreaInfo> pageAreas) {
        this.pageAreas = pageAreas;
    }

    public void setExerciseKey(String exerciseKey) {
        this.exerciseKey = exerciseKey;
    }

    @Override
    public void collectRenders(List<RenderItem> dest, final ShenlunQuestion question) {
        final long questionId = question.getId();
        if (manualMode) {
            // An empty map adds no item at all.
            if (!CollectionUtils.isNotEmptyMap(manualAnswers)) {
                return;
            }
            // The item is added before any match is checked. Its createView scans the map when the
            // view is built, so it sees later changes to the map, and it returns null when no
            // entry matches.
            dest.add(new ViewRenderItem() {
                @Override
                public View createView() {
                    ManualUserAnswer answer = null;
                    for (Integer key : manualAnswers.keySet()) {
                        ManualUserAnswer temp = manualAnswers.get(key);
                        // Takes the first match in HashMap iteration order, which is unspecified,
                        // so if two answers share a question id either may be shown.
                        if (null != temp && temp.getQuestionId() == question.getId()) {
                            answer = manualAnswers.get(key);
                            break;
                        }
                    }
                    if (null == answer) {
                        return null;
                    }
                    EssayImageAnswerPanel essayImageAnswerPanel = new EssayImageAnswerPanel(ManualAnswerRender.this.context);
                    essayImageAnswerPanel.bindAnswer(answer, panelListener);
                    return essayImageAnswerPanel;
                }
            });
        } else {
            // A missing exercise is treated the same as a missing answer.
            UserAnswer userAnswer = exercise != null ? exercise.getUserAnswer(questionId) : null;
            if (userAnswer == null) {
                return;
            }
            if (userAnswer.getAnswer() == null) {
                return;
            }
            if (userAnswer.answer instanceof SmartpenAnswer) {
                final UserAnswer finalUserAnswer = userAnswer;
                dest.add(new SectionRender(context, "我的作答", new ViewRenderItem() {
                    @Override
                    public View createView() {
                        final SubsamplingScaleImageView iv = new SubsamplingScaleImageView(ManualAnswerRender.this.context);
                        String url = ((SmartpenAnswer) finalUserAnswer.answer).imageUrl;
                        // The image loads asynchronously: the view is returned empty and filled in
                        // the i callback when the bitmap arrives. The empty h callback leaves the
                        // view blank on error.
                        z90.v(iv)
                                .l()
                                .M0(url)
                                .A0(new bj0<Bitmap>() {
                                    @Override
                                    public void h(@Nullable Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void i(@NonNull Bitmap resource, @Nullable kj0<? super Bitmap> transition) {
                                        iv.setImage(ImageSource.bitmap(resource));
                                    }
                                });
                        return iv;
                    }
                }));
            } else if (userAnswer.answer instanceof WritingAnswer) {
                WritingAnswer writingAnswer = (WritingAnswer) userAnswer.getAnswer();
                // A plain written answer is shown only when it has text; an empty one adds
                // nothing.
                if (!writingAnswer.isSmartpenAnswer()) {
                    if (CollectionUtils.hasText(writingAnswer.getAnswer())) {
                        dest.add(new SectionRender(context, "我的作答", new TextAnswerItem(context, writingAnswer.getAnswer())));
                    }
                } else {
                    // Only page areas belonging to this question are kept. The key combines
                    // exerciseKey, the exercise id (0 when there is no exercise) and the question
                    // id, and the section is added only if at least one area remains.
                    List<PageAreaInfo> myPageAreaList = PageAreaInfo.filter(pageAreas, questionId, 2);
                    String key = EssayExerciseSmartpenEditPage.buildKey(exerciseKey, exercise != null ? exercise.getId() : 0L, questionId);
                    if (CollectionUtils.isNotEmpty(myPageAreaList)) {
                        dest.add(new SectionRender(context, "我的作答", new SmartpenAnswerItem(context, myPageAreaList, panelModel, key)));
                    }
                }
            }
        }
    }
}
