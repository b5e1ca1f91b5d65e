/*
 * Holds the signed-in user's session: the stored UserAccount, its children indexed by id, the
 * classes from ActivityManager, and listener lists. The single instance loads user.json on first
 * access, so the constructor's work runs once. Each load method sends a request whose listener
 * refreshes ModelCache, then returns or applies what is already stored under a matching key.
 * Changes to the user go through saveUser, which writes user.json and calls refresh2 on every
 * registered Refreshable. replaceUser, addChild, removeChild and clearSession each update
 * studentsById alongside that save.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppSession extends Observable {

	private static AppSession instance;
	private BaseActivity activityUi;
	/**
	 * Static and copy-on-write, so observers can be added or removed while saveUser iterates over
	 * them.
	 */
	private static List<Refreshable> observers = new CopyOnWriteArrayList<Refreshable>();
	private UserAccount userStore;
	private List<Teacher> groups;
	/**
	 * The user's children keyed by student id; getStudent, isMember and syncContacts look students
	 * up here.
	 */
	private HashMap<Integer, Student> studentsById = new HashMap<Integer, Student>();
	private HashMap<Integer, Teacher> groupsById = new HashMap<Integer, Teacher>();
	public boolean logEnabled = false;
	public List<UnreadListener> listeners = new ArrayList<UnreadListener>();

	/**
	 * Every observer is refreshed after each save, including saves made by clearSession and by
	 * child changes.
	 */
	public static void saveUser(UserAccount user) {
		ModelCache.getInstance().save("user.json", user);
		for (Refreshable obs : observers) {
			obs.refresh2();
		}
	}

	/**
	 * Students in the payload with no matching child are skipped. For each matched child,
	 * followers (type 5) and friends (type 4) are merged in that order into its entries, and
	 * parents (type 3) become its guardians. followingStudents (type 6) replace the user's own
	 * entries.
	 */
	void syncContacts(JsonEntity object) {
		for (JsonEntity studentObject : object.getChildList("students")) {
			List<Relation> relations = new ArrayList<Relation>();
			Student student = getStudent(studentObject.getId());
			if (student == null) {
				continue;
			}
			List followers = studentObject.getList(Follower.class, "followers");
			for (Relation relation : (List<Relation>) followers) {
				relation.setUserType(5/* 跟随着 */);
			}
			relations.addAll(followers);

			List friends = studentObject.getList(FriendRelation.class, "friends");
			for (Relation relation : (List<Relation>) friends) {
				relation.setUserType(4/* 好友 */);
			}
			relations.addAll(friends);
			student.setEntries(relations);

			List parents = studentObject.getList(Role.class, "parents");
			for (Relation relation : (List<Relation>) parents) {
				relation.setUserType(3/* 父母 */);
			}
			student.setGuardians(parents);
		}

		List followingStudents = object.getList(FollowingRelation.class, "followingStudents");
		for (Relation relation : (List<Relation>) followingStudents) {
			relation.setUserType(6 /* 跟随的学生 */);
		}
		List<Relation> followings = new ArrayList<Relation>();
		followings.addAll(followingStudents);
		userStore.setEntries(followings);
	}

	public static void addObserver(Refreshable obs) {
		observers.add(obs);
	}

	public static void removeObserver(Refreshable obs) {
		observers.remove(obs);
	}

	public static AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	@Deprecated
	public static UserAccount getUserStore2() {
		return getInstance().userStore;
	}

	/**
	 * Loads user.json or starts an empty account, marks children as type 1 and indexes them, then
	 * reads classes and the log flag; readLogFlag needs userStore set first.
	 */
	private AppSession() {
		userStore = ModelCache.getInstance().load(UserAccount.class,
				"user.json");
		if (userStore == null) {
			userStore = new UserAccount();
		}
		for (Student student : userStore.getChildren()) {
			student.setUserType(1 /* 我的孩子 */);
			studentsById.put(student.getId(), student);
		}
		reloadGroups();
		logEnabled = readLogFlag();
	}

	/**
	 * Returns false when the user has no "flags" child.
	 */
	private boolean readLogFlag() {
		JsonEntity flags = userStore.getChild("flags");
		return flags == null ? false : flags.getBoolean2("logUserAction");
	}

	/**
	 * Returns a new list on each call, in HashMap order rather than the user's child order.
	 */
	public List<Student> getStudents() {
		List<Student> students = new ArrayList<Student>();
		students.addAll(studentsById.values());
		return students;
	}

	/**
	 * Sends the request, then returns the stored list, e.g. students_7_activities for id 7, or an
	 * empty list if nothing is stored.
	 */
	public List<Activity2> loadStudentActivities(final int studentId,
			ListCallback<Activity2> callback) {
		new ApiRequest(String.format("students/%d/activities", studentId))
				.get(new StudentActivitiesListener(this, studentId, callback));
		JsonEntity entity = ModelCache.getInstance().loadAny(
				String.format("students_%d_activities", studentId));
		return entity == null ? new ArrayList<Activity2>() : entity.getList(
				Activity2.class, "activities");
	}

	public JsonEntity loadClassMembers(final int classId,
			final Callback<JsonEntity> callback) {
		new ApiRequest(String.format("classes/%d/members", classId))
				.get(new ClassMembersListener(this, classId, callback));
		return getClassMembers(classId);
	}

	public Student getStudent(int i) {
		return studentsById.get(i);
	}

	/**
	 * Replaces the user's JSON and saves it, which refreshes observers. It then rebuilds the child
	 * index from the new children, so ids no longer present are dropped.
	 */
	public void replaceUser(JSONObject json) {
		userStore.clearCache();
		userStore.setJson(json);
		saveUser(userStore);
		studentsById.clear();
		for (Student student : userStore.getChildren()) {
			student.setUserType(1 /* 我的孩子 */);
			studentsById.put(student.getId(), student);
		}
		logEnabled = readLogFlag();
	}

	List<JsonEntity> likeTypes;

	public void loadMessages(Callback callback) {
		new ApiRequest("messages").addParam("limit", 1).get(
				new UnreadCountListener(this, callback));
	}

	public void loadLikeTypes(ListCallback<JsonEntity> callback) {
		new ApiRequest("activities/likeTypes").get(new LikeTypesListener(this,
				callback));
	}

	public void addListener(UnreadListener listener) {
		this.listeners.add(listener);
	}

	ActionCallback listener;

	public void setListener(ActionCallback callback) {
		this.listener = callback;
	}

	/**
	 * The child is saved into the user before it is typed and indexed; observers are refreshed
	 * during that save.
	 */
	public void addChild(Student student) {
		userStore.appendChild("children", student);
		saveUser(userStore);
		student.setUserType(1 /* 我的孩子 */);
		studentsById.put(student.getId(), student);
	}

	public void setUi(BaseActivity ui) {
		this.activityUi = ui;
	}

	public List<Activity2> loadUserActivities(final int userId,
			ListCallback<Activity2> callback) {
		new ApiRequest(String.format("users/%d/activities", userId))
				.get(new UserActivitiesListener(this, userId, callback));
		JsonEntity entity = ModelCache.getInstance().loadAny(
				String.format("users_%d_activities", userId));
		return entity == null ? new ArrayList<Activity2>() : entity.getList(
				Activity2.class, "activities");
	}

	public Teacher getGroup(int i) {
		return groupsById.get(i);
	}

	public void loadCurrentUser(ListCallback<StudentClass> callback) {
		new ApiRequest("currentUser").get(new UserLoadListener(this, callback));
	}

	public void removeListener(UnreadListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * getUserStore2 returns the same userStore, so this edits the session's own account.
	 */
	public void removeChild(Student student) {
		UserAccount userStore2 = getUserStore2();
		userStore2.removeChild(student);
		saveUser(userStore2);
		studentsById.remove(student.getId());
	}

	public boolean hasStudents() {
		return studentsById.size() > 0;
	}

	/**
	 * Returns nothing. Stored contacts are applied to the students and the user through
	 * syncContacts, while ContactsListener handles the reply.
	 */
	public void loadContacts(ListCallback<FollowApproval> callback) {
		new ApiRequest("students/contacts").get(new ContactsListener(this,
				callback));
		JsonEntity entity = ModelCache.getInstance().loadAny(
				"students_contacts");
		if (entity != null) {
			syncContacts(entity);
		}
	}

	/**
	 * Asks ActivityManager on each call rather than using the groups field.
	 */
	public boolean hasGroups() {
		List<Teacher> groups = ActivityManager.getInstance().getMyClasses();
		return groups != null && groups.size() > 0;
	}

	/**
	 * True for a known child's id or for the user's own id.
	 */
	public boolean isMember(int id) {
		return getStudent(id) != null
				|| userStore.getId() == id;
	}

	/**
	 * Loaded from ModelCache only while likeTypes is null; after that, the held list is returned.
	 */
	public List<JsonEntity> getLikeTypes() {
		if (likeTypes == null) {
			JsonEntity entity = ModelCache.getInstance().loadAny(
					"activities_likeTypes");
			if (entity == null) {
				likeTypes = new ArrayList<JsonEntity>();
			} else {
				likeTypes = entity.getChildList("likeTypes");
			}
		}
		return likeTypes;
	}

	public List<Activity2> loadMyActivities(ListCallback<Activity2> callback) {
		new ApiRequest("my/activities").get(new MyActivitiesListener(this,
				callback));
		JsonEntity entity = ModelCache.getInstance().loadAny("my_activities");
		return entity == null ? new ArrayList<Activity2>() : entity.getList(
				Activity2.class, "activities");
	}

	/**
	 * Returns a new empty JsonEntity when nothing is stored, so callers never get null.
	 */
	public JsonEntity getClassMembers(int classId) {
		JsonEntity entity = ModelCache.getInstance().loadAny(
				String.format("classes_%d_members", classId));
		return entity == null ? new JsonEntity() : entity;
	}

	public List<JsonEntity> loadMessageList(ListCallback<JsonEntity> callback) {
		new ApiRequest("messages").get(new MessagesListener(this, callback));
		return getMessages();
	}

	public UserAccount getUserStore() {
		return userStore;
	}

	/**
	 * groupsById is cleared first, so classes no longer listed drop out.
	 */
	void reloadGroups() {
		groupsById.clear();
		groups = ActivityManager.getInstance().getMyClasses();
		for (Teacher teacher : groups) {
			groupsById.put(teacher.getId(), teacher);
		}
	}

	public List<Teacher> getGroups() {
		return groups;
	}

	public BaseActivity getUi() {
		return activityUi;
	}

	public List<JsonEntity> getMessages() {
		JsonEntity entity = ModelCache.getInstance().loadAny("messages");
		return entity == null ? new ArrayList<JsonEntity>() : entity
				.getChildList("messages");
	}

	/**
	 * Clears the children, saves an empty account (refreshing observers), and overwrites three
	 * stored lists with empty entities.
	 */
	public void clearSession() {
		studentsById.clear();
		userStore = new UserAccount();
		AppSession.saveUser(userStore);
		ModelCache.getInstance().save("students_requests",new JsonEntity());
		ModelCache.getInstance().save("students_contacts",new JsonEntity());
		ModelCache.getInstance().save("my_activities",new JsonEntity());
	}
}
