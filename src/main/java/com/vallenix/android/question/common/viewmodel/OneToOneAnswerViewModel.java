/*
 * Builds one card request for a batch of question ids and loads the matching answer-card data for
 * BatchLoadViewModel. For each id, loadCards combines the card type, exercise, solutions and user
 * answers held on the instance into a scene context; callers fill these in through the Lombok
 * setters before loading. The request is reported for debugging and then posted, and extractData
 * turns the response into a map keyed by Long or throws an ApiException.
 */
package com.vallenix.android.question.common.viewmodel;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.question.common.KeApi;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import unnamed.RetrofitFactory;
import unnamed.BatchLoadViewModel;
import unnamed.CollectionUtils;
import unnamed.DebugReporter;
import unnamed.JsonUtils;
import unnamed.RxStream;
import unnamed.RxStreamSource;

/**
 * 答后运营卡片viewModel
 */
@Setter
public class OneToOneAnswerViewModel extends BatchLoadViewModel<Long, OneToOneAnswerViewModel.QuestionCard> {
    private int cardType;
    private int exerciseType;
    private Exercise exercise;
    private Map<Long, Solution> solutions;
    private Map<Long, UserAnswer> userAnswers;

    @Override
    public RxStream<Map<Long, QuestionCard>> loadCards(List<Long> questionIds) {

        CardsRequest cardsRequest = new CardsRequest();
        // Only the single configured cardType is requested, and it is 0 if never set.
        List<Integer> cardTypes = new ArrayList<>();
        cardTypes.add(cardType);
        cardsRequest.setCardTypes(cardTypes);

        List<SceneContexts> sceneContexts = new ArrayList<>();
        // One context per id, in list order; duplicate ids produce duplicate contexts, and an
        // empty list still sends a request with no contexts.
        for (long questionId : questionIds) {
            SceneContexts sceneContext = new SceneContexts();
            sceneContext.setExerciseType(exerciseType);
            // Without an exercise, exerciseId stays 0.
            if (exercise != null) {
                sceneContext.setExerciseId(exercise.getId());
            }
            sceneContext.setTikuPrefix(tikuPrefix);
            sceneContext.setQuestionId(questionId);
            // Question type and answer status are filled only when both maps are non-empty;
            // otherwise both go out as 0.
            if (!CollectionUtils.isEmpty(solutions) && !CollectionUtils.isEmpty(userAnswers)) {
                Solution solution = solutions.get(questionId);
                if (solution != null) {
                    sceneContext.setQuestionType(solution.getType());
                }
                UserAnswer userAnswer = userAnswers.get(questionId);
                // Status 0 is kept when the answer is missing, the solution is missing, or the
                // answer is not marked answered. An answered value equal to correctAnswer by
                // equals gives 1, and any other answered value gives 2.
                int answerStatus = 0;
                if (userAnswer != null && userAnswer.getAnswer() != null && solution != null && userAnswer.answer.isAnswered()) {
                    answerStatus = userAnswer.getAnswer().equals(solution.correctAnswer) ? 1 : 2;
                }
                sceneContext.setAnswerStatus(answerStatus);
            }
            sceneContexts.add(sceneContext);
        }
        cardsRequest.setSceneContexts(sceneContexts);

        // The whole request is serialised to JSON and reported before the network call is made.
        DebugReporter.getInstance().report("debug_report_display_cards", null, JsonUtils.toJson(cardsRequest));

        return RetrofitFactory.getInstance()
                .create(KeApi.getBaseUrl(), KeApi.class)
                .one2oneAnswerAdvert(cardsRequest)
                .flatMap(OneToOneAnswerViewModel::extractData);

    }

    private static RxStreamSource<Map<Long, QuestionCard>> extractData(BaseRsp<Map<Long, QuestionCard>> res) throws Exception {
        // An unsuccessful response throws ApiException instead of emitting its data; a successful
        // one emits getData unchanged.
        if (!res.isSuccess()) {
            throw new ApiException("error code");
        }
        return RxStream.just(res.getData());
    }

    @Getter
    public static class QuestionCard extends BaseData {
        private String tikuPrefix;
        private long tikuId;
        public HashMap<Integer, Card> cardItems = new HashMap<>();
    }

    @Setter
    public static class CardsRequest extends BaseData {
        private List<SceneContexts> sceneContexts;
        private List<Integer> cardTypes;
    }

    @Getter
    @Setter
    public static class SceneContexts extends BaseData {
        private String tikuPrefix;
        private int exerciseType;
        private long exerciseId;
        private int questionType;
        private long questionId;
        private int answerStatus;  // 1-正确；2-错误
        /**
         * loadCards never sets score, totalScore, provinceId or categoryId, so they stay 0 in the
         * requests it builds.
         */
        protected double score;
        private double totalScore;
        private long provinceId;
        private int categoryId;
    }

    @Getter
    public static class Card extends BaseData {

        private boolean display;
        private int cardType;
    }

}
