/*
 * Adds a friend action area to the person row drawn by PersonHolder. The constructor makes that
 * area visible and finds a swap icon and an add icon. onBind lets the parent bind the person, then
 * shows the icon for the relation and sends add-icon clicks to the AddFriendListener with this
 * holder and the person. After an add succeeds, updateAddFriendState switches the icons to the
 * friend state without a full rebind.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.view.ViewGroup;

import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.RelationType;
import com.renrilin.pyyx.R;

@Deprecated
public class FriendHolder extends PersonHolder {

    public static FriendHolder createPersonFriendHolder(ViewGroup parentView) {
        return new FriendHolder(createView(parentView));
    }

    public interface AddFriendListener {
        void addFriend(FriendHolder holder, Person data);
    }

    private final View mLayoutFriend;
    private final IconFontTextView mIconFontTextView;
    private final IconFontTextView mIconTextAdd;

    private AddFriendListener mAddFriendListener;

    public FriendHolder(View itemView) {
        super(itemView);

        mLayoutFriend = itemView.findViewById(R.id.layout_friend);
        mIconFontTextView = (IconFontTextView) itemView.findViewById(R.id.icon_text_swap);
        mIconTextAdd = (IconFontTextView) itemView.findViewById(R.id.icon_text_add);

        mLayoutFriend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBind(final Person data) {
        super.onBind(data);

        bindButtonState(data.getRelationType());

        // A new listener is set on each bind, so a click reports the person bound last. The
        // listener field is read at click time, so setAddFriendListener may also be called after
        // binding.
        mIconTextAdd.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mAddFriendListener != null) {
                    mAddFriendListener.addFriend(FriendHolder.this, data);
                }
            }
        });
    }

    public void bindButtonState(RelationType relationType) {
        // Friends see only the swap icon, fans only the add icon, and any other relation sees
        // neither. A null relation type throws NullPointerException at the switch.
        switch (relationType) {
            case FRIEND:
                mIconFontTextView.setVisibility(View.VISIBLE);
                mIconTextAdd.setVisibility(View.GONE);
                break;

            case FANS:
                mIconFontTextView.setVisibility(View.GONE);
                mIconTextAdd.setVisibility(View.VISIBLE);
                break;

            default:
                mIconFontTextView.setVisibility(View.GONE);
                mIconTextAdd.setVisibility(View.GONE);
                break;
        }
    }

    public void setAddFriendListener(AddFriendListener addFriendListener) {
        mAddFriendListener = addFriendListener;
    }

    public void updateAddFriendState() {
        bindButtonState(RelationType.FRIEND);
    }
}
