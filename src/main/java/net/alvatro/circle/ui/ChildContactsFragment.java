/*
 * Shows the child profile's guardians in a list, read from the host ChildContactsActivity each
 * time the fragment's view is created and rendered through ContactAdapter.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Relation;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChildContactsFragment extends Fragment {
    private ListView listView;
    private ContactAdapter adapter;
    /**
     * Passed by reference to ContactAdapter, so the adapter reads this same list rather than a
     * copy.
     */
    private List<Relation> contacts = new ArrayList<Relation>();

    public ChildContactsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(android.R.id.list);

        // Cleared before refilling because the view can be created again for the same fragment
        // instance, and without this the guardians would be appended twice.
        contacts.clear();
        // The cast requires the host activity to be a ChildContactsActivity, and any other host
        // throws ClassCastException.
        contacts.addAll(((ChildContactsActivity) getActivity()).childProfile.getGuardians());
        adapter = new ContactAdapter(getActivity(), contacts);
        listView.setAdapter(adapter);
    }
}
