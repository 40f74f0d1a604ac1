/*
 * Turns rows of a Person cursor into list items of two kinds: plain person rows and block rows
 * that embed a nested list. getItemViewType reads the row's data type column to pick the kind,
 * newView inflates the matching layout, and bindView reads the row into a Person through the
 * shared PersonDao and passes it to bindForPerson or bindForBlock. Both binders cache their views
 * in a holder stored as the view's tag and route clicks to listeners the owner sets beforehand.
 * Person rows also wire a RedPointView whose visibility controls the invite button, while block
 * rows build a nested adapter from the row's extra data.
 */
package com.renrilin.pyyx.adapters;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpPersonDetailActivity;
import com.renrilin.pyyx.activities.ImpressionHomeActivity;
import com.renrilin.pyyx.activities.RecommendFriendsActivity;
import com.renrilin.pyyx.dao.MoreItem;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.dao.PersonContentProvider;
import com.renrilin.pyyx.dao.PersonDao;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonCursorAdapter extends CursorAdapter {
    /**
     * Receives clicks on person rows and is also handed to the nested person lists of block rows;
     * its return value decides whether the row's red point runs its click action.
     */
    private OnItemClickListener onItemClickListener;
    private OnInviteButtonClickListener onInviteButtonClickListener;
    private OnFirstItemVisibleListener onFirstItemVisibleListener;
    private PlatformActionListener platformActionListener;
    /**
     * Only rows whose person has no user id (null or <= 0) show the invite button, and only while
     * this flag is true; it is read at bind time, so rows already bound keep their old state until
     * rebound.
     */
    private boolean displayInviteButton;

    private LayoutInflater mInflater;

    private AQuery aq;

    private WechatBinder wechatBinder;

    /**
     * Right padding for the impression text, in pixels resolved once here; the wider value leaves
     * room for the impression image beside the text.
     */
    private int impTextPaddingRightHasImage;
    private int impTextPaddingRightNoImage;
    private int impTextPaddingTop;
    private int impTextPaddingBottom;
    
    private NotificationNode.RedPointType type;
    /**
     * Parent id given to every person row's red point, which uses the CASCADE_PARENT clear
     * strategy.
     */
    private long pid;

    private PersonDao personDao;

    public PersonCursorAdapter(Context context, Cursor c, boolean autoRequery, NotificationNode.RedPointType type, long pid) {
        super(context, c, autoRequery);
        this.type = type;
        this.pid = pid;
        personDao = PyApplication.daoSession.getPersonDao();
        aq = new AQuery(context);
        mInflater = LayoutInflater.from(context);
        wechatBinder = new WechatBinder(context);
        impTextPaddingRightHasImage = context.getResources().
                getDimensionPixelSize(R.dimen.dp_70);
        impTextPaddingRightNoImage = context.getResources().
                getDimensionPixelSize(R.dimen.dp_10);
        impTextPaddingTop = context.getResources().
                getDimensionPixelSize(R.dimen.dp_5);
        impTextPaddingBottom = context.getResources().
                getDimensionPixelSize(R.dimen.dp_8);
    }

    /**
     * Starts with no cursor and autoRequery on; rows appear only after a cursor is supplied, for
     * example through changeCursor or swapCursor.
     */
    public static PersonCursorAdapter newInstance(Context context, NotificationNode.RedPointType group, long pid) {
        return new PersonCursorAdapter(context, null, true, group, pid);
    }

    public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

    public OnInviteButtonClickListener getOnInviteButtonClickListener() {
        return onInviteButtonClickListener;
    }

    public void setOnInviteButtonClickListener(OnInviteButtonClickListener onInviteButtonClickListener) {
        this.onInviteButtonClickListener = onInviteButtonClickListener;
    }

    /**
     * Lazily builds a DefaultPlatformActionListener from mContext, so when none was set the
     * adapter must have been created with an Activity context or the cast throws.
     */
    public PlatformActionListener getPlatformActionListener() {
        if (platformActionListener == null) {
            platformActionListener = new DefaultPlatformActionListener((Activity) mContext);
        }
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public boolean isDisplayInviteButton() {
        return displayInviteButton;
    }

    public void setDisplayInviteButton(boolean displayInviteButton) {
        this.displayInviteButton = displayInviteButton;
    }

    /**
     * Indexes into LAYOUTS; getItemViewType returns only these two values, matching
     * getViewTypeCount.
     */
    private static final int VIEW_TYPE_PERSON = 0;
    private static final int VIEW_TYPE_PERSON_BLOCK = 1;

    private static final int[] LAYOUTS = new int[]{
            R.layout.item_person_list,
            R.layout.item_person_list_block
    };

    @Override
    public int getItemViewType(int position) {
        // getItem moves the adapter's cursor to position and returns that same cursor, so this
        // call repositions it.
        Cursor cursor = (Cursor) getItem(position);
        int columnIndex = cursor.getColumnIndex(PersonDao.Properties.DataType.columnName);
        int dataType = 0;
        // If reading the column fails, dataType stays 0 and the row is treated as a person row.
        try {
            dataType = cursor.getInt(columnIndex);
        } catch (Exception e) {
        }
        // Any positive type is a block: a data type of 2 gives VIEW_TYPE_PERSON_BLOCK (1), while 0
        // or a negative value gives VIEW_TYPE_PERSON (0).
        return dataType > 0 ? VIEW_TYPE_PERSON_BLOCK : VIEW_TYPE_PERSON;
    }

    @Override
    public int getViewTypeCount() {
        return LAYOUTS.length;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // CursorAdapter has already moved the cursor to the row being built, so its position
        // identifies the row; the view is inflated without attaching so the ListView can add it
        // itself.
        int type = getItemViewType(cursor.getPosition());
        return mInflater.inflate(LAYOUTS[type], parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Offset 0 tells the DAO that the entity's columns start at the cursor's first column.
        Person person = personDao.readEntity(cursor, 0);
        int position = cursor.getPosition();
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_PERSON_BLOCK:
                bindForBlock(view, context, person, position);
                break;
            case VIEW_TYPE_PERSON:
            default:
                bindForPerson(view, context, person, position);
                break;
        }
    }

    private void bindForPerson(View view, final Context context, final Person person, final int position) {
        // Recycled views keep their holder in the tag, so the view lookups run only the first time
        // a view is bound.
        ViewHolderForPerson vh = (ViewHolderForPerson) view.getTag();
        if (vh == null) {
            vh = new ViewHolderForPerson(view);
            view.setTag(vh);
        }
        // 头像
        String avatarImageUrl = person.getAvatar();
        // The border is set back to 1dp on every bind because the name-drawable branch below sets
        // it to 0 on a view that may be recycled.
        int bordWidth = (int) DimenUtils.dipToPix(context, 1.0f);
        vh.avatar.setBorderWidth(bordWidth);
        if (!TextUtils.isEmpty(avatarImageUrl)) {
            avatarImageUrl = PicResizeUtils.getUrl(PicResizeUtils.Level.P2, avatarImageUrl);
            Bitmap preset = aq.getCachedImage(R.drawable.default_user_avatar);
            int width = (int) DimenUtils.dipToPix(context, 40.0f);
            // Loads the P2-resized image at 40dp width with memory and file caching, showing the
            // cached default avatar until it arrives.
            aq.id(vh.avatar).image(avatarImageUrl, true, true, width, 0, preset, 0);
        } else if (!TextUtils.isEmpty(person.getName())) {
            vh.avatar.setBorderWidth(0);
            aq.id(vh.avatar).image(generateTextDrawable(person.getName()));
        } else {
            vh.avatar.setImageResource(R.drawable.default_user_avatar);
        }
        // 姓名
        aq.id(vh.name).visible().text(person.getName(), true);
        // 描述
        aq.id(vh.desc).visible().text(person.getCommonFriends(), true);
        if(!TextUtils.isEmpty(person.getSignature())){
            // A signature of abc shows as (abc); an empty signature hides the view.
            String signature = "(" + person.getSignature() + ")";
            aq.id(vh.signature).visible().text(signature, true);
        }else{
            aq.id(vh.signature).gone();
        }

        // 邀请
        vh.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInviteButtonClickListener != null) {
                    onInviteButtonClickListener.onInviteButtonClick(person, position);
                }
            }
        });
        // 最新的好友更新提示
        vh.redPointView.setSourceId(NumberUtils.toLong(person.getPersonId()));
        vh.redPointView.setGroup(NotificationNode.RedPointType.FRIEND);
        vh.redPointView.setParentId(pid);
        vh.redPointView.setClearStrategy(RedPointView.ClearStrategy.CASCADE_PARENT);
        final Button inviteBtn = vh.inviteButton;
        // Example: userId null with displayInviteButton true gives true; userId 15 gives false
        // whatever the flag.
        final boolean showInviteButton = (person.getUserId() == null || person.getUserId() <= 0) && displayInviteButton;
        inviteBtn.setVisibility(showInviteButton ? View.VISIBLE : View.GONE);
        // The red point takes precedence over the invite button: on each red point visibility
        // change, the button is shown only if the red point became GONE and the row qualifies, and
        // hidden otherwise.
        vh.redPointView.setOnVisibilityChangedListener(new RedPointView.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.GONE && showInviteButton) {
                    inviteBtn.setVisibility(View.VISIBLE);
                } else {
                    inviteBtn.setVisibility(View.GONE);
                }
            }
        });
        vh.redPointView.reload();
        // 点击事件
        final RedPointView rpv = vh.redPointView;
        // rpv.actionClick runs only when the listener returns true; with no listener set, clicking
        // the row does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    if (onItemClickListener.onItemClick(person, position)) {
                        rpv.actionClick();
                    }
                }
            }
        });
        // 标签
        String tag = person.getTags();
        // Tags from the row this view showed before are removed first, since the container is
        // recycled.
        vh.tagContainer.removeAllViews();
        if(!TextUtils.isEmpty(tag)) {
            List<String> tags = StringMatcher.findAllTags(tag);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtils.dip2px(context, 5.0f);
            layoutParams.setMargins(0, 0, margin, 0);
            // At most five tags are added (indices 0 to 4), each with a 5dp right margin; a list
            // of 7 tags shows its first 5.
            for (int i = 0; i < tags.size() && i <= 4; i++) {
                TextView textView = createTagTextView(tags.get(i));
                vh.tagContainer.addView(textView, layoutParams);
            }
        }
        
        // 印象
        if(TextUtils.isEmpty(person.getLatestImp())) {
            vh.impLayout.setVisibility(View.GONE);
        }else {
            // The latest impression is stored as JSON text and parsed on every bind; its text is
            // always set, and whether it has an image decides the image's visibility and the
            // text's right padding.
            PyImpression impression = JSON.parseObject(person.getLatestImp(), PyImpression.class);
            vh.impLayout.setVisibility(View.VISIBLE);
            vh.impText.setText(impression.getText());
            if(TextUtils.isEmpty(impression.getImage())) {
                vh.impImage.setVisibility(View.GONE);
                vh.impText.setPadding(0, impTextPaddingTop, impTextPaddingRightNoImage, impTextPaddingBottom);
            }else {
                vh.impImage.setVisibility(View.VISIBLE);
                vh.impText.setPadding(0, impTextPaddingTop, impTextPaddingRightHasImage, impTextPaddingBottom);
                ImageLoader.getInstance().displayImage(PicResizeUtils.getUrl(PicResizeUtils.Level.P3, impression.getImage()), vh.impImage);
            }
        }

        // Fires each time the current user's own row is bound, handing over its avatar view.
        if (UserPreferences.isMe(person.getUserId())) {
            if(onFirstItemVisibleListener != null) {
                onFirstItemVisibleListener.onFirstItemVisible(vh.avatar);
            }
        }
    }

    private void bindForBlock(View view, final Context context, final Person person, int position) {
        ViewHolderForBlock vh = (ViewHolderForBlock) view.getTag();
        if (vh == null) {
            vh = new ViewHolderForBlock(view);
            view.setTag(vh);
        }
        // Title and the common-friends subtitle are set for every block before the data type
        // decides the rest.
        aq.id(vh.title).text(person.getName());
        aq.id(vh.subTitle).visible().text(person.getCommonFriends(), true);
        int dataType = person.getDataType();
        if(dataType == -1) {
            return;
        }
        // Only the list's first row hides the top divider; other blocks show it and show the
        // bottom divider only when the following row is a plain person row (data type 0).
        if (position == 0) {
            // 列表里的第一个项目
            aq.id(vh.topDivider).gone();
        } else {
            aq.id(vh.topDivider).visible();
            aq.id(vh.bottomDivider).gone();
            // Peeking at the next row moves the shared adapter cursor to position + 1, and
            // readEntity reads from that row; on the last row moveToPosition returns false and the
            // bottom divider stays hidden.
            Cursor cursor = getCursor();
            if (cursor.moveToPosition(position + 1)) {
                Person nextPerson = personDao.readEntity(getCursor(), 0);
                if (nextPerson != null && nextPerson.getDataType().intValue() == 0) {
                    aq.id(vh.bottomDivider).visible();
                }
            }
        }
        // Data type 2 embeds an impression list built from the row's extra data; tapping an entry
        // opens the detail screen for that impression's id.
        if (dataType == 2) {
            aq.id(vh.subTitle).gone();
            final ImpressionListAdapter adapter = ImpressionListAdapter.newInstance(context, person.getExtraData());
            vh.contentList.setDivider(context.getResources().
                    getDrawable(R.drawable.drawable_divider_gray_horizontal_margin16dp));
            vh.contentList.setDividerHeight((int) DimenUtils.dipToPix(context, 1.0f));
            vh.contentList.setAdapter(adapter);
            vh.contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PyImpression impression = adapter.getDataList().get(position);
                    ImpPersonDetailActivity.startSingle(context, impression.getId());
                }
            });
        } else if (dataType == 4) {
            aq.id(vh.subTitle).gone();
            final WexinIntercutListAdapter adapter = WexinIntercutListAdapter.newInstance(context, person.getExtraData());
            adapter.setOnRemoveButtonClickListener(new WexinIntercutListAdapter.OnRemoveButtonClickListener() {
                @Override
                public void onRemoveButtonClick(WexinIntercut wx, int position) {
                    Uri deleteUri = ContentUris.withAppendedId(PersonContentProvider.CONTENT_URI, person.getPersonId());
                    context.getContentResolver().delete(deleteUri, null, null);
                    GlobalSetting.setShowWechatIntercut(context, false);
                }
            });
            // A tap binds the account through wechatBinder, and on success a non-null share is
            // posted using getPlatformActionListener; a null share posts nothing.
            adapter.setOnWxItemClickListner(new WexinIntercutListAdapter.OnWxItemClickListner() {
                @Override
                public void onWxItemClick() {
                    //用微信授权的方式，拿到share信息，分享到朋友圈
                    wechatBinder.setWechatBindListener(new WechatBinder.WechatBindListener() {
                        @Override
                        public void onBindSuccess(int requestCode, PyShare share, String nickName, String avatar, Object data) {
                            if (share != null) {
                                ShareSDKManager.getInstance().shareInWechatMoments(getPlatformActionListener(), share);
                            }
                        }
                    });
                    wechatBinder.bind();
                }
            });
            vh.contentList.setAdapter(adapter);
        } else {
            // Any other block type embeds a person list that reuses this adapter's item click
            // listener, while the ListView's own item click opens ImpressionHomeActivity with the
            // tapped person serialised to JSON under KEY_PERSON.
            final PersonListAdapter adapter = PersonListAdapter.newInstance(context, person.getExtraData());
            adapter.setOnItemClickListener(onItemClickListener);
            vh.contentList.setDivider(null);
            vh.contentList.setAdapter(adapter);
            vh.contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Person p = adapter.getDataList().get(position);
                    Intent intent = new Intent(mContext, ImpressionHomeActivity.class);
                    intent.putExtra("KEY_PERSON", JSON.toJSONString(p));
                    context.startActivity(intent);
                }
            });
            // Only data type 1 makes the subtitle open the recommendation screen for this block's
            // list id and name.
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

    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener onFirstItemVisibleListener) {
        this.onFirstItemVisibleListener = onFirstItemVisibleListener;
    }

    // 创建一个文本图形的圆形头像
    private TextDrawable generateTextDrawable(String text) {
        return TextDrawableUtils.generateRoundDrawable(mContext, text, 40, R.color.text_color_gray, R.color.gray);
    }
    
    private TextView createTagTextView(String text) {
        // Inflated without a parent; the caller supplies layout params when adding it to the tag
        // container.
        final TextView tagTextView = (TextView) mInflater.inflate(R.layout.layout_tag_text, null);
        tagTextView.setText(text);
        // 根据标签长度判断是否显示标签
        ViewTreeObserver vto = tagTextView.getViewTreeObserver();
        // Width is known only after layout, so visibility is decided in a global layout listener
        // that removes itself on its first call.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = tagTextView.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeGlobalOnLayoutListener(this);
                }
                // 标签长度小于一定的值时不显示该标签
                if (tagTextView.getWidth() < 60) {
                    tagTextView.setVisibility(View.GONE);
                } else {
                    tagTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        return tagTextView;
    }

    /**
     * Holds the person-row views, looked up once by ButterKnife.inject and kept in the row view's
     * tag.
     */
    public static class ViewHolderForPerson {
        @InjectView(R.id.friend_avatar) CircleImageView avatar;
        @InjectView(R.id.friend_name) TextView name;
        @InjectView(R.id.friend_desc) TextView desc;
        @InjectView(R.id.user_signature) TextView signature;
        @InjectView(R.id.tag_container) LinearLayout tagContainer;
        @InjectView(R.id.friend_update_count) RedPointView redPointView;
        @InjectView(R.id.imp_layout) RelativeLayout impLayout;
        @InjectView(R.id.imp_content_tv) TextView impText;
        @InjectView(R.id.imp_image_iv) ImageView impImage;

        @InjectView(R.id.btn_invite) Button inviteButton;

        public ViewHolderForPerson(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public static class ViewHolderForBlock {
        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.sub_title) TextView subTitle;
        @InjectView(R.id.list) ListView contentList;
        @InjectView(R.id.top_divider) View topDivider;
        @InjectView(R.id.bottom_divider) View bottomDivider;

        public ViewHolderForBlock(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Called from a row's invite button with that row's person and position.
     */
    public interface OnInviteButtonClickListener {
        void onInviteButtonClick(Person person, int position);
    }

    public interface OnItemClickListener {
        /**
         * 在点击事件触发后，是否清除此项的提示信息
         *
         * @param person
         * @param position
         */
        boolean onItemClick(Person person, int position);
    }

    /**
     * Receives the avatar view of the current user's row each time that row is bound.
     */
    public interface OnFirstItemVisibleListener {
        void onFirstItemVisible(View view);
    }
}
