/*
 * Feeds a list view with rows for Person records and chooses among three row layouts: a single
 * person, a block that nests its own ListView, and one placeholder shown when there is no data.
 * getView takes the layout from getItemViewType, reuses convertView when one is given, and hands
 * binding to bindForPerson or bindForBlock, which cache view holders in the row's tag. Flags such
 * as displayInviteButton and inviteButtonText are read while a row is bound, so changing them
 * shows only after rows are rebound. Item, invite and impression clicks go to listeners supplied
 * by the host. Block rows open activities themselves or start a WeChat bind-and-share flow.
 */
package com.renrilin.pyyx.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.amulyakhare.textdrawable.TextDrawable;
import com.androidquery.AQuery;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpPersonDetailActivity;
import com.renrilin.pyyx.activities.ImpressionHomeActivity;
import com.renrilin.pyyx.activities.RecommendFriendsActivity;
import com.renrilin.pyyx.dao.MoreItem;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.fragments.listeners.OnPersonItemClickListener;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.models.WexinIntercut;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.share.DefaultPlatformActionListener;
import com.renrilin.pyyx.share.ShareSDKManager;
import com.renrilin.pyyx.utils.DimenUtils;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.utils.GlobalSetting;
import com.renrilin.pyyx.utils.NumberUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.StringMatcher;
import com.renrilin.pyyx.utils.TextDrawableUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.utils.WechatBinder;
import com.renrilin.pyyx.views.RedPointView;

import java.util.List;

/**
 * dataList comes from BaseListAdapter and holds the Person items, and the positions passed to
 * these methods index it directly.
 */
public class PersonItemListAdapter extends BaseListAdapter<Person> {
    /**
     * ListView uses these ids to index its pools of recycled views, so they must stay within 0 to
     * VIEW_TYPE_COUNT - 1. Adding a type means raising VIEW_TYPE_COUNT.
     */
    private final static int VIEW_TYPE_PERSON = 0;
    private final static int VIEW_TYPE_PERSON_BLOCK = 1;
    private final static int VIEW_TYPE_PERSON_EMPTY = 2;
    private final static int VIEW_TYPE_COUNT = 3;

    private Context mContext;
    private LayoutInflater mInflater;
    private OnPersonItemClickListener onPersonItemClickListener;
    private OnInviteButtonClickListener onInviteButtonClickListener;
    /**
     * When set, the invite button is shown only for persons who are not registered.
     */
    private boolean displayInviteButton;
    /**
     * Forces the invite button on for every person row. It is only ever set to true, so it cannot
     * be switched off again.
     */
    private boolean displayInviteButtonAnyway;
    private PlatformActionListener platformActionListener;
    private WechatBinder wechatBinder;
    /**
     * Given to each row's RedPointView as its parent id, together with the CASCADE_PARENT clear
     * strategy.
     */
    private long pid;
    private AQuery aq;
    private boolean enableRedPoint = true;
    private String inviteButtonText;
    private OnFirstItemVisibleListener onFirstItemVisibleListener;
    /**
     * Paddings in pixels, resolved once in the constructor. bindForPerson applies the HasImage
     * right padding when the impression has an image and the NoImage one otherwise.
     */
    private int impTextPaddingRightHasImage;
    private int impTextPaddingRightNoImage;
    private int impTextPaddingTop;
    private int impTextPaddingBottom;

    public static PersonItemListAdapter newInstance(Context context, long pid) {
        return new PersonItemListAdapter(context, pid);
    }

