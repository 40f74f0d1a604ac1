/*
 * Converts lists between the network Banner model and the stored dao Banner, in both directions.
 * Each element is copied through a JSON round trip. On the way into storage, each banner's list
 * position is recorded as its order.
 */
package com.renrilin.pyyx.dao.factory;

import com.brivivan.data.model.Banner;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BannerFactory {

  public static List<com.renrilin.pyyx.dao.Banner> toDaoBannerList(List<Banner> datas) {
    List<com.renrilin.pyyx.dao.Banner> banners;

    // A null or empty input gives null, not an empty list; toBannerList below behaves the same
    // way.
    if (Utils.isEmpty(datas)) {
      banners = null;
    } else {
      banners = new ArrayList<com.renrilin.pyyx.dao.Banner>();

      for (int i = 0; i < datas.size(); i++) {
        com.renrilin.pyyx.dao.Banner banner = convertBannerToDaoBanner(datas.get(i));
        // The order is the index in the input, so the third banner gets 2 and the stored list
        // keeps the original sequence.
        banner.setOrder(i);
        banners.add(banner);
      }
    }

    return banners;
  }

  public static List<Banner> toBannerList(List<com.renrilin.pyyx.dao.Banner> datas) {
    List<Banner> banners;

    if (Utils.isEmpty(datas)) {
      banners = null;
    } else {
      banners = new ArrayList<>();
      for (int i = 0; i < datas.size(); i++) {
        banners.add(convertDaoBannerToBanner(datas.get(i)));
      }
    }

    return banners;
  }

  public static com.renrilin.pyyx.dao.Banner convertBannerToDaoBanner(Banner banner) {
    // The copy serializes to JSON and parses that text as the other class, so the two classes are
    // matched through their JSON form rather than field by field here.
    String bannerJson = JSONUtils.toJson(banner);
    return JSONUtils.parseJSONObject(bannerJson, com.renrilin.pyyx.dao.Banner.class);
  }

  public static Banner convertDaoBannerToBanner(com.renrilin.pyyx.dao.Banner banner) {
    String bannerJson = JSONUtils.toJson(banner);
    return JSONUtils.parseJSONObject(bannerJson, Banner.class);
  }

}
