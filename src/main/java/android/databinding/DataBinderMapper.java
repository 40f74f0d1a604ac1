/*
 * Resolves data-binding lookups for the app's layouts. getLayoutId turns a view tag string such as
 * "layout/item_black_0" into a layout resource id. getDataBinder turns that id and an inflated
 * root view into the matching binding object. convertBrIdToString turns a binding variable index
 * into its name. The class keeps no mutable state, and unknown input gives 0 or null instead of an
 * exception, so callers must check for those results.
 */
package android.databinding;

import android.view.View;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.databinding.ItemAchievementBinding;
import com.renrilin.pyyx.databinding.ItemBlackBinding;
import com.renrilin.pyyx.databinding.ItemCommonFeatureBinding;
import com.renrilin.pyyx.databinding.ItemCommonHeadBinding;
import com.renrilin.pyyx.databinding.ItemHomeAnswerBinding;
import com.renrilin.pyyx.databinding.ItemHomeFootBinding;
import com.renrilin.pyyx.databinding.ItemHomeHeadBinding;
import com.renrilin.pyyx.databinding.ItemHomePraiseBinding;
import com.renrilin.pyyx.databinding.ItemHomeTipBinding;
import com.renrilin.pyyx.databinding.ItemImageWordBinding;
import com.renrilin.pyyx.databinding.ItemImpressionPreviewBinding;
import com.renrilin.pyyx.databinding.ItemImpressionPublishBinding;
import com.renrilin.pyyx.databinding.ItemImpressionTagBinding;
import com.renrilin.pyyx.databinding.ItemLikeMessageBinding;
import com.renrilin.pyyx.databinding.ItemMoreAchievementBinding;
import com.renrilin.pyyx.databinding.ItemTopAchievementBinding;
import com.renrilin.pyyx.databinding.LayoutImageWordBinding;
import com.renrilin.pyyx.databinding.LayoutImageWordEditBinding;
import com.renrilin.pyyx.databinding.LayoutLikeMessageListBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 18;

  public DataBinderMapper() {
  }

  /**
   * Each case hands the root view and component to the static bind of the one binding class tied
   * to that layout; for example, R.layout.item_black goes to ItemBlackBinding.bind. Any layout id
   * not listed falls out of the switch and yields null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  R.layout.item_achievement: return ItemAchievementBinding.bind(view, bindingComponent);
      case  R.layout.item_black: return ItemBlackBinding.bind(view, bindingComponent);
      case  R.layout.item_common_feature: return ItemCommonFeatureBinding.bind(view, bindingComponent);
      case  R.layout.item_common_head: return ItemCommonHeadBinding.bind(view, bindingComponent);
      case  R.layout.item_home_answer: return ItemHomeAnswerBinding.bind(view, bindingComponent);
      case  R.layout.item_home_foot: return ItemHomeFootBinding.bind(view, bindingComponent);
      case  R.layout.item_home_head: return ItemHomeHeadBinding.bind(view, bindingComponent);
      case  R.layout.item_home_praise: return ItemHomePraiseBinding.bind(view, bindingComponent);
      case  R.layout.item_home_tip: return ItemHomeTipBinding.bind(view, bindingComponent);
      case  R.layout.item_image_word: return ItemImageWordBinding.bind(view, bindingComponent);
      case  R.layout.item_impression_preview: return ItemImpressionPreviewBinding.bind(view, bindingComponent);
      case  R.layout.item_impression_publish: return ItemImpressionPublishBinding.bind(view, bindingComponent);
      case  R.layout.item_impression_tag: return ItemImpressionTagBinding.bind(view, bindingComponent);
      case  R.layout.item_like_message: return ItemLikeMessageBinding.bind(view, bindingComponent);
      case  R.layout.item_more_achievement: return ItemMoreAchievementBinding.bind(view, bindingComponent);
      case  R.layout.item_top_achievement: return ItemTopAchievementBinding.bind(view, bindingComponent);
      case  R.layout.layout_image_word: return LayoutImageWordBinding.bind(view, bindingComponent);
      case  R.layout.layout_image_word_edit: return LayoutImageWordEditBinding.bind(view, bindingComponent);
      case  R.layout.layout_like_message_list: return LayoutLikeMessageListBinding.bind(view, bindingComponent);
    }
    return null;
  }

  /**
   * Returns null for every layout id, so none of the layouts mapped here can be bound from an
   * array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * A null tag returns 0, the same "no layout" value returned for any unmatched tag, so 0 must
   * never be treated as a real layout id.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash only narrows the switch to one candidate; the equals check in each case is still
    // needed because different strings can share a hash. For example, "layout/item_black_0" lands
    // in case 228860297, passes equals and yields R.layout.item_black. A tag without the exact
    // "_0" suffix, or one whose hash collides with a case, breaks out and returns 0.
    final int code = tag.hashCode();
    switch(code) {
      case -2020603446: {
        if(tag.equals("layout/item_impression_preview_0")) {
          return R.layout.item_impression_preview;
        }
        break;
      }
      case -1719793252: {
        if(tag.equals("layout/item_impression_tag_0")) {
          return R.layout.item_impression_tag;
        }
        break;
      }
      case -1620510402: {
        if(tag.equals("layout/item_common_head_0")) {
          return R.layout.item_common_head;
        }
        break;
      }
      case -1392587174: {
        if(tag.equals("layout/item_common_feature_0")) {
          return R.layout.item_common_feature;
        }
        break;
      }
      case -578066788: {
        if(tag.equals("layout/layout_image_word_edit_0")) {
          return R.layout.layout_image_word_edit;
        }
        break;
      }
      case -451106921: {
        if(tag.equals("layout/item_like_message_0")) {
          return R.layout.item_like_message;
        }
        break;
      }
      case 228860297: {
        if(tag.equals("layout/item_black_0")) {
          return R.layout.item_black;
        }
        break;
      }
      case 259427665: {
        if(tag.equals("layout/item_impression_publish_0")) {
          return R.layout.item_impression_publish;
        }
        break;
      }
      case 311231590: {
        if(tag.equals("layout/item_home_praise_0")) {
          return R.layout.item_home_praise;
        }
        break;
      }
      case 407880719: {
        if(tag.equals("layout/item_top_achievement_0")) {
          return R.layout.item_top_achievement;
        }
        break;
      }
      case 449079795: {
        if(tag.equals("layout/item_home_tip_0")) {
          return R.layout.item_home_tip;
        }
        break;
      }
      case 641296664: {
        if(tag.equals("layout/item_home_foot_0")) {
          return R.layout.item_home_foot;
        }
        break;
      }
      case 688887306: {
        if(tag.equals("layout/item_home_head_0")) {
          return R.layout.item_home_head;
        }
        break;
      }
      case 716693551: {
        if(tag.equals("layout/layout_image_word_0")) {
          return R.layout.layout_image_word;
        }
        break;
      }
      case 1049947558: {
        if(tag.equals("layout/item_image_word_0")) {
          return R.layout.item_image_word;
        }
        break;
      }
      case 1211682344: {
        if(tag.equals("layout/item_home_answer_0")) {
          return R.layout.item_home_answer;
        }
        break;
      }
      case 1363787551: {
        if(tag.equals("layout/layout_like_message_list_0")) {
          return R.layout.layout_like_message_list;
        }
        break;
      }
      case 1482116221: {
        if(tag.equals("layout/item_more_achievement_0")) {
          return R.layout.item_more_achievement;
        }
        break;
      }
      case 1724038649: {
        if(tag.equals("layout/item_achievement_0")) {
          return R.layout.item_achievement;
        }
        break;
      }
    }
    // Reached for any tag whose hash matches no case or whose text fails the equals check in its
    // case.
    return 0;
  }

  /**
   * The bounds check keeps out-of-range ids from throwing ArrayIndexOutOfBoundsException. With 12
   * keys, ids 0 to 11 are valid: 0 gives "_all" and 3 gives "data", while -1 or 12 give null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The array index is the variable id, so the order of entries must stay in step with those ids.
   * Because the array sits in a nested class, it is built only when convertBrIdToString first
   * reads it.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "audioDuration",
      "count",
      "data",
      "holder",
      "image",
      "itemData",
      "itemHolder",
      "listener",
      "person",
      "tag",
      "viewModel"};
  }
}
