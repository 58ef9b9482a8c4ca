/*
 * Requests a ticket for an episode, with the episode type, id and API version folded into the
 * address and an empty form. The string body is decoded with JsonParser's Gson into ApiResult,
 * which exposes the Ticket through get and set methods.
 */
package com.vallenix.truman.api;

import com.vallenix.truman.data.DataInfo;
import com.vallenix.truman.data.Ticket;
import com.google.gson.Gson;

import unnamed.ApiException;
import unnamed.ApiUrls;
import unnamed.FormDefaults;
import unnamed.JsonParser;
import unnamed.StringApi;

public class GetTicketApi extends StringApi {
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
    protected Object decodeResponse(String s) throws ApiException {
        Gson gson = JsonParser.gson();
        return gson.fromJson(s, ApiResult.class);
    }

    protected GetTicketApi(String episodeType, long episodeId, int apiVersion) {
        super(ApiUrls.ticketUrl(episodeType, episodeId, apiVersion), FormDefaults.EMPTY_FORM);
    }

}
