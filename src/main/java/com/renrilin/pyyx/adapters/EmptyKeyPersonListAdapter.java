/*
 * List adapter that shows Friend entries as rows with an avatar, a name, and optional
 * common-friend and recommendation lines. getView reuses recycled row views and keeps a ViewHolder
 * in each view's tag, so the Butter Knife lookup runs only once per inflated row. It then binds
 * the Friend at that position.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.Friend;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class EmptyKeyPersonListAdapter extends BaseListAdapter<Friend> {


    public EmptyKeyPersonListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_search_person_empty_key,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder that was set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Friend person = dataList.get(position);
        viewHolder.bind(person);

        return convertView;
    }

    public static class ViewHolder {

        @InjectView(R.id.avatar)
        CircleImageView avatar;
        @InjectView(R.id.person_name)
        TextView personName;
        @InjectView(R.id.recommend_desc)
        TextView recommendDesc;
        @InjectView(R.id.common_friends)
        TextView commonFriends;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this,convertView);
        }

        public void bind(Friend person){
            String url = PicResizeUtils.getAvatar(person.getAvatar());
            // The resized avatar URL is handed to the image helper together with the default
            // avatar drawable.
            ImageLoadHelper.bindImageView(avatar,url, R.drawable.default_user_avatar);
            personName.setText(person.getName());

            // Both optional lines set their visibility in each branch because rows are recycled: a
            // line hidden for one friend must be shown again for the next. Null or empty text
            // hides the line.
            if (TextUtils.isEmpty(person.getCommonFriends())) {
                commonFriends.setVisibility(View.GONE);
            }else {
                commonFriends.setVisibility(View.VISIBLE);
                commonFriends.setText(person.getCommonFriends());
            }
            if (TextUtils.isEmpty(person.getRecommendDesc())) {
                recommendDesc.setVisibility(View.GONE);
            }else {
                recommendDesc.setVisibility(View.VISIBLE);
                recommendDesc.setText(person.getRecommendDesc());
            }
        }


    }

}
