/*
 * Requests a Ticket for an episode and course, with an empty form and the given ApiCallback. One
 * constructor builds the URL with ApiUrls.getTicketUrl; the other uses getTicketUrlWithType, which
 * also carries subType. The response text goes from decodeResponse to parseResult, where the
 * shared Gson maps it onto ApiResult, and the Ticket sits in its data field.
 */
package com.vallenix.android.module.video.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.ApiCallback;
import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.JsonUtils;
import unnamed.StringApi;

public class GetTicketApi extends StringApi {

    public GetTicketApi(String baseUrl, long episodeId, int courseId, ApiCallback callback) {
        super(ApiUrls.getTicketUrl(baseUrl, episodeId, courseId),
                ApiParams.EMPTY_FORM_INSTANCE, callback);
    }

    public GetTicketApi(String baseUrl, long episodeId, int courseId, int subType, ApiCallback callback) {
        super(ApiUrls.getTicketUrlWithType(baseUrl, episodeId, courseId, subType), ApiParams.EMPTY_FORM_INSTANCE, callback);
    }

    protected ApiResult parseResult(String json) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(json, ApiResult.class);
    }

    /**
     * Static, so the mapper can create it without an enclosing GetTicketApi instance.
     */
    public static class ApiResult extends DataInfo {
        private Ticket data;

        public Ticket getTicket() {
            return data;
        }

        public void setTicket(Ticket data) {
            this.data = data;
        }
    }

    @Override
    public Object decodeResponse(String jsonObject) throws DecodeResponseException {
        return parseResult(jsonObject);
    }
}