    /**
     * The dimension lookups run once here rather than on every row bind.
     */
    public PersonItemListAdapter(Context context, long pid) {
        super(context);

        this.mContext = context;
        this.pid = pid;
        this.aq = new AQuery(context);
        this.mInflater = LayoutInflater.from(context);
        this.wechatBinder = new WechatBinder(context);
        this.inviteButtonText = context.getString(R.string.invite);
        impTextPaddingRightHasImage = context.getResources().getDimensionPixelSize(R.dimen.dp_70);
        impTextPaddingRightNoImage = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        impTextPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        impTextPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    public void setOnPersonItemClickListener(OnPersonItemClickListener onPersonItemClickListener) {
        this.onPersonItemClickListener = onPersonItemClickListener;
    }

    public void setOnInviteButtonClickListener(OnInviteButtonClickListener onInviteButtonClickListener) {
        this.onInviteButtonClickListener = onInviteButtonClickListener;
    }

    /**
     * Created on first use and reused after that. The cast requires the adapter's context to be an
     * Activity; any other context fails here with a ClassCastException.
     */
    public PlatformActionListener getPlatformActionListener() {
        if (null == platformActionListener) {
            platformActionListener = new DefaultPlatformActionListener((Activity)mContext);
        }
        return platformActionListener;
    }

    public void setDisplayInviteButton(boolean displayInviteButton) {
        this.displayInviteButton = displayInviteButton;
    }

    public void diplayInviteButtonAnyway() {
        displayInviteButtonAnyway = true;
    }

    public void setEnableRedPoint(boolean enableRedPoint) {
        this.enableRedPoint = enableRedPoint;
    }

    public void setInviteButtonText(String inviteButtonText) {
        this.inviteButtonText = inviteButtonText;
    }

    /**
     * Fills a person row. Most views are set on both branches of each check because the row may be
     * a recycled one still showing another person's values.
     */
    private void bindForPerson(View view, final Context context, final Person person, final int position) {
        ViewHolderForPerson vh = (ViewHolderForPerson)view.getTag();
        if (null == vh) {
            vh = new ViewHolderForPerson(view);
            view.setTag(vh);
        }

        // Assign sub view value.
        String avatarImageUrl = person.getAvatar();
        // The avatar falls back in order: the resized remote image, then a text drawable built
        // from the name, then the default avatar drawable.
        if (!TextUtils.isEmpty(avatarImageUrl)) {
            avatarImageUrl = PicResizeUtils.getUrl(PicResizeUtils.Level.P2, avatarImageUrl);
            Bitmap preset = aq.getCachedImage(R.drawable.default_user_avatar);
            // The request width is 40dp in pixels, so at a density of 2.0 it asks for 80px. The
            // image is cached in memory and on file, and the default avatar bitmap shows as the
            // preset while it loads.
            int width = (int)DimenUtils.dipToPix(context, 40);
            aq.id(vh.avatar).image(avatarImageUrl, true, true, width, 0, preset, 0);
        } else if (!TextUtils.isEmpty(person.getName())) {
            aq.id(vh.avatar).image(generateTextDrawable(person.getName()));
        } else {
            vh.avatar.setImageResource(R.drawable.default_user_avatar);
        }

        // The true flag makes AQuery hide the view when the text is empty, which is why visible()
        // is called first to undo a hide left over from an earlier bind.
        aq.id(vh.name).visible().text(person.getName(), true);
        aq.id(vh.desc).visible().text(person.getCommonFriends(), true);

        if (!TextUtils.isEmpty(person.getSignature())) {
            String signature = "(" + person.getSignature() + ")";
            aq.id(vh.signature).visible().text(signature, true);
        } else {
            aq.id(vh.signature).gone();
        }

        // The listener is replaced on every bind so that it captures this row's person and
        // position, not those of an earlier occupant of a recycled view.
        vh.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInviteButtonClickListener != null) {
                    onInviteButtonClickListener.onInviteButtonClick(person, position);
                }
            }
        });
        final Button inviteBtn = vh.inviteButton;
        inviteBtn.setText(inviteButtonText);

        // 是否已注册用户
        boolean registered = person.getUserId() != null && person.getUserId() > 0L;
        // Example: an unregistered person with displayInviteButton false gets the button only if
        // diplayInviteButtonAnyway was called. A registered person gets it only in that case too.
        final boolean inviteButtonShown = (!registered && displayInviteButton) || displayInviteButtonAnyway;
        inviteBtn.setVisibility(inviteButtonShown ? View.VISIBLE : View.GONE);
        final RedPointView rpv = vh.redPointView;
        if (enableRedPoint) {
            rpv.setVisibility(View.VISIBLE);
            rpv.setSourceId(NumberUtils.toLong(person.getPersonId()));
            rpv.setGroup(NotificationNode.RedPointType.FRIEND);
            rpv.setParentId(pid);
            rpv.setClearStrategy(RedPointView.ClearStrategy.CASCADE_PARENT);
            // While red points are enabled, the point and the invite button take turns. The button
            // shows only when the point turns GONE and the button was meant to show; any other
            // visibility hides the button.
            rpv.setOnVisibilityChangedListener(new RedPointView.OnVisibilityChangedListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    if (visibility == View.GONE && inviteButtonShown) {
                        inviteBtn.setVisibility(View.VISIBLE);
                    } else {
                        inviteBtn.setVisibility(View.GONE);
                    }
                }
            });
            // Called after the point has been given this person's source id, group and parent.
            rpv.reload();
        } else {
            rpv.setVisibility(View.GONE);
            rpv.disableData();
        }
        // The red point is cleared through actionClick only when the item-click listener returns
        // true and red points are still enabled at the time of the click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPersonItemClickListener != null) {
                    if(onPersonItemClickListener.onPersonItemClick(person, position)) {
                        if (enableRedPoint) {
                            rpv.actionClick();
                        }
                    }
                }
            }
        });

        // 标签
        String tag = person.getTags();
        // Old tag views are removed first because the container may come from a recycled row.
        vh.tagContainer.removeAllViews();
        if (!TextUtils.isEmpty(tag)) {
            List<String> tags = StringMatcher.findAllTags(tag);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtils.dip2px(context, 5);
            layoutParams.setMargins(0, 0, margin, 0);
            // At most five tags are added, at indices 0 to 4. For example, seven parsed tags give
            // five views and three give three.
            for (int i = 0; i < tags.size() && i <= 4; i++) {
                TextView textView = createTagTextView(tags.get(i));
                vh.tagContainer.addView(textView, layoutParams);
            }
        }

        if (TextUtils.isEmpty(person.getLatestImp())) {
            vh.impLayout.setVisibility(View.GONE);
        } else {
            // latestImp holds impression JSON, which is parsed again into a PyImpression on every
            // bind.
            final PyImpression impression = JSON.parseObject(person.getLatestImp(), PyImpression.class);
            vh.impLayout.setVisibility(View.VISIBLE);
            vh.impText.setText(impression.getText());
            if (TextUtils.isEmpty(impression.getImage())) {
                vh.impImage.setVisibility(View.GONE);
                vh.impText.setPadding(0,
                        impTextPaddingTop,
                        impTextPaddingRightNoImage,
                        impTextPaddingBottom);
            } else {
                vh.impImage.setVisibility(View.VISIBLE);
                vh.impText.setPadding(0,
                        impTextPaddingTop,
                        impTextPaddingRightHasImage,
                        impTextPaddingBottom);
                ImageLoader.getInstance().displayImage(PicResizeUtils.getUrl(PicResizeUtils.Level.P3, impression.getImage()), vh.impImage);
            }
            // The impression object parsed for this bind is captured, so the callback gets the
            // impression shown in this row.
            vh.impLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPersonItemClickListener != null) {
                        onPersonItemClickListener.onImpDetailClick(person, impression, position);
                    }
                }
            });
        }

        // Fires for the row whose user is the current user and hands over its avatar view. It
        // fires on every bind of that row, not just the first.
        if (UserPreferences.isMe(person.getUserId()) && onFirstItemVisibleListener != null) {
            onFirstItemVisibleListener.onFirstItemVisible(vh.avatar);
        }
    }

    /**
     * Fills a block row: title, subtitle, divider lines and a nested ListView. The adapter of the
     * nested list depends on dataType: 2 gives impressions, 4 gives WeChat intercut items with a
     * remove action, and any other value gives a person list. A dataType of 1 also makes the
     * subtitle open RecommendFriendsActivity for the block's list id.
     */
    private void bindForBlock(View view, final Context context, final Person person, final int position) {
        ViewHolderForBlock vh = (ViewHolderForBlock)view.getTag();
        if (null == vh) {
            vh = new ViewHolderForBlock(view);
            view.setTag(vh);
        }

        // Assign sub view value.
        aq.id(vh.title).text(person.getName());
        aq.id(vh.subTitle).visible().text(person.getCommonFriends(), true);

        int dataType = person.getDataType();
        if (dataType != -1) {
            // The first row hides its top divider. Other rows show it, and show the bottom divider
            // only when the next item has dataType 0. Example: at position 3, with item 4 of type
            // 0, both dividers show; if 3 is the last index or item 4 is another block, the bottom
            // divider stays hidden.
            if (position == 0) {
                aq.id(vh.topDivider).gone();
            } else {
                aq.id(vh.topDivider).visible();
                aq.id(vh.bottomDivider).gone();
                int nextPosition = position + 1;
                if (nextPosition < dataList.size()) {
                    Person nextPerson = dataList.get(position + 1);
                    if (nextPerson != null && nextPerson.getDataType() == 0) {
                        aq.id(vh.bottomDivider).visible();
                    }
                }
            }

            // Rfresh content list.
            if (dataType == 2) {
                aq.id(vh.subTitle).gone();
                // A new nested adapter is built on each bind from the person's extra data,
                // replacing whatever a recycled row held.
                final ImpressionListAdapter adapter = ImpressionListAdapter.newInstance(context, person.getExtraData());
                vh.contentList.setDivider(context.getResources().getDrawable(R.drawable.drawable_divider_gray_horizontal_margin16dp));
                vh.contentList.setDividerHeight((int) DimenUtils.dipToPix(context, 1));
                vh.contentList.setAdapter(adapter);
                vh.contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position shadows the outer one and indexes the nested adapter's
                        // list.
                        PyImpression impression = adapter.getDataList().get(position);
                        ImpPersonDetailActivity.startSingle(context, impression.getId());
                    }
                });
            } else if (dataType == 4) {
                aq.id(vh.subTitle).gone();
                WexinIntercutListAdapter adapter = WexinIntercutListAdapter.newInstance(context, person.getExtraData());
                adapter.setOnRemoveButtonClickListener(new WexinIntercutListAdapter.OnRemoveButtonClickListener() {
                    @Override
                    public void onRemoveButtonClick(WexinIntercut wx, int pos) {
                        // Removal deletes the block's Person from the local database, turns off
                        // the intercut setting, then removes the block's position, as captured at
                        // bind time, from this adapter.
                        PyApplication.daoSession.getPersonDao().deleteByKey(person.getId());
                        GlobalSetting.setShowWechatIntercut(context, false);
                        removeItem(position);
                    }
                });

                adapter.setOnWxItemClickListner(new WexinIntercutListAdapter.OnWxItemClickListner() {
                    @Override
                    public void onWxItemClick() {
                        // The bind listener is set on each item click, before bind() starts the
                        // WeChat flow. On success with a non-null share, the share goes to WeChat
                        // Moments through the platform listener, which needs an Activity context.
                        wechatBinder.setWechatBindListener(new WechatBinder.WechatBindListener() {
                            @Override
                            public void onBindSuccess(int requestCode, PyShare share, String nickName, String avatar, Object object) {
                                if (null != share) {
                                    ShareSDKManager.getInstance().shareInWechatMoments(getPlatformActionListener(), share);
                                }
                            }
                        });

                        wechatBinder.bind();
                    }
                });

                vh.contentList.setAdapter(adapter);
            } else {
                // The host's item listener is passed down so that nested person rows report to the
                // same place.
                final PersonListAdapter adapter = PersonListAdapter.newInstance(context, person.getExtraData());
                adapter.setOnPersonItemClickListener(onPersonItemClickListener);
                vh.contentList.setDivider(null);
                vh.contentList.setAdapter(adapter);
                vh.contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Person p = adapter.getDataList().get(position);
                        // The tapped person is sent to ImpressionHomeActivity as JSON under the
                        // KEY_PERSON extra.
                        Intent intent = new Intent(mContext, ImpressionHomeActivity.class);
                        intent.putExtra("KEY_PERSON", JSON.toJSONString(p));
                        context.startActivity(intent);
                    }
                });

                if (dataType == 1) {
                    vh.subTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MoreItem moreItem = new MoreItem(person.getListId());
                            moreItem.setTitle(person.getName());
                            RecommendFriendsActivity.open(context, moreItem);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the placeholder avatar drawn from the person's name, used when there is no avatar
     * URL.
     */
    private TextDrawable generateTextDrawable(String text) {
        return TextDrawableUtils.generateRectDrawable(
                mContext,
                text,
                40,
                R.color.text_color_gray,
                R.color.gray);
    }

    /**
     * Inflated without a parent, so the container's layout params apply when the view is added.
     * After a layout pass, a tag narrower than 60 pixels is hidden. The listener removes itself
     * only on API 16 and above; on older versions the width check runs on every layout.
     */
    private TextView createTagTextView(String tag) {
        final TextView tagTextView = (TextView) mInflater.inflate(R.layout.layout_tag_text, null);
        tagTextView.setText(tag);
        ViewTreeObserver vto = tagTextView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tagTextView.getWidth() < 60) {
                    tagTextView.setVisibility(View.GONE);
                } else {
                    tagTextView.setVisibility(View.VISIBLE);
                }
                if (Build.VERSION.SDK_INT >= 16) {
                    tagTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return tagTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each type inflates its own layout. convertView can be reused as it is because ListView
        // passes back only views of the type that getItemViewType reports for this position.
        int viewType = getItemViewType(position);
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_PERSON: {
                Person person = dataList.get(position);
                if (null != convertView) {
                    view = convertView;
                } else {
                    view = mInflater.inflate(R.layout.item_person_list, parent, false);
                }
                bindForPerson(view, mContext, person, position);
            }
            break;
            case VIEW_TYPE_PERSON_BLOCK: {
                Person person = dataList.get(position);
                if (null != convertView) {
                    view = convertView;
                } else {
                    view = mInflater.inflate(R.layout.item_person_list_block, parent, false);
                }
                bindForBlock(view, mContext, person, position);
            }
            break;

            // The placeholder does not touch dataList, which is empty whenever this type is
            // chosen.
            case VIEW_TYPE_PERSON_EMPTY:
                if (null != convertView) {
                    view = convertView;
                } else {
                    view = mInflater.inflate(R.layout.layout_empty_lv, parent, false);
                }
                break;

            default:
                break;
        }

        return view;
    }

    @Override
    public int getCount() {
        // Reports one row when the data is empty so the placeholder can appear: 0 items gives 1,
        // and 3 items gives 3.
        return super.getCount() == 0 ? 1 : super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Empty data maps every position to the placeholder. Otherwise a dataType above zero means
        // a block row, and zero or below, such as -1, means a single person row.
        int type = VIEW_TYPE_PERSON;
        if (super.getCount() == 0) {
            type = VIEW_TYPE_PERSON_EMPTY;
        } else {
            Person p = dataList.get(position);
            int dataType = NumberUtils.toInt(p.getDataType());
            if (dataType > 0) {
                type = VIEW_TYPE_PERSON_BLOCK;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Holds a person row's child views, which ButterKnife fills during construction. The fields
     * are not private so that the injector in this package can assign them.
     */
    public static class ViewHolderForPerson {
        @InjectView(R.id.friend_avatar)
        RoundedImageView avatar;
        @InjectView(R.id.friend_name)
        TextView name;
        @InjectView(R.id.friend_desc)
        TextView desc;
        @InjectView(R.id.user_signature)
        TextView signature;
        @InjectView(R.id.tag_container)
        LinearLayout tagContainer;
        @InjectView(R.id.friend_update_count)
        RedPointView redPointView;
        @InjectView(R.id.imp_layout)
        RelativeLayout impLayout;
        @InjectView(R.id.imp_content_tv)
        TextView impText;
        @InjectView(R.id.imp_image_iv)
        ImageView impImage;
        @InjectView(R.id.btn_invite)
        Button inviteButton;

        public ViewHolderForPerson(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds a block row's views. The holder is created once per row view and kept in its tag, so
     * the ButterKnife lookup is not repeated when the row is recycled.
     */
    public static class ViewHolderForBlock {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.sub_title)
        TextView subTitle;
        @InjectView(R.id.list)
        ListView contentList;
        @InjectView(R.id.top_divider)
        View topDivider;
        @InjectView(R.id.bottom_divider)
        View bottomDivider;

        public ViewHolderForBlock(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 邀请按钮点击监听
     */
    public interface OnInviteButtonClickListener {
        /**
         * Receives the row's person and the adapter position at which that row was bound.
         */
        void onInviteButtonClick(Person person, int position);
    }

    /**
     * 显示第一个Item的回调
     */
    public interface OnFirstItemVisibleListener {
        /**
         * Receives the avatar view of the current user's row each time that row is bound.
         */
        void onFirstItemVisible(View view);
    }
}
