/*
 * Binds a Person into a friend list row: the constructor looks up the row's views and wires two
 * click handlers, onBind stores the person and fills the name, description, distance, status,
 * avatar and sex/age, and initText picks between alternative fields. Clicking the row opens the
 * person's home page and posts a sticky ToPersonHomePageEvent; clicking the right icon goes
 * through onIconClick, which subclasses may override. Both handlers read mPerson when clicked, so
 * they act on whichever person was bound last.
 */
package com.renrilin.pyyx.adapters.holder;

import activity.PersonHomePageActivity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;

public class BaseFriendHolder extends RecyclerViewHolder<Person> {
    private ImageView mImageAvatar;
    private TextView mTextName;
    protected TextView mTextDistance;
    protected TextView mTextSexAge;
    protected TextView mTextDesc;
    protected TextView mTextContent;
    protected TextView mTextVisitTime;
    private TextView mTextOnline;
    protected IconFontTextView mIconRightButton;
    /**
     * Last bound person, set in onBind and read by both click listeners; it stays null until the
     * first bind.
     */
    private Person mPerson;

    public BaseFriendHolder(View view) {
        super(view);
        mImageAvatar = (ImageView) view.findViewById(R.id.image_avatar);
        mTextName = (TextView) view.findViewById(R.id.text_name);
        mTextOnline = (TextView) view.findViewById(R.id.text_online);
        mTextDistance = (TextView) view.findViewById(R.id.text_distance);
        mTextContent = (TextView) view.findViewById(R.id.text_content);
        mTextSexAge = (TextView) view.findViewById(R.id.text_sex_age);
        mTextDesc = (TextView) view.findViewById(R.id.text_description);
        mIconRightButton = (IconFontTextView) view.findViewById(R.id.icon_right);
        mTextVisitTime = (TextView) view.findViewById(R.id.text_visit_time);
        view.setOnClickListener(v -> {
            PersonHomePageActivity.Companion.open(v.getContext(), mPerson);
            // Posted sticky, so a subscriber that registers after the page has opened still
            // receives the event.
            EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));
        });
        mIconRightButton.setOnClickListener(v -> onIconClick(v, mPerson));
    }

    /**
     * Offers real-name or anonymous chat in a two-item dialog, and the tapped index becomes the
     * anonymous flag: tapping the second item (index 1) starts an anonymous chat with the person's
     * id, and index 0 starts a real-name one.
     */
    protected void onIconClick(View v, Person person) {
        Context context = v.getContext();
        String[] titles = new String[]{context.getString(R.string.real_name_chat), context.getString(R.string.anonymous_name_chat)};
        AlertDialogHelper.showTextItemDialog(v.getContext(), titles, (index, text) -> {
            boolean anonymous = index == 1;
            ChatManager.getInstance().startChatToPerson(context, person.getId(), false, anonymous);
        });
    }

    @Override
    public void onBind(Person person) {
        mPerson = person;
        initText();
        ImageLoadHelper.bindImageView(mImageAvatar,
                PicResizeUtils.getAvatar(mPerson.getAvatar()), R.drawable.default_user_avatar);
        SexHelper.bindTextViewSexAndAge(mPerson.getSex(), mPerson.getAge(), mTextSexAge);

    }

    private void initText() {
        mTextName.setText(mPerson.getName());

        // Prefers the recent impression's text and falls back to the person's own text when it is
        // empty; the recent impression is dereferenced here without a check.
        if (!StringUtils.isEmpty(mPerson.getRecentImpression().getText())) {
            mTextDesc.setText(mPerson.getRecentImpression().getText());
        } else {
            mTextDesc.setText(mPerson.getText());
        }

        mTextDistance.setText(mPerson.getDistance());
        // An empty distance hides the view entirely, so it takes no space in the row.
        mTextDistance.setVisibility(StringUtils.isNotEmpty(mPerson.getDistance()) ? View.VISIBLE : View.GONE);
        // Online label and last-activity text exclude each other, and both branches set both
        // visibilities because a recycled row keeps the state left by the previous person.
        if (mPerson.isOnline()) {
            mTextOnline.setEnabled(true);
            mTextOnline.setText(R.string.online);
            mTextOnline.setVisibility(View.VISIBLE);
            mTextContent.setVisibility(View.GONE);
        } else {
            mTextOnline.setVisibility(View.GONE);
            mTextContent.setVisibility(View.VISIBLE);
            mTextContent.setText(mPerson.getLastActivity());
        }
    }
}
