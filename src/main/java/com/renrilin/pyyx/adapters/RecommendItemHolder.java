/*
 * Recommendation row built on the nearby-person row. It shows the impression's word, or a
 * formatted tag label when the word is empty, allows two lines for every item, and shows an
 * optional description line set by the caller. Starting a chat opens it for the given person
 * through ChatManager.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.TextView;

import com.brivivan.data.model.Impression;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.NearbyPersonItemHolder;
import com.renrilin.pyyx.chat.ChatManager;

public class RecommendItemHolder extends NearbyPersonItemHolder {
    private String mWordDesc;

    public RecommendItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindContent(TextView textImpression, TextView textWord, Impression impression) {
        String text = getDisplayText(impression);
        textImpression.setText(text);

        // Hidden when no description was set, so setWordDesc must run before binding for the line
        // to show.
        textWord.setVisibility(StringUtils.isEmpty(mWordDesc) ? View.GONE : View.VISIBLE);
        textWord.setText(mWordDesc);
    }

    @Override
    protected String getDisplayText(Impression impression) {
        String text;
        if (StringUtils.isNotEmpty(impression.getWord())) {
            text = impression.getWord();

        } else {
            // With no word, the tag name is put into the text_tag string resource.
            text = itemView.getContext().getString(R.string.text_tag, impression.getTagName());
        }
        return text;
    }

    @Override
    protected int determineMaxLine(int childCount, int index) {
        // Every item gets two lines, whatever the child count or index.
        return 2;
    }

    @Override
    public void startChat(long personId) {
        ChatManager.getInstance().startChatToPerson(itemView.getContext(), personId, true, 0);
    }

    public void setWordDesc(String wordDesc) {
        mWordDesc = wordDesc;
    }
}
