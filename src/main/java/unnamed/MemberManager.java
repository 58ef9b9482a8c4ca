package unnamed;

import android.text.TextUtils;

import com.vallenix.android.business.vip.ApiTiku;
import com.vallenix.android.business.vip.data.CourseMemberTypeMapInfo;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.business.vip.data.UniUser;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.module.vip.data.TrailMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's memberships, as the server reports them: which member type serves which course
 * (question-bank prefix), the state of each member type (member or not, expiry, corrections left)
 * and the free trial a type offers. Loaded through {@link RetrofitFactory} where callers fetch, and
 * kept in memory until {@link #release()} (the member centre leaves) or a logout of the user they
 * were loaded for.
 */
public class MemberManager {

    /** The member-type map, the states and the trial offers of the user's memberships. */
    interface MemberApi {
        @GET("/android/v3/user_member/course_member_types")
        Observable<List<CourseMemberTypeMapInfo>> getCourseMemberTypes();

        /** {@code memberTypes}: comma-separated types. */
        @GET("/android/v3/user_member/states")
        Observable<List<UserMemberState>> getMemberStates(@Query("memberTypes") String memberTypes);

        @GET("/android/v3/user_member/trail_members")
        Observable<List<TrailMember>> getTrailMembers(@Query("memberTypes") String memberTypes);
    }

    private static final String ESSAY_PREFIX = "shenlun";
    private static final MemberManager INSTANCE = new MemberManager();

    private final Map<String, Integer> typeByPrefix = new ConcurrentHashMap<>();
    private final Map<Integer, UserMemberState> states = new ConcurrentHashMap<>();
    private final Map<Integer, TrailMember> trails = new ConcurrentHashMap<>();
    /** The user the cache was loaded for. */
    private volatile int cachedUserId;

    private MemberManager() {
    }

    public static MemberManager getInstance() {
        INSTANCE.checkUser();
        return INSTANCE;
    }

    private MemberApi api() {
        return RetrofitFactory.getInstance().create(MemberApi.class);
    }

    /** Drops what was loaded for another user (after a logout or a change of account). */
    private void checkUser() {
        int userId = UserSession.getInstance().getUserId();
        if (userId != cachedUserId) {
            release();
            cachedUserId = userId;
        }
    }

    // ---- the member type of a course ----

    /** The member types and the course prefixes each serves; loaded once, then from memory. */
    private Observable<Map<String, Integer>> loadTypeMap() {
        if (!typeByPrefix.isEmpty()) {
            return Observable.just(typeByPrefix);
        }
        return api().getCourseMemberTypes().map(infos -> {
            for (CourseMemberTypeMapInfo info : infos) {
                if (info.getTikuPrefixs() == null) {
                    continue;
                }
                for (String prefix : info.getTikuPrefixs()) {
                    typeByPrefix.put(prefix, info.getMemberType());
                }
            }
            return typeByPrefix;
        });
    }

    /** The member type serving {@code coursePrefix}, as text ("" when none), from the server. */
    public Observable<String> fetchMemberType(String coursePrefix) {
        return loadTypeMap()
                .map(map -> map.containsKey(coursePrefix) ? String.valueOf(map.get(coursePrefix)) : "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ---- states ----

    /** Loads the states of {@code memberTypes} (and their trial offers) and keeps them. */
    private Observable<List<UserMemberState>> loadStates(List<Integer> memberTypes) {
        if (memberTypes.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        String types = TextUtils.join(",", memberTypes);
        return api().getMemberStates(types).map(list -> {
            for (UserMemberState state : list) {
                states.put(state.getMemberType(), state);
            }
            return list;
        }).flatMap(list -> api().getTrailMembers(types).map(offers -> {
            for (TrailMember offer : offers) {
                trails.put(offer.getMemberType(), offer);
            }
            return list;
        }).onErrorReturnItem(list));
    }

    /**
     * The state of the member type serving {@code coursePrefix}, from the server (and kept); a
     * state that is no member when no type serves the course.
     */
    public Observable<UserMemberState> fetchMemberState(String coursePrefix) {
        return loadTypeMap().flatMap(map -> {
            Integer type = map.get(coursePrefix);
            if (type == null) {
                return Observable.just(new UserMemberState());
            }
            List<Integer> one = new ArrayList<>();
            one.add(type);
            return loadStates(one).map(list -> {
                UserMemberState state = states.get(type);
                return state == null ? new UserMemberState() : state;
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Whether the user is a member of the type serving {@code coursePrefix}, from the server. */
    public Observable<Boolean> checkMember(String coursePrefix) {
        return fetchMemberState(coursePrefix).map(UserMemberState::isMember);
    }

    /** The kept state of {@code memberType}, or null when not loaded. */
    public UserMemberState getMemberState(int memberType) {
        return states.get(memberType);
    }

    /** The kept state of the member type serving {@code coursePrefix}, or null. */
    public UserMemberState getMemberState(String coursePrefix) {
        Integer type = coursePrefix == null ? null : typeByPrefix.get(coursePrefix);
        return type == null ? null : states.get(type);
    }

    public UserMemberState getState(String coursePrefix) {
        return getMemberState(coursePrefix);
    }

    /** Whether the user holds {@code memberType} now (as kept). */
    public boolean isMember(int memberType) {
        UserMemberState state = states.get(memberType);
        return state != null && state.isMember();
    }

    /** Whether {@code userId} is the logged-in user and holds any membership now (as kept). */
    public boolean isMember(String userId) {
        if (!TextUtils.equals(userId, String.valueOf(UserSession.getInstance().getUserId()))) {
            return false;
        }
        for (UserMemberState state : states.values()) {
            if (state.isMember()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user is a member for the course {@code tiCourse} (as kept). */
    public boolean isMemberCourse(String tiCourse) {
        UserMemberState state = getMemberState(tiCourse);
        return state != null && state.isMember();
    }

    /** The kind of user a state shows, for statistics: member, former member or non-member. */
    public String getUserType(UserMemberState state) {
        if (state != null && state.isMember()) {
            return "会员";
        }
        return state != null && state.isHasBeenMember() ? "过期会员" : "非会员";
    }

    /** The free trial {@code memberType} offers, or null when none was loaded. */
    public TrailMember getTrailMember(int memberType) {
        return trails.get(memberType);
    }

    // ---- permissions ----

    /** Whether the user may open the member reports of {@code tiCourse}: a member of its type. */
    public Observable<Boolean> checkReportPermission(String tiCourse) {
        return fetchMemberState(tiCourse).map(UserMemberState::isMember);
    }

    /** Whether the user is a member of the type serving {@code tiCourse} (from the server). */
    public Observable<Boolean> isVip(String tiCourse) {
        return fetchMemberState(tiCourse).map(UserMemberState::isMember);
    }

    /** Whether the user may open the weekly reports of {@code tiCourse}: a member of its type. */
    public Observable<Boolean> checkWeeklyReportPermission(String tiCourse) {
        return checkReportPermission(tiCourse);
    }

    /** The essay membership with the corrections the user has left. */
    public Observable<EssayMemberWithCount> getMemberInfo() {
        int userId = UserSession.getInstance().getUserId();
        Observable<UniUser> counts = ApiTiku.getService().essayLeftCount(userId).subscribeOn(Schedulers.io());
        return Observable.zip(fetchMemberState(ESSAY_PREFIX).observeOn(Schedulers.io()), counts,
                (state, uniUser) -> {
                    state.setUniUser(uniUser);
                    return new EssayMemberWithCount(state.isMember(), uniUser);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ---- reload and release ----

    /**
     * Loads again the states kept so far (e.g. after a count was used up); {@code callback} hears
     * whether that worked, off the main thread.
     */
    public void refresh(Function<Boolean, Boolean> callback) {
        List<Integer> types = new ArrayList<>(states.keySet());
        loadStates(types)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    if (callback != null) {
                        callback.apply(true);
                    }
                }, error -> {
                    if (callback != null) {
                        callback.apply(false);
                    }
                });
    }

    /** Forgets everything loaded. */
    public void release() {
        typeByPrefix.clear();
        states.clear();
        trails.clear();
    }
}
