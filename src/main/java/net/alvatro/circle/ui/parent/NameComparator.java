/*
 * Orders users by name pinyin, ignoring case.
 */
package net.alvatro.circle.ui.parent;

import java.util.Comparator;

import net.alvatro.circle.model.User;

class NameComparator implements Comparator {
    final ChildPickerFragment fragment;

    NameComparator(ChildPickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compareNames(User a, User b) {
        String pinyinA = a.getNamePinyin();
        String pinyinB = b.getNamePinyin();
        // A null pinyin on the first user sorts it first, even when the second is also null; a
        // null on the second user alone sorts the second first.
        if (pinyinA == null) {
            return -1;
        } else if (pinyinB == null) {
            return 1;
        } else if (pinyinA != null) {
            return pinyinA.compareToIgnoreCase(pinyinB);
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Raw comparator: both elements must be Users, or the cast throws ClassCastException.
        return this.compareNames((User) o1, (User) o2);
    }
}
