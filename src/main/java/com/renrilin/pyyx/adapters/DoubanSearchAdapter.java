/*
 * Renders each search-result subject as a row of a ListView, with cover, title, rating stars,
 * numeric score and description. Rows are reused: getItemView inflates a row only when none is
 * recycled, keeps its ViewHolder in the view tag, and hands it to loadItemViews. That method fills
 * the views from the dataList entry at the same position.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.ImpressionSubject;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;

/**
 * 搜索豆瓣列表
 */
public class DoubanSearchAdapter extends EmptyListAdapter<ImpressionSubject> {

  public DoubanSearchAdapter(Context context, ListView listView) {
    super(context, listView);
  }

  @Override public View getItemView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    final Context context = getContext();
    // A null convertView means no recycled row is available, so one is inflated and its holder
    // stored as the tag. Recycled rows reuse that holder without looking the views up again.
    if (convertView == null) {
      convertView =
        LayoutInflater.from(context).inflate(R.layout.item_movie_search, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    loadItemViews(position, holder);

    return convertView;
  }

  private void loadItemViews(int position, ViewHolder views) {
    final ImpressionSubject subject = dataList.get(position);
    // The cover is requested at 50 by 67 dp, converted to pixels.
    ImageLoadHelper.bindImageView(views.cover, subject.getCover(), DisplayHelper.dp2px(50),
        DisplayHelper.dp2px(67));
    views.name.setText(subject.getTitle());
    // The bar gets half the rate while the score text shows the full value, so a rate of 8.0 shows
    // 4.0 on the bar and "8.0" as text.
    views.star.setRating(subject.getRate() / 2f);
    views.score.setText(String.valueOf(subject.getRate()));
    views.desc.setText(subject.getDesc());
  }

  /**
   * The fields are filled by ButterKnife.bind through the generated ViewHolder_ViewBinding and
   * must not be used before the constructor runs.
   */
  public static class ViewHolder {
    @BindView(R.id.image_movie_cover) ImageView cover;
    @BindView(R.id.text_movie_name) TextView name;
    @BindView(R.id.text_movie_desc) TextView desc;
    @BindView(R.id.rating_movie_star) RatingBar star;
    @BindView(R.id.text_movie_score) TextView score;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
