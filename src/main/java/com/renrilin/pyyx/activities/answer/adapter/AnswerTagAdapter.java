/*
 * Shows a tree of answer tags as a flat RecyclerView list, with root tags first. Selecting a tag
 * inserts its direct sub tags right below it, and deselecting removes every visible descendant
 * row. The selection is held in mSelectedTags as copies, each sub tag placed after its parent, and
 * every change is reported through SelectedTagChangedListener. View holders color each sub tag
 * after its root through mPositionMap, which maps a tag id to a root color index as rows are
 * bound, so a child row gets branch colors only after its parent has been bound.
 */
package com.renrilin.pyyx.activities.answer.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.common.PyyxLog;
import com.renrilin.common.adapters.LoadingViewAdapter;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.model.AnswerTag;
import com.renrilin.common.widgets.AnswerTagLayout;
import com.renrilin.pyyx.R;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnswerTagAdapter extends LoadingViewAdapter {

	private int[] mRootTagColors = AnswerTagLayout.sRootTagColors;
	private int[] mSubTagColors = AnswerTagLayout.sSubTagColors;
	private int mRootTagIndex = 0;
	private List<AnswerTag> mSelectedTags = new LinkedList<>();
	private Map<Long, Integer> mPositionMap = new HashMap<>();

	/**
	 * Runs after the holder has toggled the view, so isSelected is the new state. Selecting the
	 * tag at row 3 inserts its direct sub tags at row 4 onward. Deselecting removes the tag's
	 * whole visible subtree below it, then drops the tag and all its descendants from the
	 * selection.
	 */
	private TagClickListener mTagClickListener = (view, tag, position) -> {
		if (view.isSelected()) {
			if (tag.isRootNode()) {
				mSelectedTags.add(tag.copy());
			} else {
				// insert the sub tag right after its parent in the selection
				int insertPos = getPositionById(tag.getPid());
				// If the parent is not in the selection, getPositionById returns the last index,
				// so the copy is appended at the end.
				mSelectedTags.add(insertPos + 1, tag.copy());
			}
			// Inserting again when the first sub tag is already a row would duplicate the rows.
			if (!isSubTagsFlatted(tag)) {
				addSubTag(tag.getSubTags(), position + 1, true);
			}
		} else {
			if (tag.hasSubTags()) {
				// Must be counted before any removal, because containsItem checks the current
				// rows.
				int subSize = getVisibleSubTagSize(tag);
				removeSubTag(position + 1, subSize);
			}
			// The selection holds copies, so this relies on AnswerTag equality rather than
			// identity.
			mSelectedTags.remove(tag);
			removeSelectedTag(tag.getSubTags());
		}
		dispatchSelectedTagChangedListener();
	};

	private boolean isSubTagsFlatted(AnswerTag tag) {
		return tag.hasSubTags() && containsItem(tag.getSubTags().get(0));
	}

	/**
	 * Recursive count: each sub tag present as a row adds 1 plus its own visible descendants. Two
	 * shown children, one of them with 3 shown children, give 5; hidden branches add 0.
	 */
	private int getVisibleSubTagSize(AnswerTag tag) {
		int total = 0;
		if (CollectionUtils.isNotEmpty(tag.getSubTags())) {
			for (AnswerTag t : tag.getSubTags()) {
				if (containsItem(t)) {
					total += 1;
					if (t.hasSubTags()) {
						total += getVisibleSubTagSize(t);
					}
				}
			}
		}
		PyyxLog.d("AnswerTagAdapter", " total visible sub tag size : " + total);
		return total;
	}

	/**
	 * Linear search by id. When nothing matches it returns size - 1 (-1 for an empty selection).
	 */
	private int getPositionById(long id) {
		int position = 0;
		for (AnswerTag tag : mSelectedTags) {
			if (tag.getId() == id) {
				return position;
			}
			position++;
		}
		return mSelectedTags.size() - 1;
	}

	/**
	 * Recursive over the whole subtree; tags that are not selected are simply not found by remove.
	 */
	private void removeSelectedTag(List<AnswerTag> tags) {
		if (CollectionUtils.isEmpty(tags)) {
			return;
		}
		for (AnswerTag tag : tags) {
			mSelectedTags.remove(tag);
			if (tag.hasSubTags()) {
				removeSelectedTag(tag.getSubTags());
			}
		}
	}

	/**
	 * Resets the rows, the root color counter, the color map and the selection before rebuilding,
	 * so the first root bound gets the first color again. With no preselection only the roots are
	 * listed; otherwise flatTags expands each selected branch.
	 */
	public void setAnswerTags(List<AnswerTag> answerTags, List<AnswerTag> selectedTags) {
		clear();
		mRootTagIndex = 0;
		mPositionMap.clear();
		mSelectedTags.clear();
		if (CollectionUtils.isNotEmpty(answerTags)) {
			if (CollectionUtils.isNotEmpty(selectedTags)) {
				mSelectedTags.addAll(selectedTags);
				dispatchSelectedTagChangedListener();
				flatTags(answerTags, selectedTags, true);
			} else {
				addDataList(answerTags, VIEW_TYPE_ROOT_NODE);
			}
		}
		notifyDataSetChanged();
	}

	public boolean hasSelectedTags() {
		return CollectionUtils.isNotEmpty(mSelectedTags);
	}

	/**
	 * A new list, so changes by the caller do not touch the selection.
	 */
	public ArrayList<AnswerTag> getSelectedTagsAsArrayList() {
		ArrayList<AnswerTag> list = new ArrayList<>();
		list.addAll(mSelectedTags);
		return list;
	}

	/**
	 * Depth-first: each tag is followed directly by its sub tags when it is selected, giving the
	 * same row order that clicking would build.
	 */
	private void flatTags(List<AnswerTag> list, List<AnswerTag> selectedTags, boolean isRoot) {
		for (AnswerTag tag : list) {
			if (isRoot) {
				addData(tag, VIEW_TYPE_ROOT_NODE);
			} else {
				addData(tag, VIEW_TYPE_SUB_NODE);
			}
			if (selectedTags.contains(tag) && tag.hasSubTags()) {
				flatTags(tag.getSubTags(), selectedTags, false);
			}
		}
	}

	private static final int VIEW_TYPE_ROOT_NODE = 0;
	private static final int VIEW_TYPE_SUB_NODE = 1;

	private void addSubTag(List<AnswerTag> subTags, int insertPos, boolean notify) {
		if (CollectionUtils.isEmpty(subTags)) {
			return;
		}
		addDataList(insertPos, subTags, VIEW_TYPE_SUB_NODE);
		if (notify) {
			notifyItemRangeInserted(insertPos, subTags.size());
		}
	}

	private void removeSubTag(int insertPos, int size) {
		// An invalid start index makes the removal a no-op.
		if (!checkIndex(insertPos)) {
			return;
		}
		removeRangedData(insertPos, size);
		notifyItemRangeRemoved(insertPos, size);
	}

	private void removeRangedData(int insertPos, int size) {
		// Always removes at the same index, because each removal shifts the following rows up;
		// this runs size times.
		for (int i = insertPos; i < insertPos + size; i++) {
			remove(insertPos);
		}
	}

	private SelectedTagChangedListener mSelectedTagChangedListener;

	public void setSelectedTagChangedListener(SelectedTagChangedListener selectedTagChangedListener) {
		this.mSelectedTagChangedListener = selectedTagChangedListener;
	}

	private void dispatchSelectedTagChangedListener() {
		if (mSelectedTagChangedListener != null) {
			mSelectedTagChangedListener.onSelectedTagChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// Both tag view types share one holder class and the click listener; any other type falls
		// back to the base adapter.
		switch (viewType) {
			case VIEW_TYPE_ROOT_NODE:
			case VIEW_TYPE_SUB_NODE:
				holder = new AnswerTagViewHolder(parent);
				((AnswerTagViewHolder) holder).setTagClickListener(mTagClickListener);
				break;
			default:
				holder = super.onCreateViewTypeHolder(parent, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Selection is read from mSelectedTags on every bind, because recycled holders carry no
		// reliable state.
		super.onBindViewHolder(holder, position);
		if (holder instanceof AnswerTagViewHolder) {
			AnswerTag tag = (AnswerTag) getItem(position);
			((AnswerTagViewHolder) holder).setSelected(mSelectedTags.contains(tag));
		}
	}

	private class AnswerTagViewHolder extends RecyclerViewHolder<AnswerTag> {

		private int mTextColor = Color.WHITE;
		private int mBgColor = Color.RED;

		private TextView mTextTagName;
		private View mIconSelected;

		private TagClickListener mTagClickListener;
		private AnswerTag mAnswerTag;

		AnswerTagViewHolder(ViewGroup parent) {
			super(parent, R.layout.layout_answer_tag);
			mTextTagName = (TextView) findViewById(R.id.text_tag_name);
			mIconSelected = findViewById(R.id.icon_selected);
		}

		@Override
		public void onBind(@Nullable AnswerTag item) {
			if (item == null) {
				return;
			}
			mAnswerTag = item;
			mTextTagName.setText(item.getName());
			mTextTagName.setSelected(false);
			mTextTagName.setOnClickListener(v -> {
				setSelected(!v.isSelected());
				if (mTagClickListener != null) {
					mTagClickListener.onTagClick(v, mAnswerTag, getAdapterPosition());
				}
			});
			// Each bind of a root takes the next mRootTagIndex value and records it under the
			// root's id, and sub tags reuse their parent's value, so a whole branch shares one
			// color. With 4 colors, index 5 picks entry 1.
			if (item.isRootNode()) {
				mBgColor = mRootTagColors[mRootTagIndex % mRootTagColors.length];
				mTextColor = Color.WHITE;
				mPositionMap.put(item.getId(), mRootTagIndex++);
			} else {
				Integer index = mPositionMap.get(item.getPid());
				if (index != null) {
					mBgColor = mSubTagColors[index % mSubTagColors.length];
					mTextColor = mRootTagColors[index % mRootTagColors.length];
					mPositionMap.put(item.getId(), index);
				}
			}
			updateBgTextColor();
		}

		private void updateBgTextColor() {
			// A 100dp radius on all corners gives fully rounded ends to any row shorter than
			// 200dp.
			float r = DisplayHelper.dp2px(100);
			float[] roundArray = {r, r, r, r, r, r, r, r};
			RoundRectShape rr = new RoundRectShape(roundArray, null, null);
			ShapeDrawable drawable = new ShapeDrawable(rr);
			drawable.getPaint().setColor(mBgColor);
			drawable.getPaint().setStyle(Paint.Style.FILL);
			mTextTagName.setTextColor(mTextColor);
			mTextTagName.setBackground(drawable);
		}

		private void setSelected(boolean isSelected) {
			mTextTagName.setSelected(isSelected);
			if (mTextTagName.isSelected()) {
				mIconSelected.setVisibility(View.VISIBLE);
			} else {
				mIconSelected.setVisibility(View.GONE);
			}
			// A selected sub tag shows the root color as its background with white text; an
			// unselected one swaps to the sub color with the root color as text. Root tags keep
			// their colors.
			if (!mAnswerTag.isRootNode()) {
				Integer index = mPositionMap.get(mAnswerTag.getPid());
				if (index != null) {
					if (mTextTagName.isSelected()) {
						mBgColor = mRootTagColors[index % mRootTagColors.length];
						mTextColor = Color.WHITE;
					} else {
						mBgColor = mSubTagColors[index % mSubTagColors.length];
						mTextColor = mRootTagColors[index % mRootTagColors.length];
					}
					updateBgTextColor();
				}
			}
		}

		void setTagClickListener(TagClickListener tagClickListener) {
			this.mTagClickListener = tagClickListener;
		}
	}

	private interface TagClickListener {
		void onTagClick(View tagName, AnswerTag answerTag, int pos);
	}

	public interface SelectedTagChangedListener {
		void onSelectedTagChanged();
	}
}
