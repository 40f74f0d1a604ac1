package com.renrilin.pyyx.module.friend;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.AnonymousFriendData;
import com.renrilin.pyyx.api.model.FollowFriend;
import com.renrilin.pyyx.api.model.FriendRecommentype;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequest;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.api.model.FriendType;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

/**
 * Friend operations. Each result arrives through the given ModuleListener as either onSuccess or
 * onFailure. Operations typed Void report success with null. clearRequestMessages delivers the raw
 * Result instead of unwrapped data. Most lists page by page number, and friendList and
 * friendsSeenMe also take a page size. deleteFriend is keyed by user id, while deleteFriendRequest
 * is keyed by the id of the request. Listeners are held only until the callback fires, so a
 * listener may outlive the screen that passed it.
 */
public interface IFriendModule extends IModule {
    /**
     * 好友列表
     *
     * @param friendType
     * @param page
     * @param moduleListener
     */
    void friendList(FriendType friendType, int page, int pageSize, ModuleListener<PageData<Person>> moduleListener);

    /**
     * 好友推荐列表
     *
     * @param friendRecommentype
     * @param page
     * @param moduleListener
     */
    void friendRecommentList(FriendRecommentype friendRecommentype, int page, ModuleListener<PageData<Person>> moduleListener);

    /**
     * 好友申请列表
     *
     * @param page
     * @param moduleListener
     */
    void friendRequestList(int page, ModuleListener<PageData<FriendRequest>> moduleListener);

    /**
     * 关注我的好友列表
     *
     * @param page
     * @param moduleListener
     */
    void getFollowMeList(int page, ModuleListener<PageData<FollowFriend>> moduleListener);

    /**
     * 共同好友列表
     *
     * @param userId
     * @param page
     * @param moduleListener
     */
    void commonFriendList(long userId, int page, ModuleListener<PageData<Person>> moduleListener);

    /**
     * 发送添加好友请求
     *
     * @param fromType
     * @param fromPosition
     * @param friendRequestNote
     * @param moduleListener
     */
    void sendAddFriendRequest(FriendRequestFromType fromType, String fromPosition, String friendRequestNote, ModuleListener<FriendRelation> moduleListener);

    /**
     * 匿名搭讪
     *
     * @param fromType
     * @param fromPosition
     * @param avatar
     * @param moduleListener
     */
    void sendAnonymousFriendRequest(FriendRequestFromType fromType, String fromPosition, String avatar, ModuleListener<AnonymousFriendData> moduleListener);

    /**
     * 删除好友
     *
     * @param userId
     * @param moduleListener
     */
    void deleteFriend(long userId, ModuleListener<FriendRelation> moduleListener);

    /**
     * 删除加好友请求
     *
     * @param id             请求ID
     * @param moduleListener
     */
    void deleteFriendRequest(long id, ModuleListener<Void> moduleListener);

    /**
     * 在线好友数量
     *
     * @param moduleListener
     */
    void getOnlineFriendNum(ModuleListener<Integer> moduleListener);

    /**
     * 查看了我的列表
     *
     * @param page
     * @param moduleListener
     */
    void friendsSeenMe(int page, int pageSize, ModuleListener<PageData<Person>> moduleListener);

    /**
     * 清空所有好友请求记录
     *
     * @param moduleListener
     */
    void clearRequestMessages(ModuleListener<Result> moduleListener);

    /**
     * 获取我的好友列表
     *
     * @param page           第几页
     * @param moduleListener
     */
    void myFriend(int page, ModuleListener<PageData<Person>> moduleListener);
}
