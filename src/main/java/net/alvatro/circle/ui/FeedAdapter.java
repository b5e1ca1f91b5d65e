/*
 * Builds the fragment's timeline list as a flat sequence of rows derived from fragment state. In
 * order these are an optional blank row while the photo box is expanded, the fragment's header
 * view, one or two header rows per class group followed by its member rows, at most one guide row,
 * the activity feed, and trailing load-more and progress rows. Counting, view-type lookup and
 * binding all walk this same layout with the same offsets, so a change to one must be matched in
 * the others. updateRowCounts must run after groups, activities or flags change and before
 * notifyDataSetChanged, because the guide row is cached.
 */
package net.alvatro.circle.ui;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.PhotoCardView;

class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final FamilyTimelineFragment fragment;
    private Drawable placeholder;
    /**
     * Either 0 or 1: the number of guide rows between the group rows and the feed. Only
     * updateRowCounts sets it.
     */
    private int guideRowCount;
    /**
     * View type of the guide row as chosen by computeSpecialRow: 4 for the invite guide, 5 for the
     * add-class prompt, or -1 for none.
     */
    private int loadingPosition;

    public FeedAdapter(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
        placeholder = fragment.getResources().getDrawable(R.drawable.default_avatar);
        updateRowCounts();
    }

    private RecyclerView.ViewHolder createAchievementHolder(ViewGroup parent) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.cell_publish_item, parent, false);
        FeedItemViewHolder holder = new FeedItemViewHolder(fragment, view);
        return holder;
    }

    private RecyclerView.ViewHolder createConversationHolder(ViewGroup parent) {
        View view = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.view_conversation, parent, false);
        ConversationViewHolder holder = new ConversationViewHolder(fragment, view);
        return holder;
    }

    private RecyclerView.ViewHolder createFriendHolder(ViewGroup parent) {
        View view = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.view_public_account, parent, false);
        return new PublicAccountViewHolder(fragment, view);
    }

    private RecyclerView.ViewHolder createTitleHolder(ViewGroup parent) {
        View view = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.view_text_title, parent, false);
        return new MemberViewHolder(fragment, view);
    }

    private int countAchievements() {
        return MediaUtils.listSize(fragment.activities);
    }

    /**
     * Counts one row per group, or two when the group is selected, plus one per entry in the
     * fragment's records list. Two groups, one of them selected, and 5 records give 2 + 1 + 5 = 8.
     */
    private int countContentRows() {
        int rows = 0;
        for (ClassGroupData category : fragment.groups) {
            if (category.selected) {
                rows += 2;
            } else {
                rows++;
            }
        }
        rows += MediaUtils.listSize(fragment.records);
        return rows;
    }

    private boolean canShowInviteGuide() {
        AppSession session = AppSession.getInstance();
        // True means a session with groups but no students; computeSpecialRow then picks no guide
        // at all.
        return ((!session.hasStudents()) && session.hasGroups());
    }

    /**
     * With nothing to show, the add-class prompt (5) wins. Otherwise the invite guide (4) shows
     * until the show_invite_guide preference turns it off. After that the add-class prompt returns
     * only when the feed is empty. Example: 3 content rows, 0 feed entries and a dismissed guide
     * give 5.
     */
    private int computeSpecialRow() {
        int contentRows = countContentRows();
        int feedCount = countAchievements();
        int rowType = -1;

        if (!canShowInviteGuide()) {
            if (contentRows <= 0 && feedCount <= 0) {
                rowType = 5;
            } else if (Prefs.getBoolean("show_invite_guide", true)) {
                // invite guide
                rowType = 4;
            } else if (feedCount <= 0) {
                rowType = 5;
            }
        }
        return rowType;
    }

    private int headerOffset() {
        // The blank top row exists only while the photo box is expanded.
        return fragment.boxExpanded ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // While the guide is shown, the list is emptied entirely.
        if (!fragment.guideShown) {
            int rowCount = 0;
            rowCount += countContentRows();
            rowCount += countAchievements();
            rowCount += guideRowCount;
            // hasMore adds a load-more row. The progress row is always counted, and both fall
            // through to view type 3.
            if (fragment.hasMore) {
                rowCount++;
            }
            rowCount++; // progress bar
            rowCount += headerOffset();
            return rowCount;
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions are matched in list order: blank row, fragment header, group rows, guide,
        // feed, then trailing rows.
        int index = headerOffset();
        if (position < index) {
            return 7;
        }
        if (position < index + 1) {
            return 6;
        }

        int contentRowCount = countContentRows();
        if (position < contentRowCount + 1 + index) {
            // Example with header offset 1, group A selected with 3 members and group B unselected
            // with 2. Positions 2 and 3 give 8 and 9, and 4 to 6 give 2. Position 7 gives B's
            // title row 8, and positions 8 and 9 give 2.
            int i = position - 1 - index;
            int sum = 0;
            for (ClassGroupData category : fragment.groups) {
                if (i == sum) {
                    return 8;
                }
                if (category.selected) {
                    if (i == sum + 1) {
                        return 9;
                    }
                    // Past this group's block, sum moves to the next group's first row.
                    if (i >= sum + category.members.size() + 2) {
                        sum += category.members.size() + 2;
                        continue;
                    }
                } else {
                    if (i >= sum + category.members.size() + 1) {
                        sum += category.members.size() + 1;
                        continue;
                    }
                }
                return 2;
            }
            return 2;
        }

        if (position < contentRowCount + guideRowCount + 1 + index) {
            // Only reached when guideRowCount is 1, which requires loadingPosition to be 4 or 5.
            return loadingPosition;
        }

        int customContentCount = countAchievements();
        if (position < contentRowCount + guideRowCount + customContentCount + 1 + index) {
            return 0;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = createAchievementHolder(parent);
                break;

            // Types 1 and 2 both use the conversation layout; getItemViewType yields only 2, for
            // member rows.
            case 1:
                holder = createConversationHolder(parent);
                break;

            case 2:
                holder = createConversationHolder(parent);
                break;

            case 3:
                View view = LayoutInflater.from(fragment.getActivity())
                        .inflate(R.layout.holder_section, null);
                holder = new SectionViewHolder(fragment, view);
                fragment.titleView = (TextView) view.findViewById(R.id.load_more_view);
                fragment.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                fragment.titleView.setOnClickListener(new LoadMoreClickListener(this));
                break;

            case 4:
                view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_invite_friend, parent, false);
                holder = new LoadingViewHolder(fragment, view);
                // Tapping the row invites family; the close action turns the invite guide
                // preference off.
                view.setOnClickListener(new InviteFamilyClickListener(this));
                view.findViewById(R.id.close_action).setOnClickListener(new HideInviteGuideListener(this));
                break;

            case 5:
                view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_add_my_class, parent, false);
                holder = new HeaderViewHolder(fragment, view);
                view.setOnClickListener(new FirstRecordClickListener(this));
                break;

            case 6:
                // The fragment's single header view is used directly rather than inflated.
                view = fragment.headerView;
                holder = new EmptyViewHolder(fragment, view);
                break;

            case 7:
                view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.blank_row, parent, false);
                // The blank_row layout's root must be a PhotoCardView for the cast below, which
                // links the card back to the fragment.
                holder = new DividerViewHolder(fragment, view);
                ((PhotoCardView) view).setFragment(fragment);
                break;

            case 8:
                holder = createTitleHolder(parent);
                break;

            case 9:
                holder = createFriendHolder(parent);
                break;

            default:
                // Any other type gets an empty placeholder view.
                view = new View(fragment.getActivity());
                holder = new FooterViewHolder(fragment, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ui, int pos) {
        int offset = headerOffset();
        if (ui instanceof ConversationViewHolder) {
            // Maps a member row back to its teacher by skipping each group's header rows and
            // members until i falls inside one. Example: a selected group with 3 members and i = 4
            // binds member 4 - 2 = 2 and marks it as the last item.
            int i = pos - 1 - offset;

            for (ClassGroupData category : fragment.groups) {
                int rowOffset = category.selected ? 2 : 1;
                if (i < category.members.size() + rowOffset) {
                    ((ConversationViewHolder) ui).bindConversation(
                            category.members.get(i - rowOffset),
                            (i == category.members.size() + rowOffset - 1));
                    return;
                }
                i -= category.members.size() + rowOffset;
            }
        } else if (ui instanceof FeedItemViewHolder) {
            // Subtracts every row above the feed. With offset 1, 8 content rows and one guide row,
            // position 12 binds activities[1].
            int i = pos - countContentRows() - guideRowCount - 1 - offset;
            Activity2 achievement = fragment.activities.get(i);
            ((FeedItemViewHolder) ui).bind(achievement);
        } else if (ui instanceof MemberViewHolder) {
            // Title rows and public-account rows both bind to the group whose block contains the
            // position.
            int i = pos - 1 - offset;
            for (ClassGroupData category : fragment.groups) {
                int rowOffset = category.selected ? 2 : 1;
                if (i < category.members.size() + rowOffset) {
                    ((MemberViewHolder) ui).bind(category);
                    return;
                }
                i -= category.members.size() + rowOffset;
            }
        } else if (ui instanceof PublicAccountViewHolder) {
            int i = pos - 1 - offset;
            for (ClassGroupData category : fragment.groups) {
                int rowOffset = category.selected ? 2 : 1;
                if (i < category.members.size() + rowOffset) {
                    ((PublicAccountViewHolder) ui).setPublicAccountId(category.groupInfo.getId());
                    return;
                }
                i -= category.members.size() + rowOffset;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Each position is its own id, so ids follow positions rather than items.
        return position;
    }

    /**
     * With the box expanded and neither content nor feed, no guide row is shown even if
     * computeSpecialRow picks one.
     */
    public void updateRowCounts() {
        loadingPosition = computeSpecialRow();
        if (headerOffset() > 0 && countContentRows() == 0 && countAchievements() == 0) {
            // no guide
            guideRowCount = 0;
        } else {
            guideRowCount = (loadingPosition > 0 ? 1 : 0);
        }
    }
}
