/*
 * Feeds a list of question and answer records to an ExpandableListView as an accordion. Each
 * question is a group row with an up or down arrow, and a non-empty answer becomes that group's
 * single child row. Expanding a group collapses the one expanded before it, through the list view
 * passed in, so one answer is open at a time. Every expand or collapse sets a flag and calls
 * notifyDataSetChanged, so all group rows are rebound.
 */
package com.renrilin.pyyx.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renrilin.pyyx.setting.R;
import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.widget.IconFontTextView;

import java.util.List;

public class QuestionAdapter extends BaseExpandableListAdapter {

    /**
     * Backing data, used as given; group positions index straight into it.
     */
    private List<QuestionData> questionList;
    private LayoutInflater inflater;
    private boolean hasExpandedItem = false;
    /**
     * The list view this adapter serves, kept so onGroupExpanded can collapse the earlier group.
     */
    private ExpandableListView accordion;
    /**
     * Position of the most recently expanded group. It starts at 0, so expanding group 3 first
     * also calls collapseGroup(0).
     */
    public int lastExpandedGroupPosition;

    public QuestionAdapter(Context context, List<QuestionData> questionList,
                           ExpandableListView accordion) {
        this.questionList = questionList;
        this.inflater = LayoutInflater.from(context);
        this.accordion = accordion;
    }

    @Override
    public int getGroupCount() {
        return questionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An answer that is null or "" gives zero children, so that question expands to nothing
        // and getChildView is never asked for it.
        if (TextUtils.isEmpty(questionList.get(groupPosition).getAnswer())) {
            return 0;
        }
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questionList.get(groupPosition).getQuestion();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return questionList.get(groupPosition).getAnswer();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which hasStableIds declares stable, so reordering
        // questionList changes each item's id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_parent, parent, false);
        }
        // The tag carries the question text of the row it was last bound to, and a recycled row
        // gets it overwritten here.
        convertView.setTag(getGroup(groupPosition).toString());
        TextView questionTitle = (TextView) convertView.findViewById(R.id.question_title);
        questionTitle.setText(getGroup(groupPosition).toString());
        IconFontTextView iconArrow = (IconFontTextView)convertView.findViewById(R.id.question_arrow_icon);
        // The arrow points down while collapsed and up while expanded. Both branches set the text,
        // so a recycled row never keeps the other state.
        if (!isExpanded) {
            iconArrow.setText(R.string.icon_arrow_down_hl);
        } else {
            iconArrow.setText(R.string.icon_arrow_up_hl);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_child, parent, false);
        }
        TextView questionInfo = (TextView) convertView.findViewById(R.id.question_info);
        // Sets the text only when an answer exists; getChildrenCount already keeps empty answers
        // from having a child row.
        if (questionList.get(groupPosition) != null
                && !TextUtils.isEmpty(questionList.get(groupPosition).getAnswer())) {
            questionInfo.setText(questionList.get(groupPosition).getAnswer());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Collapses the previous group before this one is recorded; expanding the same group again
        // skips the collapse.
        if (groupPosition != lastExpandedGroupPosition) {
            accordion.collapseGroup(lastExpandedGroupPosition);
        }
        // Order matters here. The forced collapse runs onGroupCollapsed, which clears the flag, so
        // setting it afterwards leaves it true while a group is open.
        setAllGroupViewGrey();
        super.onGroupExpanded(groupPosition);
        lastExpandedGroupPosition = groupPosition;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Any collapse, including the one forced from onGroupExpanded, clears the flag and
        // refreshes all rows.
        setAllGroupViewHighlight();
        super.onGroupCollapsed(groupPosition);
    }

    private void setAllGroupViewGrey() {
        // notifyDataSetChanged makes the list rebind every visible group row so it can reflect the
        // flag.
        hasExpandedItem = true;
        notifyDataSetChanged();
    }

    private void setAllGroupViewHighlight() {
        hasExpandedItem = false;
        notifyDataSetChanged();
    }
}
