/*
 * Keeps a pinned section header above the contacts list in step with scrolling. Each scroll event
 * looks up the section of the first visible row and of the next row, updates the header letter
 * when the first visible row changes, and pushes the header up as the next section approaches. The
 * last first-visible position is stored on the activity so the letter is only reset when it
 * changes.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class ContactsScrollListener implements AbsListView.OnScrollListener {

    final ContactsCallback parent;

    ContactsScrollListener(ContactsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int section = parent.activity.getSectionForPosition(firstVisibleItem);
        int nextSection = parent.activity.getSectionForPosition(firstVisibleItem + 1);
        // nextSecPosition equals firstVisibleItem + 1 only when the next row starts a new section.
        int nextSecPosition = parent.activity.getPositionForSection(nextSection);
        // Resetting the margin here undoes any earlier push before the header shows the new
        // section letter.
        if (firstVisibleItem != parent.activity.selectedPosition) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    parent.activity.titleContainer.getLayoutParams();
            params.topMargin = 0;
            parent.activity.titleContainer.setLayoutParams(params);
            parent.activity.catalogText.setText(parent.activity.contactsList.get(parent.activity.getPositionForSection(section)).getSortLetters());
        }
        if (nextSecPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = parent.activity.titleContainer.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                        parent.activity.titleContainer.getLayoutParams();
                // Example: a header 60 px tall and a first row whose bottom is at 40 px give a top
                // margin of -20, sliding the header up by 20 px as the next section arrives.
                if (bottom < titleHeight) {
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    parent.activity.titleContainer.setLayoutParams(params);
                } else {
                    // The layout is re-applied only when the margin is not already zero, avoiding
                    // a layout pass on every scroll event.
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        parent.activity.titleContainer.setLayoutParams(params);
                    }
                }
            }
        }
        // Stored after both checks so the next call can tell whether the first visible row
        // changed.
        parent.activity.selectedPosition = firstVisibleItem;
    }
}
