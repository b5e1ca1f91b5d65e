/*
 * Plain holder for one group: its info entity, a member list that starts empty, and a selection
 * flag.
 */
package net.alvatro.circle.ui;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.model.EmptyModel;
import net.alvatro.circle.model.Teacher;

class ClassGroupData {
    EmptyModel groupInfo;
    List<Teacher> members = new ArrayList<>();
    boolean selected;
}
