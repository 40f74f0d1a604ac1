/*
 * Lists the people who gave likes. Each row shows an avatar, name, last like time and like count,
 * plus a progress bar scaled against the largest like count. That maximum is kept in mMaxPraiseNum
 * through updateMaxPraiseNum and read each time a row binds. onCreateItemViewHolder inflates a
 * PraisePersonHolder, and onBind fills it from one PraisePerson. Tapping the name or avatar opens
 * that person's home page through PersonHomePageActivity.
 */
package com.renrilin.pyyx.adapters;

import activity.PersonHomePageActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;
import com.brivivan.data.model.PraisePerson;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.List;

/**
 * 赞的人列表
 */
public class PraisePersonAdapter extends ListRecyclerViewAdapter {

  /**
   * The value 1 matches the item type of ListRecyclerViewAdapter, so persons added with it are
   * built by onCreateItemViewHolder.
   */
  private static final int TYPE_PERSON = 1;
  /**
   * Zero means no maximum is known; rows then show a full bar.
   */
  private int mMaxPraiseNum = 0;

  public void updateMaxPraiseNum(int maxPraiseNum) {
    // Only the field changes; no redraw is triggered, so visible rows pick up the new maximum only
    // when they bind again.
    if (maxPraiseNum != mMaxPraiseNum) {
      this.mMaxPraiseNum = maxPraiseNum;
    }
  }

  public void addPersonList(List<PraisePerson> persons) {
    addDataList(persons, TYPE_PERSON);
  }

  @Override protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
    final View root =
      LayoutInflater.from(parent.getContext()).inflate(R.layout.item_praise_person, parent, false);
    // The parent's context is passed so the holder can start the home page activity later.
    return new PraisePersonHolder(parent.getContext(), root);
  }

  class PraisePersonHolder extends RecyclerViewHolder<PraisePerson> {
    @BindView(R.id.riv_person_avatar) RoundedImageView personAvatarRiv;
    @BindView(R.id.tv_person_name) TextView personNameTv;
    @BindView(R.id.tv_newly_time) TextView newlyTimeTv;
    @BindView(R.id.tv_praise_num) TextView praiseNumTv;
    @BindView(R.id.progress_praise) ProgressBar progressBar;

    Context context;

    @Override public void onBind(final PraisePerson praisePerson) {
      int progress = 100;
      // Integer division truncates: 3 likes with a maximum of 12 give 25, and 5 of 12 give 41.
      // Without a positive maximum the bar stays at 100.
      if (mMaxPraiseNum > 0) {
        progress = praisePerson.getLikeNum() * 100 / mMaxPraiseNum;
      }
      progressBar.setProgress(progress);
      praiseNumTv.setText(String.valueOf(praisePerson.getLikeNum()));
      personNameTv.setText(praisePerson.getName());
      // The last like time is multiplied by 1000L to get milliseconds, and the long arithmetic
      // avoids int overflow.
      newlyTimeTv.setText(DateTimeUtils.formatTime(praisePerson.getLastLikeTime() * 1000L));
      ImageLoadHelper.bindImageView(personAvatarRiv,
        PicResizeUtils.getAvatar(praisePerson.getAvatar()), DisplayHelper.dp2px(45),
        DisplayHelper.dp2px(45));

      // A new listener is set on each bind and replaces the previous one, so a recycled row opens
      // the person it currently shows.
      View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
          switch (v.getId()) {
            case R.id.tv_person_name:
            case R.id.riv_person_avatar:
              startImpHome(praisePerson);
              break;
          }
        }
      };
      personNameTv.setOnClickListener(onClickListener);
      personAvatarRiv.setOnClickListener(onClickListener);
    }

    public PraisePersonHolder(Context context1, View itemView) {
      super(itemView);
      // The stored context is the one used by startImpHome.
      context = context1;
      ButterKnife.bind(this, itemView);
    }

    /**
     * This does the same as onBind, but takes the maximum as an argument instead of reading
     * mMaxPraiseNum.
     */
    public void bind(final PraisePerson data, int maxPraiseNum) {
      int progress = 100;
      if (maxPraiseNum > 0) {
        progress = data.getLikeNum() * 100 / maxPraiseNum;
      }
      progressBar.setProgress(progress);
      praiseNumTv.setText(String.valueOf(data.getLikeNum()));
      personNameTv.setText(data.getName());
      newlyTimeTv.setText(DateTimeUtils.formatTime(data.getLastLikeTime() * 1000L));
      ImageLoadHelper.bindImageView(personAvatarRiv, PicResizeUtils.getAvatar(data.getAvatar()),
        DisplayHelper.dp2px(45), DisplayHelper.dp2px(45));

      View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
          switch (v.getId()) {
            case R.id.tv_person_name:
            case R.id.riv_person_avatar:
              startImpHome(data);
              break;
          }
        }
      };

      personNameTv.setOnClickListener(onClickListener);
      personAvatarRiv.setOnClickListener(onClickListener);
    }

    private void startImpHome(PraisePerson data) {
      // The home page is opened by the person's id.
      PersonHomePageActivity.Companion.open(context, data.getId());
    }
  }
}
