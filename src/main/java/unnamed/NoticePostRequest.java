/*
 * POST request with a Void result; NoticeApi builds its URL and the notice supplies its JSON body.
 */
package unnamed;

import com.vallenix.android.im.timchat.model.NoticePost;

public class NoticePostRequest extends JsonPostRequest<Void> {

    public NoticePostRequest(String uri, NoticePost notice) {
        super(NoticeApi.buildUrl(uri), notice.writeJson());
    }
}
