/*
 * Keeps the list of course sets and tracks which one is current. The list comes from JSON cached
 * in PrefStore, else from AppConfig, else an empty list; setCourseSets replaces it and writes it
 * back. The current set follows an id stored per user in PrefStore, using the first entry when
 * that id is unset or unmatched, while apps configured without multiple course sets take it from
 * AppConfig. Changing the current set stores the id, optionally calls GetCourseSetUserApi and
 * sends a local broadcast.
 */
package com.vallenix.android.uni.logic;

import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.api.GetCourseSetUserApi;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.uni.datasource.PrefStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CourseSetManager {
	private static List<CourseSet> EMPTY_COURSE_SET = new ArrayList<CourseSet>();
	private List<CourseSet> courseSetList = EMPTY_COURSE_SET;
	private static CourseSetManager instance;

	private CourseSetManager() {
		courseSetList=new ArrayList<CourseSet>();
		 // Replaces the list created on the line above. An empty cached list counts as absent.
		 courseSetList = readCourseSetList();
		if (courseSetList == null || courseSetList.size() == 0) {
			courseSetList = AppConfig.getInstance().getCourseSetList();
		if (courseSetList == null) {
			courseSetList = EMPTY_COURSE_SET;
			}
		}
	}

	public static CourseSetManager getInstance() {
		if (instance == null) {
			synchronized (CourseSetManager.class) {
				if (instance == null) {
					instance = new CourseSetManager();
				}
			}
		}
		return instance;
	}

	public boolean isMultiCourse() {
		CourseSet courseSet = getCurrentCourseSet();
		if (courseSet != null) {
			// With a non-empty course id list, only its size decides: more than one means true.
			// Otherwise the course set's own multi-course flag decides.
			if (courseSet.getCourseIds() != null && courseSet.getCourseIds().size() > 0) {
				//根据选择课程数量判断
				if (courseSet.getCourseIds().size() > 1) {
					return true;
				}
				return false;
			} else {
				//根据考试的课程设置判断
				if (courseSet.isMultiCourse()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 更新products并缓存
	 */
	public void setCourseSets(List<CourseSet> courseSets) {
		if (courseSets == null) {
			// A null argument empties the list in memory only; the PrefStore copy stays, so
			// readCourseSetList still returns the earlier saved list.
			courseSetList = EMPTY_COURSE_SET;
			return;
		} else {
			courseSetList = courseSets;
			writeCourseSetList(courseSetList);
		}
	}

	/**
	 * 读取缓存products
	 */
	public ArrayList<CourseSet> readCourseSetList() {
		String s = PrefStore.getInstance().getCourseSetList();
		return decodeCourseSetList(s);
	}

	/**
	 * 保存缓存products
	 */
	private void writeCourseSetList(List<CourseSet> courseSets) {
		String s = encodeCourseSetList(courseSets);
		PrefStore.getInstance().setCourseSetList(s);
	}

	/**
	 * 获取products列表
	 */
	public List<CourseSet> getCourseSetList() {
		return courseSetList;
	}

	/**
	 * 获取产品集对象
	 */
	public CourseSet getCourseSet(int courseSetId) {
		for (CourseSet courseSet : courseSetList) {
			if (courseSetId == courseSet.getId()) {
				return courseSet;
			}
		}
		return null;
	}

	public String getCurrCourseSetPrefix() {
		CourseSet courseSet = getCurrentCourseSet();
		// "xingce" is returned when no course set is found; CourseManager keys its saved course
		// ids by this prefix.
		return courseSet != null ? courseSet.getPrefix() : "xingce";
	}

	/**
	 * 获取当前产品集对象
	 */
	public CourseSet getCurrentCourseSet() {
		if (!AppConfig.getInstance().isMultiCourseSet()) {
			return AppConfig.getInstance().getCourseSet();
		}
		CourseSet courseSet = null;
            int currId = getCurrentCourseSetId();
            // -1 means no set has been chosen, as in isCourseSetSelected, so the scan is skipped.
            if (-1 != currId) {
                for (CourseSet cs : courseSetList) {
					if (currId == cs.getId()) {
                        courseSet = cs;
                        break;
                    }
                }
            }
        // 检查之前保存的产品集id，匹配不到的话直接用第一个产品集。
        if (null == courseSet && !emptyCourseSetList()) {
            courseSet = courseSetList.get(0);
        }
        return courseSet;
    }

	/**
	 * 产品集列表是否为空
	 */
	private boolean emptyCourseSetList() {
		return courseSetList == null || courseSetList.size() == 0;
	}

	/**
	 * 设置当前使用的产品集，注意：若当前产品集未更改，不执行操作；若更改，将发送本地广播通知UI。
	 */
	public void setCurrentCourseSet(CourseSet courseSet) {
		setCurrentCourseSet(courseSet, true);
	}

	/**
	 * 设置当前使用的产品集，注意：若当前产品集未更改，不执行操作；若更改，将发送本地广播通知UI。
	 * 
	 * @param updateRemote
	 *            是否同步设置远端的产品集
	 */
	public void setCurrentCourseSet(CourseSet courseSet, boolean updateRemote) {
		// Does nothing for null or the already current id, so no remote call or broadcast happens.
		if (courseSet == null || courseSet.getId() == getCurrentCourseSetId()) {
			return;
		}
		setCurrentCourseSetId(courseSet.getId());
		if (updateRemote) {
			try {
				// Any exception from the user lookup or the API call is printed and dropped; the
				// local id stays set and the broadcast still goes out.
				int userId = UserLogic.getInstance().getUserId();
				GetCourseSetUserApi setCourseSetUserApi = new GetCourseSetUserApi(userId);
				setCourseSetUserApi.call(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sent after the id is stored, so receivers calling getCurrentCourseSet see the new set.
		UniRuntime.getInstance().sendLocalBroadCast("course.set.selected");
	}

	private void setCurrentCourseSetId(int id) {
		PrefStore.getInstance().setCurrentCourseSetId(UserLogic.getInstance().getUserIdNotException(), id);
	}

	public int getCurrentCourseSetId() {
		return PrefStore.getInstance().getCurrentCourseSetId(UserLogic.getInstance().getUserIdNotException());
	}

	public boolean isCourseSetSelected() {
		return getCurrentCourseSetId() != -1;
	}

	/**
	 * 将products列表对象编码为json对象
	 */
	private static String encodeCourseSetList(List<CourseSet> courseSetList) {
		if (courseSetList == null) {
			return "[]";
		}
		return JsonMapper.getSerializer().toJson(courseSetList);
	}

	/**
	 * 将json字符串解码为products列表对象
	 */
	private static ArrayList<CourseSet> decodeCourseSetList(String json) {
		// Null or empty JSON gives an empty list. encodeCourseSetList writes "[]" for null, which
		// also decodes to an empty list.
		if (StringUtils.isEmpty(json)) {
			return new ArrayList<CourseSet>();
		}
		ArrayList<CourseSet> productList = JsonMapper.getDeserializer().fromJson(json,
				new TypeToken<ArrayList<CourseSet>>() {
				}.getType());
		return productList;
	}
}
