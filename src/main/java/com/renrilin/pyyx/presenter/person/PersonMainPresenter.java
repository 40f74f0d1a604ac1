/*
 * Main-screen presenter with three independent actions, each backed by one module call or config
 * check. It fetches user info and combines it with the locally stored current person into a JSON
 * profile, and may prompt a WeChat dialog. It uploads the event file when a global flag allows it,
 * and it loads anonymous profile data for the view. Failures of the user-info fetch are ignored.
 */
package com.renrilin.pyyx.presenter.person;

import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.UserInfo;
import com.renrilin.pyyx.user.config.GlobalConfig;
import com.renrilin.pyyx.user.datacollect.DataCollectManager;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.person.IPersonModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMainPresenter extends BasePresenter {

    private IPersonModule mIPersonModule;
    private IMainView mMainView;



    public PersonMainPresenter(IPersonModule IPersonModule, IMainView mainView) {
        super(IPersonModule);
        this.mIPersonModule = IPersonModule;
        this.mMainView = mainView;
    }

    public void uploadContactInfoToZhugeIO() {
        // The callback returns early if either the fetched info or the stored current person is
        // null, and in those cases the WeChat check below is skipped too.
        mIPersonModule.getUserInfo(new ModuleListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo == null) return;
                String.valueOf(UserPreferences.getCurrentUserId());
                Person person = UserPreferences.currentPerson();
                if (person == null) return;
                try {
                    JSONObject userInformation = new JSONObject();
                    userInformation.put("person_id", person.getId());
                    userInformation.put("avatar", person.getAvatar());
                    userInformation.put("name", person.getName());
                    userInformation.put("mobile", String.valueOf(userInfo.getPhone()));
                    // Sex code 0 maps to the female label, and any other value maps to male.
                    userInformation.put("gender", person.getSex() == 0 ? "女" : "男");
                    userInformation.put("birthday", getBirthdayString(person));
                    userInformation.put("countcontact", userInfo.getContactsNumber());
                    userInformation.put("countcontactreg", userInfo.getContactsUserNumber());
                    userInformation.put("version", "3.0.4");
                    userInformation.put("address", getCurrentUserAddress());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog appears only when the first WeChat binding flag is set and the second
                // is not.
                if (userInfo.isBindWechat() && !userInfo.isBindWechat2()) {
                    mMainView.showWechatChangeDialog();
                }
            }

            private String getBirthdayString(Person person) {
                // A new formatter is built for each call. It gives a four-digit year, a two-digit
                // month and a two-digit day separated by slashes, and a missing birthday gives an
                // empty string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                Date birthdayDate = person.getBirthdayAsDate();
                return birthdayDate != null ? sdf.format(birthdayDate) : "";
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
    }

    /**
     * Returns the area name of the stored current person's location, or an empty string when no
     * location is set.
     */
    private String getCurrentUserAddress() {
        LocationData locationData = UserPreferences.currentPerson().getLocationData();
        return locationData != null ? locationData.getAreaName() : "";
    }

    public void uploadDataCollection() {
        // The upload happens only when the global config enables stat upload, and otherwise the
        // call does nothing.
        if (GlobalConfig.getInstance().isOpenUploadStat()) {
            DataCollectManager.INSTANCE.uploadEventFile();
        }
    }

    public void getAnonymousData() {
        // On success the anonymous data is handed to the view as received, and on failure the
        // module's message is shown as a toast.
        mIPersonModule.getAnonymousData(new ModuleListener<AnonymousPerson>() {
            @Override
            public void onSuccess(AnonymousPerson anonymousPerson) {
                mMainView.onGetAnonymousData(anonymousPerson);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mMainView.showToast(message);
            }
        });
    }
}
