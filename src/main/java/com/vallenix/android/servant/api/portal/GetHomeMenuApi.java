/*
 * Fetches a course's home menu over GET and keeps a copy in the user data table. The read in
 * getCachedResult and the write in afterDecode key the entry by the request URL, the course id and
 * the home-menu cache key. Both sides use the same DataWithExpiration<HomeMenu> type token, so
 * changing one without the other would leave stored menus unreadable.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CacheConst;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.protal.HomeMenu;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.storage.DataTable;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class GetHomeMenuApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, HomeMenu>
        implements ICourseApi {

    /**
     * Taken from the DataSource singleton when the object is built, so it is the user table
     * current at construction time.
     */
    final DataTable table = DataSource.getInstance().getUserDataTable();

    private final int courseId;

    public GetHomeMenuApi(int courseId) {
        super(CourseUrl.getHomeMenuUrl(courseId), null);
        this.courseId = courseId;
    }

    @Override
    public HomeMenu getCachedResult() {
        // Looks up the entry that afterDecode stored for this URL, course and key, unwrapping it
        // through the DataWithExpiration type token.
        return table.getDataWithVersionLimit(getUrl(), courseId, CacheConst.KEY_HOME_MENU,
                new TypeToken<DataWithExpiration<HomeMenu>>() {
                });
    }

    @Override
    protected HomeMenu decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, HomeMenu.class);
    }
    
    @Override
    protected void afterDecode(HomeMenu homeMenu) {
        // Runs the inherited post-decode step first, then stores the newly decoded menu so a later
        // getCachedResult for the same course and URL finds it.
        super.afterDecode(homeMenu);
        table.setDataWithVersionLimit(getUrl(), courseId, CacheConst.KEY_HOME_MENU, homeMenu,
                new TypeToken<DataWithExpiration<HomeMenu>>() {
                });
    }

    @Override
    protected String apiName() {
        return GetHomeMenuApi.class.getSimpleName();
    }

    @Override
    public int getCourseId() {
        return courseId;
    }
}
