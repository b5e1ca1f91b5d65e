package net.alvatro.circle.ui.parent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.model.User;

/**
 * Contacts tab of the main screen: the user's children, their classes and everyone else around
 * them (family, followers, friends, followed students) sorted by name after the user's own row; a
 * row opens that user's records.
 */
public class ChildPickerFragment extends Fragment {
	List<? extends User> studentList;
	List<? extends User> groupList;
	List<? extends User> otherList;
	/**
	 * There is one title per section, in the order children, classes, others.
	 */
	String[] headerTitles = {"我的孩子", "班级", "亲友"};
	SectionedRecordAdapter adapter;

	/**
	 * Rebuilds the three sections from the session; a contact known through several children is
	 * listed once, and the user (a guardian too) only as the first row, of type 2.
	 */
	void reloadList() {
		AppSession session = AppSession.getInstance();
		List<Student> students = session.getStudents();
		studentList = students;
		// A class is listed by its own name and avatar.
		List<User> groups = new ArrayList<User>();
		if (session.getGroups() != null) {
			for (Teacher group : session.getGroups()) {
				groups.add(new User(group.getJson()));
			}
		}
		groupList = groups;
		List<User> others = new ArrayList<User>();
		for (Student student : students) {
			addAll(others, student.getEntries());
			addAll(others, student.getGuardians());
		}
		addAll(others, session.getUserStore().getEntries());
		// The JSON is cloned, so setting type 2 on this row works on a copy rather than the
		// store's object.
		User me = new User((JSONObject) session.getUserStore().getJson().clone());
		me.setUserType(2);
		// The user's own entry, matched by User.equals, is taken out before sorting and put back
		// at index 0, so the user always heads the list.
		others.remove(me);
		Collections.sort(others, new NameComparator(this));
		others.add(0, me);
		otherList = others;
	}

	private static void addAll(List<User> into, List<? extends User> users) {
		// A null list is skipped, so students without entries or guardians add nothing.
		if (users == null) {
			return;
		}
		// Duplicates are judged by User.equals, and the first occurrence keeps its place. The
		// contains scan makes this quadratic in the list size.
		for (User user : users) {
			if (!into.contains(user)) {
				into.add(user);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_child_picker, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The lists are built from cached session data before the adapter is created, so the first
		// draw needs no network.
		reloadList();
		adapter = new SectionedRecordAdapter(this, getActivity());
		((ListView) view.findViewById(android.R.id.list)).setAdapter(adapter);
	}

	/**
	 * Each time the tab comes into view (created, back from another screen, or its tab tapped)
	 * the contacts are asked for again; ReloadCallback redraws the rows from the session once GET
	 * students/contacts answers.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs while this tab is hidden behind another one; only the visible tab
		// reloads.
		if (!isHidden()) {
			AppSession.getInstance().loadContacts(new ReloadCallback(this));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			AppSession.getInstance().loadContacts(new ReloadCallback(this));
		}
	}
}
