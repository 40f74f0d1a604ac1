/*
 * Binds rows of a tag cursor to impression tag rows, each of which holds a nested impression list.
 * Row holders receive the adapter's location array and listener when created, and they read the
 * owner flag and animation flag on every bind. A long press opens a list of operations on the tag:
 * delete, modify, move to top, move to bottom and reorder. Each operation is reported to the
 * listener, delete after a confirmation and modify after a text input dialog. The holder's onClick
 * reports the tag to the listener.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.BaseImpressionTagHolder;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.greendao.dao.TagDao;
import com.renrilin.pyyx.helper.AlertDialogHelper;

public class ImpressionHomeCursorAdapter extends ResourceCursorAdapter {
    /**
     * Whether the tags being shown are the user's own; it is passed into each nested adapter on
     * bind and decides whether the want-see item appears.
     */
    private boolean mIsMe;
    private HomeTagListener mListener;
    private boolean mIsEnableAnimation;

    /**
     * Passed to every holder through its constructor; resetRecyclerView clears it.
     */
    private SparseIntArray mLocationArray = new SparseIntArray();
    private TagDao mTagDao;

    public ImpressionHomeCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, layout, c, autoRequery);
        mTagDao = PyApplication.daoSession.getTagDao();
    }

    public static ImpressionHomeCursorAdapter newInstance(Context context) {
        return new ImpressionHomeCursorAdapter(context, R.layout.item_impression_tag, null, true);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        int position = cursor.getPosition();
        // Reads the tag from column 0 onward, so the cursor's columns must follow the DAO's order;
        // the cursor position is used as the holder's position.
        Tag tag = mTagDao.readEntity(cursor,0);
        if(tag != null) {
            ImpressionHomeTagHolder holder = (ImpressionHomeTagHolder) view.getTag();
            if (holder == null) {
                holder = new ImpressionHomeTagHolder(view);
                view.setTag(holder);
            }

            // The flag is applied again on every bind, so recycled holders pick up changes made
            // through enableItemAnimation.
            holder.setEnableAnimation(mIsEnableAnimation);
            holder.bind(tag,position);
        }

    }


    /**
     * The base holder receives the listener when it is created, while this adapter's own callbacks
     * read the field each time; setting the listener before the first bind keeps the two in step.
     */
    public void setHomeTagListener(HomeTagListener listener) {
        mListener = listener;
    }

    /**
     * Takes effect on the next bind; unlike enableItemAnimation, it triggers no refresh.
     */
    public void setIsMe(boolean isMe) {
        mIsMe = isMe;
    }

    public void resetRecyclerView() {
        mLocationArray.clear();
    }

    public void enableItemAnimation(boolean isEnableAnimation) {
        mIsEnableAnimation = isEnableAnimation;
        // Rebinds all rows so every visible holder applies the new animation flag.
        notifyDataSetChanged();
    }


    /**
     * Holder for one tag row; it also handles the long press and the choice made in the operations
     * dialog.
     */
    private class ImpressionHomeTagHolder extends BaseImpressionTagHolder
            implements AlertDialogHelper.SingleChoiceItemCallback, View.OnLongClickListener {

        public ImpressionHomeTagHolder(View itemView) {
            super(itemView, ImpressionHomeCursorAdapter.this.mLocationArray, ImpressionHomeCursorAdapter.this.mListener);
            // Every home row shows the publish item in its nested list.
            mAdapter.setShowPublishImpItem(true);
            mLayoutTag.setOnLongClickListener(this);
        }

        @Override
        public void bind(Tag tag, int pos) {
            // mTag must be set before setUpWantSeeVisibility reads it, and both nested adapter
            // flags are set before the base bind runs.
            mTag = tag;
            mAdapter.setIsMe(mIsMe);
            setUpWantSeeVisibility();
            super.bind(tag, pos);
        }
        protected void setEnableAnimation(boolean isEnableAnimation){
            mAdapter.setEnableAnimation(isEnableAnimation);
        }
        private void setUpWantSeeVisibility() {
            // The want-see item appears only when someone else's tags are shown and the tag's
            // invite value is 0.
            if (!mIsMe && mTag.getIsInvite() == 0) {
                mAdapter.setShowWantSeeItem(true);
            } else {
                mAdapter.setShowWantSeeItem(false);
            }
        }

        @Override
        public void onClick(View v) {
            ImpressionHomeCursorAdapter.this.mListener.onTagClick(mTag);

        }

        @Override
        public boolean onLongClick(final View v) {
            showTagOpeartionsDialog();
            return true;
        }

        private void showTagOpeartionsDialog() {
            String[] operations = new String[]{mContext.getString(R.string.action_delete),
                    mContext.getString(R.string.action_modify),
                    mContext.getString(R.string.action_top),
                    mContext.getString(R.string.action_bottom),
                    mContext.getString(R.string.action_reorder)
            };
            AlertDialogHelper.showTextItemDialog(mContext, operations, this);
        }

        @Override
        public void onClickItem(int checkedItem, String itemValue) {
            // The choice is matched by comparing its text with the same string resources that
            // built the list, so reordering the array does not change which action runs.
            if (mContext.getString(R.string.action_delete).equals(itemValue)) {
                showDeleteTagConfirmDialog();
            } else if (mContext.getString(R.string.action_modify).equals(itemValue)) {
                showModifyDialog();
            } else if (mContext.getString(R.string.action_top).equals(itemValue)) {
                // Top and bottom send the parent position plus one, with direction 1 or -1; a row
                // at parent position 2 reports position 3.
                ImpressionHomeCursorAdapter.this.mListener.exchangeTagPosition(mTag, mParentPosition + 1, 1);
            } else if (mContext.getString(R.string.action_bottom).equals(itemValue)) {
                ImpressionHomeCursorAdapter.this.mListener.exchangeTagPosition(mTag, mParentPosition + 1, -1);
            } else if (mContext.getString(R.string.action_reorder).equals(itemValue)) {
                ImpressionHomeCursorAdapter.this.mListener.reorderTag(mTag, mParentPosition + 1);
            }
        }

        private void showModifyDialog() {
            new MaterialDialog.Builder(mContext)
                    .title(R.string.title_modify_tag)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .negativeColorRes(R.color.text_color_gray)
                    .input(mContext.getString(R.string.hint_input_tag_name), mTag.getName(),
                            false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                }
                            })
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // On confirm, the name is read from the input field rather than from
                            // onInput, written into the tag in place, and the tag is then passed
                            // to the listener.
                            if (dialog.getInputEditText() != null) {
                                String s = dialog.getInputEditText().getText().toString();
                                mTag.setName(s);
                                ImpressionHomeCursorAdapter.this.mListener.updateTag(mTag);
                            }
                        }
                    }).show();
        }

        private void showDeleteTagConfirmDialog() {
            // deleteTag runs only from the click callback handed to the confirm dialog.
            AlertDialogHelper.showConfirmDialog(mContext, R.string.tag_del_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ImpressionHomeCursorAdapter.this.mListener.deleteTag(mTag);
                        }
                    });
        }

    }

    /**
     * Callbacks for operations on a tag row; because it extends the nested preview listener, one
     * implementation also receives the callbacks of the row's impression list.
     */
    public interface HomeTagListener extends ImpressionPreviewAdapter.ImpressionPreviewListener {

        void updateTag(Tag tag);

        void deleteTag(Tag tag);

        void reorderTag(Tag tag, int position);

        /**
         * The operations dialog sends a direction of 1 for move to top and -1 for move to bottom.
         */
        void exchangeTagPosition(Tag tag, int position, int direction);

        void onTagClick(Tag tag);

    }


}
