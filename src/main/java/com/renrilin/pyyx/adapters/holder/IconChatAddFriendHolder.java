/*
 * Friend-list row whose right icon either runs the base click action or, for people not yet
 * followed, asks for a message and sends a friend request. The dialog accepts 1 to 150 characters.
 * On send, the text goes to addFriend, which marks the person as followed, switches the icon,
 * shows a success toast and passes the id and text to the callback. onBind picks the icon from the
 * relation type.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.RelationType;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.MyToast;

public class IconChatAddFriendHolder extends BaseFriendHolder {
  private SendFriendRequestCallback mCallback;

  public interface SendFriendRequestCallback {
    void sendRequest(long contactId, String remark);
  }

  public IconChatAddFriendHolder(View itemView, SendFriendRequestCallback addFriendCallback) {
    super(itemView);
    mCallback = addFriendCallback;
  }

  private void showAddFriendDialog(Context context, final Person person) {
    new MaterialDialog.Builder(context)
        .title(R.string.title_friend_valid)
        .inputType(131169)
        .positiveText(R.string.send)
        .negativeText(R.string.cancel)
        .negativeColorRes(R.color.text_color_gray)
        .input(R.string.friend_apply_hint, 0, true, new MaterialDialog.InputCallback() {
          @Override
          public void onInput(MaterialDialog dialog, CharSequence input) {

          }
        })
        .inputRange(1, 150, ContextCompat.getColor(context, R.color.red))
        .onPositive((materialDialog, dialogAction) -> {
          // Nothing happens if the dialog has no input field.
          if (materialDialog.getInputEditText() != null) {
            String inputText = materialDialog.getInputEditText().getText().toString();
            addFriend(inputText, person);
          }
        }).show();
  }

  private void addFriend(String inputText, Person person) {
    // Local state and the toast are updated before the callback runs, and they still happen when
    // no callback is set.
    person.setIsFollow(true);
    this.mIconRightButton.setText(R.string.icon_message_2);
    MyToast.showMsg(R.string.add_success, MyToast.MyToastLevel.SUCCESS);
    if (mCallback != null) {
      mCallback.sendRequest(person.getId(), inputText);
    }
  }

  @Override
  protected void onIconClick(View view, final Person person) {
    // Once addFriend has set the follow flag, later clicks on this row go to the base handler
    // instead of the dialog.
    if (person.isFollow()) {
      super.onIconClick(view, person);
    } else {
      showAddFriendDialog(view.getContext(), person);
    }
  }

  @Override
  public void onBind(final Person person) {
    super.onBind(person);
    this.mIconRightButton.setText(person.getRelationType() == RelationType.FRIEND ? R.string.icon_message_2 : R.string.icon_add_friend_2);
  }
}
